package cn.zenrevik.hifi.core.observer.ext;

import cn.zenrevik.hifi.core.observer.IDownloadMgrObserver;
import cn.zenrevik.hifi.mod.download.DownloadTask;

/**
 * An IDownloadMgrObserver that ignores every event; override the ones wanted.
 */
public class DownloadMgrObserver implements IDownloadMgrObserver {
    /**
     * All four bodies are empty; a subclass that does not override one never hears that event.
     */
    @Override
    public void onTaskChanged(DownloadTask task) {
    }

    @Override
    public void onDownloadListChanged() {
    }

    @Override
    public void onDownloadTip(String msg) {
    }

    @Override
    public void onTaskProgress(DownloadTask task) {
    }
}
