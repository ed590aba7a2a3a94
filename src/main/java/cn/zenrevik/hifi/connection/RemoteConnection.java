/*
 * Keeps one connection to RemoteService and wires a play delegate into it. Each bind wraps the
 * binder, registers the delegate and tells the service it is connected. When the service is lost
 * and the app is not exiting, it rebinds and passes SERVICEREST to the delegate.
 */
package cn.zenrevik.hifi.connection;

import android.os.IBinder;

import cn.zenrevik.common.App;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.hifi.service.PlayDelegate;
import cn.zenrevik.hifi.service.local.AIDLPlayDelegateImpl;
import cn.zenrevik.hifi.service.remote.AIDLRemoteInterface;
import cn.zenrevik.hifi.service.remote.RemoteService;

public class RemoteConnection extends BaseServiceConnection {

    private static RemoteConnection instance = new RemoteConnection();
    private AIDLRemoteInterface service;
    private AIDLPlayDelegateImpl playDelegateImpl;

    public static RemoteConnection getInstance() {
        return instance;
    }

    public AIDLRemoteInterface getService() {
        KwDebug.assertMainThread();
        return service;
    }

    @Override
    protected Class<?> getServiceClass() {
        return RemoteService.class;
    }

    @Override
    protected void onServiceBound(IBinder binder) {
        service = AIDLRemoteInterface.Stub.asInterface(binder);
        // The delegate is built only on the first bind and reused afterwards, so each new service
        // instance is given the same object.
        if (playDelegateImpl == null) {
            playDelegateImpl = new AIDLPlayDelegateImpl();
            setPlayDelegate(playDelegateImpl);
        }
        try {
            // Registers the delegate before notifyConnected so the service can report through it
            // from the start.
            service.registerPlayDelegate(playDelegateImpl);
            service.notifyConnected();
        } catch (Throwable e) {
            KwDebug.assertTrue(false, e);
        }

    }

    @Override
    protected void onDisconnected() {
        service = null;
        // Skipped while the app is exiting, so shutting down does not restart the service.
        if (!App.isExiting()) {
            MsgMgr.asyncRun(new MsgMgr.Runner() {
                @Override
                public void call() {
                    connect(new ConnectListener() {
                        @Override
                        public void onConnected() {
                            try {
                                // Passes the ordinal of SERVICEREST through setMode; errors from
                                // this call are ignored.
                                playDelegate.setMode(PlayDelegate.ErrorCode.SERVICEREST.ordinal());
                            } catch (Throwable e) {

                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void notifyConnected() {
        super.notifyConnected();
    }
}
