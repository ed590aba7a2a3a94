/*
 * Plays audio through Android's MediaPlayer: the constructor builds the player, registers this
 * object as each of its callbacks, attaches Equalizer and BassBoost to its audio session and
 * applies the shared preset. Callbacks become state changes and calls to the listeners from
 * BaseAudioPlayer, or to this class's own infoListener for info events.
 */
package cn.zenrevik.hifi.service.remote.kwplayer.core;

import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;

/**
 * 基于Android系统的媒体库的播放器。
 */
public final class SystemAudioPlayer extends BaseAudioPlayer implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener,
		MediaPlayer.OnPreparedListener {

	@Override
	public void setVolume(int vol) {
		// Maps 0–100 to MediaPlayer's 0.0–1.0 gain and clamps it, so 50 gives 0.5 and 150 gives
		// 1.0 on both channels.
		float volume = vol / 100.0f;
		volume = Math.min(Math.max(volume, 0f), 1f);
		mediaPlayer.setVolume(volume, volume);
	}

	private MediaPlayer mediaPlayer;

	public SystemAudioPlayer() {
		initPlayer();
	}

	private void initPlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnInfoListener(this);
		// If creating either effect throws an Exception or Error, both are set to null, so
		// applyEqualizer does nothing.
		try {
			equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
			bassBoost = new BassBoost(0, mediaPlayer.getAudioSessionId());
		}catch (Exception e) {
			e.printStackTrace();
			equalizer = null;
			bassBoost = null;
		}catch (Error e) {
			e.printStackTrace();
			equalizer = null;
			bassBoost = null;
		}
		applyEqualizer(currentEqualizer);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// 播放完毕
		setState(3);
		if (onCompletionListener != null) {
			onCompletionListener.onCompletion(this);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// These what/extra pairs are dropped silently; any other pair is reported with both codes
		// in the message.
		if (what == -38) {
			/* 跳过该错误 */
		} else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
			/* 跳过该错误 */
		} else if (what == Integer.MIN_VALUE) {
			/* 跳过该错误 */
		} else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN
				&& (extra == MediaPlayer.MEDIA_ERROR_IO || extra == Integer.MIN_VALUE)) {
			/* 跳过该错误 */
		} else if (what == -1 && extra == 0) {
			/* 跳过该错误 */
		} else {
			if (onErrorListener != null) {
				onErrorListener.onError(this, what,
						"error occurs in MediaPlayer. what = " + what
								+ ",extra = " + extra);
			}
		}
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion for it.
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (onBufferingUpdateListener != null)
			onBufferingUpdateListener.onBufferingUpdate(this, percent);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Uses this class's own OnInfoListener, which carries what and extra, not the empty one in
		// BaseAudioPlayer.
		if (infoListener != null) {
			infoListener.onInfo(this, what, extra);
		}
		return true;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		// State 2 is set only when a prepared listener is registered, and only after it has run.
		if (onPreparedListener != null) {
			onPreparedListener.onPrepared(this);
			// 准备完毕
			setState(2);
		}
	}

	/** 播放信息时调用。 */
	public interface OnInfoListener {
		void onInfo(BaseAudioPlayer player, int what, int extra);
	}

	public interface OnPreparedListener {
	}
	
    protected OnPreparedListener preparedListener = null;
    
    protected OnInfoListener infoListener = null;

}
