package cn.zenrevik.common.observers;

import cn.zenrevik.common.messagemgr.IObserverBase;

/**
 * Told of a settings change, on MsgID.OBSERVER_CONF.
 */
public interface IConfigMgrObserver extends IObserverBase {
    void onConfigChanged(String section, String key);
}
