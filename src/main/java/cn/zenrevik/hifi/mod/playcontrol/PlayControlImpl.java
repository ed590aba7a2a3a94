/*
 * Implements the play-control module. onStart attaches app and config observers, initializes
 * PlayMusicImpl and listens for call state, but proxy wiring waits for the service-connected
 * callback. That callback sets initialized, makes PlayMusicImpl the remote listener, installs this
 * object as proxy delegate and shake listener, and may register the shake sensor. Proxy callbacks
 * then flow back through the delegate methods to the remote listener, or as position messages to
 * observers. The class also tracks the current album or song-list source and its collected flag,
 * enforces the Wi-Fi-only audition setting, and stops and resumes playback around phone calls.
 */
package cn.zenrevik.hifi.mod.playcontrol;

import android.app.Service;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.zenrevik.common.App;
import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.observers.AppObserver;
import cn.zenrevik.common.observers.ConfigMgrObserver;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.NetworkUtils;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.bean.MusicList;
import cn.zenrevik.hifi.core.observer.IPlayControlObserver;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.service.PlayDelegate;
import cn.zenrevik.hifi.service.PlayProxy;
import cn.zenrevik.hifi.service.ServiceMgr;

/**
 * Routes play-control calls to PlayMusicImpl and the play proxy, and forwards proxy callbacks to
 * the remote listener or message observers. Most calls do nothing until the play service is
 * connected and sets initialized.
 */
public class PlayControlImpl implements IPlayControl, IPlayRemoteListener.OnPlayContentChangedListener, ShakeShuffleSensor.OnShakeListener, PlayDelegate {

	/** 服务类型的播放控制 **/
	private IPlayRemoteListener remoteListener = null;

	/**
	 * Null until the service connects; position and percent callbacks are asserted on and dropped
	 * while it is null.
	 */
	private MsgID curMessageId = null;

	/** 当前播放内容类型 */
	private PlayContent playContent = PlayContent.MUSIC;

	/** 当前播放的音源ID，默认值为空 */
	private String sourceId;

	/** 当前播放的音源是否已收藏 */
	private boolean sourceCollected = false;
	/** 试听的Wifi变更时，是否处理本地暂停 */
	private boolean auditionPausedByWifi = false;

	/**
	 * Set only in onPlayServiceConnected; nothing in this class resets it, not even onStop.
	 */
	private boolean initialized = false;

	@Override
	public void onPlayContentChanged(PlayContent contentType) {
		switchPlayContent(contentType);
	}

