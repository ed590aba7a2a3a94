package cn.zenrevik.hifi.ui.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zenrevik.common.log.LogMgr;

/**
 * Told by RemoteService when the screen goes off or on and when the user unlocks; the program
 * holds no lock-screen page to show, so the events are only logged.
 */
public class LockScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is only logged; nothing else changes.
        LogMgr.debug("LockScreenReceiver", "onReceive: " + intent.getAction());
    }
}
