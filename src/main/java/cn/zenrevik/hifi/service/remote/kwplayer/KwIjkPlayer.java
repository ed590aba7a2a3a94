/*
 * Wraps a single IjkMediaPlayer, forwarding playback commands to it and keeping an integer
 * playback state that both the control methods and the player's listener callbacks update. The
 * constructor creates the player, registers every listener and then sets options; callers then set
 * a data source, optionally a surface, call prepareAsync, and react to IjkPlayerCallback events.
 * setCallback must be called before preparing, because the listeners call the callback without a
 * null check. The remembered data source and surface let restartPlayback rebuild playback after a
 * reset, which also runs automatically when the player reports code 704.
 */
package cn.zenrevik.hifi.service.remote.kwplayer;

import android.content.Context;
import android.view.Surface;

import cn.zenrevik.common.log.LogMgr;

import org.ijkplayer.IMediaPlayer;
import org.ijkplayer.IjkMediaPlayer;

public class KwIjkPlayer
{
    private final String tag = KwIjkPlayer.class.getCanonicalName();

    private IjkMediaPlayer mediaPlayer = null;
    private Surface surface = null;
    private String dataSource = null;
    private Context context = null;
    /**
     * Only guards the assignment of a newly created player; no other access to mediaPlayer takes
     * this lock.
     */
    private final Object lock = new Object();

    // States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 started, 4 paused, 5 completed/stopped, 8 buffering
    private int currentState = 0;
    /**
     * Written only by the prepared, completion and error listeners (3, 5 and -1) and read only in
     * onPrepared.
     */
    private int targetState = 0;

    /**
     * Starts at -1, outside any 0 to 100 percentage, so the first buffering update is always
     * forwarded.
     */
    private int bufferPercent = -1;
    /**
     * Set by seekTo and cleared after onSeekComplete, so buffering events caused by a seek don't
     * reach the callback as stalls.
     */
    private boolean seekPending = false;

    private IjkPlayerCallback callback = null;
    /**
     * Set from info code 10001.
     */
    private int videoRotation;
    /**
     * Sample aspect ratio numerator and denominator, taken from the size-change event.
     */
    private int sarNum;
    private int sarDen;

    public KwIjkPlayer() {
        initPlayer();
    }

    private void initPlayer() {
        if (mediaPlayer == null) {
            synchronized (lock) {
                mediaPlayer = new IjkMediaPlayer();
            }

            // Listeners are registered before the options are applied, so the player has all its
            // handlers from creation.
            attachListeners();

            // option category 2: codec, 4: player
            mediaPlayer.setOption(2, "skip_loop_filter", 0);
            // Category 4 player options, with values in milliseconds as the key names state: 1000
            // for the first mark, 10000 for the last.
            mediaPlayer.setOption(4, "last-high-water-mark-ms", 10000);
            mediaPlayer.setOption(4, "first-high-water-mark-ms", 1000);
        }
    }

