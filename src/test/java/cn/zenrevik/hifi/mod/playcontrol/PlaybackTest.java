package cn.zenrevik.hifi.mod.playcontrol;

import android.content.Context;
import android.media.AudioManager;

import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.connection.RemoteConnection;
import cn.zenrevik.hifi.core.observer.ext.PlayControlObserver;
import cn.zenrevik.hifi.host.PlayServiceHost;
import cn.zenrevik.hifi.host.Screen;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.mod.list.temporary.TemporaryPlayUtils;
import cn.zenrevik.hifi.service.PlayProxy;
import cn.zenrevik.hifi.service.remote.RemoteService;
import cn.zenrevik.hifi.ui.lockscreen.LockScreenReceiver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.HifiServer;

import static cn.zenrevik.hifi.host.PlayServiceHost.advance;
import static cn.zenrevik.hifi.host.PlayServiceHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    /**
     * Shared by every test in the class. It is started once before the first test and stopped
     * after the last.
     */
    private static HifiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = Screen.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void playsAListFromAPositionThroughTheService() {
        // The play service must be up before anything plays, since the player connects to it.
        PlayServiceHost.start();
        List<Music> album = PlayServiceHost.albumTracks(101);
        final List<String> events = new ArrayList<>();
        // progress[0] holds the last reported position and progress[1] the track time, both in ms,
        // as written by the observer.
        final int[] progress = new int[2];
        MsgMgr.attachMessage(MsgID.OBSERVER_PLAYCONTROL, new PlayControlObserver() {
            @Override
            public void onPlay() {
                events.add("play");
            }

            @Override
            public void onPause() {
                events.add("pause");
            }

            @Override
            public void onStop() {
                events.add("stop");
            }

            @Override
            public void onProgressChanged(int position, int time) {
                progress[0] = position;
                progress[1] = time;
            }
        });
        IPlayControl control = HifiModMgr.getPlayControl();

        // Index 1 is the second track of album 101. play returns true once the list is taken.
        assertTrue(TemporaryPlayUtils.play(album, 1));
        waitFor(() -> control.getStatus() == PlayProxy.Status.PLAYING);
        assertSame(album.get(1), control.getCurrentMusic());
        // 92000 ms is the second track's length as the server gives it.
        assertEquals(92000, control.getDuration());
        assertTrue(events.contains("play"));

        // advance moves the player's clock. After 3000 ms the position must sit within 100 ms of
        // 3000.
        advance(3000);
        // Progress reports can lag the clock, so this waits for any position of at least 2000
        // rather than an exact value.
        waitFor(() -> progress[0] >= 2000);
        assertEquals(92000, progress[1]);
        assertTrue(control.getCurrentPosition() >= 2900 && control.getCurrentPosition() <= 3100);
        // Told when the service takes the track and again when it starts playing it.
        assertEquals(Arrays.asList("play", "play"), events);

        control.pause();
        waitFor(() -> control.getStatus() == PlayProxy.Status.PAUSE && events.contains("pause"));
        // While paused, moving the clock by 2000 ms must leave the position unchanged.
        int paused = control.getCurrentPosition();
        advance(2000);
        assertEquals(paused, control.getCurrentPosition());

        control.resume();
        waitFor(() -> control.getStatus() == PlayProxy.Status.PLAYING);
        advance(1000);
        assertTrue(control.getCurrentPosition() > paused);

        // Seeking to 90000 of 92000 leaves 2000 ms. Advancing 2500 runs past the end, so the
        // player moves on to index 2 by itself.
        control.seekTo(90000);
        waitFor(() -> control.getCurrentPosition() >= 90000);
        advance(2500);
        waitFor(() -> control.getCurrentIndex() == 2 && control.getStatus() == PlayProxy.Status.PLAYING);
        assertSame(album.get(2), control.getCurrentMusic());
        // 48000 ms is the third track's length.
        assertEquals(48000, control.getDuration());

        // From the last track (index 2), next wraps to 0 and previous wraps back to 2 in this play
        // mode.
        control.playNext();
        waitFor(() -> control.getCurrentIndex() == 0 && control.getStatus() == PlayProxy.Status.PLAYING);
        control.playPrevious();
        waitFor(() -> control.getCurrentIndex() == 2 && control.getStatus() == PlayProxy.Status.PLAYING);
        assertSame(album.get(2), control.getCurrentMusic());

        // Another app takes the audio focus for good: playing pauses. Then the user stops.
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // AUDIOFOCUS_LOSS is the lasting loss, sent to the listener from the player's most recent
        // focus request.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        waitFor(() -> control.getStatus() == PlayProxy.Status.PAUSE);
        // Cleared so that the stop check only sees events from here on.
        events.clear();
        control.stop();
        waitFor(() -> control.getStatus() == PlayProxy.Status.STOP && events.contains("stop"));

        // Once unbound, connecting binds again rather than taking the old binder as bound.
        RemoteConnection.getInstance().disconnect();
        boolean[] connected = new boolean[1];
        RemoteConnection.getInstance().connect(() -> connected[0] = true);
        // connect must not call back at once. The callback only comes after a fresh bind, which
        // the wait below covers.
        assertFalse(connected[0]);
        waitFor(RemoteConnection.getInstance()::isBound);

        // The player's service keeps one screen receiver however often it is bound, and is
        // destroyed cleanly, bound or not.
        long receivers = screenReceivers();
        // Binding twice must still register only one LockScreenReceiver.
        ServiceController<RemoteService> remote = Robolectric.buildService(RemoteService.class).create().bind().bind();
        assertEquals(receivers + 1, screenReceivers());
        remote.destroy();
        assertEquals(receivers, screenReceivers());
        // A service created and destroyed without ever being bound must not throw.
        Robolectric.buildService(RemoteService.class).create().destroy();
    }

    /**
     * Counts receivers on the application that are LockScreenReceiver instances, whoever
     * registered them.
     */
    private static long screenReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getBroadcastReceiver() instanceof LockScreenReceiver).count();
    }
}
