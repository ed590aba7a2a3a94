package cn.zenrevik.hifi.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.ui.flash.PrivacyDialog;
import cn.zenrevik.hifi.ui.main.MainActivity;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private static final String TERMS = "https://www.company.example/regterm.html";

    @Test
    public void consentLinkOpensItsPageInWebViewActivity() {
        // With preferences cleared there is no consent, so MainActivity shows the dialog tagged
        // "privacy".
        SPUtils.getInstance().clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrivacyDialog dialog = (PrivacyDialog) main.getSupportFragmentManager().findFragmentByTag("privacy");
        TextView content = dialog.getView().findViewById(R.id.tv_content);

        Spanned text = (Spanned) content.getText();
        // The first clickable span in the consent text is the terms link.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(TERMS, started.getStringExtra("url"));
    }

    @Test
    public void backGoesBackInThePageHistoryAndTheBridgeAnswersOnlyTheFirstHost() throws Exception {
        Intent intent = new Intent().putExtra("url", TERMS);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Runs the posted work so the page has been loaded before its URL is checked.
        ShadowLooper.idleMainLooper();
        WebView webView = activity.findViewById(R.id.web_view);
        ShadowWebView page = shadowOf(webView);
        assertEquals(TERMS, page.getLastLoadedUrl());
        // ShadowWebView builds no history from loads, so each page is pushed by hand for back
        // navigation.
        page.pushEntryToHistory(TERMS);

        // Moves to another host, where the bridge must not answer.
        page.getWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example/page");
        page.pushEntryToHistory("https://elsewhere.example/page");
        callBridge(page, "getUid");
        // No JavaScript evaluated means the bridge stayed silent on the other host.
        assertNull(page.getLastEvaluatedJavascript());

        // Back returns to the first page and keeps the activity open.
        activity.onBackPressed();
        assertEquals(TERMS, webView.getUrl());
        assertFalse(activity.isFinishing());
        callBridge(page, "getUid");
        assertTrue(page.getLastEvaluatedJavascript().startsWith("javascript:getUid("));

        // At the first history entry, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePasswordPageLoadsOverHttps() {
        SPUtils.getInstance().put("agreePrivacyPolicy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.start(FindPasswordFragment.newInstance());
        ShadowLooper.idleMainLooper();
        WebView webView = main.getTopFragment().getView().findViewById(R.id.web_view);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://"));
    }

    private static void callBridge(ShadowWebView page, String name) throws Exception {
        Object bridge = page.getJavascriptInterface("hifi");
        // getMethod finds only public methods. setAccessible lets one be invoked even when the
        // bridge's class is not public.
        Method method = bridge.getClass().getMethod(name);
        method.setAccessible(true);
        method.invoke(bridge);
    }
}
