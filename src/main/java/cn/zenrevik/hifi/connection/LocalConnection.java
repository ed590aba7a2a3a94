/*
 * Keeps one connection to LocalService and exposes its AIDL interface once bound. Binding wraps
 * the binder and flushes the service. When the service is lost, it resets the downloader and,
 * depending on playback status, rebinds and tells the play delegate to resume.
 */
package cn.zenrevik.hifi.connection;

import android.os.IBinder;

import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.hifi.service.PlayProxy;
import cn.zenrevik.hifi.service.local.AIDLLocalInterface;
import cn.zenrevik.hifi.service.local.LocalService;
import cn.zenrevik.hifi.service.remote.downloader.DownloadMgr;
import cn.zenrevik.hifi.service.remote.kwplayer.PlayManager;

/* Local远程连接 （Local）与主service client连接
 * 作用：用来连接播放等信息
 * */
public class LocalConnection extends BaseServiceConnection {

    /**
     * Eagerly created singleton; the public constructor still asserts the main thread.
     */
    private static LocalConnection instance = new LocalConnection();
    private AIDLLocalInterface service;// 本地的service实体

    public LocalConnection() {
        KwDebug.assertMainThread();
    }

    public static LocalConnection getInstance() {
        return instance;
    }

    public AIDLLocalInterface getService() {
        return service;
    }

    @Override
    protected Class<?> getServiceClass() {
        return LocalService.class;
    }

    @Override
    protected void onServiceBound(IBinder binder) {
        // Replaced on every bind, so getService returns null before the first bind and after the
        // service is lost.
        service = AIDLLocalInterface.Stub.asInterface(binder);
        try {
            service.flush();
        } catch (Throwable e) {
            KwDebug.assertTrue(false, e);
        }
    }

    @Override
    protected void onDisconnected() {
        service = null;
        // Captured before the async hop so it can be compared with the status read after
        // DownloadMgr.reset.
        PlayProxy.Status initialStatus = PlayManager.getInstance().getStatus();
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                DownloadMgr.reset();
                PlayProxy.Status curStatus = PlayManager.getInstance().getStatus();
                // Reconnects and reports a resume to the delegate if status moved, or if playback
                // was neither INIT nor STOP when the service died.
                if (initialStatus != curStatus || (initialStatus != PlayProxy.Status.INIT && initialStatus != PlayProxy.Status.STOP)) {
                    // The reconnect listener resumes through playDelegate, the field set with
                    // setPlayDelegate.
                    connect(() -> {
                        try {
                            playDelegate.onResume();
                        } catch (Throwable e) {
                            KwDebug.assertTrue(false, e);
                        }
                    });
                }
            }
        });
    }
}
