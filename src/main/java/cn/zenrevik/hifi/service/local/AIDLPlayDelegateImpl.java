/*
 * Receives player callbacks over binder and passes them to one static PlayDelegate. Most callbacks
 * are dropped when no delegate is set. Otherwise each is wrapped in a MsgMgr.Runner and handed to
 * MsgMgr.asyncRun. The exceptions are onProgress, which uses syncRun; onMuteChanged, which goes to
 * OBSERVER_PLAYCONTROL observers; and onResume, which is posted with a delay. The delegate is
 * written by setDelegate, called from PlayProxy.setDelegate, and read again inside each runner.
 */
package cn.zenrevik.hifi.service.local;

import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.hifi.core.observer.IPlayControlObserver;
import cn.zenrevik.hifi.service.PlayDelegate;
import cn.zenrevik.hifi.service.remote.kwplayer.AIDLPlayDelegate;

public class AIDLPlayDelegateImpl extends AIDLPlayDelegate.Stub {

	/**
	 * Static, so all stub instances share one delegate; setDelegate replaces it, and passing null
	 * clears it.
	 */
	private static PlayDelegate delegate;

	public static void setDelegate(PlayDelegate delegate) {
		// This assertion confines writes to the main thread, while reads also happen on binder
		// threads before posting.
		KwDebug.assertMainThread();
		AIDLPlayDelegateImpl.delegate = delegate;
	}
	@Override
	public void onPauseChanged(final boolean paused) {
		if(delegate != null){
			// The delegate is checked on the binder thread and again when the runner runs, as it can
			// be cleared in between.
			MsgMgr.asyncRun(new MsgMgr.Runner() {
				@Override
				public void call() {
					if (delegate != null) delegate.onPauseChanged(paused);
				}
			});
		}
	}

	@Override
	public void onPlayPosition(final long position) {
		if(delegate != null){
			MsgMgr.asyncRun(new MsgMgr.Runner() {
				@Override
				public void call() {
					if (delegate != null) delegate.onPlayPosition(position);
				}
			});
		}
	}

	@Override
	public void onStarted() {
		if(delegate != null){
			MsgMgr.asyncRun(new MsgMgr.Runner() {
				@Override
				public void call() {
					if (delegate != null) delegate.onStarted();
				}
			});
		}
	}

	@Override
	public void onPause() {
		if(delegate != null){
			MsgMgr.asyncRun(new MsgMgr.Runner() {
				@Override
				public void call() {
					if (delegate != null) delegate.onPause();
				}
			});
		}
	}

	@Override
	public void setMode(final int mode) {
		if(delegate != null){
			MsgMgr.asyncRun(new MsgMgr.Runner() {
				@Override
				public void call() {
					// mode is used as an index into PlayDelegate.ErrorCode, so 0 reports the first
					// constant. A value past the last constant throws inside the runner.
					if (delegate != null) delegate.onError(PlayDelegate.ErrorCode.values()[mode]);
				}
			});
		}
	}

	@Override
	public void onPlayResult(final boolean success, final String path, final int contentType) {
		if(delegate != null){
			MsgMgr.asyncRun(new MsgMgr.Runner() {
				@Override
				public void call() {
					if (delegate != null) delegate.onPlayResult(success, path, contentType);
				}
			});
		}
	}

	@Override
	public void onProgress(final int position, final int buffered, final int duration) {
		if(delegate != null) {
			MsgMgr.syncRun(new MsgMgr.Runner() {
				@Override
				public void call() {
					if (delegate != null) delegate.onProgress(position, buffered, duration);
				}
			});
		}
	}

	@Override
	public void onStopped() {
		if(delegate != null){
			MsgMgr.asyncRun(new MsgMgr.Runner() {
				@Override
				public void call() {
					if (delegate != null) delegate.onStopped();
				}
			});
		}
	}

	@Override
	public void onComplete() {
		if(delegate != null){
			MsgMgr.asyncRun(new MsgMgr.Runner() {
				@Override
				public void call() {
					if (delegate != null) delegate.onComplete();
				}
			});
		}
	}

	@Override
	public void onMusicChanged(final String path) {
		if(delegate != null){
			MsgMgr.asyncRun(new MsgMgr.Runner() {
				@Override
				public void call() {
					if (delegate != null) delegate.onMusicChanged(path);
				}
			});
		}
	}

	@Override
	public void onPercent(final int percent) {
		if(delegate != null){
			MsgMgr.asyncRun(new MsgMgr.Runner() {
				@Override
				public void call() {
					if (delegate != null) delegate.onPercent(percent);
				}
			});
		}
	}

	@Override
	public void onBuffering(final boolean buffering) {
		if(delegate != null){
			MsgMgr.asyncRun(new MsgMgr.Runner() {
				@Override
				public void call() {
					if (delegate != null) delegate.onBuffering(buffering);
				}
			});
		}
	}

	@Override
	public void onMuteChanged(final boolean mute) {
		MsgMgr.asyncNotify(MsgID.OBSERVER_PLAYCONTROL, new MsgMgr.Caller<IPlayControlObserver>() {
			@Override
			public void call() {
				observer.onMuteChanged(mute);
			}
		});
	}

	/**
	 * Nothing in the app shows the player's volume or whether it plays from the net.
	 */
	@Override
	public void onVolumeChanged(int volume) {
	}

	@Override
	public void onOnlinePlay(boolean online) {
	}

	@Override
	public void onResume() {
		// Posted with a delay argument of 200 and without checking the delegate first. If the
		// delegate is still missing when the runner runs, the assertion flags it instead of the
		// callback being silently skipped.
		MsgMgr.asyncRun(200, new MsgMgr.Runner() {
			@Override
			public void call() {
				if (delegate == null){
					KwDebug.assertTrue(false);
				} else {
					delegate.onResume();
				}
			}
		});
	}
}
