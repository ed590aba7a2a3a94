package cn.zenrevik.hifi.ui.albumlibrary.detail;

import static cn.zenrevik.hifi.host.Screen.click;
import static cn.zenrevik.hifi.host.Screen.clickRow;
import static cn.zenrevik.hifi.host.Screen.find;
import static cn.zenrevik.hifi.host.Screen.idle;
import static cn.zenrevik.hifi.host.Screen.noCrash;
import static cn.zenrevik.hifi.host.Screen.startMain;
import static cn.zenrevik.hifi.host.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.uilib.MultipleStatusView;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.host.PlayServiceHost;
import cn.zenrevik.hifi.host.Screen;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.request.bean.album.AlbumDetail;
import cn.zenrevik.hifi.service.PlayProxy;
import cn.zenrevik.hifi.ui.main.MainActivity;
import cn.zenrevik.hifi.ui.recharge.RechargeFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.HifiServer;

/**
 * The app connects to the player service once a process, when the main looper first runs, so this
 * class plays in its only test, which runs first (by name).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "h1200dp")
public class AlbumDetailTest {

    private static HifiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = Screen.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared after the class, since reset only clears the login and the VIP result.
        SPUtils.getInstance().clear();
    }

    @After
    public void reset() {
        ConfigManager.setGlobalString("login_uid", "0", false);
        HifiModMgr.getUserInfoMgr().setVipResult(null);
    }

    @Test
    public void albumDetailPlaysATrackAndOffersRechargeToANonVipWhoCollects() {
        // Named to sort first among the tests, so the play service is started and used here.
        PlayServiceHost.start();
        MainActivity activity = startMain();
        activity.start(AlbumDetailFragment.newInstance(103));
        idle();
        View page = activity.getTopFragment().getView();
        waitFor(() -> find(page, "Lantern Walk") != null);

        // Tapping the row plays the album from that track. The source id is "aid" followed by the
        // album id.
        clickRow(page.findViewById(R.id.recycler_view), "Lantern Walk");
        waitFor(() -> HifiModMgr.getPlayControl().getStatus() == PlayProxy.Status.PLAYING);
        assertEquals("Lantern Walk", HifiModMgr.getPlayControl().getCurrentMusic().getName());
        assertEquals("aid103", HifiModMgr.getPlayControl().getSourceId());

        // After reset the uid is 0 and not VIP, so collect offers recharge instead of calling the
        // server. Accepting the offer opens RechargeFragment.
        click(page, "收藏");
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("此功能为付费功能，开通会员服务？", offer.getContentView().getText().toString());
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(activity.getTopFragment() instanceof RechargeFragment);
    }

    @Test
    public void cachingAnAlbumThatFailedToLoadOnlySaysSo() {
        MainActivity activity = startMain();
        // Album 999 is not served, so the page ends in STATUS_ERROR. The download button then only
        // shows a toast.
        activity.start(AlbumDetailFragment.newInstance(999));
        idle();
        View page = activity.getTopFragment().getView();
        MultipleStatusView status = page.findViewById(R.id.multiplestatusview);
        waitFor(() -> status.getViewStatus() == MultipleStatusView.STATUS_ERROR);

        page.findViewById(R.id.tv_download).performClick();
        idle();
        assertEquals("专辑信息为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showingAllPicturesKeepsThemInTheAlbumThePageIsBuiltFrom() {
        MainActivity activity = startMain();
        AlbumDetailFragment detail = AlbumDetailFragment.newInstance(101);
        activity.start(detail);
        idle();
        View page = detail.getView();
        // The link sits after the last rows. The list may still be null before the page is built,
        // so it is looked up and scrolled each round.
        waitFor(() -> {
            RecyclerView list = page.findViewById(R.id.recycler_view);
            if (list != null) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            return find(page, "查看全部图片") != null;
        });

        click(page, "查看全部图片");
        // Every AlbumMusicFragment must get all 5 pictures of album 101 in its album argument.
        for (Fragment music : detail.getChildFragmentManager().getFragments()) {
            if (music instanceof AlbumMusicFragment) {
                assertEquals(5, ((AlbumDetail) music.getArguments().getSerializable("albumDetail")).getImg().size());
            }
        }
    }

    @Test
    public void leavingWhileACollectIsPendingDropsItsAnswer() {
        // A VIP's collect goes to the server, which is what gets held back below.
        ConfigManager.setGlobalString("login_uid", "9", false);
        server.setVip(9, "2099-12-31");
        HifiModMgr.getUserInfoMgr().refreshUserInfo(false);
        waitFor(() -> HifiModMgr.getUserInfoMgr().isVip());
        MainActivity activity = startMain();
        AlbumDetailFragment detail = AlbumDetailFragment.newInstance(102);
        activity.start(detail);
        idle();
        waitFor(() -> find(detail.getView(), "River Morning") != null);

        // Holding the stand-in keeps the collect's answer back until the page has gone.
        synchronized (server) {
            find(detail.getView(), "收藏").performClick();
            detail.pop();
            idle();
        }
        // A later request goes through once the lock is released. The held answer then reaches a
        // page that has gone, and must not crash.
        noCrash(() -> PlayServiceHost.albumTracks(102));
        assertTrue(activity.getTopFragment() != detail);
    }
}
