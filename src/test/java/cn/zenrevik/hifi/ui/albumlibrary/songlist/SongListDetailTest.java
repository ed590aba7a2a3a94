package cn.zenrevik.hifi.ui.albumlibrary.songlist;

import static cn.zenrevik.hifi.host.Screen.click;
import static cn.zenrevik.hifi.host.Screen.find;
import static cn.zenrevik.hifi.host.Screen.idle;
import static cn.zenrevik.hifi.host.Screen.startMain;
import static cn.zenrevik.hifi.host.Screen.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import cn.zenrevik.hifi.host.PlayServiceHost;
import cn.zenrevik.hifi.host.Screen;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.service.PlayProxy;
import cn.zenrevik.hifi.ui.main.MainActivity;

import com.blankj.utilcode.util.SPUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import server.HifiServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SongListDetailTest {

    private static HifiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = Screen.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        SPUtils.getInstance().clear();
    }

    @Test
    public void songListDetailPlaysAll() {
        PlayServiceHost.start();
        MainActivity activity = startMain();
        activity.start(SongListDetailFragment.newInstance(202));
        idle();
        View page = activity.getTopFragment().getView();
        waitFor(() -> find(page, "Porcelain") != null);

        click(page, "播放全部");
        waitFor(() -> HifiModMgr.getPlayControl().getStatus() == PlayProxy.Status.PLAYING);
        assertEquals("Blue Hour", HifiModMgr.getPlayControl().getCurrentMusic().getName());
        assertEquals(4, HifiModMgr.getPlayControl().getCurrentMusicList().size());
        assertEquals("songListid202", HifiModMgr.getPlayControl().getSourceId());
    }
}
