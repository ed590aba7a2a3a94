package cn.zenrevik.hifi.service.remote.kwplayer;

import cn.zenrevik.common.App;
import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.log.LogMgr;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.messagemgr.ThreadMessageHandler;
import cn.zenrevik.common.utils.KwFileUtils;
import cn.zenrevik.common.utils.KwTimer;
import cn.zenrevik.common.utils.NetworkUtils;
import cn.zenrevik.hifi.bean.EqualizerItem;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.service.PlayDelegate;
import cn.zenrevik.hifi.service.PlayProxy;
import cn.zenrevik.hifi.service.remote.kwplayer.core.BaseAudioPlayer;

/**
 * Plays through KwIjkPlayer: a local file as it is, a net music from the address PlayFileProxy
 * finds. Runs on the play thread; tells the delegate through the runners, on the main thread.
 */
public class IjkPlayerPlayCtrl extends BasePlayCtrl implements IjkPlayerCallback {

    private ThreadMessageHandler messageHandler;
    private KwIjkPlayer player;
    private boolean prepared;
    private int startPosition;
    private int bufferPercent;
    private boolean autoNext = true;
    /**
     * Ticks onTimer every second between start and stop, so the delegate gets regular progress.
     */
    private final KwTimer progressTimer = new KwTimer(this);

    public IjkPlayerPlayCtrl() {
        status = PlayProxy.Status.INIT;
    }

    public void setMessageHandler(ThreadMessageHandler handler) {
        messageHandler = handler;
    }

    public void setDelegate(AIDLPlayDelegate delegate) {
        this.delegate = delegate;
    }

    public void setEqualizer(EqualizerItem item) {
        // A static field on BaseAudioPlayer, not state of this control.
        BaseAudioPlayer.currentEqualizer = item;
    }

    /**
     * KwIjkPlayer has no sound effects to set a level on.
     */
    public void setEffectLevel(short level) {
    }

    @Override
    public PlayDelegate.ErrorCode playLocal(Music music, boolean uninhibited, int position) {
        if (!KwFileUtils.exists(music.filePath)) {
            return PlayDelegate.ErrorCode.FILENOTEXIST;
        }
        // Bumping playId makes runners still queued for the previous play skip their callbacks, as
        // they compare callVersion with it.
        playId++;
        open(music.filePath, position);
        return PlayDelegate.ErrorCode.SUCCESS;
    }

    @Override
    public PlayDelegate.ErrorCode playNet(Music music, boolean uninhibited, final int position) {
        // 只在Wifi下试听
        if (ConfigManager.getGlobalBoolean("audition_use_only_wifi_enable", true) && !NetworkUtils.isWifi()) {
            return PlayDelegate.ErrorCode.ONLYWIFI;
        }
        playId++;
        status = PlayProxy.Status.BUFFERING;
        // The proxy's callbacks run on the play thread's handler.
        PlayFileProxy.getInstance().start(music, music.getDownQuality(), messageHandler.getHandler(), new PlayFileProxy.Listener() {
            @Override
            public void onFileReady(String source) {
                open(source, position);
            }

            @Override
            public void onFileFailed(PlayDelegate.ErrorCode error) {
                fail(error);
            }
        });
        return PlayDelegate.ErrorCode.SUCCESS;
    }

    @Override
    public void stop(boolean release) {
        PlayFileProxy.getInstance().stop();
        progressTimer.stop();
        releasePlayer();
        // Only a move out of a playing state is reported, so repeated stops notify once. With
        // release set, the state goes back to INIT afterwards.
        if (status != PlayProxy.Status.STOP && status != PlayProxy.Status.INIT) {
            status = PlayProxy.Status.STOP;
            StopRunner runner = new StopRunner();
            runner.ctrl = this;
            post(runner);
        }
        if (release) {
            status = PlayProxy.Status.INIT;
        }
    }

    @Override
    public void pause() {
        // Does nothing while the proxy is still looking up the file, since there is no player yet.
        if (player != null && (status == PlayProxy.Status.PLAYING || status == PlayProxy.Status.BUFFERING)) {
            player.pause();
            progressTimer.stop();
            status = PlayProxy.Status.PAUSE;
            PauseRunner runner = new PauseRunner();
            runner.ctrl = this;
            post(runner);
        }
    }

