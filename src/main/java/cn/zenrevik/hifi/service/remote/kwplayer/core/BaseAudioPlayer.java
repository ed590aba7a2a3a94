/*
 * Keeps what every player shares: a state value whose changes go to a state listener, listener
 * slots that subclasses fill and fire, and Equalizer and BassBoost objects that subclasses create.
 * The static currentEqualizer preset is applied by applyEqualizer, which copies band levels into
 * the equalizer and enables it, or disables it when there is no preset.
 */
package cn.zenrevik.hifi.service.remote.kwplayer.core;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.util.Log;

import cn.zenrevik.hifi.bean.EqualizerItem;

/**
 * 播放器抽象类。
 */
public abstract class BaseAudioPlayer {

	/**
	 * Shared by every player instance; SystemAudioPlayer applies it when it builds a new player.
	 */
	public static volatile EqualizerItem currentEqualizer = null;
	
	/** 播放器状态。 */
	private volatile int state = 0;
	/**
	 * The listener fires only on a real change and after the new value is stored, so setting 2
	 * twice notifies once.
	 */
	public void setState(int state) {
		final int oldState = this.state;
		this.state = state;

		if (oldState != state && onStateChangedListener != null) {
			onStateChangedListener.onStateChanged(this);
		}
	}
	
	/**  音效控制器 */
	protected Equalizer equalizer = null;
	/**  重低音控制器 */
	protected BassBoost bassBoost = null;
	
	/** 音量控制。传入参数区间为：[0, 100]。 */
	public abstract void setVolume(int vol);

	/** 在设备准备完毕（prepare）后调用。 */
	public interface OnPreparedListener {
		void onPrepared(BaseAudioPlayer player);
	}

	public interface OnPaseRingListener {
	}

	/** 播放完毕时调用。 */
	public interface OnCompletionListener {
		void onCompletion(BaseAudioPlayer player);
	}

	/** 出错时调用。 */
	public interface OnErrorListener {
		boolean onError(BaseAudioPlayer player, int what, String extra);
	}

	/** 状态变化时调用。 */
	public interface OnStateChangedListener {
		void onStateChanged(BaseAudioPlayer player);
	}

	/** 缓冲改变时调用。 */
	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(BaseAudioPlayer player, int percent);
	}
	
	/** 播放信息时调用。 */
	public interface OnInfoListener {
	}
	

	protected OnPreparedListener onPreparedListener = null;

	protected OnPaseRingListener onPaseRingListener = null;

	protected OnCompletionListener onCompletionListener = null;

	protected OnErrorListener onErrorListener = null;

	protected OnStateChangedListener onStateChangedListener = null;

	protected OnBufferingUpdateListener onBufferingUpdateListener = null;
	
	protected OnInfoListener onInfoListener = null;

	/**
	 * 响应EQ的设置
	 */
	public void applyEqualizer(EqualizerItem eq) {
		if (equalizer != null) {
			if (eq != null && eq.eqBands != null) {
				try {
					// A preset whose band count differs from the device's is ignored and the
					// equalizer keeps its levels, e.g. 10 bands against 5 returns here.
					if (eq.eqBands.size() != equalizer.getNumberOfBands()) {
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
					EqualizerItem.EQBand eb = eq.eqBands.get(i);
					equalizer.setBandLevel(i, eb.level);
				}

		        equalizer.setEnabled(true);
		        Log.i("AudioEffect", eq.showName);
			} else {
				// A null preset or null band list disables the effect instead of leaving old
				// levels active.
				equalizer.setEnabled(false);
			}
		}
	}
}
