package cn.zenrevik.hifi.ui.albumlibrary.songlist;

import static cn.zenrevik.hifi.host.Screen.click;
import static cn.zenrevik.hifi.host.Screen.find;
import static cn.zenrevik.hifi.host.Screen.idle;
import static cn.zenrevik.hifi.host.Screen.noCrash;
import static cn.zenrevik.hifi.host.Screen.startMain;
import static cn.zenrevik.hifi.host.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.host.PlayServiceHost;
import cn.zenrevik.hifi.host.Screen;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.service.PlayProxy;
import cn.zenrevik.hifi.ui.main.MainActivity;

import com.blankj.utilcode.util.SPUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.HifiServer;

/**
 * The app connects to the player service once a process, when the main looper first runs, so this
 * class plays in its only test, which runs first (by name).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SongListDetailTest {

    private static HifiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = Screen.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared after the class, since this class has no per-test reset.
        SPUtils.getInstance().clear();
    }

    @Test
    public void songListDetailPlaysAll() {
        // Named to sort first among the tests, so the play service is started and used here.
        PlayServiceHost.start();
        MainActivity activity = startMain();
        activity.start(SongListDetailFragment.newInstance(202));
        idle();
        View page = activity.getTopFragment().getView();
        waitFor(() -> find(page, "Porcelain") != null);

        // Play-all starts the whole 4-track list from its first track. The source id is
        // "songListid" followed by the list id.
        click(page, "播放全部");
        waitFor(() -> HifiModMgr.getPlayControl().getStatus() == PlayProxy.Status.PLAYING);
        assertEquals("Blue Hour", HifiModMgr.getPlayControl().getCurrentMusic().getName());
        assertEquals(4, HifiModMgr.getPlayControl().getCurrentMusicList().size());
        assertEquals("songListid202", HifiModMgr.getPlayControl().getSourceId());
    }

    @Test
    public void songListThatFailedToLoadIsNotCached() {
        MainActivity activity = startMain();
        // Song list 999 is not served, so the page ends in STATUS_ERROR and nothing is cached.
        activity.start(SongListDetailFragment.newInstance(999));
        idle();
        View page = activity.getTopFragment().getView();
        MultipleStatusView status = page.findViewById(R.id.multiplestatusview);
        waitFor(() -> status.getViewStatus() == MultipleStatusView.STATUS_ERROR);

        page.findViewById(R.id.tv_download).performClick();
        idle();
        assertEquals("歌单信息为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void songListLeftBeforeItArrivesIsDropped() {
        MainActivity activity = startMain();
        SongListDetailFragment list = SongListDetailFragment.newInstance(202);
        // Holding the stand-in keeps its answer back until the page has gone.
        synchronized (server) {
            activity.start(list);
            idle();
            list.pop();
            idle();
        }
        // A later request goes through once the lock is released. The answer for the page that has
        // gone must be dropped without a crash.
        noCrash(() -> PlayServiceHost.albumTracks(101));
        assertTrue(activity.getTopFragment() != list);
    }
}
