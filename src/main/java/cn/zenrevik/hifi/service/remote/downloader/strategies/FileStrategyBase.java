/*
 * Handles a task whose target file is already named in task.fileName. That name is the cache path,
 * the request path is the same name plus ".dat", and local reuse copies the anti-stealing cache
 * file onto it. getResourceUrl returns null, so this strategy supplies no resource URL.
 */
package cn.zenrevik.hifi.service.remote.downloader.strategies;

import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.hifi.service.remote.downloader.DownCacheMgr;
import cn.zenrevik.hifi.service.remote.downloader.DownloadTask;

public class FileStrategyBase implements IStrategy {

    @Override
    public String getResourceUrl(DownloadTask task, String url) {
        return null;
    }

    @Override
    public String getRequestUrl(DownloadTask task) {
        return withDatSuffix(task.fileName);
    }

    @Override
    public String getCachePath(DownloadTask task) {
        // task.fileName must be set before this is called.
        KwDebug.assertTrue(task.fileName != null);
        return task.fileName;
    }

    @Override
    public boolean tryLocalFile(DownloadTask task) {
        return DownCacheMgr.copyCacheFile(task.antiStealingUrl, task.fileName, task.music);
    }

    public static String withDatSuffix(String path) {
        // Plain concatenation: "a.mp3" becomes "a.mp3.dat", and a null path becomes "null.dat".
        return path + ".dat";
    }
}
