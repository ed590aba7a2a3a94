package cn.zenrevik.hifi.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.zenrevik.common.config.ConfigManager;
import cn.zenrevik.common.dialog.LoadingDialog;
import cn.zenrevik.common.utils.KwDirs;
import cn.zenrevik.common.utils.KwThreadPool;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.mod.HifiModMgr;
import cn.zenrevik.hifi.ui.main.MainActivity;
import cn.zenrevik.hifi.ui.web.FindPasswordFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.rey.material.widget.Switch;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import server.HifiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyHomeTest {

    private static HifiServer server;
    private MainActivity activity;
    private MyHomeFragment my;

    @BeforeClass
    public static void startServer() throws IOException {
        // Shared by every test in the class, so server state one test changes stays for the next.
        server = HifiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void openMyTab() {
        // Each test points the app at this server's api path.
        System.setProperty("hifi.server", server.url() + "api/");
        // User state outlives the activities, so each test starts logged out.
        HifiModMgr.getUserInfoMgr().clearUserInfo();
        my = startMyTab();
    }

    @Test
    public void logInShowsProfileAndVipFromTheServerAndLogOutForgetsTheUser() {
        // Set before logging in so the profile comes back with the VIP date.
        server.setVip(3, "2099-12-31");
        logIn("linqiao", "lq2496");

        assertEquals("林桥", text(R.id.tv_username));
        assertEquals("ID：3", text(R.id.tv_user_id));
        waitFor(() -> text(R.id.tv_expiration_time).equals("会员到期：2099-12-31"));
        waitFor(() -> text(R.id.tv_user_desc).equals("老唱片和室内乐"));
        assertEquals("3", ConfigManager.getGlobalString("login_uid", ""));

        click(R.id.layout_logout);
        // Logging out asks for confirmation first.
        positive(ShadowDialog.getLatestDialog());
        waitFor(() -> !HifiModMgr.getUserInfoMgr().isLoggedIn());
        assertEquals("点击登录", text(R.id.tv_username));
        assertEquals(View.GONE, my.getView().findViewById(R.id.layout_logout).getVisibility());
        // After logout the stored uid reads 0 and the session id is empty.
        assertEquals("0", ConfigManager.getGlobalString("login_uid", ""));
        assertEquals("", ConfigManager.getGlobalString("login_sid", ""));
        // Takes the VIP back off user 3 on the shared server, as later tests log in as the same
        // user.
        server.setVip(3, null);
    }

    @Test
    public void wrongPasswordIsRefusedAndFoundPasswordLogsIn() throws Exception {
        logIn("mira", "wrong");
        assertFalse(HifiModMgr.getUserInfoMgr().isLoggedIn());
        // A refused login leaves a toast, which is also what ends the wait in logIn.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录", text(R.id.tv_username));

        click(R.id.tv_username);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        FindPasswordFragment findPassword = (FindPasswordFragment) activity.getTopFragment();
        // The page's script bridge is registered under the name hifi; the test calls it the way
        // the page's script would.
        Object bridge = shadowOf((WebView) findPassword.getView().findViewById(R.id.web_view)).getJavascriptInterface("hifi");
        Method found = bridge.getClass().getMethod("onFindPwdSuccess", String.class, String.class);
        // The bridge's class may not be public, so its method is made accessible before invoking.
        found.setAccessible(true);
        found.invoke(bridge, "mira", "mira2496");
        waitFor(() -> HifiModMgr.getUserInfoMgr().isLoggedIn());
        assertEquals("Mira", text(R.id.tv_username));
        assertEquals("未开通会员", text(R.id.tv_expiration_time));
    }

    @Test
    public void briefEditedIsKeptAndShownAgainButRefusedWithoutASession() {
        logIn("hansen", "hs2496");
        waitFor(() -> text(R.id.tv_user_desc).equals("夜里听爵士"));

        editBrief("只听黑胶");
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // A new main screen reads the brief again, so the change must have been kept, not just
        // shown.
        MyHomeFragment again = startMyTab();
        waitFor(() -> ((TextView) again.getView().findViewById(R.id.tv_user_desc)).getText().toString().equals("只听黑胶"));

        // A stale session id, so the server refuses the next edit.
        ConfigManager.setGlobalString("login_sid", "expired", false);
        editBrief("不该保存");
        waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused edit leaves the brief shown as it was.
        assertEquals("只听黑胶", text(R.id.tv_user_desc));
    }

    @Test
    public void pictureFromTheAlbumIsUploadedAsTheAvatar() throws IOException {
        logIn("linqiao", "lq2496");
        click(R.id.user_icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_album).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Registered before the result arrives, since the result handler reads the picture from
        // this uri.
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png()));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));

        String pic = HifiModMgr.getUserInfoMgr().getUserInfo().getPic();
        // Avatars are served under head/ with the user's id first, here user 3.
        assertTrue(pic.startsWith(server.url() + "head/3_"));
        assertEquals(pic, ConfigManager.getGlobalString("login_headpic", ""));
        try (InputStream in = new URL(pic).openStream()) {
            // The first two bytes of the PNG signature: the file served back is the uploaded
            // picture.
            assertEquals(0x89, in.read());
            assertEquals('P', in.read());
        }

        // A stale session on the in-memory user, so this upload is refused.
        HifiModMgr.getUserInfoMgr().getUserInfo().setSessionId("expired");
        click(R.id.user_icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_album).performClick();
        ShadowLooper.idleMainLooper();
        pick = shadowOf(activity).getNextStartedActivityForResult();
        // The first stream has already been read, so a new one is registered for the second pick.
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png()));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        waitFor(() -> "头像修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(pic, HifiModMgr.getUserInfoMgr().getUserInfo().getPic());
    }

    @Test
    public void wifiOnlySwitchIsKeptInSettings() {
        Switch wifiOnly = my.getView().findViewById(R.id.layout_wifi_switch);
        // On by default.
        assertTrue(wifiOnly.isChecked());

        click(R.id.layout_wifi);
        assertFalse(wifiOnly.isChecked());
        // The default passed is true, so reading false proves the switch was stored.
        assertFalse(ConfigManager.getGlobalBoolean("audition_use_only_wifi_enable", true));

        Switch shownAgain = startMyTab().getView().findViewById(R.id.layout_wifi_switch);
        assertFalse(shownAgain.isChecked());
    }

    @Test
    public void cleanCacheRunsAfterAPoolTaskLeftItsThreadInterrupted() throws Exception {
        // A file in the folder that cleaning the cache must empty.
        File cached = new File(KwDirs.getDir(7), "song.tmp");
        assertTrue(cached.createNewFile());
        CountDownLatch ran = new CountDownLatch(1);
        // A pool thread is left with its interrupt flag set, and the clean below must still run.
        KwThreadPool.execute(() -> {
            Thread.currentThread().interrupt();
            ran.countDown();
        });
        ran.await();
        // Lets the task finish and its thread go back to the pool before the clean is started.
        Thread.sleep(200);

        click(R.id.layout_clean_cache);
        positive(ShadowDialog.getLatestDialog());
        waitFor(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
    }

    @Test
    public void uncachedDirectoryCodeGivesTheSameFolder() {
        String uncached = KwDirs.getDir(124);
        assertEquals(KwDirs.getDir(24), uncached);
    }

    @Test
    public void loadingKeptUpIsNotClosedByAnOutsideTouch() {
        LoadingDialog loading = new LoadingDialog(activity);
        // Not cancelable must also mean it cannot be closed by touching outside it.
        loading.setCancelable(false);
        loading.setMessage("正在登录");
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelableOnTouchOutside());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }

    private MyHomeFragment startMyTab() {
        SPUtils.getInstance().put("agreePrivacyPolicy", true);
        // A new main screen each time, so anything shown has been read again; the My tab is found
        // by its tag tab3.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_my).performClick();
        ShadowLooper.idleMainLooper();
        return (MyHomeFragment) activity.getSupportFragmentManager().findFragmentByTag("tab3");
    }

    private void logIn(String userName, String password) {
        click(R.id.tv_username);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.et_username)).setText(userName);
        ((EditText) dialog.getCustomView().findViewById(R.id.et_password)).setText(password);
        // Clears earlier toasts so an old one cannot end the wait below.
        ShadowToast.reset();
        positive(dialog);
        // Returns on either outcome: logged in, or a toast from a refusal.
        waitFor(() -> HifiModMgr.getUserInfoMgr().isLoggedIn() || ShadowToast.getTextOfLatestToast() != null);
    }

    private void editBrief(String brief) {
        click(R.id.tv_user_desc);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(brief);
        positive(dialog);
    }

    private void click(int id) {
        my.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void positive(Dialog dialog) {
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) my.getView().findViewById(id)).getText().toString();
    }

    private static byte[] png() {
        // An 8 by 8 bitmap of one opaque color compressed at quality 100.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Runs the main looper until the server's answers have come back and done what the test waits for.
     */
    private static void waitFor(BooleanSupplier done) {
        // At most 1000 rounds with 10 ms sleeps, at least 10 s of sleeping, before the assert
        // below fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than cutting the wait short.
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
