/*
 * Contract for download strategies: derive a resource URL, a request URL and a cache path from a
 * DownloadTask, or try to satisfy the task from a local file.
 */
package cn.zenrevik.hifi.service.remote.downloader.strategies;

import cn.zenrevik.hifi.service.remote.downloader.DownloadTask;

public interface IStrategy {
    String getResourceUrl(DownloadTask task, String url);

    String getRequestUrl(DownloadTask task);

    String getCachePath(DownloadTask task);

    boolean tryLocalFile(DownloadTask task);
}
