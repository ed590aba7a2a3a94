package cn.zenrevik.common.observers;

/**
 * An IAppObserver that ignores every event; override the ones wanted.
 */
public class AppObserver implements IAppObserver {
    @Override
    public void onAppInit() {
    }

    @Override
    public void onAppExit() {
    }

    @Override
    public void onNetworkStateChanged(boolean isConnect, boolean isWifi) {
    }

    @Override
    public void onPlayServiceConnected() {
    }
}
