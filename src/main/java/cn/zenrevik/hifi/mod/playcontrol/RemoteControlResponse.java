/*
 * Turns play control events into RemoteControlClient playback states: play and next set PLAYING,
 * pause sets PAUSED, stop sets STOPPED. The observer is removed with the app observer when the app
 * exits.
 */
package cn.zenrevik.hifi.mod.playcontrol;

import android.annotation.SuppressLint;
import android.media.RemoteControlClient;
import android.os.Build;

import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.observers.AppObserver;
import cn.zenrevik.hifi.core.observer.ext.PlayControlObserver;

public class RemoteControlResponse {

    private static RemoteControlResponse instance = null;
    /**
     * Static and null until assigned; while null, setPlaybackState does nothing.
     */
    private static RemoteControlClient remoteClient = null;

    @SuppressLint("InlinedApi")
    private PlayControlObserver playControlObserver = new PlayControlObserver() {

        @SuppressLint("InlinedApi")
        @Override
        public void onPlay() {
            setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
        }

        @SuppressLint("InlinedApi")
        @Override
        public void onPause() {
            setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
        }

        @SuppressLint("InlinedApi")
        @Override
        public void onNext() {
            setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
        }

        @Override
        public void onStop() {
            setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
        }
    };
    /**
     * On app exit both observers are detached from MsgMgr.
     */
    private AppObserver appObserver = new AppObserver() {
        @Override
        public void onAppExit() {
            unregisterObservers();
        }
    };

    private void unregisterObservers() {
        MsgMgr.detachMessage(MsgID.OBSERVER_PLAYCONTROL, playControlObserver);
        MsgMgr.detachMessage(MsgID.OBSERVER_APP, appObserver);
    }

    private void setPlaybackState(int state) {
        // RemoteControlClient exists from API level 14, so older systems are skipped.
        if (remoteClient != null && Build.VERSION.SDK_INT > 13) {
            remoteClient.setPlaybackState(state);
        }
    }

}
