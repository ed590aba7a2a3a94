/*
 * Singleton that routes playback requests to one ijkplayer-backed controller, choosing per song
 * between a local file, a network stream or an error. It also owns system-facing state around
 * playback: audio focus, stream volume and mute, prefetch of a next song, and a fade-in when focus
 * returns after a transient loss. init must run first, because focus and AudioManager setup happen
 * on the handler it receives, and the volume methods use that AudioManager. Delegate notifications
 * are posted through MsgMgr.asyncRun, and any Throwable a delegate call throws is caught rather
 * than passed back to the caller.
 */
package cn.zenrevik.hifi.service.remote.kwplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import cn.zenrevik.common.App;
import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.utils.KwDebug;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.common.utils.KwTimer;
import cn.zenrevik.hifi.bean.EqualizerItem;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.performance.PerformanceMgr;
import cn.zenrevik.hifi.performance.PerformanceModule;
import cn.zenrevik.hifi.service.DownloadDelegate;
import cn.zenrevik.hifi.service.DownloadProxy;
import cn.zenrevik.hifi.service.PlayDelegate;
import cn.zenrevik.hifi.service.PlayProxy;
import cn.zenrevik.hifi.service.Quality;
import cn.zenrevik.hifi.service.local.DownloadHelper;
import cn.zenrevik.hifi.service.remote.downloader.DownCacheMgr;
import cn.zenrevik.hifi.service.remote.downloader.DownloadMgr;

public final class PlayManager {
    /**
     * Created eagerly, and the constructor asserts the main thread, so the class must first be
     * loaded on the main thread.
     */
    private static PlayManager instance = new PlayManager();
    private String cachedFilePath;
    /**
     * Level to restore when unmuting. setMute(true) stores the current level here, and setVolume
     * stores the requested one.
     */
    private int savedVolume;
    /**
     * Null until the first play, so every query below checks it and falls back to INIT, 0 or
     * false.
     */
    private IPlayCtrl playCtrl;
    private IjkPlayerPlayCtrl ijkPlayCtrl;
    private AIDLPlayDelegate playDelegate;
    private AudioManager audioManager;
    /**
     * -1 means no prefetch task is known.
     */
    private int prefetchTaskId = -1;
    private long prefetchMid = -1;
    private KwOnAudioFocusChangeListener audioFocusListener;
    /**
     * True only when a focus loss actually paused active playback; focus gain resumes only in that
     * case.
     */
    private boolean pausedByFocus;
    /**
     * Target level of the fade-in on the next focus gain; 0 means no fade is scheduled.
     */
    private volatile int fadeVolume;
    private KwTimer fadeTimer;
    /**
     * Target the running fade climbs to, copied from fadeVolume when the fade starts.
     */
    private int fadeSnapshot;
    private int maxVolume;
    private ThreadMessageHandler messageHandler;
    private int playContent = PlayDelegate.PlayContent.MUSIC.ordinal();

    public static PlayManager getInstance() {
        return instance;
    }

    private PlayManager() {
        KwDebug.assertMainThread();
    }

    /**
     * Only stores the handler and posts the focus request and AudioManager lookup to it, so they
     * run later on that handler's thread.
     */
    public void init(ThreadMessageHandler msgHandler) {
        this.messageHandler = msgHandler;
        MsgMgr.asyncRun(this.messageHandler.getHandler(), new MsgMgr.Runner() {
            @Override
            public void call() {
                PlayManager.this.requestAudioFocus();
                PlayManager.this.initAudioManager();
            }
        });
    }

