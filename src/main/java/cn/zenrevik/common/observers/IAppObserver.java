package cn.zenrevik.common.observers;

import cn.zenrevik.common.messagemgr.IObserverBase;

/**
 * The app's own events, told to MsgID.OBSERVER_APP.
 */
public interface IAppObserver extends IObserverBase {
    void onAppInit();

    void onAppExit();

    void onNetworkStateChanged(boolean isConnect, boolean isWifi);

    void onPlayServiceConnected();
}
