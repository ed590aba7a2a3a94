package cn.zenrevik.hifi.core.observer;

import cn.zenrevik.common.messagemgr.IObserverBase;

/**
 * 播放列表改变监听
 */
public interface ITemporaryPlayListChangeObserver extends IObserverBase {

    /**
     * 当前播放列表改变通知
     */
    void onChanged();
}
