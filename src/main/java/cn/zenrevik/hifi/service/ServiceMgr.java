/*
 * Brings up both playback services and creates the shared proxies. connect binds the remote player
 * through RemoteConnection, then starts and binds LocalService with this class's single instance
 * as the connection. A KwTrigger built with a count of 2 collects one signal from each side, then
 * marks the state CONNECTED and notifies OBSERVER_APP observers. onServiceConnected creates the
 * two worker handlers and the PlayProxy and DownloadProxy that the getters return; the getters
 * give null until the local bind succeeds.
 */
package cn.zenrevik.hifi.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.zenrevik.common.App;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.observers.IAppObserver;
import cn.zenrevik.common.utils.KwTrigger;
import cn.zenrevik.hifi.connection.BaseServiceConnection;
import cn.zenrevik.hifi.connection.RemoteConnection;
import cn.zenrevik.hifi.service.local.DownloadHelper;
import cn.zenrevik.hifi.service.local.LocalService;

/**
 * 音乐服务代理类
 *
 */
public class ServiceMgr implements ServiceConnection {


	private enum ConnectStatus {
		NO_CONNECT, BINDING, CONNECTED
	}

	public interface ConnectListener {
	}

	private static ConnectStatus connectStatus = ConnectStatus.NO_CONNECT;
	private static ServiceMgr instance = new ServiceMgr();
	private static ThreadMessageHandler playHandler;
	private static ThreadMessageHandler downloadHandler;
	private static KwTrigger connectTrigger;

	private static PlayProxy playProxy;
	private static DownloadProxy downloadProxy;

	public static PlayProxy getPlayProxy() {
		return playProxy;
	}

	public static DownloadProxy getDownloadProxy() {
		return downloadProxy;
	}

	public static void connect(final ConnectListener listener) {
		LogMgr.debug("playProxy", "ServiceMgr.connect");

		// Any state other than NO_CONNECT means a connect is under way or done, so repeat calls do
		// nothing until onServiceDisconnected resets the state.
		if (connectStatus != ConnectStatus.NO_CONNECT) {
			return;
		}

		connectTrigger = new KwTrigger(2, new KwTrigger.Listener() {
			@Override
			public void onTrigger() {
				// Clearing the trigger makes later remote or local connect callbacks skip the
				// increment.
				connectTrigger = null;
				connectStatus = ConnectStatus.CONNECTED;
				//通知播放服务连接好了
				MsgMgr.asyncNotify(MsgID.OBSERVER_APP, new MsgMgr.Caller<IAppObserver>() {
					@Override
					public void call() {
						observer.onPlayServiceConnected();
					}
				});
			}
		});

		if (RemoteConnection.getInstance().isBound()) {
			connectTrigger.increment();// 如果远程服务已经连接，直接计数一次
		} else {
			RemoteConnection.getInstance().connect(new BaseServiceConnection.ConnectListener() {
				@Override
				public void onConnected() {
					if (connectTrigger != null) {
						connectTrigger.increment();
					}
				}
			});
		}

		final Context ctx = App.getInstance().getApplicationContext();
		Intent startLocalIntent = new Intent(ctx, LocalService.class);
		startLocalIntent.putExtra("fromlocal", true);
		ctx.startService(startLocalIntent);
		// If bindService fails, the local side is counted at once so the remote side alone can
		// complete the trigger. The state then stays NO_CONNECT until the trigger fires.
		if (ctx.bindService(startLocalIntent, instance, Context.BIND_AUTO_CREATE)) {
			connectStatus = ConnectStatus.BINDING;
		} else {
			connectTrigger.increment();
		}
	}

	public static boolean isConnected() {
		return connectStatus == ConnectStatus.CONNECTED;
	}

	@Override
	public void onServiceConnected(ComponentName comp, IBinder iBinder) {
		LogMgr.debug("playProxy", "ServiceMgr.onServiceConnected");
		// Handlers and proxies are created once and kept across rebinds. downloadHandler is also
		// given to DownloadHelper.
		if (null == playHandler) {
			playHandler = new ThreadMessageHandler();
		}
        if (null == downloadHandler) {
            downloadHandler = new ThreadMessageHandler();
            
            DownloadHelper.setHandler(downloadHandler);
        }

		if (null == playProxy) {
			playProxy = new PlayProxy(playHandler);
		}

        if (null == downloadProxy) {
        	downloadProxy = new DownloadProxy(downloadHandler);
        }
        if (connectTrigger != null) {
            connectTrigger.increment();
        }
	}

	@Override
	public void onServiceDisconnected(ComponentName comp) {
		// Only the state is reset; the proxies stay in place for the next connect.
		connectStatus = ConnectStatus.NO_CONNECT;
		LogMgr.debug("playProxy", "ServiceMgr.onServiceDisconnected");
	}
}
