/*
 * Keeps the app's play queue: the list being played, the current index and track in it, and the
 * play mode, and drives the play proxy obtained from ServiceMgr. User actions and auto-advance all
 * pass through play and playInternal into playMusic, which reports why the track changed and asks
 * the proxy to start. The proxy answers through the IPlayRemoteListener callbacks, which cache
 * progress, retry or skip on errors, advance on completion and prefetch the next track. Changes
 * are broadcast to IPlayControlObserver listeners through MsgMgr. getInstance must run on the main
 * thread, and init attaches the temporary-list observer and loads the saved mode.
 */
package cn.zenrevik.hifi.mod.playcontrol;

import android.text.TextUtils;
import android.widget.Toast;

import cn.zenrevik.common.App;
import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.utils.AppInfo;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.bean.MusicList;
import cn.zenrevik.hifi.core.observer.IPlayControlObserver;
import cn.zenrevik.hifi.core.observer.ITemporaryPlayListChangeObserver;
import cn.zenrevik.hifi.mod.list.temporary.TemporaryPlayListManager;
import cn.zenrevik.hifi.service.PlayDelegate;
import cn.zenrevik.hifi.service.PlayProxy;
import cn.zenrevik.hifi.service.ServiceMgr;

import java.util.Random;

public class PlayMusicImpl implements IPlayRemoteListener {

    /**
     * Lazily created by getInstance; release sets it back to null so the next getInstance builds a
     * fresh object.
     */
    private static PlayMusicImpl instance = null;
    /**
     * 当前播放列表
     */
    private MusicList playList = null;

    /**
     * 当前播放所在列表中的index
     */
    private int currentIndex = -1;

    /**
     * 当前播放的歌曲
     */
    private Music currentMusic = null;

    /**
     * 播放模式(0 单曲循环, 1 顺序播放, 2 列表循环, 3 随机播放)
     */
    private int playMode = 2;

    /**
     * Sets the change-reason code that playMusic passes once to onMusicChanged and then resets to
     * 0. Codes used here are 1 auto next, 2 user next, 3 user previous and 4 user choice.
     */
    public void setPlaySource(int remoteSource) {
        playSource = remoteSource;
    }

    /**
     * Last duration and position from onProgress, or a start position given to play; playMusic
     * uses currentProgress as the start offset, and getDuration/getCurrentPos return these while
     * the proxy status is INIT.
     */
    private int currentDuration = 0;
    private int currentProgress = 0;
    /**
     * Progress of the previous track, copied at the start of each playInternal call.
     */
    private int lastProgress = 0;
    /**
     * Shuffled permutation of playlist indexes for mode 3; null means the next random step builds
     * a new one.
     */
    private int[] randomOrder = null;
    /**
     * Slot in randomOrder that the next random step will play.
     */
    private int randomPos = 0;
    /**
     * Slot in randomOrder of the track now playing; playPrevious steps back from it.
     */
    private int randomCurPos = 0;
    /**
     * Reset to 0 by playMusic and set to 3 once playback starts, so only failures before a
     * successful start are retried.
     */
    private int retryCount = 0; //重试次数
    /**
     * When this reaches the list size, onPlayError stops skipping instead of trying the next
     * track.
     */
    private int failedCount = 0; //播放失败的歌曲数
    /**
     * Five counted errors make onPlayError stop skipping.
     */
    private int errorCount = 0; //播放错误次数
    /**
     * While false, stop, status, resume and next/previous calls do nothing or report INIT.
     */
    private boolean initialized = false; //是否初始化

    /**
     * Told that the content is MUSIC before each playMusic call reaches the proxy.
     */
    private IPlayRemoteListener.OnPlayContentChangedListener contentChangedListener = null;

    /**
     * Play statistics for the current track, filled by the play and pause callbacks.
     */
    LogInfo logInfo = new LogInfo();

    private int playSource = 0;

    /**
     * state is set to 1 when playInternal starts a track, 2 on a play error and 0 when playback
     * stops.
     */
    static class LogInfo {
        Music music;
        MusicList playList;
        int state;
        int errorCode;
        int totalPlayTime;
        int playCount;
        long lastResumeTime;
        long startTime;//播放起始时间
        long elapsedTime;//开始播放耗时
        int startProgress;//起始进度
    }

    private PlayMusicImpl() {
    }

    /**
     * Not synchronized; the main-thread assertion is what keeps a single instance.
     */
    protected static PlayMusicImpl getInstance() {
        KwDebug.assertMainThread();
        if (instance == null) {
            instance = new PlayMusicImpl();
        }
        return instance;
    }

