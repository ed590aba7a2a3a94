/*
 * Observer contract for download events: per-task changes and progress, whole-list changes, and
 * text tips to show.
 */
package cn.zenrevik.hifi.core.observer;

import cn.zenrevik.common.messagemgr.IObserverBase;
import cn.zenrevik.hifi.mod.download.DownloadTask;

public interface IDownloadMgrObserver extends IObserverBase {
    void onTaskChanged(DownloadTask task);

    void onDownloadListChanged();

    void onDownloadTip(String msg);

    void onTaskProgress(DownloadTask task);
}