    @Override
    public void resume() {
        if (player != null && status == PlayProxy.Status.PAUSE) {
            player.start();
            status = PlayProxy.Status.PLAYING;
            progressTimer.start(1000);
            post(new MsgMgr.Runner() {
                @Override
                public void call() {
                    if (!App.isExiting() && delegate != null && callVersion == playId) {
                        try {
                            delegate.onResume();
                        } catch (Throwable e) {
                            LogMgr.error(logTag, e);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void seekTo(int position) {
        // A seek before preparation is kept and applied in onPrepared.
        if (player != null && prepared) {
            player.seekTo(position);
        } else {
            startPosition = position;
        }
    }

    @Override
    public PlayProxy.Status getStatus() {
        return status;
    }

    @Override
    public int getPosition() {
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player == null ? 0 : (int) player.getDuration();
    }

    @Override
    public int getBufferPercent() {
        return bufferPercent;
    }

    @Override
    public int getPreparePercent() {
        return prepared ? 100 : bufferPercent;
    }

    @Override
    public void setAutoNext(boolean auto) {
        autoNext = auto;
    }

    @Override
    public void onPrepared() {
        prepared = true;
        // A position of 0 means play from the start without a seek.
        if (startPosition > 0) {
            player.seekTo(startPosition);
        }
        player.start();
    }

    @Override
    public void onAudioRenderingStart() {
        // PLAYING is set only once audio renders, not at prepare, and the progress timer starts
        // then.
        status = PlayProxy.Status.PLAYING;
        progressTimer.start(1000);
        PlayRunner runner = new PlayRunner();
        runner.ctrl = this;
        post(runner);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        bufferPercent = percent;
    }

    @Override
    public void onBufferingStart() {
        status = PlayProxy.Status.BUFFERING;
        notifyBuffering(true);
    }

    @Override
    public void onBufferingEnd() {
        status = PlayProxy.Status.PLAYING;
        notifyBuffering(false);
    }

    @Override
    public void onSeekComplete() {
        notifyProgress();
    }

    @Override
    public void onCompletion() {
        progressTimer.stop();
        // Sends the final position before the state becomes STOP. autoNext chooses between playing
        // the next item and a plain stop.
        notifyProgress();
        status = PlayProxy.Status.STOP;
        if (autoNext) {
            PlayNextRunner runner = new PlayNextRunner();
            runner.ctrl = this;
            post(runner);
        } else {
            StopRunner runner = new StopRunner();
            runner.ctrl = this;
            post(runner);
        }
    }

    @Override
    public void onError(int what) {
        LogMgr.info(logTag, "player error " + what);
        releasePlayer();
        // -1010 is Android MediaPlayer's MEDIA_ERROR_UNSUPPORTED code; every other code is an
        // IO_ERROR.
        fail(what == -1010 ? PlayDelegate.ErrorCode.DECODE_FAILE : PlayDelegate.ErrorCode.IO_ERROR);
    }

    @Override
    public void onSpeedChanged(float leftSpeed) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onTimer(KwTimer timer) {
        notifyProgress();
    }

    // KwIjkPlayer reports through IjkPlayerCallback; no BaseAudioPlayer is played here.

    @Override
    public void onBufferingUpdate(BaseAudioPlayer player, int percent) {
    }

    @Override
    public void onCompletion(BaseAudioPlayer player) {
    }

    @Override
    public boolean onError(BaseAudioPlayer player, int what, String extra) {
        return false;
    }

    @Override
    public void onPrepared(BaseAudioPlayer player) {
    }

    @Override
    public void onStateChanged(BaseAudioPlayer player) {
    }

    private void open(String source, int position) {
        // Each source gets a new player. Position, buffer percent and prepared state start over
        // with it.
        releasePlayer();
        startPosition = position;
        bufferPercent = 0;
        status = PlayProxy.Status.BUFFERING;
        player = new KwIjkPlayer();
        player.setCallback(this);
        player.setDataSource(source);
        player.prepareAsync();
    }

    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player = null;
        }
        // Cleared so that seeks are stored until the next onPrepared.
        prepared = false;
    }

    private void fail(PlayDelegate.ErrorCode error) {
        progressTimer.stop();
        status = PlayProxy.Status.STOP;
        SetModeRunner runner = new SetModeRunner();
        runner.ctrl = this;
        runner.code = error;
        post(runner);
    }

    private void notifyProgress() {
        progressRunner.delegate = delegate;
        progressRunner.position = getPosition();
        progressRunner.duration = getDuration();
        // Buffered time is derived from the percent. For example, 200000 ms at 45% gives 90000 ms.
        progressRunner.buffered = progressRunner.duration * bufferPercent / 100;
        MsgMgr.asyncRun(progressRunner);
    }

    private void notifyBuffering(final boolean buffering) {
        post(new MsgMgr.Runner() {
            @Override
            public void call() {
                if (!App.isExiting() && delegate != null && callVersion == playId) {
                    try {
                        delegate.onBuffering(buffering);
                    } catch (Throwable e) {
                        LogMgr.error(logTag, e);
                    }
                }
            }
        });
    }

    private void post(MsgMgr.Runner runner) {
        // Stamps the runner with the play it belongs to, so it can be dropped once another play
        // starts.
        runner.callVersion = playId;
        MsgMgr.asyncRun(runner);
    }
}
