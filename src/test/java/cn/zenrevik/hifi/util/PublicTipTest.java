package cn.zenrevik.hifi.util;

import android.app.Dialog;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.messagemgr.MsgID;
import cn.zenrevik.common.messagemgr.MsgMgr;
import cn.zenrevik.hifi.bean.Music;
import cn.zenrevik.hifi.bean.UserInfo;
import cn.zenrevik.hifi.core.observer.IDownloadMgrObserver;
import cn.zenrevik.hifi.host.PlayServiceHost;
import cn.zenrevik.hifi.host.Screen;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.mod.list.temporary.TemporaryPlayUtils;
import cn.zenrevik.hifi.mod.playcontrol.IPlayControl;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import server.HifiServer;

import static cn.zenrevik.hifi.host.PlayServiceHost.advance;
import static cn.zenrevik.hifi.host.PlayServiceHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PublicTipTest {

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
    public void nonVipPlaybackStopsAt30SecondsWithTheRechargeOfferAVipsPlaysOnAndCacheNoticesShow() {
        // User 31 starts without VIP. The server makes 31 a member later in the test.
        ConfigManager.setGlobalString("login_uid", "31", false);
        UserInfo user = HifiModMgr.getUserInfoMgr().getUserInfo();
        user.setUid(31);
        user.setSessionId("sid31");
        SPUtils.getInstance().put("agreePrivacyPolicy", true);
        PlayServiceHost.start();
        // The tip shows only over a window that has focus, which the device gives the shown activity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        MainActivity activity = main.get();
        List<Music> album = PlayServiceHost.albumTracks(101);
        IPlayControl control = HifiModMgr.getPlayControl();

        TemporaryPlayUtils.play(activity, 1, album);
        waitFor(() -> control.getStatus() == PlayProxy.Status.PLAYING);
        // At 29 seconds the free trial has not ended, so no tip shows.
        advance(29000);
        assertNull(shownDialog("免费试听结束"));
        // At 31 seconds playback has passed the 30-second limit.
        advance(2000);
        waitFor(() -> control.getStatus() != PlayProxy.Status.PLAYING);
        int stoppedAt = control.getCurrentPosition();
        // The position must not move for 2 more seconds: playback has really stopped.
        advance(2000);
        assertEquals(stoppedAt, control.getCurrentPosition());
        // The tip's positive button opens the recharge page.
        shownDialog("免费试听结束").getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> activity.getTopFragment() instanceof RechargeFragment);

        server.setVip(31, "2099-12-31");
        // The client learns of the new membership only through this refresh.
        HifiModMgr.getUserInfoMgr().refreshUserInfo(false);
        waitFor(() -> HifiModMgr.getUserInfoMgr().isVip());
        TemporaryPlayUtils.play(activity, 1, album);
        waitFor(() -> control.getStatus() == PlayProxy.Status.PLAYING);
        // A member's playback runs past 30000 ms without stopping.
        advance(35000);
        assertEquals(PlayProxy.Status.PLAYING, control.getStatus());
        assertTrue(control.getCurrentPosition() > 30000);

        // The tip's other part: the download manager's notices, here of the first song cached.
        MsgMgr.asyncNotify(MsgID.OBSERVER_DOWNLOAD, new MsgMgr.Caller<IDownloadMgrObserver>() {
            @Override
            public void call() {
                observer.onDownloadTip("first_download");
            }
        });
        // 600 ms lets the posted notice reach the tip and its dialog show.
        advance(600);

        assertTrue(shownDialog("缓存提示") != null);

        // A notice that falls due after the main screen, and the tip's release() with it, has gone.
        MsgMgr.asyncNotify(MsgID.OBSERVER_DOWNLOAD, new MsgMgr.Caller<IDownloadMgrObserver>() {
            @Override
            public void call() {
                observer.onDownloadTip("max_save");
            }
        });
        // The second notice is posted just before the activity is destroyed, and falls due after.
        // The test passes if nothing throws then.
        advance(100);
        main.pause().stop().destroy();
        advance(600);
        assertTrue(activity.isDestroyed());
    }

    private static MaterialDialog shownDialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MaterialDialog && dialog.isShowing()
                    && title.contentEquals(((MaterialDialog) dialog).getTitleView().getText())) {
                return (MaterialDialog) dialog;
            }
        }
        return null;
    }
}
