package cn.zenrevik.hifi.service.local;

import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.database.GreenDaoManager;
import cn.zenrevik.hifi.database.entity.DownloadEntity;
import cn.zenrevik.hifi.database.entity.DownloadEntityDao;
import cn.zenrevik.hifi.service.Quality;
import cn.zenrevik.hifi.service.remote.downloader.DownloadSongInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The songs kept on this device, by mid and bitrate, as the download side records them, and the
 * songs the user cached; the player service reads them through AIDLLocalInterfaceImpl. A recorded
 * song is a finished task.
 */
public final class DownloadHelper {

    /**
     * Must be set through setHandler before removeSong runs, because removeSong reads it with no
     * null check.
     */
    private static ThreadMessageHandler messageHandler;
    /**
     * Keyed "mid_bitrate", for example "12_320". It is read and written only under the
     * DownloadHelper class lock.
     */
    private static final Map<String, DownloadSongInfo> songs = new HashMap<>();

    public static void setHandler(ThreadMessageHandler handler) {
        messageHandler = handler;
    }

    /**
     * Counts only while the file at the returned path still exists. A record whose file was
     * deleted makes this false.
     */
    public static boolean isDownloaded(Music music, Quality quality) {
        DownloadSongInfo info = getSongInfo(music.getMid(), quality.getBitrate());
        return info != null && KwFileUtils.exists(info.filePath);
    }

    /**
     * The song of at least that bitrate.
     */
    public static synchronized DownloadSongInfo getSongInfo(long mid, int bitrate) {
        DownloadSongInfo found = null;
        int foundBitrate = -1;
        // Keeps the highest bitrate that is not below the one asked for. With 128 and 320
        // recorded, asking for 128 or for 192 both give the 320 entry.
        for (Map.Entry<String, DownloadSongInfo> entry : songs.entrySet()) {
            String[] key = entry.getKey().split("_");
            int songBitrate = Integer.parseInt(key[1]);
            if (Long.parseLong(key[0]) == mid && songBitrate >= bitrate && songBitrate > foundBitrate) {
                found = entry.getValue();
                foundBitrate = songBitrate;
            }
        }
        // The cache table is queried only when no record qualifies, and the class lock is still
        // held during that query.
        return found != null ? found : getCachedSong(mid);
    }

    /**
     * A song the user cached, from the download table, which the player's process reads too.
     */
    private static DownloadSongInfo getCachedSong(long mid) {
        for (DownloadEntity entity : GreenDaoManager.getDownloadDao().queryBuilder()
                .where(DownloadEntityDao.Properties.rid.eq(mid)).list()) {
            // Accepts only a complete file: a nonzero size that was fully received. The first such
            // row wins.
            if (entity.getDownsize() > 0 && entity.getFilesize() == entity.getDownsize()) {
                DownloadSongInfo info = new DownloadSongInfo();
                info.filePath = entity.getFilepath();
                info.progress = 100;
                return info;
            }
        }
        return null;
    }

    /**
     * Matches the exact key only. Unlike getSongInfo, it does not fall back to a higher bitrate or
     * to the cache table.
     */
    public static synchronized DownloadSongInfo getTaskInfo(long mid, int bitrate) {
        return songs.get(mid + "_" + bitrate);
    }

    public static synchronized void setSongPath(long mid, int bitrate, String path) {
        DownloadSongInfo info = new DownloadSongInfo();
        info.filePath = path;
        info.progress = 100;
        songs.put(mid + "_" + bitrate, info);
    }

    /**
     * Changes only a record that already exists and never adds one.
     */
    public static synchronized void updateSongPath(long mid, int bitrate, String path) {
        DownloadSongInfo info = songs.get(mid + "_" + bitrate);
        if (info != null) {
            info.filePath = path;
        }
    }

    public static int getProgress(long mid, int bitrate) {
        DownloadSongInfo info = getTaskInfo(mid, bitrate);
        return info == null ? 0 : info.progress;
    }

    public static int getStatus(long mid, int bitrate) {
        // Returns 1 once progress reaches 100, else 0. An unknown song also gives 0.
        return getProgress(mid, bitrate) >= 100 ? 1 : 0;
    }

    /**
     * Recorded songs are finished, so there is nothing to pause.
     */
    public static void pauseTask(long mid) {
    }

    /**
     * Forgets the song; its files are deleted on the download thread.
     */
    public static void removeSong(final long mid) {
        // Deletion runs later on the handler's thread, so the caller does not wait for file
        // removal.
        MsgMgr.asyncRun(messageHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void call() {
                removeFiles(mid);
            }
        });
    }

    /**
     * Deletes on the caller's own thread, unlike removeSong.
     */
    public static void removeMusic(Music music) {
        removeFiles(music.getMid());
    }

    private static void removeFiles(long mid) {
        synchronized (DownloadHelper.class) {
            for (Iterator<Map.Entry<String, DownloadSongInfo>> it = songs.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, DownloadSongInfo> entry = it.next();
                // The underscore keeps mid 12 from matching the key "123_320".
                if (entry.getKey().startsWith(mid + "_")) {
                    KwFileUtils.deleteFile(entry.getValue().filePath);
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during the loop.
                    it.remove();
                }
            }
        }
    }
}
