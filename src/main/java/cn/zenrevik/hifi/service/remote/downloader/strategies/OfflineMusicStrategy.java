/*
 * Supplies the paths for offline tasks and reuses files already on disk. The request URL is the
 * inherited ".dat" path, and the cache path is a ".song" name tagged "offline" in its own
 * directory. tryLocalFile copies a DownCacheMgr cache file to task.fileName or adopts an existing
 * file named by antiStealingUrl. On success the music's path, format and size are taken from
 * task.fileName.
 */
package cn.zenrevik.hifi.service.remote.downloader.strategies;

import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.hifi.service.remote.downloader.DownCacheMgr;
import cn.zenrevik.hifi.service.remote.downloader.DownloadTask;

import java.util.Locale;

public class OfflineMusicStrategy extends MusicStrategyBase {

    /**
     * Pure delegation; the override adds no behaviour.
     */
    @Override
    public String getRequestUrl(DownloadTask task) {
        return super.getRequestUrl(task);
    }

    @Override
    public String getCachePath(DownloadTask task) {
        // Produces "<dir><mid>.<bitrate>.offline.2496.song".
        return String.format(Locale.CHINA, "%s%d.%d.offline.%s.%s", KwDirs.getDir(25),
                task.music.getMid(), task.bitrate, "2496", "song");
    }

    @Override
    public boolean tryLocalFile(DownloadTask task) {
        boolean success;
        // Cache files are copied and left in place; any other value is checked as an ordinary
        // path.
        if (DownCacheMgr.isCacheFile(task.antiStealingUrl)) {
            // 反盗链文件拷贝到指定文件
            success = DownCacheMgr.copyCacheFile(task.antiStealingUrl, task.fileName, task.music);
        } else {
            // 反盗链 url 是否本地文件
            success = KwFileUtils.exists(task.antiStealingUrl);
            if (success) {
                // Pointing task.fileName at the found file lets the following assignments describe
                // that file rather than the unused target name.
                task.fileName = task.antiStealingUrl;
            }
        }
        if (success) {
            // 赋值
            task.music.filePath = task.fileName;
            // The format comes from getFileBaseName, the same as in the auto-download strategy.
            task.music.fileFormat = DownCacheMgr.getFileBaseName(task.fileName);
            task.music.setFileSize(KwFileUtils.getFileSize(task.fileName));

            // Bitrate 0 is never registered as a cached song path.
            if (task.bitrate > 0) {
                DownCacheMgr.setCachedSongPath(task.music.getMid(), task.bitrate, task.fileName);
            }
        }
        return success;
    }

}
