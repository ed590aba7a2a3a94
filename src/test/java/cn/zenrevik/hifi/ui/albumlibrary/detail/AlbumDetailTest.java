package cn.zenrevik.hifi.ui.albumlibrary.detail;

import static cn.zenrevik.hifi.host.Screen.click;
import static cn.zenrevik.hifi.host.Screen.clickRow;
import static cn.zenrevik.hifi.host.Screen.find;
import static cn.zenrevik.hifi.host.Screen.idle;
import static cn.zenrevik.hifi.host.Screen.startMain;
import static cn.zenrevik.hifi.host.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.host.PlayServiceHost;
import cn.zenrevik.hifi.host.Screen;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.service.PlayProxy;
import cn.zenrevik.hifi.ui.main.MainActivity;
import cn.zenrevik.hifi.ui.recharge.RechargeFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import server.HifiServer;

/**
 * The app connects to the player service once a process, so this class plays in its only test.
 */
@RunWith(RobolectricTestRunner.class)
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
        SPUtils.getInstance().clear();
    }

    @Test
    public void albumDetailPlaysATrackAndOffersRechargeToANonVipWhoCollects() {
        PlayServiceHost.start();
        MainActivity activity = startMain();
        activity.start(AlbumDetailFragment.newInstance(103));
        idle();
        View page = activity.getTopFragment().getView();
        waitFor(() -> find(page, "Lantern Walk") != null);

        clickRow(page.findViewById(R.id.recycler_view), "Lantern Walk");
        waitFor(() -> HifiModMgr.getPlayControl().getStatus() == PlayProxy.Status.PLAYING);
        assertEquals("Lantern Walk", HifiModMgr.getPlayControl().getCurrentMusic().getName());
        assertEquals("aid103", HifiModMgr.getPlayControl().getSourceId());

        click(page, "收藏");
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("此功能为付费功能，开通会员服务？", offer.getContentView().getText().toString());
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertTrue(activity.getTopFragment() instanceof RechargeFragment);
    }
}
