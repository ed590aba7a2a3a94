package cn.zenrevik.hifi.core.observer;

import cn.zenrevik.common.messagemgr.IObserverBase;

/**
 * 音乐列表改变
 */
public interface IListObserver extends IObserverBase {

}
