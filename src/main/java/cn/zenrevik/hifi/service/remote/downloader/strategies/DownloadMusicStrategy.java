/*
 * Handles saving a song. The request goes to a ".dat" name built from mid and bitrate, while the
 * cache path is a readable "title-artist" name; both come from public static builders, so the same
 * names can be computed without an instance. tryLocalFile places the source named by
 * antiStealingUrl at task.fileName: a song-type cache file is used as is, any other cache file is
 * moved with a fallback to replaceCacheFile, and anything else is replaced. On success it fills
 * the music's path, extension and size. Unlike the auto-download and offline strategies, it
 * registers no cached song path.
 */
package cn.zenrevik.hifi.service.remote.downloader.strategies;

import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.hifi.service.remote.downloader.DownCacheMgr;
import cn.zenrevik.hifi.service.remote.downloader.DownloadTask;

import java.util.Locale;

public class DownloadMusicStrategy extends MusicStrategyBase {

    @Override
    public String getRequestUrl(DownloadTask task) {
        return buildDownloadPath(task);
    }

    @Override
    public String getCachePath(DownloadTask task) {
        return buildNamedPath(task);
    }

    @Override
    public boolean tryLocalFile(DownloadTask task) {
        boolean success;
        if (DownCacheMgr.isCacheFile(task.antiStealingUrl)) {
            // No move happens in this branch, so the file stays in its cache location and
            // task.fileName now names it.
            if (DownCacheMgr.isSongFile(task.antiStealingUrl)) {
                success = true;
                // 直接使用反盗链 url 指向的文件
                task.fileName = task.antiStealingUrl;
            } else {
                // 反盗链文件移动到指定文件
                success = DownCacheMgr.moveCacheFile(task.antiStealingUrl, task.fileName, task.music);
                if (!success) {
                    // If the move fails, replaceCacheFile is tried with the same arguments, so the
                    // method fails only when both fail.
                    success = DownCacheMgr.replaceCacheFile(task.antiStealingUrl, task.fileName, task.music);
                }
            }
        } else {
            // Anything that is not a DownCacheMgr cache file goes straight to replaceCacheFile,
            // with no move attempt.
            success = DownCacheMgr.replaceCacheFile(task.antiStealingUrl, task.fileName, task.music);
        }

        if (success) {
            // 赋值
            task.music.filePath = task.fileName;
            task.music.fileFormat = KwFileUtils.getExtension(task.fileName);
            task.music.setFileSize(KwFileUtils.getFileSize(task.fileName));
        }
        return success;
    }

    /**
     * Joins the filtered title and artist with '-' and appends ".2496"; a song "A" by "B" ends
     * "A-B.2496" when filtering leaves both names alone. Mid and bitrate play no part, so two
     * downloads with the same title and artist share one path.
     */
    public static String buildNamedPath(DownloadTask task) {
        StringBuilder sb = new StringBuilder(KwDirs.getDir(23));
        sb.append(KwFileUtils.filterFileName(task.music.getName())).append('-')
                .append(KwFileUtils.filterFileName(task.music.getArtist()));
        sb.append('.').append("2496");
        return sb.toString();
    }

    /**
     * Builds "<dir><mid>.<bitrate>.2496.dat"; mid 123 with bitrate 2 gives "...123.2.2496.dat".
     */
    public static String buildDownloadPath(DownloadTask task) {
        return String.format(Locale.CHINA, "%s%d.%d.%s.%s", KwDirs.getDir(23), task.music.getMid(),
                task.bitrate, "2496", "dat");
    }

}
