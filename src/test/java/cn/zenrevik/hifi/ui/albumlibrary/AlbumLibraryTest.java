package cn.zenrevik.hifi.ui.albumlibrary;

import static cn.zenrevik.hifi.host.Screen.click;
import static cn.zenrevik.hifi.host.Screen.clickRow;
import static cn.zenrevik.hifi.host.Screen.find;
import static cn.zenrevik.hifi.host.Screen.idle;
import static cn.zenrevik.hifi.host.Screen.startMain;
import static cn.zenrevik.hifi.host.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.host.Screen;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.request.bean.album.AlbumDetail;
import cn.zenrevik.hifi.ui.albumlibrary.albumlist.AlbumListFragment;
import cn.zenrevik.hifi.ui.albumlibrary.calendar.CalendarFragment;
import cn.zenrevik.hifi.ui.albumlibrary.calendar.CalendarListFragment;
import cn.zenrevik.hifi.ui.albumlibrary.detail.AlbumDetailFragment;
import cn.zenrevik.hifi.ui.albumlibrary.dialog.ShareDialog;
import cn.zenrevik.hifi.ui.main.MainActivity;
import cn.zenrevik.hifi.util.PagingDelegate;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.HifiServer;

/**
 * A tall screen, so that every track of an album shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AlbumLibraryTest {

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
        // Undoes what the tests change: stored preferences, the page size, the login (back to uid
        // 0) and the cached VIP result. The next test then starts as a guest.
        SPUtils.getInstance().clear();
        PagingDelegate.pageSize = 20;
        ConfigManager.setGlobalString("login_uid", "0", false);
        HifiModMgr.getUserInfoMgr().setVipResult(null);
    }

    @Test
    public void discoverShowsTheServersBannerAndSectionsAndOpensAnAlbum() {
        MainActivity activity = startMain();
        View screen = activity.getWindow().getDecorView();
        // The section heading only shows once the discover data has loaded.
        waitFor(() -> find(screen, "推荐唱片") != null);

        // The banner view wraps its ViewPager as its first child. The server sends 3 banner items.
        ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        // Opening the album pushes its detail fragment on top, which the next line relies on.
        clickRow(activity.findViewById(R.id.recycler_view), "Midnight Standards");

        AlbumDetailFragment detail = (AlbumDetailFragment) activity.getTopFragment();
        // The style line shows once the detail request answers. "Last Call" is a later track,
        // visible only because the screen is tall.
        waitFor(() -> find(detail.getView(), "风格：爵士") != null);
        assertTrue(find(detail.getView(), "Last Call") != null);
    }

    @Test
    public void anAlbumListPagesToItsEnd() {
        // With 3 per page, 8 albums take three pages (3 + 3 + 2). The short last page ends the
        // paging.
        PagingDelegate.pageSize = 3;
        MainActivity activity = startMain();
        activity.start(AlbumListFragment.newInstance(1, "最新唱片"));
        idle();
        RecyclerView list = activity.getTopFragment().getView().findViewById(R.id.content_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();

        // Scrolling to the last row each round triggers the next page load. The wait ends once all
        // 8 albums are in.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return adapter.getData().size() == 8;
        });
        idle();
        // BaseQuickAdapter counts its load-more row in getItemCount, so 8 means no such row is
        // left after the end.
        assertEquals(8, adapter.getItemCount());
    }

    @Test
    public void theCalendarLoadsOlderDaysAndGoesBackToToday() {
        MainActivity activity = startMain();
        click(activity.getWindow().getDecorView(), "音乐日历");
        // The first tab is found by its tag, "tab0". The calendar is a child fragment of it.
        FirstTabFragment tab = (FirstTabFragment) activity.getSupportFragmentManager().findFragmentByTag("tab0");
        CalendarFragment calendar = tab.findChildFragment(CalendarFragment.class);
        ViewPager days = calendar.getView().findViewById(R.id.content_view);
        // The first load gives 11 days, newest at position 0, showing day 20.
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 11);
        assertEquals("20", ((TextView) calendar.getView().findViewById(R.id.tv_day)).getText().toString());

        // Moving to position 6 loads more days, giving 13 pages. It shows day 14, that is 20 − 6,
        // one day per page.
        days.setCurrentItem(6);
        waitFor(() -> days.getAdapter().getCount() == 13);
        assertEquals("14", ((TextView) calendar.getView().findViewById(R.id.tv_day)).getText().toString());
        View backToToday = tab.getView().findViewById(R.id.btn_back_today);
        // The button shows only away from position 0. It is hidden as INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, backToToday.getVisibility());

        backToToday.performClick();
        idle();
        assertEquals(0, days.getCurrentItem());
        assertEquals("20", ((TextView) calendar.getView().findViewById(R.id.tv_day)).getText().toString());
        assertEquals(View.INVISIBLE, backToToday.getVisibility());

        tab.getView().findViewById(R.id.btn_show_list).performClick();
        idle();
        CalendarListFragment list = (CalendarListFragment) activity.getTopFragment();
        waitFor(() -> find(list.getView(), "2023") != null);
    }

    @Test
    public void aVipsCollectReachesTheServerAndComesBack() {
        // VIP must be known before the page opens, so that collect calls the server instead of
        // offering recharge.
        ConfigManager.setGlobalString("login_uid", "9", false);
        server.setVip(9, "2099-12-31");
        HifiModMgr.getUserInfoMgr().refreshUserInfo(false);
        waitFor(() -> HifiModMgr.getUserInfoMgr().isVip());
        MainActivity activity = startMain();
        activity.start(AlbumDetailFragment.newInstance(102));
        idle();
        View page = activity.getTopFragment().getView();
        waitFor(() -> find(page, "River Morning") != null);

        click(page, "收藏");
        waitFor(() -> find(page, "已收藏") != null);

        // Opening the same album again loads it from the server afresh, so the collected state
        // shown comes from the server.
        activity.start(AlbumDetailFragment.newInstance(102));
        idle();
        View again = activity.getTopFragment().getView();
        waitFor(() -> find(again, "River Morning") != null);
        assertTrue(find(again, "已收藏") != null);
    }

    @Test
    public void feedbackWithoutReasonOrTextIsRefusedAndWithOneReasonIsSent() {
        MainActivity activity = startMain();
        activity.start(AlbumDetailFragment.newInstance(104));
        idle();
        View page = activity.getTopFragment().getView();
        waitFor(() -> find(page, "Willow") != null);
        // Feedback already received. This test's entry is then found at index sent.
        int sent = server.getFeedback().size();

        click(page, "反馈");
        Dialog feedback = ShadowDialog.getLatestDialog();
        // Committing with no reason ticked and no text shows a toast and sends nothing.
        feedback.findViewById(R.id.iv_commit).performClick();
        idle();
        assertEquals("请选择问题或输入意见", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.getFeedback().size());

        // Ticking reason 2 sends "reasons" as "2" and the album id as the string "104".
        feedback.findViewById(R.id.ck_feedback_reasons_2).performClick();
        idle();
        feedback.findViewById(R.id.iv_commit).performClick();
        waitFor(() -> !feedback.isShowing());
        JsonObject received = server.getFeedback().get(sent);
        assertEquals("104", received.get("aid").getAsString());
        assertEquals("2", received.get("reasons").getAsString());
    }

    @Test
    public void shareSendsTheAlbumThroughTheSocialSdk() {
        MainActivity activity = startMain();
        // Built from JSON, so only aid, name and artist are set.
        AlbumDetail album = new Gson().fromJson("{\"aid\":103,\"name\":\"Midnight Standards\",\"artist\":\"Blue Lantern Trio\"}", AlbumDetail.class);
        ShareDialog dialog = ShareDialog.newInstanceWithDetail(activity, album);
        dialog.show();

        dialog.findViewById(R.id.iv_share_wechat).performClick();
        // Sharing starts a chooser. The send intent itself is its EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Midnight Standards"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("aid=103"));
        assertFalse(dialog.isShowing());
    }
}
