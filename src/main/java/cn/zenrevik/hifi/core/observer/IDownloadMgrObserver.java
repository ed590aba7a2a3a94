package cn.zenrevik.hifi.core.observer;

import cn.zenrevik.common.messagemgr.IObserverBase;
import cn.zenrevik.hifi.mod.download.DownloadTask;

/**
 * The id form of onTaskRemoved lets removal be reported as a string id rather than a task.
 */
public interface IDownloadMgrObserver extends IObserverBase {
    void onTaskAdded(DownloadTask task);

    void onDownloadListChanged();

    void onTaskRemoved(String id);

    void onTaskFinished(DownloadTask task);
}
