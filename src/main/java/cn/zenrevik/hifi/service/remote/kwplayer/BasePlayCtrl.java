/*
 * Base for playback controllers that implements IPlayCtrl and the audio player listener
 * interfaces, leaving most of their methods to subclasses. It keeps two audio players and a fade
 * volume in static fields, so every controller instance shares them. Each instance holds the
 * delegate and status that the runner classes in this package read before they forward events. The
 * static playId is the value those runners compare against their callVersion.
 */
package cn.zenrevik.hifi.service.remote.kwplayer;

import cn.zenrevik.common.App;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.utils.KwTimer;
import cn.zenrevik.hifi.service.PlayDelegate;
import cn.zenrevik.hifi.service.PlayProxy;
import cn.zenrevik.hifi.service.remote.kwplayer.core.BaseAudioPlayer;

public abstract class BasePlayCtrl implements KwTimer.Listener, IPlayCtrl, BaseAudioPlayer.OnBufferingUpdateListener,
        BaseAudioPlayer.OnCompletionListener, BaseAudioPlayer.OnErrorListener, BaseAudioPlayer.OnInfoListener,
        BaseAudioPlayer.OnPreparedListener, BaseAudioPlayer.OnStateChangedListener {

    /**
     * Counter shared by all controllers; every runner here except PlayResourceRunner forwards its
     * event only while its callVersion equals this value.
     */
    protected static int playId = 0;

    private static BaseAudioPlayer firstPlayer, secondPlayer;

    static String logTag = "BasePlayCtrl";

    protected AIDLPlayDelegate delegate;

    /**
     * Volatile, so a read from any thread sees the latest write; several runners skip their
     * callback once this is STOP.
     */
    protected volatile PlayProxy.Status status;

    /**
     * A single static instance, so every controller shares its position, buffered, duration and
     * delegate fields.
     */
    protected static ProgressRunner progressRunner = new ProgressRunner();
    static class ProgressRunner extends MsgMgr.Runner {
        int position;
        int buffered;
        int duration;
        AIDLPlayDelegate delegate;

        @Override
        public void call(){
            if (App.isExiting()) {
                return;
            }
            try {
                delegate.onProgress(position, buffered, duration);
            }catch (Throwable e){

            }
        }
    }

    protected static int maxVolume = 100;
    private static int fadeVolume = -1;

    public BasePlayCtrl(){
    }

    /**
     * Values outside 0 to 100 are ignored, so 150 leaves fadeVolume unchanged, while 30 is stored
     * and pushed to whichever players exist.
     */
    protected static void setFadeVolume(int value) {
        if (value < 0 || value > 100) {
            return;
        }
        fadeVolume = value;
        if (firstPlayer != null) {
            firstPlayer.setVolume(fadeVolume);
        }
        if (secondPlayer != null) {
            secondPlayer.setVolume(fadeVolume);
        }
    }

    @Override
    public int getVolume() {
        // fadeVolume stays -1 until a valid value is set, so this returns maxVolume, 100; after
        // setFadeVolume(30) it returns 30.
        return fadeVolume < 0 ? maxVolume : fadeVolume;
    }

    /**
     * PlayResourceRunner sends this with onPlayResult; a subclass may override it to report
     * another content type.
     */
    protected int getContentType(){
        return PlayDelegate.PlayContent.MUSIC.ordinal();
    }

    protected enum Step {
        BUFFERING, PLAYING, PAUSED, COMPLETE, ERROR, WAITING, STOP
    }
}
