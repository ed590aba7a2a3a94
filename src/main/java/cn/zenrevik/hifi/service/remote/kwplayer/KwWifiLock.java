/*
 * Keeps one process-wide Wi-Fi lock for playback: acquire takes it at once, while release only
 * schedules a delayed task, so a quick release-then-acquire never drops the lock. All state is
 * static and guarded by the class monitor, which the delayed task also takes. The lock is created
 * lazily by init, which both public methods call first.
 */
package cn.zenrevik.hifi.service.remote.kwplayer;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenrevik.common.App;
import cn.zenrevik.common.messagemgr.MsgMgr;

public final class KwWifiLock {
    private static WifiManager.WifiLock wifiLock;
    /**
     * Set by release and cleared by acquire; the delayed task frees the lock only if this is still
     * true, so any acquire during the delay cancels the pending release.
     */
    private static boolean releaseRequested;
    /**
     * True while a delayed release task is pending, so repeated release calls during the delay add
     * no further tasks.
     */
    private static boolean releaseScheduled;

    public static synchronized void acquire() {
        init();
        releaseRequested = false;
        if (!wifiLock.isHeld()) {
            try {
                wifiLock.acquire();
            } catch (Throwable e) {
            }
        }
    }

    public static synchronized void release() {
        init();
        releaseRequested = true;
        if (!releaseScheduled) {
            releaseScheduled = true;
            MsgMgr.asyncRun(60000, new MsgMgr.Runner() {
                @Override
                public void call() {
                    // Same monitor as the static synchronized methods, so this check cannot
                    // interleave with acquire or release.
                    synchronized (KwWifiLock.class) {
                        KwWifiLock.releaseScheduled = false;
                        if (KwWifiLock.releaseRequested && KwWifiLock.wifiLock.isHeld()) {
                            try {
                                KwWifiLock.wifiLock.release();
                            } catch (Throwable e) {
                            }
                        }
                    }
                }
            });
        }
    }

    public static void init() {
        if (wifiLock == null) {
            try {
                wifiLock = ((WifiManager) App.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock("cn.zenrevik.player.play");
                // Not reference counted: one release frees the lock however many times acquire
                // ran.
                wifiLock.setReferenceCounted(false);
            } catch (Throwable e) {
            }
        }
    }
}
