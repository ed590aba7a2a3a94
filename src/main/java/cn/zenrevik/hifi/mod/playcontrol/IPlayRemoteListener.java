/*
 * Callbacks that play control forwards to the current player: start, progress, errors, file
 * change, buffering, stop, pause/continue and player ready/released; the nested interface reports
 * switches of content type.
 */
package cn.zenrevik.hifi.mod.playcontrol;

import cn.zenrevik.hifi.service.PlayDelegate;

public interface IPlayRemoteListener {

	interface OnPlayContentChangedListener {
		/**
		 * 内容类型的更改
		 */
		void onPlayContentChanged(PlayDelegate.PlayContent playContent);
	}

	 void onPlayStart(long systemBegin);

	 void onProgress(int progress, int bufProgress, int total);

	 void onPlayError(PlayDelegate.ErrorCode err);

	 void onFilePathChanged(String filePath);

	 void onBuffering(boolean buffering);

	 /**
	  * PlayControlImpl calls this for a stop (completed false), a completion (true) and a play
	  * result (respResult, sign, errorCode).
	  */
	 void onPlayStopped(boolean completed, String fromMid, int type);

	 void onPause();

	 void onContinue();

	 void onPlayerReady();

	 void onPlayerReleased();
}
