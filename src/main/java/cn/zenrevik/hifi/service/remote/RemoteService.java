/*
 * Sets up the remote side of the app: on creation it makes a play handler and a download handler,
 * initializes the player and the download manager with them, builds the binder and, if the p2p
 * library loaded, configures it. The handlers and the binder are static and created only while
 * null, so a service re-created in the same process reuses them. Each bind makes sure the local
 * connection exists, registers the lock screen receiver once and returns the shared binder. An app
 * observer keeps the p2p network switch in step with connectivity until onDestroy detaches it.
 */
package cn.zenrevik.hifi.service.remote;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.observers.AppObserver;
import cn.zenrevik.common.observers.IAppObserver;
import cn.zenrevik.common.p2p.JNIP2P;
import cn.zenrevik.common.utils.AppInfo;
import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.common.utils.NetworkUtils;
import cn.zenrevik.hifi.connection.BaseServiceConnection;
import cn.zenrevik.hifi.connection.LocalConnection;
import cn.zenrevik.hifi.performance.PerformanceMgr;
import cn.zenrevik.hifi.service.local.AIDLLocalInterface;
import cn.zenrevik.hifi.service.remote.downloader.DownloadMgr;
import cn.zenrevik.hifi.service.remote.kwplayer.PlayManager;
import cn.zenrevik.hifi.ui.lockscreen.LockScreenReceiver;

public final class RemoteService extends Service {
    private static ThreadMessageHandler playHandler;
    private static ThreadMessageHandler downloadHandler;
    private static AIDLRemoteInterfaceImpl remoteBinder;
    private LockScreenReceiver lockScreenReceiver;

    /**
     * Set in the static initializer; a failed library load is caught and leaves it false, and then
     * this class skips every JNIP2P call.
     */
    public static boolean nativeLoaded = false;

    static {
        try {
            System.loadLibrary("p2p");
            nativeLoaded = true;
        } catch (Throwable t) {
            nativeLoaded = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initServices(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalConnection.getInstance().disconnect();
        MsgMgr.detachMessage(MsgID.OBSERVER_APP, appObserver);
        // Null if onBind never ran, since the receiver is only registered there.
        if (lockScreenReceiver != null) {
            unregisterReceiver(lockScreenReceiver);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        // If the local side is already connected it is asked to flush; otherwise a connection is
        // started with no listener.
        AIDLLocalInterface localInterface = LocalConnection.getInstance().getService();
        if (localInterface != null) {
            try {
                localInterface.flush();
            } catch (Exception ex) {
                LogMgr.error("RemoteService", ex);
            }
        } else {
            LocalConnection.getInstance().connect((BaseServiceConnection.ConnectListener) null);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.setPriority(Integer.MAX_VALUE);
        // Registered on the first bind only, so the one receiver is unregistered in onDestroy.
        if (lockScreenReceiver == null) {
            lockScreenReceiver = new LockScreenReceiver();
            registerReceiver(lockScreenReceiver, filter);
        }

        return remoteBinder;
    }

    private void initServices(RemoteService service) {

        // PerformanceMgr.init runs on every onCreate, while the handler-backed objects below are
        // created once per process.
        PerformanceMgr.init(service);

        if (playHandler == null) {
            playHandler = new ThreadMessageHandler();

            PlayManager.getInstance().init(playHandler);
        }
        if (downloadHandler == null) {
            downloadHandler = new ThreadMessageHandler();

            DownloadMgr.init(downloadHandler);
        }
        if (remoteBinder == null) {
            // The binder gets the same handler as PlayManager, so its posted playback runners run
            // on the player's thread.
            remoteBinder = new AIDLRemoteInterfaceImpl(playHandler);
        }

        if (nativeLoaded) {
            JNIP2P.init();
            JNIP2P.enableNetwork(NetworkUtils.isConnected());

            // The cache path is KwDirs.getDir(2) with "p2pcache" appended as is; no separator is
            // added here.
            String strPath = KwDirs.getDir(2) + "p2pcache";
            JNIP2P.SetCachePath(strPath);

            JNIP2P.SetInstallSource(AppInfo.getChannel());
        }

        MsgMgr.attachMessage(MsgID.OBSERVER_APP, appObserver);
    }

    /**
     * The field initializer runs when the service object is built, so the observer exists before
     * onCreate attaches it; the callback ignores its arguments and reads
     * NetworkUtils.isConnected() again.
     */
    private IAppObserver appObserver = new AppObserver() {
        @Override
        public void onNetworkStateChanged(boolean isConnect, boolean isWifi) {
            if (nativeLoaded) {
                boolean enable = NetworkUtils.isConnected();
                LogMgr.info("RemoteService", "JNIP2P.enableNetwork: " + enable);
                JNIP2P.enableNetwork(enable);
            }
        }
    };
}
