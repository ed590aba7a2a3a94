package cn.zenrevik.hifi.core.observer;

import cn.zenrevik.common.messagemgr.IObserverBase;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.service.PlayDelegate;

/**
 * 控制音乐播放的监听器
 */
public interface IPlayControlObserver extends IObserverBase {

    /**
     * 开始播放
     */
    void onPlay();

    /**
     * 停止播放
     */
    void onStop();

    /**
     * 暂停播放
     */
    void onPause();

    /**
     * 播放位置改变
     *
     * @param position 位置
     */
    void onPositionChanged(int position);

    /**
     * 音乐进度改变
     *
     * @param position 当前位置
     * @param time     总时间
     */
    void onProgressChanged(int position, int time);

    /**
     * 上一首音乐
     */
    void onPrevious();

    /**
     * 下一首音乐
     */
    void onNext();

    /**
     * 播放列表发送变化
     */
    void onPlayListChanged();

    /**
     * 当前播放音乐改变
     */
    void onMusicChanged(Music music, int pos);

    /**
     * 错误提醒改变
     */
    void onError(PlayDelegate.ErrorCode errorCode);

    /**
     * 播放缓冲状态改变
     */
    void onBufferingChanged(boolean isBuffering);

    /**
     * 播放模式改变
     */
    void onPlayModeChanged(int mode);

    /**
     * 重复播放模式变化
     *
     * @param isRepeat 是否重复播放
     */
    void onRepeatChanged(boolean isRepeat);

    /**
     * 播放列表为空
     */
    void onPlayListEmpty();

    /**
     * enableMute is true when sound is turned off and false when it is restored.
     */
    void onMuteChanged(boolean enableMute);
}
