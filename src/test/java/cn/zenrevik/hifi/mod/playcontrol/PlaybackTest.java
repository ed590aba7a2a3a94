package cn.zenrevik.hifi.mod.playcontrol;

import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.core.observer.ext.PlayControlObserver;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import server.HifiServer;

import static cn.zenrevik.hifi.host.PlayServiceHost.advance;
import static cn.zenrevik.hifi.host.PlayServiceHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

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
        PlayServiceHost.start();
        List<Music> album = PlayServiceHost.albumTracks(101);
        final List<String> events = new ArrayList<>();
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
            public void onProgressChanged(int position, int time) {
                progress[0] = position;
                progress[1] = time;
            }
        });
        IPlayControl control = HifiModMgr.getPlayControl();

        assertTrue(TemporaryPlayUtils.play(album, 1));
        waitFor(() -> control.getStatus() == PlayProxy.Status.PLAYING);
        assertSame(album.get(1), control.getCurrentMusic());
        assertEquals(92000, control.getDuration());
        assertTrue(events.contains("play"));

        advance(3000);
        waitFor(() -> progress[0] >= 2000);
        assertEquals(92000, progress[1]);
        assertTrue(control.getCurrentPosition() >= 2900 && control.getCurrentPosition() <= 3100);

        control.pause();
        waitFor(() -> control.getStatus() == PlayProxy.Status.PAUSE && events.contains("pause"));
        int paused = control.getCurrentPosition();
        advance(2000);
        assertEquals(paused, control.getCurrentPosition());

        control.resume();
        waitFor(() -> control.getStatus() == PlayProxy.Status.PLAYING);
        advance(1000);
        assertTrue(control.getCurrentPosition() > paused);

        control.seekTo(90000);
        waitFor(() -> control.getCurrentPosition() >= 90000);
        advance(2500);
        waitFor(() -> control.getCurrentIndex() == 2 && control.getStatus() == PlayProxy.Status.PLAYING);
        assertSame(album.get(2), control.getCurrentMusic());
        assertEquals(48000, control.getDuration());

        control.playNext();
        waitFor(() -> control.getCurrentIndex() == 0 && control.getStatus() == PlayProxy.Status.PLAYING);
        control.playPrevious();
        waitFor(() -> control.getCurrentIndex() == 2 && control.getStatus() == PlayProxy.Status.PLAYING);
        assertSame(album.get(2), control.getCurrentMusic());
    }
}
