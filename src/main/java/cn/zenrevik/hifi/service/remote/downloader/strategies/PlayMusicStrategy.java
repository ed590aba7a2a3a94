/*
 * Playback strategy that keeps the inherited URLs and cache path and changes only tryLocalFile. It
 * places the anti-stealing file at task.fileName the same way DownloadMusicStrategy does, but
 * leaves the music's fields untouched. Afterwards it asks the native P2P layer to drop its cache
 * for the song, whether or not placement worked.
 */
package cn.zenrevik.hifi.service.remote.downloader.strategies;

import cn.zenrevik.common.p2p.JNIP2P;
import cn.zenrevik.hifi.service.remote.RemoteService;
import cn.zenrevik.hifi.service.remote.downloader.DownCacheMgr;
import cn.zenrevik.hifi.service.remote.downloader.DownloadTask;

public class PlayMusicStrategy extends MusicStrategyBase {

    private boolean enabled = true;

    @Override
    public boolean tryLocalFile(DownloadTask task) {
        boolean success = false;
        if (DownCacheMgr.isCacheFile(task.antiStealingUrl)) {
            if (DownCacheMgr.isSongFile(task.antiStealingUrl)) {
                success = true;
                // 直接使用反盗链 url 指向的文件
                task.fileName = task.antiStealingUrl;
            } else {
                // 反盗链文件移动到指定文件
                success = DownCacheMgr.moveCacheFile(task.antiStealingUrl, task.fileName, task.music);
                if (!success) {
                    // A failed move falls back to replaceCacheFile, so success needs only one of
                    // the two.
                    success = DownCacheMgr.replaceCacheFile(task.antiStealingUrl, task.fileName, task.music);
                }
            }
        } else {
            success = DownCacheMgr.replaceCacheFile(task.antiStealingUrl, task.fileName, task.music);
        }

        // Native methods can be called only after the library is loaded; otherwise the JVM throws
        // UnsatisfiedLinkError. The song's mid is passed as both arguments.
        if (RemoteService.nativeLoaded) {
            JNIP2P.DeleteCache(task.music.getMid(), task.music.getMid());
        }
        return success;
    }
}