    protected void setOnPlayContentChangedListener(IPlayRemoteListener.OnPlayContentChangedListener listener) {
        contentChangedListener = listener;
    }

    protected void setInitialized(boolean init) {
        initialized = init;
    }

    /**
     * Must be called before temporary-list edits are tracked; the saved mode defaults to 2, list
     * repeat.
     */
    protected void init() {
        MsgMgr.attachMessage(MsgID.OBSERVER_TEMPORARY_PLAYLIST_CHANGE, temporaryPlayListObserver);
        //获取当前的播放模式
        playMode = ConfigManager.getInt("PlayControl", "PlayMode", 2);
    }

    /**
     * Clears the static reference first, so a later getInstance starts with empty state even if
     * this object is still referenced.
     */
    protected void release() {
        instance = null;
        MsgMgr.detachMessage(MsgID.OBSERVER_TEMPORARY_PLAYLIST_CHANGE, temporaryPlayListObserver);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Falls back to the temporary list manager's list when nothing has been played yet, and keeps
     * it as the current list.
     */
    public MusicList getPlayList() {
        if (playList == null) {
            playList = TemporaryPlayListManager.getInstance().getPlayList();
        }
        return playList;
    }

    public Music getCurrentMusic() {
        return currentMusic;
    }

    //获取播放模式
    public int getPlayMode() {
        return playMode;
    }

    //设置播放模式
    public void setPlayMode(int mode) {
        // Only modes 0 to 3 are accepted. A real change drops the shuffle order so the next random
        // step builds a new one, saves the mode and notifies observers.
        KwDebug.assertTrue((mode == 2 || mode == 1
                || mode == 3 || mode == 0));
        if (playMode != mode) {
            playMode = mode;
            clearRandomOrder();
            ConfigManager.setLong("PlayControl", "PlayMode", playMode, false);
            MsgMgr.asyncNotify(MsgID.OBSERVER_PLAYCONTROL, new MsgMgr.Caller<IPlayControlObserver>() {
                @Override
                public void call() {
                    observer.onPlayModeChanged(playMode);
                }
            });
        }
    }

    //播放列表中指定位置的歌曲
    private boolean playInternal(MusicList playlist, int pos, int duration) {
        // Returns true only when the proxy accepted the track, or when a shuffle was started. pos
        // -1 in mode 3 means start a new shuffle over playlist; any other pos outside 0..size-1
        // does nothing and returns false without saving state. For example pos 5 on a five-track
        // list is ignored.
        boolean ret = false;
        if (playlist != null) {
            //将当前的播放时间保存到lastProgress
            lastProgress = currentProgress;
            //这个是表示随机播放第一首歌,playlist为当前要播放的列表(position=-1表示)
            if (pos == -1 && playMode == 3) {
                //清空当前的randomOrder
                clearRandomOrder();
                playList = playlist;
                //通知播放列表已修改
                MsgMgr.asyncNotify(MsgID.OBSERVER_PLAYCONTROL, new MsgMgr.Caller<IPlayControlObserver>() {
                    @Override
                    public void call() {
                        observer.onPlayListChanged();
                    }
                });
                //从第一首开始播放，会设置下一首的位置
                randomPlayNext(false);
                ret = true;
            } else if (pos < playlist.size() && pos >= 0) {
                //播放列表不同说明更换了播放列表,在这里设置了playList
                if (!playlist.equals(playList)) {
                    if (playMode == 3) {
                        clearRandomOrder();//随机模式下更换列表，清空randomOrder
                    }
                    playList = playlist;
                    MsgMgr.asyncNotify(MsgID.OBSERVER_PLAYCONTROL, new MsgMgr.Caller<IPlayControlObserver>() {
                        @Override
                        public void call() {
                            observer.onPlayListChanged();
                        }
                    });
                }
                // A track was explicitly chosen, so failure counters from earlier skips start
                // over.
                errorCount = 0;
                failedCount = 0;
                logInfo.state = 1;
                Music music = playlist.get(pos);
                // duration above -1 is a start position to restore; playMusic reads it back from
                // currentProgress.
                if (duration > -1) {
                    currentDuration = music.getDuration();
                    currentProgress = duration;
                }
                //music不等与currnetMusic的情况下默认从0播放
                if (music != currentMusic && duration < 0) {
                    // A different track with no start position begins at 0 rather than at the old
                    // track's progress.
                    currentDuration = 0;
                    currentProgress = 0;
                }

                //播放音乐
                if (playMusic(music, duration)) {
                    // Cached values are cleared once the proxy has the track; onProgress fills
                    // them again.
                    currentDuration = 0;
                    currentProgress = 0;

                    //设置当前音乐和当前播放列表
                    currentMusic = music;
                    logInfo.music = music;
                    logInfo.playList = playList;
                    logInfo.startTime = System.currentTimeMillis();
                    currentIndex = pos;
                    // Keeps the temporary list manager's current track in step with this one.
                    TemporaryPlayListManager.getInstance().setCurrentMusic(currentMusic);

                    MsgMgr.asyncNotify(MsgID.OBSERVER_PLAYCONTROL, new MsgMgr.Caller<IPlayControlObserver>() {
                        @Override
                        public void call() {
                            observer.onPlay();
                        }
                    });
                    //到这就说明播放了
                    ret = true;
                }
                //保存播放状态
                savePlayState();
            }
        }
        return ret;
    }

    /**
     * Skipped before initialization, when the proxy may not be ready.
     */
    private void stopPlay() {
        if (initialized) {
            ServiceMgr.getPlayProxy().stop();
        }
    }

    //列表播放
    public boolean play(final MusicList playlist, int pos, int duration) {
        // When AppInfo.isAllowed is false nothing plays and observers get NOCOPYRIGHT. Both
        // branches below end in playInternal; the file check only adds a log line for a non-local
        // track whose file is missing.
        boolean ret;

        if (!AppInfo.isAllowed()) {
            MsgMgr.asyncNotify(MsgID.OBSERVER_PLAYCONTROL, new MsgMgr.Caller<IPlayControlObserver>() {
                @Override
                public void call() {
                    observer.onError(PlayDelegate.ErrorCode.NOCOPYRIGHT);
                }
            });
            ret = false;
        } else {
            if (playlist != null && pos > -1 && pos < playlist.size()) {
                Music music = playlist.get(pos);
                if (music != null) {
                    if (music.isLocalFile() || KwFileUtils.exists(music.filePath)) {
                        return playInternal(playlist, pos, duration);
                    }

                    LogMgr.info("xsp", "filePath:" + music.filePath);
                }
            }

            ret = playInternal(playlist, pos, duration);
        }
        return ret;
    }

    public boolean playMusicList(MusicList playlist, int pos) {
        // Marks the change as a user choice before playing from the start of the track.
        playSource = 4;//切换歌曲原因--用户选择音乐
        return play(playlist, pos, -1);
    }

    //boolean参数未使用
    public boolean playAt(MusicList playlist, int pos, boolean switchImmediately) {
        // Leaves playSource as it is, so auto-advance and shuffle callers keep the reason they
        // set; switchImmediately has no effect.
        return play(playlist, pos, -1);
    }

    public boolean playFromProgress(MusicList playlist, int pos, int duration) {
        return play(playlist, pos, duration);
    }

    //继续播放
    public boolean resumePlay() {
        // Returns true when the proxy resumed or restarted the track, or it is already playing or
        // buffering.
        boolean ret = false;
        if (initialized) {
            //当前播放歌曲为空 什么都不做
            if (currentMusic == null) {
                ToastUtils.show("当前无歌曲播放");
            } else {
                //当前状态为暂停状态，调用播放->继续
                if (getStatus() == PlayProxy.Status.PAUSE) {
                    ret = ServiceMgr.getPlayProxy().resume();
                    //停止状态 或者 初始化状态 重新播放当前歌曲
                } else if (getStatus() == PlayProxy.Status.INIT
                        || getStatus() == PlayProxy.Status.STOP) {
                    // The track equals currentMusic, so playInternal keeps currentProgress, and
                    // while the status is INIT playMusic starts from that position, resuming a
                    // restored state.
                    ret = playMusicList(playList, currentIndex);
                    //正在播放或者正在缓存 什么都不做
                } else if (getStatus() == PlayProxy.Status.PLAYING || getStatus() == PlayProxy.Status.BUFFERING) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    //播放下一曲
    public boolean playNext() {
        // Returns true whenever the list is non-empty, even if currentIndex is -1 and nothing
        // plays. Outside shuffle the index wraps: on a four-track list, index 3 goes to 0.
        boolean ret = false;
        if (initialized) {
            //播放列表不为空
            if (playList != null && playList.size() != 0) {
                playSource = 2;//切换歌曲原因--用户下一首
                if (playMode == 3) {
                    //随机模式
                    randomPlayNext(false);
                } else {
                    //其他模式
                    int pos = getCurrentIndex();
                    if (pos > -1 && pos < playList.size()) {
                        int positionNext = 0;
                        //如果当前歌曲不是播放列表最后一首歌
                        if (pos != playList.size() - 1) {
                            positionNext = pos + 1;
                        }
                        //播放下一首歌
                        playMusicList(playList, positionNext);
                    }
                }
                ret = true;
            } else {
                ToastUtils.show("当前无歌曲播放");
            }
        }
        return ret;
    }

    //播放前一首
    public boolean playPrevious() {
        // Returns true whenever the list is non-empty. Outside shuffle the index wraps from 0 to
        // the last track.
        boolean ret = false;
        if (initialized) {
            //播放列表不为空
            if (playList != null && playList.size() != 0) {
                playSource = 3;//切换歌曲原因--用户前一首
                if (playMode == 3) {
                    // An exhausted or missing shuffle order is rebuilt before stepping back.
                    if (randomOrder == null
                            || randomPos >= randomOrder.length) {
                        createRandomOrder(playList.size());
                    }
                    if (randomOrder != null
                            && randomCurPos < randomOrder.length
                            && randomOrder[randomCurPos] < playList.size()) {
                        LogMgr.debug("wangna", "pre------>randPlayCurPos:"
                                + randomCurPos + ",randPlayPos" + randomPos);

                        // Wrap the slot by adding the list size before decrementing: with five
                        // tracks and randomCurPos 0 it becomes 5, then 4, so randomOrder[4] plays.
                        if (randomCurPos <= 0) {
                            randomCurPos += playList.size();
                        }
                        randomCurPos--;
                        int randomIndex = 0;
                        // If the list grew past the order's length, the slot is clamped to the
                        // last list index and used directly as the track index.
                        if (randomCurPos >= randomOrder.length) {
                            randomCurPos = playList.size() - 1;
                            randomIndex = randomCurPos;
                        } else {
                            randomIndex = randomOrder[randomCurPos];
                        }
                        // Moving randomPos to just after the new slot makes the next random step
                        // continue forward from here.
                        randomPos = randomCurPos + 1;

                        playAt(playList, randomIndex, false);
                    }

                } else {
                    int pos = getCurrentIndex();
                    if (pos > -1 && pos < playList.size()) {
                        int positionNext = 0;
                        // Going back from the first track plays the last one.
                        if (pos == 0) {
                            positionNext = playList.size() - 1;
                        } else {
                            positionNext = pos - 1;
                        }
                        if (positionNext < 0) {
                            positionNext = 0;
                        }
                        playMusicList(playList, positionNext);
                    }
                }
                ret = true;
            } else {
                ToastUtils.show("当前无歌曲播放");
            }
        }
        return ret;
    }

    /**
     * Reports INIT before initialization or while the proxy is missing.
     */
    public PlayProxy.Status getStatus() {
        if (!initialized) {
            return PlayProxy.Status.INIT;
        }
        return ServiceMgr.getPlayProxy() != null ? ServiceMgr.getPlayProxy().getStatus()
                : PlayProxy.Status.INIT;
    }

    /**
     * While INIT with a current track, the cached value from a restored state is returned instead
     * of asking the proxy.
     */
    public int getDuration() {
        int duration = 0;
        if (initialized) {
            if (getStatus() == PlayProxy.Status.INIT && currentMusic != null) {
                duration = currentDuration;
            } else if (ServiceMgr.getPlayProxy() != null) {
                duration = ServiceMgr.getPlayProxy().getDuration();
            }
        }
        return duration;
    }

    public int getCurrentPos() {
        int pos = 0;
        if (initialized) {
            if (getStatus() == PlayProxy.Status.INIT && currentMusic != null) {
                pos = currentProgress;
            } else if (ServiceMgr.getPlayProxy() != null) {
                pos = ServiceMgr.getPlayProxy().getCurrentPos();
            }
        }
        return pos;
    }

    /**
     * Rebinds currentMusic to currentIndex; an index outside the list clears both.
     */
    void updateCurrentMusic() {
        if (playList != null && currentIndex < playList.size()
                && currentIndex > -1) {
            currentMusic = playList.get(currentIndex);
        } else {
            currentMusic = null;
            currentIndex = -1;
        }
    }

    //播放歌曲
    boolean playMusic(Music music, int duration) {
        // Returns false when the proxy is missing or rejects the request as too fast; any other
        // proxy result counts as started. The status is read before playing because it decides the
        // start offset below.
        retryCount = 0;
        music.setPlayFail(false);
        //记录播放前的状态
        PlayProxy.Status state = getStatus();

        // No proxy at all: the user is told and the app exits.
        if (ServiceMgr.getPlayProxy() == null) {
            Toast.makeText(App.getInstance(), "很抱歉，播放服务出现异常，请您重新启动！", Toast.LENGTH_SHORT).show();
            App.exit();
            return false;
        }

        if (contentChangedListener != null) {
            contentChangedListener.onPlayContentChanged(PlayDelegate.PlayContent.MUSIC);
        }

        //把切换歌曲原因 playSource 传递给外部
        if (playSource > 0) {
            final int source = playSource;
            MsgMgr.syncNotify(MsgID.OBSERVER_PLAYCONTROL, new MsgMgr.Caller<IPlayControlObserver>() {
                @Override
                public void call() {
                    observer.onMusicChanged(music, source);
                }
            });
            playSource = 0;
        } else {
            LogMgr.info("SwitchMode", "未知播放模式触发！");
        }

        // Asks ServiceMgr to connect and gives up this attempt.
        if (ServiceMgr.getPlayProxy() == null) {
            LogMgr.info("playProxy", "play.but Proxy is Null");
            ServiceMgr.connect(null);
            return false;
        }

        //播放代码： 对错误码进行处理
        PlayProxy.ErrorCode ret;
        //1.播放列表名称为  “电台” "免流量电台"     state == INIT
        if (playList != null
                && ("电台".equals(playList.getName()) || "免流量电台".equals(playList.getName()))) {
            // Lists with either radio name pass true as the second play argument; they start at
            // currentProgress only when the status was INIT.
            if (state == PlayProxy.Status.INIT) {//指定 music播放起始位置
                ret = ServiceMgr.getPlayProxy().play(music, true, currentProgress);
            } else {
                ret = ServiceMgr.getPlayProxy().play(music, true, 0);
            }
        } else if (state == PlayProxy.Status.INIT || duration > 0) {
            ret = ServiceMgr.getPlayProxy().play(music, false, currentProgress);
        } else {
            ret = ServiceMgr.getPlayProxy().play(music, false, 0);
        }

        LogMgr.info("PlayControlImpl", "play music:" + music.getName());

        // Any earlier prefetched track is dropped because a new track is now loading.
        cancelPrefetch();

        if (ret == PlayProxy.ErrorCode.TOOFAST) {
            LogMgr.info("PlayControlImpl", "play click too fast");
            return false;
        }
        return true;
    }

    //参数未使用
    private void skipToNext(boolean retry) {
        // retry is not used; every skip goes through autoPlayNext.
        autoPlayNext();
    }

    //自动播放下一首歌
    public void autoPlayNext() {
        // failedCount is saved and put back after the switch because playInternal resets it, so
        // consecutive failures keep adding up across skips.
        if (playList == null || playList.size() == 0) {
            LogMgr.info("PlayControlImpl", "autoPlayNext current list error");
            return;
        }

        //重新设置切换歌曲原因
        playSource = 1;//切换歌曲原因--列表播完 自动下一首
        int tempFailCount = failedCount;

        // Mode 0 repeats the current track unless it is missing or marked failed, in which case it
        // moves to the next track, wrapping to the first.
        if (playMode == 0) {
            //当前歌曲为空或播放失败，播放下一首
            if (currentMusic == null || currentMusic.isPlayFail()) {
                //返回这个列表当前播放的歌曲index
                int current = getCurrentIndex();
                if (current > -1 && current < playList.size()) {
                    int index = 0;
                    //最后一首之后回到第一首
                    if (current != playList.size() - 1) {
                        index = current + 1;
                    }
                    playAt(playList, index, true);//播放index索引的歌曲
                }

            } else {//当前歌曲正常，重新播放
                playAt(playList, currentIndex, true);
            }
        } else if (playMode == 1) {
            //顺序播放，播放到最后一首时停止
            int current = getCurrentIndex();
            if (current > -1 && current < playList.size()) {
                if (current != playList.size() - 1) {
                    playAt(playList, current + 1, true);
                } else {
                    // Mode 1 at the last track stops and clears the list instead of wrapping.
                    resetPlay();
                }
            }
        } else if (playMode == 2) {
            int pos = getCurrentIndex();
            if (pos > -1 && pos < playList.size()) {
                int positionNext = 0;
                if (pos != playList.size() - 1) {
                    positionNext = pos + 1;
                }
                // Mode 2 wraps from the last track to index 0.
                playAt(playList, positionNext, true);
            }
        } else if (playMode == 3) {
            randomPlayNext(true);
        }

        failedCount = tempFailCount;
    }

    /**
     * A prefetched track came from the old order, so it is cancelled along with the order.
     */
    void clearRandomOrder() {
        if (randomOrder != null) {
            cancelPrefetch();
            randomOrder = null;
        }
    }

    /**
     * 预加载下一首
     */
    void prefetchNext() {
        // Mode 2 prefetches the next track with wrap and mode 3 the next slot in randomOrder; mode
        // 0 prefetches nothing. Mode 1 and the two radio lists prefetch the next track without
        // wrap, only when one follows. Tracks whose getMid is 0 are not prefetched.
        Music music = null;
        if (playMode != 1 && (playList == null || (!"电台".equals(playList.getName())
                && !"免流量电台".equals(playList.getName())))) {
            if (playMode == 2) {
                int pos = getCurrentIndex();
                if (pos > -1 && pos < playList.size()) {
                    int positionNext = 0;
                    if (pos < playList.size() - 1) {
                        positionNext = pos + 1;
                    }
                    music = playList.get(positionNext);
                }
            } else if (playMode == 3) {
                if (randomOrder != null && randomPos < randomOrder.length
                        && randomOrder[randomPos] < playList.size()) {
                    music = playList.get(randomOrder[randomPos]);
                }
            }
        } else {
            int pos = getCurrentIndex();
            if (pos > -1 && pos < playList.size() - 1 && playList.size() > 1) {
                music = playList.get(pos + 1);
            }
        }

        if (music != null && music.getMid() != 0) {
            ServiceMgr.getPlayProxy().prefetch(music);
            LogMgr.info("PlayControlImpl", "prefetch music :" + music.getName());
        }
    }

    void cancelPrefetch() {
        ServiceMgr.getPlayProxy().cancelPrefetch();
    }

    /**
     * Builds a new order when none exists or every slot has been played, records the slot as
     * current and advances. For example, with three tracks and randomPos 3, a new order such as
     * [2,0,1] is built and index 2 plays, leaving randomPos 1.
     */
    void randomPlayNext(boolean switchImmediately) {
        //打印日志
        if ((playList == null || playList.size() == 0)) {
            LogMgr.info("PlayControlImpl", "randPlayCurList,curlist == 0");
        }
        if (randomOrder == null || randomPos >= randomOrder.length) {
            createRandomOrder(playList.size());
        }

        if (randomOrder != null && randomPos < randomOrder.length &&
                randomOrder[randomPos] >= 0) {
            randomCurPos = randomPos;
            playAt(playList, randomOrder[randomPos], switchImmediately);
            randomPos++;
            LogMgr.debug("wangna", "next---->randPlayCurPos:"
                    + randomCurPos + ",randPlayPos" + randomPos);
        }
    }

    /**
     * Size 0 keeps the old order. Otherwise it fills 0..size-1 and swaps each slot with a random
     * one, so every index appears exactly once.
     */
    void createRandomOrder(int size) {
        if (size == 0) {
            return;
        }
        randomOrder = new int[size];
        randomPos = 0;
        int i = 0;
        for (; i < size; ++i) {
            randomOrder[i] = i;
        }
        for (i = 0; i < size; ++i) {
            int j = nextRandom(size);
            int k = randomOrder[i];
            randomOrder[i] = randomOrder[j];
            randomOrder[j] = k;
        }
    }

    private Random random = null;

    /**
     * Seeded on first use with the current time; a draw of -7 with size 5 gives abs(-7) % 5 = 2.
     */
    private int nextRandom(int size) {
        if (random == null) {
            random = new Random(System.currentTimeMillis());
        }
        int i = random.nextInt();
        if (Integer.MIN_VALUE != i) {
            i = Math.abs(i) % size;
        } else {
            i = Integer.MIN_VALUE % size;
        }
        return i;
    }

    /**
     * Writes list name, index, duration, progress and mode to config; with no named list or no
     * current track the index is saved as -1 with zero duration and progress.
     */
    void savePlayState() {
        //播放列表为空时保存默认值
        if (playList == null || TextUtils.isEmpty(playList.getName())) {
            //保存一些播放动作信息 ConfigManager
            ConfigManager.setString("PlayControl", "CurListName", "", false);
            ConfigManager.setLong("PlayControl", "CurMusicPos", -1, false);
            ConfigManager.setLong("PlayControl", "CurDuration", 0, false);
            ConfigManager.setLong("PlayControl", "CurProgress", 0, false);
        } else {
            ConfigManager.setString("PlayControl", "CurListName", playList.getName(), false);
            if (currentIndex == -1 || currentMusic == null) {
                ConfigManager.setLong("PlayControl", "CurMusicPos", -1, false);
                ConfigManager.setLong("PlayControl", "CurDuration", 0, false);
                ConfigManager.setLong("PlayControl", "CurProgress", 0, false);
            } else {
                ConfigManager.setLong("PlayControl", "CurMusicPos", currentIndex, false);
                ConfigManager.setLong("PlayControl", "CurDuration", currentDuration, false);
                ConfigManager.setLong("PlayControl", "CurProgress", currentProgress, false);
            }
        }

        ConfigManager.setLong("PlayControl", "PlayMode", playMode, false);
    }

    @Override
    public void onBuffering(final boolean buffering) {
        // A callback with no current track stops the proxy instead of notifying.
        if (currentMusic == null) {
            stopPlay();
        } else {
            MsgMgr.asyncNotify(MsgID.OBSERVER_PLAYCONTROL, new MsgMgr.Caller<IPlayControlObserver>() {
                @Override
                public void call() {
                    observer.onBufferingChanged(buffering);
                }
            });
        }
    }

    @Override
    public void onPlayStart(long systemBegin) {
        if (currentMusic == null) {
            stopPlay();
        } else {
            // Playback really started: failure counters clear, start latency is measured from
            // playInternal's start time, and retryCount 3 blocks retries for this track.
            failedCount = 0;
            errorCount = 0;
            logInfo.elapsedTime = systemBegin - logInfo.startTime;
            retryCount = 3;

            logInfo.startProgress = getDuration();
            MsgMgr.asyncNotify(MsgID.OBSERVER_PLAYCONTROL, new MsgMgr.Caller<IPlayControlObserver>() {
                @Override
                public void call() {
                    observer.onPlay();
                }
            });
            // The next track is prefetched only after this one starts.
            prefetchNext();
        }
    }

    @Override
    public void onPlayError(final PlayDelegate.ErrorCode error) {
        if (currentMusic == null) {
            stopPlay();
        } else {
            // Errors ordered after UNKNOWN reset the statistics; others are recorded as state 2
            // with the error's ordinal.
            if (error.ordinal() > PlayDelegate.ErrorCode.UNKNOWN.ordinal()) {
                resetLogInfo();
            } else {
                logInfo.state = 2;
                logInfo.errorCode = error.ordinal();
            }

            //只有解码、未知和IO错误才重试
            if (error != PlayDelegate.ErrorCode.DECODE_FAILE
                    && error != PlayDelegate.ErrorCode.NO_DECODER
                    && error != PlayDelegate.ErrorCode.UNKNOWN
                    && error != PlayDelegate.ErrorCode.IO_ERROR) {
                retryCount = 3;
            }

            // Up to three replays from position 0: retryCount goes 0 to 1, 1 to 2, 2 to 3, and a
            // fourth error falls through to failure handling.
            if (retryCount < 3) {
                LogMgr.info("PlayControlImpl", "play fail,retry times:" + retryCount);
                retryCount++;

                if (playList != null
                        && ("电台".equals(playList.getName()) || "免流量电台"
                        .equals(playList.getName()))) {
                    ServiceMgr.getPlayProxy().play(currentMusic, false, 0);
                } else {
                    ServiceMgr.getPlayProxy().play(currentMusic, true, 0);
                }

                LogMgr.info("PlayControlImpl", "play music:" + currentMusic.getName());
                return;
            }

            // The failed flag makes mode 0 move on instead of repeating this track.
            currentMusic.setPlayFail(true);
            failedCount++;

            // A missing file or failed decode counts toward failedCount but not errorCount.
            if (error != PlayDelegate.ErrorCode.FILENOTEXIST && error != PlayDelegate.ErrorCode.DECODE_FAILE) {
                errorCount++;
            }

            MsgMgr.asyncNotify(MsgID.OBSERVER_PLAYCONTROL, new MsgMgr.Caller<IPlayControlObserver>() {
                @Override
                public void call() {
                    observer.onError(error);
                }
            });
            // Wi-Fi-only errors leave the track in place without skipping.
            if (error == PlayDelegate.ErrorCode.ONLYWIFI) {
                return;
            }

            // After five counted errors, or once as many tracks have failed as the list holds, the
            // current track is cleared instead of skipping again.
            if (errorCount >= 5
                    || (playList != null && playList.size() <= failedCount)) {
                LogMgr.info("PlayControlImpl", "play fail num >= 5, stopplay");
                currentMusic = null;
                currentIndex = -1;
            } else {
                if (error == PlayDelegate.ErrorCode.NOCOPYRIGHT) {
                    return;
                }

                LogMgr.info("PlayControlImpl", "play fail,next music");
                skipToNext(true);
            }
        }
    }

    @Override
    public void onPlayStopped(final boolean completed, final String fromMid, final int type) {
        logInfo.state = 0;
        MsgMgr.asyncNotify(MsgID.OBSERVER_PLAYCONTROL, new MsgMgr.Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                observer.onStop();
            }
        });
        // Only a natural end advances; a stop for other reasons just notifies.
        if (completed) {
            skipToNext(false);
        }
    }

    @Override
    public void onProgress(final int progress, final int bufProgress, final int duration) {
        // Cached so getDuration/getCurrentPos and savePlayState have values when the proxy is
        // INIT.
        currentDuration = duration;
        currentProgress = progress;
        MsgMgr.asyncNotify(MsgID.OBSERVER_PLAYCONTROL, new MsgMgr.Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                observer.onProgressChanged(progress, duration);
            }
        });
    }

