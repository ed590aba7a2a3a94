package cn.zenrevik.hifi.ui.user;

import static cn.zenrevik.hifi.host.Screen.click;
import static cn.zenrevik.hifi.host.Screen.find;
import static cn.zenrevik.hifi.host.Screen.idle;
import static cn.zenrevik.hifi.host.Screen.startMain;
import static cn.zenrevik.hifi.host.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.host.Screen;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.ui.main.MainActivity;
import cn.zenrevik.hifi.ui.user.center.UserCenterFragment;
import cn.zenrevik.hifi.ui.user.dynamic.UserDynamicAdapter;
import cn.zenrevik.hifi.ui.user.dynamic.UserDynamicFragment;
import cn.zenrevik.hifi.util.PagingDelegate;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;

import server.HifiServer;

/**
 * The paging test runs first (by name): the other one's collect adds to the feed that it counts.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UserDynamicTest {

    private static HifiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = Screen.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void reset() {
        SPUtils.getInstance().clear();
        PagingDelegate.pageSize = 20;
        // Puts back uid "0", since the second test signs in as user 9 to collect.
        ConfigManager.setGlobalString("login_uid", "0", false);
    }

    @Test
    public void theFeedPagesAndOpensAUsersCentreWithTheirCollections() {
        // With pageSize 2 the four feed rows take two pages, so the second load is exercised.
        PagingDelegate.pageSize = 2;
        MainActivity activity = startMain();
        activity.start(UserDynamicFragment.newInstance());
        idle();
        RecyclerView feed = activity.getTopFragment().getView().findViewById(R.id.content_view);
        UserDynamicAdapter adapter = (UserDynamicAdapter) feed.getAdapter();
        waitFor(() -> {
            // Scrolls to the end on each try so the next page is asked for until all four rows are
            // in.
            feed.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getData().size() == 4;
        });
        idle();
        // Item count equal to the four rows means no loading row is left after the last page.
        assertEquals(4, adapter.getItemCount());
        feed.scrollToPosition(0);
        waitFor(() -> find(feed, "林桥") != null);

        // After scrolling to the top, child 0 is the first row. Its user area opens that user's
        // centre.
        feed.getChildAt(0).findViewById(R.id.rl_user_info).performClick();
        idle();
        UserCenterFragment centre = (UserCenterFragment) activity.getTopFragment();
        View page = centre.getView();
        waitFor(() -> find(page, "老唱片和室内乐") != null);
        waitFor(() -> find(page, "Midnight Standards") != null);

        click(page, "TA的专辑收藏");
        waitFor(() -> find(page, "Spring Quartets") != null);
        click(page, "TA的歌单收藏");
        waitFor(() -> find(page, "周末爵士") != null);
    }

    @Test
    public void theFeedShowsNoOtherUsersNameOnARowWhoseUserHasNoProfile() throws Exception {
        MainActivity activity = startMain();
        activity.start(UserDynamicFragment.newInstance());
        idle();
        View page = activity.getTopFragment().getView();
        RecyclerView feed = page.findViewById(R.id.content_view);
        UserDynamicAdapter adapter = (UserDynamicAdapter) feed.getAdapter();
        // Also waits for the first row's profile, so the name view has been filled once before the
        // refresh.
        waitFor(() -> adapter.getData().size() > 0 && adapter.getUserInfo(adapter.getItem(0).getUid()) != null);

        // User 9, who has no profile, collects an album, so the feed's first row becomes theirs.
        ConfigManager.setGlobalString("login_uid", "9", false);
        server.setVip(9, "2099-12-31");
        // Blocks until the collect is answered, so the refresh below sees it.
        RetrofitClient.getApiService().collectAlbum(102).toBlocking().first();
        // The pull to refresh.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(page.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        waitFor(() -> adapter.getItem(0).getUid() == 9);
        idle();
        // The row must not keep the name of the user it showed before the refresh.
        assertEquals("", ((TextView) feed.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
    }
}
