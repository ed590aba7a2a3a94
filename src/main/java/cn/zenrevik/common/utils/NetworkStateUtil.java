/*
 * A singleton broadcast receiver that tracks whether any network is active and whether it is wifi
 * or wired. register subscribes to connectivity broadcasts and reads the current state. Each
 * broadcast re-reads the state on a pool thread and, if either flag changed, notifies app
 * observers through MsgMgr. refreshState writes both volatile flags, which the broadcast handler
 * compares and observers receive.
 */
package cn.zenrevik.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.observers.IAppObserver;

public class NetworkStateUtil extends BroadcastReceiver {
    private static NetworkStateUtil instance = null;
    private boolean registered;

    private volatile boolean connected;
    private volatile boolean wifi;

    public static NetworkStateUtil getInstance() {
        synchronized (NetworkStateUtil.class) {
            if (instance == null) {
                instance = new NetworkStateUtil();
            }
        }
        return instance;
    }

    public void register(Context context) {
        if (!registered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            try {
                context.registerReceiver(instance, intentFilter);
                // Set only on success, so a failed registration lets a later register call try
                // again; the state is refreshed either way.
                registered = true;
            } catch (Exception e) {
                KwDebug.assertTrue(false, e);
            }
            // Reads the state now, so the flags hold values before any broadcast is handled.
            refreshState(context);
        }
    }

    public void unregister(Context context) {
        if (registered) {
            try {
                context.unregisterReceiver(instance);
            } catch (Exception e) {
                KwDebug.assertTrue(false, e);
            }
            // Cleared even if unregistering threw, so a later register call registers again.
            registered = false;
        }
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        // The work runs off the broadcast thread. The old flags are captured before refreshState
        // overwrites them.
        KwThreadPool.execute(() -> {
            boolean isNetConnect = connected;
            boolean isWifiConnect = wifi;
            refreshState(context);
            // Notifies only on a change: moving from wifi to mobile data flips wifi from true to
            // false while connected stays true.
            if (isNetConnect != connected || isWifiConnect != wifi) {
                MsgMgr.asyncNotify(MsgID.OBSERVER_APP, new MsgMgr.Caller<IAppObserver>() {
                    @Override
                    public void call() {
                        // Reads the fields when the queued call runs, not the values captured for
                        // the comparison.
                        observer.onNetworkStateChanged(connected, wifi);
                    }
                });
            }
        });
    }

    public void refreshState(Context context) {
        // Both flags start false, so a failed service lookup or a missing active network leaves
        // the state reported as disconnected.
        connected = false;
        wifi = false;

        ConnectivityManager manager = null;
        try {
            manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            KwDebug.assertTrue(false, e);
        }

        if (manager != null) {
            NetworkInfo info = null;
            try {
                info = manager.getActiveNetworkInfo();
            } catch (Exception e) {
                KwDebug.assertTrue(false, e);
            }

            if (info != null) {
                int type = info.getType();

                connected = true;

                // Ethernet counts as wifi here, so the wifi flag means a wifi or wired link rather
                // than mobile data.
                if (type == ConnectivityManager.TYPE_WIFI
                        || type == ConnectivityManager.TYPE_ETHERNET) {
                    wifi = true;
                }
            }
        }
    }
}
