package cn.zenrevik.hifi.mod.playcontrol;

import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.common.utils.AppInfo;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.core.observer.ext.PlayControlObserver;
import cn.zenrevik.hifi.host.PlayServiceHost;
import cn.zenrevik.hifi.host.Screen;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.mod.list.temporary.TemporaryPlayUtils;
import cn.zenrevik.hifi.service.PlayDelegate;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RegionGateTest {

    private static HifiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = Screen.startServer();
        // Set before any test, so the region check the app makes at start already gets a refusal.
        server.setRegionDenied(true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void regionRefusedAtStartBlocksPlay() {
        PlayServiceHost.start();
        // The start-up check answers asynchronously. Playing before AppInfo reports the refusal
        // would not reach the gate.
        waitFor(() -> !AppInfo.isAllowed());
        List<Music> album = PlayServiceHost.albumTracks(101);
        final List<PlayDelegate.ErrorCode> errors = new ArrayList<>();
        MsgMgr.attachMessage(MsgID.OBSERVER_PLAYCONTROL, new PlayControlObserver() {
            @Override
            public void onError(PlayDelegate.ErrorCode errorCode) {
                errors.add(errorCode);
            }
        });
        IPlayControl control = HifiModMgr.getPlayControl();

        // When refused, play returns false and reports NOCOPYRIGHT to play-control observers
        // instead of playing.
        assertFalse(TemporaryPlayUtils.play(album, 0));
        waitFor(() -> errors.contains(PlayDelegate.ErrorCode.NOCOPYRIGHT));
        // Letting 2000 ms pass shows that nothing starts late: there is still no current track and
        // the status stays INIT.
        advance(2000);
        assertNull(control.getCurrentMusic());
        assertEquals(PlayProxy.Status.INIT, control.getStatus());
    }
}