    @Override
    public void onContinue() {
        // Starts a new timed span; onPause adds now minus lastResumeTime to totalPlayTime.
        logInfo.playCount++;
        logInfo.lastResumeTime = System.currentTimeMillis();
        MsgMgr.asyncNotify(MsgID.OBSERVER_PLAYCONTROL, new MsgMgr.Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                observer.onPlay();
            }
        });
    }

    @Override
    public void onPause() {
        long playTime = System.currentTimeMillis() - logInfo.lastResumeTime;
        logInfo.totalPlayTime += playTime;
        MsgMgr.asyncNotify(MsgID.OBSERVER_PLAYCONTROL, new MsgMgr.Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                observer.onPause();
            }
        });
    }

    @Override
    public void onPlayerReady() {

    }

    @Override
    public void onPlayerReleased() {

    }

    @Override
    public void onFilePathChanged(String filePath) {
        // Only a non-empty path that starts with the directory from KwDirs.getDir(23) replaces the
        // current track's path.
        if (currentMusic != null && !TextUtils.isEmpty(filePath) && filePath.indexOf(KwDirs.getDir(23)) == 0) {
            currentMusic.filePath = filePath;
        }
    }

    /**
     * Stops playback and forgets list and track; mode 1 uses it when the last track ends.
     */
    void resetPlay() {
        stopPlay();
        playList = null;
        currentMusic = null;
        currentIndex = -1;
        MsgMgr.asyncNotify(MsgID.OBSERVER_PLAYCONTROL, new MsgMgr.Caller<IPlayControlObserver>() {
            @Override
            public void call() {
                observer.onPlayListChanged();
            }
        });
    }

    void resetLogInfo() {
        logInfo.music = null;
        logInfo.playList = null;
        logInfo.playCount = 0;
        logInfo.totalPlayTime = 0;
        logInfo.elapsedTime = 0;
        logInfo.startProgress = 0;
    }

    /**
     * Re-reads the temporary list after each change. If the current track is still there its index
     * is updated; if it was removed, playback stops and either everything resets (empty list), a
     * new random step plays (shuffle), or the same index plays, clamped to the new size. For
     * example, removing index 4 from five tracks plays index 3.
     */
    private ITemporaryPlayListChangeObserver temporaryPlayListObserver = new ITemporaryPlayListChangeObserver() {
        @Override
        public void onChanged() {
            playList = TemporaryPlayListManager.getInstance().getPlayList();
            if (playList != null) {
                if (playMode == 3) {
                    clearRandomOrder();
                }
                if (currentMusic != null) {
                    int index = playList.indexOf(currentMusic);
                    //当前播放的歌曲仍在列表中
                    if (index != -1) {
                        currentMusic = playList.get(index);
                        currentIndex = index;
                    } else {
                        // current play music is deleted
                        stopPlay();
                        if (playList.isEmpty()) {//列表为空
                            resetPlay();
                            ServiceMgr.getPlayProxy().reset();
                        } else {
                            if (playMode == 3) {
                                randomPlayNext(false);
                            } else {
                                if (currentIndex >= playList.size()) {
                                    currentIndex = playList.size() - 1;
                                }
                                updateCurrentMusic();
                                playMusicList(playList, currentIndex);
                            }
                        }
                    }

                }
            }
        }
    };
}
