package cn.zenrevik.hifi.ui.recharge;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.utils.AppInfo;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.bean.UserInfo;
import cn.zenrevik.hifi.host.Screen;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.request.RetrofitClient;
import cn.zenrevik.hifi.request.bean.vip.VipResult;
import cn.zenrevik.hifi.ui.main.MainActivity;
import cn.zenrevik.hifi.ui.recharge.channelcode.ChannelCodeFragment;
import cn.zenrevik.hifi.ui.recharge.dialog.RechargeChannelDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SPUtils;
import com.elbbbird.android.socialsdk.WeChat;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;

import rx.Subscriber;
import server.HifiServer;

import static cn.zenrevik.hifi.host.PlayServiceHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Every test signs in a new user against one server shared by the whole class, so server-side
 * state such as used activation codes carries over from test to test.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private static HifiServer server;
    /**
     * Static so the counter keeps rising across tests: the first test signs in as 500, the next as
     * 501. Each test gets a user the server has not recorded as VIP.
     */
    private static int nextUid = 500;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws IOException {
        server = Screen.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * A new signed-in user on the main screen, not a member.
     */
    @Before
    public void signIn() {
        int uid = nextUid++;
        ConfigManager.setGlobalString("login_uid", String.valueOf(uid), false);
        ConfigManager.setGlobalString("login_sid", "sid" + uid, false);
        UserInfo user = HifiModMgr.getUserInfoMgr().getUserInfo();
        user.setUid(uid);
        user.setSessionId("sid" + uid);
        // Clearing the cached VIP result stops an earlier test's membership from making this new
        // user look like a member.
        HifiModMgr.getUserInfoMgr().setVipResult(null);
        // Consent is stored before the activity is built. WebPageTest shows that with it absent,
        // MainActivity opens the privacy dialog.
        SPUtils.getInstance().put("agreePrivacyPolicy", true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void unpaid() {
        // The paid flags sit on the payment classes and the server and outlive a test, so all
        // three are reset.
        PayTask.setPaid(false);
        WeChat.setPaid(false);
        server.setPaid(false);
        // This also drops the consent, which signIn puts back before the next test.
        SPUtils.getInstance().clear();
    }

    @Test
    public void vipTypesListedAndAnAlipayPurchaseEndsUnpaid() {
        RecyclerView list = openRecharge();
        assertEquals("15.00", priceAt(list, 0));
        assertEquals("148.00", priceAt(list, 2));

        buy(list, R.id.layout_alipay);

        waitForToast("未支付");
        assertNull(shownDialog("开通成功"));
        // Asks the server directly, so this checks its record as well as the client's cached flag
        // below.
        assertFalse(serverSaysVip());
        assertFalse(HifiModMgr.getUserInfoMgr().isVip());
    }

    @Test
    public void paidWeChatPurchaseShowsSuccessAndMakesTheUserVip() {
        // The server's record and the WeChat result are set separately, and both are set paid.
        server.setPaid(true);
        WeChat.setPaid(true);

        buy(openRecharge(), R.id.layout_wechat);

        waitFor(() -> shownDialog("开通成功") != null);
        waitFor(() -> HifiModMgr.getUserInfoMgr().isVip());
    }

    @Test
    public void activationCodeIsRefusedUnlessValidAndThenOnlyOnce() {
        RecyclerView list = openRecharge();
        // The last row of the list opens the activation-code page instead of a VIP type.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        waitFor(() -> activity.getTopFragment() instanceof ChannelCodeFragment);

        // The server does not know this code yet.
        activate("2496-0001");
        waitForToast("激活码无效");
        server.addActivationCode("2496-0001", 1);
        activate("2496-0001");
        waitFor(() -> shownDialog("开通成功") != null);
        waitFor(() -> HifiModMgr.getUserInfoMgr().isVip());
        // The same code a second time is refused, so a code activates only once.
        activate("2496-0001");
        waitForToast("激活码无效");
    }

    @Test
    public void userOutsideTheRegionIsRefused() throws Exception {
        server.setRegionDenied(true);
        try {
            // The region check runs after the denial is set. Its result comes later, hence the
            // wait.
            AppInfo.checkCopyright();
            waitFor(() -> !AppInfo.isChinaMainland());
            RecyclerView list = openRecharge();
            list.findViewHolderForAdapterPosition(0).itemView.performClick();

            // A VIP type clicked from outside the region shows the overseas notice instead of the
            // channel dialog.
            assertTrue(shownDialog("海外用户提示") != null);
            assertFalse(ShadowDialog.getLatestDialog() instanceof RechargeChannelDialog);
        } finally {
            server.setRegionDenied(false);
            // The region flag is process-wide and only ever cleared: the next test starts allowed.
            Field allowed = AppInfo.class.getDeclaredField("allowed");
            allowed.setAccessible(true);
            allowed.set(null, true);
        }
    }

    private RecyclerView openRecharge() {
        RechargeFragment fragment = RechargeFragment.newInstance();
        activity.start(fragment);
        // Waits for row 1 to be bound, not just the view, so the list has been filled before the
        // caller reads its rows.
        waitFor(() -> fragment.getView() != null
                && ((RecyclerView) fragment.getView().findViewById(R.id.content_view)).findViewHolderForAdapterPosition(1) != null);
        return fragment.getView().findViewById(R.id.content_view);
    }

    private static String priceAt(RecyclerView list, int position) {
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_vip_price)).getText().toString();
    }

    /**
     * Picks the first VIP type and pays through the channel.
     */
    private static void buy(RecyclerView list, int channel) {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The channel dialog must be the latest one shown. Any other dialog fails the assertion
        // before a view is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RechargeChannelDialog && dialog.isShowing());
        dialog.findViewById(channel).performClick();
    }

    private void activate(String code) {
        ChannelCodeFragment fragment = (ChannelCodeFragment) activity.getTopFragment();
        ((EditText) fragment.getView().findViewById(R.id.et_code)).setText(code);
        fragment.getView().findViewById(R.id.btn_activate).performClick();
    }

    private static void waitForToast(String text) {
        // The count is taken first, so an earlier toast with the same text cannot satisfy the
        // wait. Only a newer one can.
        int shown = ShadowToast.shownToastCount();
        waitFor(() -> ShadowToast.shownToastCount() > shown && text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static MaterialDialog shownDialog(String title) {
        // Dismissed dialogs are skipped. The result is null when no showing MaterialDialog has
        // that title.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MaterialDialog && dialog.isShowing()
                    && title.contentEquals(((MaterialDialog) dialog).getTitleView().getText())) {
                return (MaterialDialog) dialog;
            }
        }
        return null;
    }

    private static boolean serverSaysVip() {
        // A one-element array lets the anonymous subscriber hand back a value, which a captured
        // local could not.
        final VipResult[] result = new VipResult[1];
        RetrofitClient.getInstance().subscribe(RetrofitClient.getApiService().getVipInfo(), new Subscriber<VipResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A request error becomes a test failure instead of a VIP answer.
                throw new AssertionError(e);
            }

            @Override
            public void onNext(VipResult vipResult) {
                result[0] = vipResult;
            }
        });
        waitFor(() -> result[0] != null);
        return result[0].isVip();
    }
}