    private void attachListeners() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
        }
    }

    /**
     * release() dereferences mediaPlayer, so the field is cleared only after stopping and
     * releasing.
     */
    private void releasePlayer() {
        mediaPlayer.stop();
        release();
        mediaPlayer = null;
    }

    private int videoWidth;
    private int videoHeight;

    public void setCallback(IjkPlayerCallback callback) {
        this.callback = callback;
    }

    IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener()
    {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int num, int den) {
            LogMgr.debug(tag, "onVideoSizeChanged: (%d" + width + "x%d)" + height);
            // Width and height are read back from the player rather than taken from the event
            // arguments.
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            sarNum = num;
            sarDen = den;
        }
    };

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
        this.surface = surface;
    }

    public void setDataSource(String source) {
        mediaPlayer.setDataSource(source);
        // Stored here so restartPlayback can reopen the same source after reset().
        this.dataSource = source;
    }

    public String getDataSource() {
        // Answers from the player itself, not the stored dataSource field.
        return mediaPlayer.getDataSource();
    }

    public void prepareAsync() {
        mediaPlayer.prepareAsync();
        // The state changes only after prepareAsync returns, so an exception leaves the previous
        // state.
        currentState = 1;
    }

    public void start() {
        mediaPlayer.start();
        currentState = 3;
    }

    public void stop() {
        // Stop releases the native player rather than just pausing it, and leaves the state at 5.
        currentState = 5;
        releasePlayer();
    }

    public void pause() {
        currentState = 4;
        mediaPlayer.pause();
    }

    public void release() {
        mediaPlayer.release();
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    public void setDownloadProgress(float progress) {
        mediaPlayer.setDownloadProgress(progress);
    }

    public void seekTo(long msec) {
        mediaPlayer.seekTo(msec);
        seekPending = true;
    }

    public long getCurrentPosition() {
        long result = 0;
        try {
            // Returns 0 when the player throws IllegalStateException, e.g. before a source is
            // prepared.
            result = mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return result;
    }

    public long getDuration() {
        long result = 0;
        try {
            result = mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener()
    {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            LogMgr.debug(tag, "onPrepared");

            currentState = 2;

            // targetState is set to 3 just before the check, so every successful prepare notifies
            // the callback.
            targetState = 3;

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            if (targetState == 3) {
                callback.onPrepared();
            }
        }
    };

    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener()
    {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            LogMgr.debug(tag, "onCompletion");

            currentState = 5;
            // Completion and stop share state 5.
            targetState = 5;

            callback.onCompletion();
        }
    };

    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener()
    {
        @Override
        public boolean onError(IMediaPlayer mp, int frameworkErr, int implErr) {
            LogMgr.debug(tag, "Error: %d" + frameworkErr + ", %d!" + implErr);

            currentState = -1;
            targetState = -1;

            // Only the implementation-specific code is forwarded; returning true marks the error
            // as handled by this listener.
            callback.onError(implErr);

            return true;
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener()
    {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            // Repeated percentages are dropped: updates 40, 40, 55 give two callbacks, for 40 and
            // 55.
            if (bufferPercent != percent) {
                LogMgr.debug(tag, "CurrentBufferPercentage:" + percent);
                bufferPercent = percent;
                callback.onBufferingUpdate(percent);
            }
        }
    };

    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener()
    {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            LogMgr.debug(tag, "onInfo: (%d" + what + ", %d)" + extra);
            switch (what) {
                case 3:
                    LogMgr.debug(tag, "onInfo: (MEDIA_INFO_VIDEO_RENDERING_START)");
                    currentState = 3;
                    break;

                case 701:
                    LogMgr.debug(tag, "onInfo: (MEDIA_INFO_BUFFERING_START)");
                    // Buffering is reported only from the started state and outside a seek, e.g.
                    // 701 during a seek leaves the state at 3 and makes no callback.
                    if (currentState == 3 && !seekPending) {
                        currentState = 8;
                        callback.onBufferingStart();
                    }
                    break;

                case 702:
                    LogMgr.debug(tag, "onInfo: (MEDIA_INFO_BUFFERING_END)");
                    // Only a buffering period that began from state 8 ends here; the state returns
                    // to 3 even when the callback is skipped because a seek began meanwhile.
                    if (currentState == 8) {
                        if (!seekPending) {
                            callback.onBufferingEnd();
                        }
                        currentState = 3;
                    }
                    break;

                case 800:
                    LogMgr.debug(tag, "onInfo: (MEDIA_INFO_BAD_INTERLEAVING)");
                    break;

                case 801:
                    LogMgr.debug(tag, "onInfo: (MEDIA_INFO_NOT_SEEKABLE)");
                    break;

                case 802:
                    LogMgr.debug(tag, "onInfo: (MEDIA_INFO_METADATA_UPDATE)");
                    break;

                case 901:
                    LogMgr.debug(tag, "onInfo: (MEDIA_INFO_UNSUPPORTED_SUBTITLE)");
                    break;

                case 902:
                    LogMgr.debug(tag, "onInfo: (MEDIA_INFO_SUBTITLE_TIMED_OUT)");
                    break;

                case 10001:
                    videoRotation = extra;
                    LogMgr.debug(tag, "onInfo: (MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra + ")");
                    break;

                case 10002:
                    LogMgr.debug(tag, "onInfo: (MEDIA_INFO_AUDIO_RENDERING_START):");
                    // Audio rendering start also counts as started, so audio-only streams reach
                    // state 3.
                    currentState = 3;
                    callback.onAudioRenderingStart();
                    break;

                case 700:
                    LogMgr.debug(tag, "onInfo: (MEDIA_INFO_VIDEO_TRACK_LAGGING)");
                    break;

                case 704:
                    LogMgr.info(tag, "onInfo: (MEDIA_INFO_AUTOSTOPPED):");
                    // On auto-stop the same source is reset, reopened and prepared again, and
                    // onPrepared fires once more.
                    restartPlayback();
                    break;

                case 703:
                    LogMgr.debug(tag, "onInfo: (MEDIA_INFO_NETWORK_BANDWIDTH: " + extra + ")");
                    break;
            }

            // Every code, known or not, is reported as handled.
            return true;
        }
    };

    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener()
    {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            LogMgr.debug(tag, "onSeekComplete");
            callback.onSeekComplete();
            // Cleared after the callback, so buffering events raised inside onSeekComplete are
            // still treated as part of the seek.
            seekPending = false;
        }
    };

    /**
     * Returns false without touching the player when no source is stored. Otherwise it resets,
     * sets the source, starts async preparation and reattaches any stored surface with screen-on;
     * it never calls start, leaving that to the caller after onPrepared.
     */
    public boolean restartPlayback() {
        if (dataSource == null || dataSource.isEmpty()) {
            return false;
        }

        reset();
        setDataSource(dataSource);
        prepareAsync();
        if (surface != null) {
            setSurface(surface);
            setScreenOnWhilePlaying(true);
        }

        return true;
    }

    public boolean setDataSourceAndRestart(String source) {
        // The field is set first because restartPlayback reads it; setDataSource inside the
        // restart stores the same value again.
        this.dataSource = source;

        return restartPlayback();
    }

    /**
     * Returns the codes listed above the state fields, e.g. 8 while a buffering stall is in
     * progress.
     */
    public int getState() {
        return currentState;
    }

}
