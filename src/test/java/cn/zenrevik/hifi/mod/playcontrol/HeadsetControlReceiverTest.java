package cn.zenrevik.hifi.mod.playcontrol;

import android.content.Intent;
import android.view.KeyEvent;

import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.host.PlayServiceHost;
import cn.zenrevik.hifi.host.Screen;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.mod.list.temporary.TemporaryPlayUtils;
import cn.zenrevik.hifi.service.PlayProxy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import server.HifiServer;

import static cn.zenrevik.hifi.host.PlayServiceHost.waitFor;
import static cn.zenrevik.hifi.host.PlayServiceHost.waitMovingClock;

@RunWith(RobolectricTestRunner.class)
public class HeadsetControlReceiverTest {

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
    public void headsetButtonsPauseAndSkip() {
        PlayServiceHost.start();
        List<Music> album = PlayServiceHost.albumTracks(103);
        IPlayControl control = HifiModMgr.getPlayControl();
        TemporaryPlayUtils.play(album, 0);
        waitFor(() -> control.getStatus() == PlayProxy.Status.PLAYING);

        // Ordered and without a permission, as the system sends media buttons.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(mediaButton(KeyEvent.KEYCODE_MEDIA_PAUSE), null);
        waitFor(() -> control.getStatus() == PlayProxy.Status.PAUSE);
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(mediaButton(KeyEvent.KEYCODE_MEDIA_NEXT), null);
        // Next from a pause moves to index 1 and plays again.
        waitFor(() -> control.getCurrentIndex() == 1 && control.getStatus() == PlayProxy.Status.PLAYING);

        // Play, while it plays, goes on playing.
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(mediaButton(KeyEvent.KEYCODE_MEDIA_PLAY), null);
        // The position right after the play button; over 1000 ms more while the clock moves shows
        // it did not pause.
        int at = control.getCurrentPosition();
        // Moving the clock is needed, since the position advances only with it.
        waitMovingClock(() -> control.getCurrentPosition() > at + 1000);
    }

    /**
     * A button of the headset, as the system broadcasts it: in order, so a receiver may consume it.
     */
    private static Intent mediaButton(int keyCode) {
        // Only the release of the key is sent, no press before it.
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
