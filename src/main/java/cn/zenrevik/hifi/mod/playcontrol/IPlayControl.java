package cn.zenrevik.hifi.mod.playcontrol;

import cn.zenrevik.common.modulemgr.IModuleBase;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.bean.MusicList;
import cn.zenrevik.hifi.service.PlayProxy;

/**
 * Play-control module.
 */
public interface IPlayControl extends IModuleBase {
	/**
	 * 设置播放模式
	 * 
	 * @param mode PlayMode
	 */
	void setPlayMode(int mode);

	/**
	 * 播放列表
	 * 
	 * @param index 开始播放的index
	 */
	boolean playList(MusicList musicList, int index);

	/**
	 * 播放列表，具有断点续传功能
	 * @param musicList 音乐列表对象
	 * @param index 起始下标
	 * @param position 起始位置
	 */
	boolean playListAt(MusicList musicList, int index, int position);

	/**
	 * 跳转到播放时间位置
	 * @param pos 播放位置
	 */
	void seekTo(int pos);

	/***
	 * 获取播放列表中当前播放的位置
	 */
	int getCurrentIndex();

	/***
	 * 当前播放列表对象
	 */
	MusicList getCurrentMusicList();

	/***
	 * 获取当前播放的歌曲
	 */
	Music getCurrentMusic();

	/**
	 * 获取当前播放模式
	 * @return mode PlayMode
	 */
	int getPlayMode();

    /**
     * 继续播放
     */
    boolean resume();

	boolean playNext();

	boolean playPrevious();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 获取当前播放的状态
     * @return Status 播放状态
     */
    PlayProxy.Status getStatus();

    /**
     * 获取当前播放音源的总时间长度
	 * @return 总时长
     */
    int getDuration();

    /**
     * 获取当前播放音源播放到的时间位置
	 * @return 播放位置
     */
    int getCurrentPosition();

    /**
     * 获取当前播放音源缓冲到的时间位置
     * @return 缓冲位置
     */
    int getBufferedPosition();
}
