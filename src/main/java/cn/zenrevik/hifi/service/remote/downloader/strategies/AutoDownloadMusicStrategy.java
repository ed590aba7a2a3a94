/*
 * Supplies the paths for auto-download tasks and reuses files already on disk. The request URL
 * comes unchanged from MusicStrategyBase, and the cache path is a ".song" name tagged "autodown"
 * in its own directory. tryLocalFile either copies a DownCacheMgr cache file to task.fileName or
 * adopts an existing file named by antiStealingUrl. On success it fills the music's path, format
 * and size from task.fileName, and a positive bitrate also registers that path with DownCacheMgr.
 */
package cn.zenrevik.hifi.service.remote.downloader.strategies;

import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.hifi.service.remote.downloader.DownCacheMgr;
import cn.zenrevik.hifi.service.remote.downloader.DownloadTask;

import java.util.Locale;

public class AutoDownloadMusicStrategy extends MusicStrategyBase {

    /**
     * Delegates unchanged, so the request still goes to the inherited ".dat" path under rootDir.
     */
    @Override
    public String getRequestUrl(DownloadTask task) {
        return super.getRequestUrl(task);
    }

    @Override
    public String getCachePath(DownloadTask task) {
        // Produces "<dir><mid>.<bitrate>.autodown.2496.song"; for mid 123 and bitrate 0 the name
        // ends "123.0.autodown.2496.song".
        return String.format(Locale.CHINA, "%s%d.%d.autodown.%s.%s", KwDirs.getDir(22),
                task.music.getMid(), task.bitrate, "2496", "song");
    }

    @Override
    public boolean tryLocalFile(DownloadTask task) {
        boolean success = false;
        // A cache file is copied, so the source stays where it is. Any other value is treated as a
        // plain path and used in place if it exists.
        if (DownCacheMgr.isCacheFile(task.antiStealingUrl)) {
            // 反盗链文件拷贝到指定文件
            success = DownCacheMgr.copyCacheFile(task.antiStealingUrl, task.fileName, task.music);
        } else {
            // 反盗链 url 是否本地文件
            success = KwFileUtils.exists(task.antiStealingUrl);
            if (success) {
                // Redirecting task.fileName matters because the assignments below read the file's
                // path, format and size from it.
                task.fileName = task.antiStealingUrl;
            }
        }
        if (success) {
            // 赋值
            task.music.filePath = task.fileName;
            // The format comes from DownCacheMgr.getFileBaseName, not from the file extension as
            // in DownloadMusicStrategy.
            task.music.fileFormat = DownCacheMgr.getFileBaseName(task.fileName);
            task.music.setFileSize(KwFileUtils.getFileSize(task.fileName));

            // Only a positive bitrate is recorded, so bitrate 0 never registers a cached
            // song path.
            if (task.bitrate > 0) {
                DownCacheMgr.setCachedSongPath(task.music.getMid(), task.bitrate, task.fileName);
            }
        }
        return success;
    }

}
