package cn.zenrevik.hifi.ui.collection;

import static cn.zenrevik.hifi.host.Screen.click;
import static cn.zenrevik.hifi.host.Screen.clickRow;
import static cn.zenrevik.hifi.host.Screen.find;
import static cn.zenrevik.hifi.host.Screen.idle;
import static cn.zenrevik.hifi.host.Screen.startMain;
import static cn.zenrevik.hifi.host.Screen.waitFor;

import android.view.View;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.host.PlayServiceHost;
import cn.zenrevik.hifi.host.Screen;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.service.PlayProxy;
import cn.zenrevik.hifi.ui.albumlibrary.detail.AlbumDetailFragment;
import cn.zenrevik.hifi.ui.collection.music.CollectionMainFragment;
import cn.zenrevik.hifi.ui.collection.music.MyCollectionFragment;
import cn.zenrevik.hifi.ui.collection.record.RecordFragment;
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

/**
 * The app connects to the player service once a process, so this class plays in its only test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ThirdTabTest {

    /**
     * Started once for the class and shared by its single test; the player service can only be
     * connected once a process.
     */
    private static HifiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = Screen.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // SPUtils keeps its preferences across Robolectric's fresh applications, so the next test
        // class would otherwise start with this one's settings.
        SPUtils.getInstance().clear();
    }

    @Test
    public void thirdTabShowsTheUsersCollectionsAsCollectedAndTheAlbumsPlayed() {
        PlayServiceHost.start();
        ConfigManager.setGlobalString("login_uid", "4", false);
        // The VIP date is set on the server before the refresh, so the refresh reads the user as a
        // member.
        server.setVip(4, "2099-12-31");
        HifiModMgr.getUserInfoMgr().refreshUserInfo(false);
        // Waits until the membership has come back before the main screen opens.
        waitFor(() -> HifiModMgr.getUserInfoMgr().isVip());
        MainActivity activity = startMain();

        // Collected and played on the album's page.
        View detail = openAlbum(activity, 102);
        click(detail, "收藏");
        // The button's text turns to 已收藏 only once the collect has gone through.
        waitFor(() -> find(detail, "已收藏") != null);
        clickRow(detail.findViewById(R.id.recycler_view), "River Morning");
        // Playing a track of album 102 is what the recent plays list is checked for below.
        PlayServiceHost.waitFor(() -> HifiModMgr.getPlayControl().getStatus() == PlayProxy.Status.PLAYING);
        activity.popFragment();
        idle();

        activity.findViewById(R.id.tab_collection).performClick();
        idle();
        // The collection tab's fragment is looked up by its tag tab2.
        ThirdTabFragment third = (ThirdTabFragment) activity.getSupportFragmentManager().findFragmentByTag("tab2");
        click(third.getView(), "我的收藏");
        View collects = third.findChildFragment(CollectionMainFragment.class).findChildFragment(MyCollectionFragment.class).getView();
        // Caravan is never collected in this test, so it is expected from the user's collections
        // on the server.
        waitFor(() -> find(collects, "Danube Songs") != null && find(collects, "Caravan") != null);

        click(third.getView(), "最近播放");
        View records = third.findChildFragment(RecordFragment.class).getView();
        waitFor(() -> find(records, "Danube Songs") != null);

        // Uncollected: gone from my collections.
        View again = openAlbum(activity, 102);
        click(again, "已收藏");
        waitFor(() -> find(again, "收藏") != null);
        activity.popFragment();
        idle();
        // The list view kept from before updates without being reopened, and only the uncollected
        // album leaves it.
        waitFor(() -> find(collects, "Danube Songs") == null && find(collects, "Caravan") != null);
    }

    /**
     * Opens the album page and returns its view once the track list has loaded, which is when the
     * page is ready for clicks.
     */
    private static View openAlbum(MainActivity activity, int aid) {
        activity.start(AlbumDetailFragment.newInstance(aid));
        idle();
        View page = activity.getTopFragment().getView();
        waitFor(() -> find(page, "River Morning") != null);
        return page;
    }
}
