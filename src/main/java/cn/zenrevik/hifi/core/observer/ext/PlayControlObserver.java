package cn.zenrevik.hifi.core.observer.ext;

import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.core.observer.IPlayControlObserver;
import cn.zenrevik.hifi.service.PlayDelegate;

/**
 * An IPlayControlObserver that ignores every event; override the ones wanted.
 */
public class PlayControlObserver implements IPlayControlObserver {
    /**
     * Every callback is empty, and there are no interface defaults to fall back on, so a method
     * added to IPlayControlObserver needs an empty body here too or this class stops compiling.
     */
    @Override
    public void onPlay() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onProgressChanged(int position, int time) {
    }

    @Override
    public void onPrevious() {
    }

    @Override
    public void onNext() {
    }

    @Override
    public void onPlayListChanged() {
    }

    @Override
    public void onMusicChanged(Music music, int pos) {
    }

    @Override
    public void onError(PlayDelegate.ErrorCode errorCode) {
    }

    @Override
    public void onBufferingChanged(boolean isBuffering) {
    }

    @Override
    public void onPlayModeChanged(int mode) {
    }

    @Override
    public void onRepeatChanged(boolean isRepeat) {
    }

    @Override
    public void onPlayListEmpty() {
    }

    @Override
    public void onMuteChanged(boolean enableMute) {
    }
}
