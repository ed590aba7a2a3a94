package cn.zenrevik.hifi.mod.playcontrol;

import cn.zenrevik.hifi.service.PlayDelegate;

/**
 * Callbacks forwarded from the play service to the current content player.
 */
public interface IPlayRemoteListener {

	interface OnPlayContentChangedListener {
		/**
		 * 内容类型的更改
		 */
		void onPlayContentChanged(PlayDelegate.PlayContent playContent);
	}

	 void onStart();

	 void onProgress(int progress, int bufProgress, int total);

	 void onPosition(long pos);

	 void onError(PlayDelegate.ErrorCode err);

	 void onSongChanged(String url);

	 void onPlayStateChanged(boolean isPause);

	 void onFailure(boolean f, String msg, int code);

	 void onPause();

	 void onBuffering();

	 void onStop();
}
