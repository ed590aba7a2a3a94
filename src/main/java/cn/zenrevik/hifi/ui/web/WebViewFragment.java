/*
 * Hosts a WebView that loads the URL passed in the fragment arguments. JavaScript is on, page
 * titles are copied into the toolbar title, a progress bar tracks loading and page alerts appear
 * as native dialogs. Toolbar back and the back key step through the WebView history before leaving
 * the fragment. A JavaScript object registered as "hifi" lets the page report recovered
 * credentials and ask for the user's uid and session id. Both calls move to the UI thread and act
 * only while the current page's host matches the host of the starting URL; subclasses react to
 * credentials by overriding onFindPwdResult.
 */
package cn.zenrevik.hifi.ui.web;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenrevik.common.dialog.AlertDialog;
import cn.zenrevik.common.utils.ToastUtils;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.BaseFragment;
import cn.zenrevik.hifi.bean.UserInfo;
import cn.zenrevik.hifi.mod.HifiModMgr;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class WebViewFragment extends BaseFragment {

    /**
     * Filled by the ButterKnife binding in onCreateView and set to null on unbind, which is why
     * onReceivedTitle checks it first.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * URL from the arguments; isPageFromOrigin also compares the current page's host against it.
     */
    private String url;
    private WebView webView;
    private ProgressBar progressBar;
    private String title = "";

    /**
     * Stores the URL under the "url" key that onViewCreated reads back.
     */
    public static WebViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_web_view, container, false);
        // Keeps the binding in the inherited unbinder field so mTvTitle can be cleared later.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        url = getArguments().getString("url");

        // pop is posted rather than called directly, so it runs only after this method has
        // returned.
        if (ObjectUtils.isEmpty(url)) {
            post(() -> pop());
        }
        initToolbar(R.id.toolbar);

        progressBar = view.findViewById(R.id.progress_view);
        // Must run before loadUrl, since it assigns webView and installs the clients that handle
        // titles, progress and the bridge.
        initWebView(view);
        webView.loadUrl(url);
    }

    @Override
    public int getPageType() {
        return 2;
    }

    @Override
    protected void onBackClick(View view) {
        // Toolbar back walks the WebView history first; the base behaviour runs only when there is
        // no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackClick(view);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the host the press was used to go back a page; false lets the host
        // handle it.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private void initWebView(View view) {
        webView = view.findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // Needed for the page's scripts and for the hifi bridge object.
        settings.setJavaScriptEnabled(true);
        setupWebChromeClient();
        setupWebViewClient();
    }

    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Empty links return false and are left to the WebView's default handling; any
                // other link loads in this same WebView and returns true to mark the navigation as
                // handled.
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                Logger.d("url:" + url);
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Shows a short toast saying the web page failed, once for each error the WebView
                // reports.
                ToastUtils.show("网页出错");
            }
        });

    }

    private void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mTvTitle != null) {
                    mTvTitle.setText(title);
                }
            }

            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                super.onReceivedTouchIconUrl(view, url, precomposed);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert text is shown in a native dialog whose button does nothing. The
                // JsResult is cancelled right away, so page script continues without waiting; a
                // null message shows nothing but is still cancelled.
                if (message != null) {
                    AlertDialog.createSimpleDialog(activity, "", message, (dialog, which) -> {
                    }).show();
                }
                result.cancel();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden after a 100 ms delay, delivered on the main thread
                // because views may only be changed there. Any lower value shows the bar again and
                // sets its progress, so a new navigation brings it back.
                if (newProgress == 100) {
                    Observable.just(null).delay(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
                        progressBar.setVisibility(View.GONE);
                    });

                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // Bridge object; methods marked @JavascriptInterface are callable from the page as
        // hifi.<name>. WebView invokes them off the UI thread, so each one moves to it before
        // touching the WebView.
        WebViewJavaScriptFunction function = new WebViewJavaScriptFunction() {
            @Override
            public void onJsFunctionCalled(String tag) {

            }

            @JavascriptInterface
            public void onFindPwdSuccess(String phone, String password) {
                activity.runOnUiThread(() -> {
                    // The host check runs on the UI thread because WebView.getUrl must be called
                    // there; a missing or different host drops the result silently.
                    if (!isPageFromOrigin()) {
                        return;
                    }
                    WebViewFragment.this.onFindPwdResult(phone, password);
                });
            }

            @JavascriptInterface
            public void getUid() {
                sendUidToJs();
            }
        };
        webView.addJavascriptInterface(function, "hifi");
    }

    private void sendUidToJs() {
        activity.runOnUiThread(() -> {
            if (!isPageFromOrigin()) {
                return;
            }
            UserInfo userInfo = HifiModMgr.getUserInfoMgr().getUserInfo();
            // With no signed-in user the page gets no reply.
            if (userInfo == null) {
                return;
            }
            JsonObject uidJson = new JsonObject();
            uidJson.addProperty("uid", userInfo.getUid());
            uidJson.addProperty("sid", userInfo.getSessionId());
            // The JSON text, for example {"uid":…,"sid":…}, is wrapped in single quotes, so the
            // page's getUid receives a string it has to parse.
            String content = "javascript:getUid('" + uidJson.toString() + "')";

            // evaluateJavascript exists from KitKat on; older versions run the same javascript:
            // URL through loadUrl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(content, null);
            } else {
                webView.loadUrl(content);
            }
        });
    }

    /**
     * True only when both the current page URL and the starting URL are known and their hosts
     * match ignoring case. Scheme, port and path are not compared, and a starting URL without a
     * host always gives false.
     */
    private boolean isPageFromOrigin() {
        String pageUrl = webView == null ? null : webView.getUrl();
        if (pageUrl == null || url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    /**
     * Hook for credentials reported by the page; the base version only logs the phone number. It
     * is always called on the UI thread, after the host check.
     */
    protected void onFindPwdResult(String mobile, String newPassword) {
        Logger.d(mobile);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Exceptions thrown while handling the configuration change are printed and not rethrown.
        try {
            super.onConfigurationChanged(newConfig);
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
            } else if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
