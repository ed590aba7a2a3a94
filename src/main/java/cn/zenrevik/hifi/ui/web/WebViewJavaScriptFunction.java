/*
 * Minimal bridge contract with one JavaScript-callable method that takes a string tag.
 */
package cn.zenrevik.hifi.ui.web;

import android.webkit.JavascriptInterface;

public interface WebViewJavaScriptFunction {

    @JavascriptInterface
    void onJsFunctionCalled(String tag);
}
