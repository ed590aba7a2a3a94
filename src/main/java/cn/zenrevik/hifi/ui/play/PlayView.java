/*
 * Declares the screen operations that PlayPresenter drives: progress, duration, track info, play
 * status and mode, errors, collection state, toasts and status logging.
 */
package cn.zenrevik.hifi.ui.play;

import cn.zenrevik.hifi.base.BaseView;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.service.PlayDelegate;
import cn.zenrevik.hifi.service.PlayProxy;

public interface PlayView extends BaseView {

    void updateProgress(int currentPosition, int bufferedPosition);

    void setDuration(int duration);

    void showPlayModeText(int modeIcon, String modeText);

    void showMusicInfo(Music music, boolean buffered);

    /**
     * PlayPresenter passes immediate as true only from refreshView; the playback callbacks pass
     * false.
     */
    void updatePlayStatus(PlayProxy.Status status, boolean immediate);

    void showError(PlayDelegate.ErrorCode errorCode);

    void showMusic(Music music);

    void setCollected(boolean collected);

    void showToast(String text);

    void logStatus(String status);
}
