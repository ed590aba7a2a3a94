/*
 * Binds the app to the service named by getServiceClass and holds callers until the binding is
 * ready. connect queues a listener, starts and binds the service, and arms a KwTrigger made with a
 * count of 2. connect fires that trigger, and onServiceConnected or notifyConnected increments it.
 * When it runs, status becomes CONNECTED and each queued listener is called and dropped.
 * Subclasses set themselves up in onServiceBound and clean up in onDisconnected.
 */
package cn.zenrevik.hifi.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.zenrevik.common.App;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.KwTrigger;
import cn.zenrevik.hifi.service.remote.kwplayer.AIDLPlayDelegate;

import java.util.ArrayList;

public abstract class BaseServiceConnection implements ServiceConnection {

    private enum ConnectStatus {
        NO_CONNECT, BINDING, CONNECTED
    }

    public interface ConnectListener {
        void onConnected();
    }

    private ConnectStatus status = ConnectStatus.NO_CONNECT;
    private IBinder binder;
    private ArrayList<ConnectListener> listeners = new ArrayList<ConnectListener>();
    private KwTrigger connectTrigger;

    protected AIDLPlayDelegate playDelegate;

    /**
     * 作用：连接到bindService/onServiceConnected，并通知等待的监听器
     */
    public final void connect(ConnectListener listener) {
        KwDebug.assertMainThread();
        if (listener != null)
            listeners.add(listener);
        // A bind is already in flight, so the listener simply waits for the pending trigger.
        if (status == ConnectStatus.BINDING) {
            return;
        }
        if (connectTrigger == null) {
            connectTrigger = new KwTrigger(2, new KwTrigger.Listener() {
                @Override
                public void onTrigger() {
                    status = ConnectStatus.CONNECTED;
                    // Drains from the end, so the newest listener is told first; a listener added
                    // during a callback also runs in this loop.
                    while (!listeners.isEmpty()) {
                        ConnectListener running = listeners.get(listeners.size() - 1);
                        running.onConnected();
                        listeners.remove(running);
                    }
                    connectTrigger = null;
                }
            });
        }
        // Already bound, so the trigger is fired without binding again.
        if (binder != null) {
            connectTrigger.fire();
        } else {
            try {
                Context context = App.getInstance().getApplicationContext();
                Intent intent = new Intent(context, getServiceClass());
                context.startService(intent);// 跟bindService的不同就是虽然关闭activity但是可以让service保持运行
                // Set before binding so that a connect call arriving before the callback only
                // queues its listener.
                status = ConnectStatus.BINDING;
                // When binding is refused, the trigger is fired anyway rather than waiting for
                // onServiceConnected.
                if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                    KwDebug.assertTrue(false);
                    connectTrigger.fire();
                }
            } catch (Exception e) {
            }
        }
    }

    public final void disconnect() {
        KwDebug.assertMainThread();
        if (status == ConnectStatus.NO_CONNECT) {
            return;
        }
        status = ConnectStatus.NO_CONNECT;
        // unbindService does not call onServiceDisconnected, so the binder is cleared here.
        binder = null;
        Context context = App.getInstance().getApplicationContext();
        context.unbindService(this);
        context.stopService(new Intent(context, getServiceClass()));
    }

    /**
     * Checks the binder, not status, so this is false while status is BINDING.
     */
    public final boolean isBound() {
        return binder != null;
    }

    public void setPlayDelegate(AIDLPlayDelegate delegate) {
        this.playDelegate = delegate;
    }

    // bindservice连接回调
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.binder = binder;

        onServiceBound(binder);

        // Counts toward the trigger only when a connect is pending; otherwise the binder is just
        // stored.
        if (connectTrigger != null) {
            connectTrigger.increment();
        }
    }

    /**
     * 作用：提供子类连接时需要做的事情
     */
    protected void onServiceBound(IBinder binder) {

    }

    // bindservice断开回调
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        status = ConnectStatus.NO_CONNECT;
        binder = null;
        onDisconnected();
    }

    /**
     * 额外由子类提供
     */
    protected void onDisconnected() {

    }

    public void notifyConnected() {
        KwDebug.assertMainThread();
        if (connectTrigger != null) {
            connectTrigger.increment();
        }
    }

    protected abstract Class<?> getServiceClass();
}