    private void initAudioManager() {
        this.audioManager = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * A controller created later receives the delegate in preparePlayCtrl instead.
     */
    public void setDelegate(AIDLPlayDelegate delegate) {
        this.playDelegate = delegate;
        if (this.ijkPlayCtrl != null) {
            this.ijkPlayCtrl.setDelegate(delegate);
        }
    }

    /**
     * @param music    歌曲对象
     * @param willPlay 是否立即播放
     * @param position 起始位置ms
     */
    public void play(Music music, boolean willPlay, int position) {
        // Order matters: stop the current song, request focus and fix the download quality before
        // picking a source, because the downloaded check below depends on that quality.
        this.playContent = PlayDelegate.PlayContent.MUSIC.ordinal();
        if (getPlayCtrl() != null) {
            getPlayCtrl().stop(false);
        }
        requestAudioFocus(); // 申请audio焦点
        music.setDownQuality(Quality.DOWNLOAD); // 下载品质设置给歌曲
        // A downloaded song with no path gets the stored file path of its mid and bitrate, which
        // lets the existence check below choose local playback.
        if (DownloadHelper.isDownloaded(music, music.getDownQuality()) && TextUtils.isEmpty(music.getFilePath())) {
            music.setFilePath(DownloadHelper.getSongInfo(music.getMid(), music.getDownQuality().getBitrate()).filePath);
        }
        // Existing file goes to playLocal, a positive mid with no file goes to playNet, and
        // anything else is reported as FILENOTEXIST.
        if (KwFileUtils.exists(music.filePath)) {
            // 歌曲已在本地，直接播放
            playLocal(music, willPlay, position);
        } else if (music.getMid() > 0) {
            // 不在本地，去服务器拿
            playNet(music, willPlay, position);
        } else {
            notifyError(PlayDelegate.ErrorCode.FILENOTEXIST);
        }
        // A prefetch for another song is forgotten. resetPrefetch only clears the id, mid and
        // cached path, while cancelPrefetch is what cancels the task.
        if (this.prefetchMid != -1 && music.getMid() != this.prefetchMid) {
            resetPrefetch();
        }
    }

    public void onCacheFileSaved(long mid, String filePath) {
    }

    /**
     * 预加载音乐
     */
    public void prefetch(Music music) {
        // Prefetch only when there is no local file and the song has a positive mid. The mid is
        // recorded so play can tell whether the prefetched song is the one now played.
        if (!KwFileUtils.exists(music.filePath) && music.getMid() > 0) {
            LogMgr.info("PlayManager", "prefetch:" + music.getName());
            this.prefetchMid = music.getMid();
            PerformanceMgr.isModuleEnabled(PerformanceModule.LISTEN_MUSIC_QUALITY_USER_CHOOSE);
            // Adds a PREFETCH-type download at DOWNLOAD quality with callbacks on the message
            // handler, and keeps the task id for cancelPrefetch.
            this.prefetchTaskId = DownloadMgr.getInstance(DownloadProxy.DownGroup.MUSIC).addTask(music, false, DownloadProxy.DownType.PREFETCH, Quality.DOWNLOAD, this.downloadListener, this.messageHandler.getHandler());
        }
    }

    public void cancelPrefetch() {
        if (this.prefetchTaskId > -1) {
            DownloadMgr.cancelTask(this.prefetchTaskId);
            this.prefetchTaskId = -1;
        }
        this.prefetchMid = -1;
    }

    /**
     * Passes true to the controller's stop, where stop and play pass false.
     */
    public void stopCompletely() {
        if (getPlayCtrl() != null) {
            getPlayCtrl().stop(true);
        }
    }

    public void stop() {
        if (getPlayCtrl() != null) {
            getPlayCtrl().stop(false);
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        // Acts only from PAUSE; in any other state the call does nothing.
        if (getPlayCtrl() != null && getPlayCtrl().getStatus() == PlayProxy.Status.PAUSE) {
            getPlayCtrl().resume();
        }
    }

    public PlayProxy.Status getStatus() {
        return getPlayCtrl() == null ? PlayProxy.Status.INIT : getPlayCtrl().getStatus();
    }

    public boolean isPlaying() {
        // BUFFERING counts as playing here and in pause.
        return getPlayCtrl() == null ? false : getPlayCtrl().getStatus() == PlayProxy.Status.BUFFERING || getPlayCtrl().getStatus() == PlayProxy.Status.PLAYING;
    }

    public void pause() {
        if (getPlayCtrl() != null && (getPlayCtrl().getStatus() == PlayProxy.Status.PLAYING || getPlayCtrl().getStatus() == PlayProxy.Status.BUFFERING)) {
            getPlayCtrl().pause();
        }
    }

    public int getDuration() {
        return getPlayCtrl() == null ? 0 : getPlayCtrl().getDuration();
    }

    public int getPosition() {
        return getPlayCtrl() == null ? 0 : getPlayCtrl().getPosition();
    }

    public int getBufferPercent() {
        return getPlayCtrl() == null ? 0 : getPlayCtrl().getBufferPercent();
    }

    public int getPreparePercent() {
        return getPlayCtrl() == null ? 0 : getPlayCtrl().getPreparePercent();
    }

    public void seekTo(int sec) {
        if (getPlayCtrl() != null) {
            getPlayCtrl().seekTo(sec);
        }
    }

    public int getMaxVolume() {
        return this.maxVolume;
    }

    public int getVolume() {
        // Reads the live system stream volume, not savedVolume.
        return this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Out-of-range values only trigger an assertion, and a value equal to the current one is
     * ignored. For example, going from 5 to 0 makes wasAudible true and audible false, so
     * setMute(true) overwrites savedVolume with 5 before the stream is set to 0. A later unmute
     * then restores 5.
     */
    public void setVolume(final int volume) {
        // 将音量设置为传入值
        boolean audible = true;
        if (volume < 0 || volume > this.maxVolume) {
            KwDebug.assertTrue(false, "音量范围应该在0到getMaxVolume");
        } else if (volume != getVolume()) {
            final boolean wasAudible = !isMute();
            this.savedVolume = volume;
            if (volume <= 0) {
                audible = false;
            }
            if (audible != wasAudible) {
                setMute(wasAudible);
            }
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            MsgMgr.asyncRun(new MsgMgr.Runner() {
                @Override
                public void call() {
                    if (PlayManager.this.playDelegate != null) {
                        try {
                            PlayManager.this.playDelegate.onVolumeChanged(volume);
                        } catch (Throwable t) {
                            LogMgr.error("PlayManager", t);
                        }
                    }
                }
            });
        }
    }

    /**
     * Mute is defined purely as stream volume 0; no separate mute flag is read.
     */
    public boolean isMute() {
        return this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }

    public void setMute(final boolean isMute) {
        // 是否静音
        final boolean wasMute = isMute();
        // No-op when already in the requested state, so the delegate hears only real changes.
        if (isMute != wasMute) {
            if (isMute) {
                // The level is saved before zeroing so unmuting can restore it.
                this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            } else {
                // Clears the system mute flag before restoring savedVolume, because a muted stream
                // could stay silent even at a non-zero level.
                this.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, 0);
            }
            MsgMgr.asyncRun(new MsgMgr.Runner() {
                @Override
                public void call() {
                    if (PlayManager.this.playDelegate != null) {
                        try {
                            PlayManager.this.playDelegate.onMuteChanged(isMute);
                        } catch (Throwable t) {
                            LogMgr.error("PlayManager", t);
                        }
                    }
                }
            });
        }
    }

    /**
     * 广播播放器音量给所有进程
     */
    public void notifyVolumeState() {
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                if (PlayManager.this.playDelegate != null) {
                    try {
                        PlayManager.this.playDelegate.onMuteChanged(PlayManager.this.isMute()); // muteState
                        PlayManager.this.playDelegate.onVolumeChanged(PlayManager.this.getVolume()); // volume
                    } catch (Throwable t) {
                        LogMgr.error("PlayManager", t);
                    }
                }
            }
        });
    }

    /**
     * The listener is created once and reused for every request. Focus is asked for STREAM_MUSIC
     * and then STREAM_ALARM, each retried once if not granted, and failures are swallowed so
     * playback goes on without focus.
     */
    private void requestAudioFocus() {
        try {
            if (this.audioFocusListener == null) {
                this.audioFocusListener = new KwOnAudioFocusChangeListener();
            }
        } catch (Throwable e) {
            return;
        }

        // 申请audio焦点
        try {
            if (this.audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                this.audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        } catch (Throwable e) {
        }

        // 同样申请音频流4的焦点
        try {
            if (this.audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                this.audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN);
            }
        } catch (Throwable e) {
        }

    }

    /**
     * One IjkPlayerPlayCtrl is reused for every song, and the handler and delegate are re-applied
     * on each call.
     */
    private void preparePlayCtrl(Music music) {
        if (this.ijkPlayCtrl == null) {
            this.ijkPlayCtrl = new IjkPlayerPlayCtrl();
        }
        this.ijkPlayCtrl.setMessageHandler(this.messageHandler);
        this.ijkPlayCtrl.setDelegate(this.playDelegate);
        this.playCtrl = this.ijkPlayCtrl;
    }

    private IPlayCtrl getPlayCtrl() {
        return this.playCtrl;
    }

    /**
     * 播放本地资源
     */
    private void playLocal(Music music, boolean willPlay, int position) {
        // 获取IjkPlayerPlayCtrl
        preparePlayCtrl(music);
        // 让IjkPlayerPlayCtrl播放资源
        PlayDelegate.ErrorCode errorCode = getPlayCtrl().playLocal(music, true, position);
        // The delegate is told the song is not online before the result is checked.
        notifyLocalPlay(true);
        if (errorCode == PlayDelegate.ErrorCode.SUCCESS) {
            // 成功
            return;
        }
        // If the local attempt fails but the song has a mid, it is retried as a network stream and
        // reported online; otherwise the local error is reported.
        if (music.getMid() > 0) {
            // 这个歌曲其实是网络资源，播放它
            playNet(music, willPlay, position);
            notifyLocalPlay(false);
        } else {
            notifyError(errorCode);
        }
    }

    /**
     * 播放网络资源
     */
    private void playNet(Music music, boolean willPlay, int position) {
        preparePlayCtrl(music);
        // Checked before the network play, so a song with a downloaded copy is reported to the
        // delegate as not online.
        boolean downloaded = DownloadHelper.isDownloaded(music, music.getDownQuality());
        PlayDelegate.ErrorCode errorCode = getPlayCtrl().playNet(music, willPlay, position);
        notifyLocalPlay(downloaded);
        if (errorCode != PlayDelegate.ErrorCode.SUCCESS) {
            notifyError(errorCode);
        }
    }

    /**
     * Inverts the flag for the delegate: local true becomes onOnlinePlay(false). Nothing is posted
     * if no delegate is set at call time.
     */
    private void notifyLocalPlay(final boolean local) {
        if (this.playDelegate != null) {
            MsgMgr.asyncRun(new MsgMgr.Runner() {
                @Override
                public void call() {
                    try {
                        PlayManager.this.playDelegate.onOnlinePlay(!local);
                    } catch (Throwable e) {
                        LogMgr.error("PlayManager", e);
                    }
                }
            });
        }
    }

    /**
     * The error reaches the delegate as an ordinal through setMode, so the receiver must map
     * ordinals with the same enum order.
     */
    protected void notifyError(final PlayDelegate.ErrorCode errorCode) {
        MsgMgr.asyncRun(new MsgMgr.Runner() {
            @Override
            public void call() {
                if (PlayManager.this.playDelegate != null) {
                    try {
                        PlayManager.this.playDelegate.setMode(errorCode.ordinal());
                    } catch (Throwable e) {
                        KwDebug.assertTrue(false, e);
                    }
                }
            }
        });
    }

    /**
     * 失去音频焦点时暂停播放
     * @param fade --- true时恢复播放会渐入
     */
    private void pauseForFocusLoss(boolean fade) {
        // With no fade running, a transient loss (fade true) sets a fade target of 100, and a
        // permanent loss leaves the target as it is. If a fade is running, it is stopped and the
        // target is reset to its snapshot, so the next gain fades to the same level. The flag is
        // set only if the song was playing or buffering, so a paused song stays paused.
        if (getPlayCtrl() != null) {
            if (this.fadeTimer == null) {
                if (fade) {
                    this.fadeVolume = 100;  // 恢复播放时渐入的目标音量
                }
            } else {
                this.fadeTimer.stop();
                this.fadeTimer = null;
                this.fadeVolume = this.fadeSnapshot;
            }
            boolean playing = getPlayCtrl().getStatus() == PlayProxy.Status.PLAYING || getPlayCtrl().getStatus() == PlayProxy.Status.BUFFERING;
            if (playing) {
                pause();
                this.pausedByFocus = true;
            }
        }
    }

    /**
     * 恢复播放
     */
    private void resumeForFocusGain() {
        // Clears the flag first. When fadeVolume is 0, that is all this method does.
        if (getPlayCtrl() != null && this.pausedByFocus) {
            this.pausedByFocus = false;
            if (this.fadeVolume > 0) {
                this.fadeSnapshot = this.fadeVolume;
                this.fadeVolume = 0;
                // Posted to the handler, and rechecked there: the fade starts only if no timer
                // exists and no new focus loss set pausedByFocus in the meantime.
                MsgMgr.asyncRun(this.messageHandler.getHandler(), new MsgMgr.Runner() {
                    @Override
                    public void call() {
                        if (PlayManager.this.fadeTimer == null && !PlayManager.this.pausedByFocus) {
                            BasePlayCtrl.setFadeVolume(0);
                            PlayManager.this.resume();
                            PlayManager.this.fadeTimer = new KwTimer(new KwTimer.Listener() {
                                @Override
                                public void onTimer(KwTimer timer) {
                                    // Each tick steps linearly toward the snapshot, e.g. snapshot
                                    // 100 gives 10 on tick 1 and 50 on tick 5. The last tick
                                    // forces the exact snapshot and drops the timer.
                                    int volume = (PlayManager.this.fadeSnapshot * timer.getTickCount()) / 10;
                                    if (timer.getRemainCount() == 0) {
                                        volume = PlayManager.this.fadeSnapshot;
                                        PlayManager.this.fadeTimer = null;
                                    }
                                    BasePlayCtrl.setFadeVolume(volume);
                                }
                            });
                            // 10 ticks, matching the division by 10 in the step formula.
                            PlayManager.this.fadeTimer.start(200, 10);
                        }
                    }
                });
            }
        }
    }

    /**
     * Cancels a pending focus resume; the posted fade task also rechecks this flag.
     */
    public void clearFocusPause() {
        this.pausedByFocus = false;
    }

    /**
     * Callbacks for the prefetch download: a path is recorded when it is a cache file, and the
     * task id is cleared on finish whether or not it succeeded.
     */
    private DownloadDelegate downloadListener = new DownloadDelegate() {
        @Override
        public void onProgress(int id, int total, int downloaded, float speed) {

        }

        @Override
        public void onFinish(int id, DownloadDelegate.ErrorCode code, String filePath) {
            if (code == DownloadDelegate.ErrorCode.SUCCESS && DownCacheMgr.isCacheFile(filePath)) {
                PlayManager.this.cachedFilePath = filePath;
            }
            PlayManager.this.prefetchTaskId = -1;
        }

        @Override
        public void onStart(int id, String message, String filePath, int totalProgress, int downloadProgress, int downloadSpeed, DownloadDelegate.DataSrc dataSrc) {
            if (DownCacheMgr.isCacheFile(filePath)) {
                PlayManager.this.cachedFilePath = filePath;
            }
        }
    };

    private void resetPrefetch() {
        this.prefetchTaskId = -1;
        this.prefetchMid = -1;
        this.cachedFilePath = null;
    }

    public void setEqualizer(EqualizerItem item) {
        if (this.ijkPlayCtrl != null) {
            this.ijkPlayCtrl.setEqualizer(item);
        }
    }

    public void setEffectLevel(short level) {
        if (this.ijkPlayCtrl != null) {
            this.ijkPlayCtrl.setEffectLevel(level);
        }
    }

    /**
     * Stops the file proxy and cancels any prefetch task.
     */
    public void release() {
        PlayFileProxy.getInstance().stop();
        cancelPrefetch();
    }

    public void setAuditionOnlyWifi(boolean use) {
        ConfigManager.setGlobalBoolean("audition_use_only_wifi_enable", use, false);
    }

    @SuppressLint({"NewApi"})
    private class KwOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        private KwOnAudioFocusChangeListener() {
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            // All four gain kinds resume. A transient loss pauses with a fade-in on return, and a
            // permanent loss pauses without one. Other values, such as
            // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, are ignored.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // 重新获得焦点
                    PlayManager.this.resumeForFocusGain();
                    return;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    PlayManager.this.resumeForFocusGain();
                    return;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    PlayManager.this.resumeForFocusGain();
                    return;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                    PlayManager.this.resumeForFocusGain();
                    return;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // 暂时失去焦点，暂停播放
                    PlayManager.this.pauseForFocusLoss(true);
                    return;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // 永久失去焦点，暂停播放
                    PlayManager.this.pauseForFocusLoss(false);
                    return;
                default:
                    return;
            }
        }
    }
}