	@Override
	public void onStart() {
		// Proxy and sensor wiring are done once the play service is connected, since the play proxy
		// may not exist yet.
		MsgMgr.attachMessage(MsgID.OBSERVER_APP, appObserver);
		MsgMgr.attachMessage(MsgID.OBSERVER_CONF, configObserver);

		// 初始化播放控制
		PlayMusicImpl.getInstance().setOnPlayContentChangedListener(this);
		// The content listener is set before init.
		PlayMusicImpl.getInstance().init();

		TelephonyManager telephonyManager = (TelephonyManager) App.getInstance().getSystemService(Service.TELEPHONY_SERVICE);
		try {
			// A new call-state listener is registered on each onStart. Any failure goes to the
			// debug assertion instead of propagating.
			telephonyManager.listen(new KwPhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
		} catch (Exception e) {
			KwDebug.assertTrue(false, e);
		}
	}

	@Override
	public void onStop() {
		MsgMgr.detachMessage(MsgID.OBSERVER_APP, appObserver);
		MsgMgr.detachMessage(MsgID.OBSERVER_CONF, configObserver);
		// The shake sensor is unregistered here even though registration happens only on service
		// connect.
		ShakeShuffleSensor.getInstance().unregister();

		// 停止和释放播放控制
		PlayMusicImpl.getInstance().setOnPlayContentChangedListener(null);
		PlayMusicImpl.getInstance().release();
	}

	/**
	 * 当前播放音源是否已收藏
	 * @return  true 已收藏 false 未收藏
	 */
	public boolean isSourceCollected() {
		return sourceCollected;
	}

	/**
	 * 设置专辑播放
	 * @param albumId 专辑ID
	 */
	public void setAlbumPlaying(int albumId, boolean collected) {
		// The prefix keeps album and song-list ids apart; for example, album 12 gives "aid12".
		sourceId = "aid" + albumId;
		sourceCollected = collected;
	}

	/**
	 * 更新当前音源是否已收藏
	 */
	public void updateAlbumFlag(int albumId, boolean collected) {
		// The flag changes only when this album is the current source.
		if (TextUtils.equals(sourceId, "aid" + albumId)) {
			sourceCollected = collected;
		}
	}

	/**
	 * 设置音乐列表播放
	 * @param songListId 音乐列表ID
	 */
	public void setSongListPlaying(long songListId, boolean collected) {
		sourceId = "songListid" + songListId;
		sourceCollected = collected;
	}

	/**
	 * 更新当前音源是否已收藏
	 */
	public void updateSongListFlag(long songListId, boolean collected) {
		if (TextUtils.equals(sourceId, "songListid" + songListId)) {
			sourceCollected = collected;
		}
	}

	/**
	 * Clears the source and its collected flag only when it is neither the given album nor the given song list.
	 */
	public void clearSource(int albumId, long songListId) {
		// For example, with source "aid5", clearSource(5, 9) keeps it, while clearSource(6, 9)
		// resets the flag and sets the source to "".
		if (!TextUtils.equals(sourceId, "aid" + albumId) && !TextUtils.equals(sourceId, "songListid" + songListId)) {
			sourceCollected = false;
			sourceId = "";
		}
	}

	public String getSourceId() {
		return sourceId;
	}

	@Override
	public int getCurrentIndex() {
		return PlayMusicImpl.getInstance().getCurrentIndex();
	}

	@Override
	public MusicList getCurrentMusicList() {
		return PlayMusicImpl.getInstance().getPlayList();
	}

	@Override
	public Music getCurrentMusic() {
		return PlayMusicImpl.getInstance().getCurrentMusic();
	}

	@Override
	public boolean playList(MusicList musicList, int index) {
		return PlayMusicImpl.getInstance().playMusicList(musicList, index);
	}

	public boolean playListWithFlag(MusicList musicList, int index, boolean fromSource) {
		return PlayMusicImpl.getInstance().playAt(musicList, index, fromSource);
	}

	@Override
	public boolean playListAt(MusicList musicList, int index, int pos) {
		return PlayMusicImpl.getInstance().playFromProgress(musicList, index, pos);
	}

	public boolean playListFromStart(MusicList musicList, int index, int pos) {
		PlayMusicImpl.getInstance().setPlaySource(4);
		return PlayMusicImpl.getInstance().play(musicList, index, pos);
	}

	@Override
	public void setPlayMode(int mode) {
		PlayMusicImpl.getInstance().setPlayMode(mode);
	}

	@Override
	public int getPlayMode() {
		return PlayMusicImpl.getInstance().getPlayMode();
	}

	public boolean isPlayingOrBuffering() {
		// Buffering counts as playing here.
		return getStatus() == PlayProxy.Status.PLAYING || getStatus() == PlayProxy.Status.BUFFERING;
	}

	@Override
	public boolean resume() {
		return PlayMusicImpl.getInstance().resumePlay();
	}

	@Override
	public boolean playNext() {
		return PlayMusicImpl.getInstance().playNext();
	}

	@Override
	public boolean playPrevious() {
		return PlayMusicImpl.getInstance().playPrevious();
	}

	@Override
	public void pause() {
		// Also clears the wifi-pause flag so a reconnect will not auto-resume.
		if (initialized) {
			ServiceMgr.getPlayProxy().pause();
			auditionPausedByWifi = false;
		}
	}

	@Override
	public void stop() {
		if (initialized) {
			ServiceMgr.getPlayProxy().stop();
		}
	}

	@Override
	public PlayProxy.Status getStatus() {
		if (!initialized) {
			// INIT is reported both before initialization and when the proxy is missing.
			return PlayProxy.Status.INIT;
		}
		if (ServiceMgr.getPlayProxy() != null) {
			return ServiceMgr.getPlayProxy().getStatus();
		}
		return PlayProxy.Status.INIT;
	}

	@Override
	public int getDuration() {
		return PlayMusicImpl.getInstance().getDuration();
	}

	@Override
	public int getCurrentPosition() {
		if (!initialized) {
			return 0;
		}
		return PlayMusicImpl.getInstance().getCurrentPos();
	}

	@Override
	public void seekTo(int pos) {
		if (initialized) {
			ServiceMgr.getPlayProxy().seekTo(pos);
		}
	}

	@Override
	public int getBufferedPosition() {
		if (!initialized) {
			return 0;
		}
		// The buffer percent is scaled onto the duration; for example, a duration of 240000 at 50
		// percent gives 240000 * 50 / 100 = 120000.
		return getDuration() * ServiceMgr.getPlayProxy().getBufferPercent() / 100;
	}

	@Override
	public void onPauseChanged(boolean paused) {
		// The field is read once into a local, so the null check and the call use the same
		// listener even if switchPlayContent swaps it in between. The other forwarding callbacks
		// follow the same pattern.
		IPlayRemoteListener tempListener = remoteListener;
		if (tempListener != null) {
			if (paused) {
				tempListener.onPause();
			} else {
				tempListener.onContinue();
			}
		}
	}

	@Override
	public void onPlayPosition(final long pos) {
		// Only OBSERVER_PLAYCONTROL is accepted; any other id asserts and the update is dropped.
		if (null == curMessageId || (curMessageId != MsgID.OBSERVER_PLAYCONTROL)) {
			KwDebug.assertTrue(false, "mCurMessageID 必须是OBSERVER_PLAYCONTROL或者OBSERVER_KSINGCONTROL类型");
			return;
		}
		MsgMgr.asyncNotify(curMessageId, new MsgMgr.Caller<IPlayControlObserver>() {
			@Override
			public void call() {
				observer.onPositionChanged((int) pos);
			}
		});
	}

	@Override
	public void onStarted() {
		IPlayRemoteListener tempListener = remoteListener;
		if (tempListener != null) {
			tempListener.onPlayStart(System.currentTimeMillis());
		}
	}

	@Override
	public void onPause() {
		IPlayRemoteListener tempListener = remoteListener;
		if (tempListener != null) {
			tempListener.onPause();
		}
	}
	@Override
	public void onError(ErrorCode err) {
		IPlayRemoteListener tempListener = remoteListener;
		if (tempListener != null) {
			tempListener.onPlayError(err);
		}
	}

	@Override
	public void onPlayResult(boolean respResult, String sign, int errorCode) {
		IPlayRemoteListener tempListener = remoteListener;
		if (tempListener != null) {
			// The play result reuses onPlayStopped, with respResult as completed, sign as fromMid
			// and errorCode as type.
			tempListener.onPlayStopped(respResult, sign, errorCode);
		}
	}

	@Override
	public void onProgress(int playProgress, int bufProgress, int totolTime) {
		IPlayRemoteListener tempListener = remoteListener;
		if (tempListener != null) {
			tempListener.onProgress(playProgress, bufProgress, totolTime);
		}
	}

	@Override
	public void onStopped() {
		IPlayRemoteListener tempListener = remoteListener;
		if (tempListener != null) {
			tempListener.onPlayStopped(false, null, 0);
		}
	}

	@Override
	public void onComplete() {
		IPlayRemoteListener tempListener = remoteListener;
		if (tempListener != null) {
			tempListener.onPlayStopped(true, null, 0);
		}
	}

	@Override
	public void onMusicChanged(String sign) {
		IPlayRemoteListener tempListener = remoteListener;
		if (tempListener != null) {
			tempListener.onFilePathChanged(sign);
		}
	}

	@Override
	public void onPercent(final int percent) {
		if (null == curMessageId || (curMessageId != MsgID.OBSERVER_PLAYCONTROL)) {
			KwDebug.assertTrue(false, "mCurMessageID 必须是OBSERVER_PLAYCONTROL或者OBSERVER_KSINGCONTROL类型");
			return;
		}
		MsgMgr.asyncNotify(curMessageId, new MsgMgr.Caller<IPlayControlObserver>() {
			@Override
			public void call() {
				// Percent is delivered through the same onPositionChanged observer method as the
				// play position.
				observer.onPositionChanged(percent);
			}
		});
	}

	@Override
	public void onBuffering(final boolean isStart) {
		IPlayRemoteListener tempListener = remoteListener;
		if (tempListener != null) {
			tempListener.onBuffering(isStart);
		}
	}

	@Override
	public void onResume() {
		IPlayRemoteListener tempListener = remoteListener;
		if (tempListener != null) {
			tempListener.onContinue();
		}
	}

	private AppObserver appObserver = new AppObserver() {

		@Override
		public void onPlayServiceConnected() {
			// 播放服务已连接
			initialized = true;
			PlayMusicImpl.getInstance().setInitialized(true);
			// 切换播放内容
			remoteListener = PlayMusicImpl.getInstance();
			curMessageId = MsgID.OBSERVER_PLAYCONTROL;
			playContent = PlayContent.MUSIC;
			// 注册通知
			KwDebug.assertTrue(ServiceMgr.getPlayProxy() != null, "MainService.getPlayProxy()为空！");
			if (ServiceMgr.getPlayProxy() != null) {
				// The proxy's callbacks arrive in this object only after this call; before it, the
				// delegate methods above are never driven by the proxy.
				ServiceMgr.getPlayProxy().setDelegate(PlayControlImpl.this);
			}
			ShakeShuffleSensor.getInstance().setShakeListener(PlayControlImpl.this);
			// The shake sensor is registered only when the manual sensor setting is true.
			if (ConfigManager.getGlobalBoolean("manual_sensor_enable", false)) {
				ShakeShuffleSensor.getInstance().register();
			}
		}

		@Override
		public void onNetworkStateChanged(boolean isConnect, boolean isWifi) {
			// 只在Wifi下试听
			if (ConfigManager.getGlobalBoolean("audition_use_only_wifi_enable", true) && !isWifi && ServiceMgr.getPlayProxy() != null) {
				// 非Wifi网络，停止播放
				auditionPausedByWifi = true;
				ServiceMgr.getPlayProxy().release();
			} else if (isWifi && auditionPausedByWifi) {
				// wifi下，试听网络被rest
				auditionPausedByWifi = false;
				if (PlayMusicImpl.getInstance().getCurrentMusic() != null) {
					PlayMusicImpl.getInstance().playMusic(PlayMusicImpl.getInstance().getCurrentMusic(), getCurrentPosition());
				}
			}
		}
	};

	private ConfigMgrObserver configObserver = new ConfigMgrObserver() {
		@Override
		public void onConfigChanged(String cat, String key) {
			// Pushes the new setting to the proxy and releases it if now restricted and off Wi-Fi.
			// This path does not set auditionPausedByWifi, so returning to Wi-Fi will not replay.
			if (key.equals("audition_use_only_wifi_enable") && ServiceMgr.getPlayProxy() != null) {
				boolean onlyWifi = ConfigManager.getGlobalBoolean("audition_use_only_wifi_enable", true);
				ServiceMgr.getPlayProxy().setAuditionUseOnlyWifi(onlyWifi);
				if (onlyWifi && !NetworkUtils.isWifi()) {
					// 非Wifi网络，停止播放
					ServiceMgr.getPlayProxy().release();
				}
			}
		}
	};

	/**
	 * 切换播放内容
	 */
	void switchPlayContent(PlayContent newPlayContent) {
		// A null or unchanged content is a no-op. Otherwise the old listener is released, and the
		// listener and message id are reset to PlayMusicImpl and OBSERVER_PLAYCONTROL whatever the
		// new content is.
		if (newPlayContent == null || newPlayContent == playContent) {
			return;
		}

		// 停止上一个播放
		IPlayRemoteListener tempListener = remoteListener;
		if (tempListener != null) {
			tempListener.onPlayerReleased();
		}

		// 设置新的播放器
		this.playContent = newPlayContent;

		curMessageId = MsgID.OBSERVER_PLAYCONTROL;
		remoteListener = PlayMusicImpl.getInstance();
	}

	@Override
	public void onShake(int direction) {
		LogMgr.debug("PlayControlImpl", "shake ");
		// A shake skips ahead only while the status is PLAYING.
		if (getStatus() == PlayProxy.Status.PLAYING) {
			playNext();
		}
	}

	private class KwPhoneStateListener extends PhoneStateListener {

		/** 电话唤起暂停时的上次播放到的进度 */
		private int lastCallPosition = 0;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
				case TelephonyManager.CALL_STATE_IDLE://来电结束，或者没有来电
					// On idle, a saved position above 0 restarts the current list at the current
					// index from that point and then clears it. For example, a call arriving at
					// 30000 on mobile data leads to playListAt(list, index, 30000) once the call
					// ends.
					if (lastCallPosition > 0){
						IPlayControl iPlayControl = HifiModMgr.getPlayControl();
						iPlayControl.playListAt(iPlayControl.getCurrentMusicList(), iPlayControl.getCurrentIndex(), lastCallPosition);//从断点播放
						lastCallPosition = 0;
					}
					break;
				case TelephonyManager.CALL_STATE_RINGING: //来电等待中
				case TelephonyManager.CALL_STATE_OFFHOOK://本机打电话时
					// On Wi-Fi, calls neither stop playback nor save a position.
					if (!NetworkUtils.isWifi()) {
						IPlayControl iPlayControl = HifiModMgr.getPlayControl();
						lastCallPosition = iPlayControl.getCurrentPosition();//记录断点位置
						iPlayControl.stop();
					}

					break;
			}
		}
	}
}
