/*
 * Shows a web page in a full-screen WebView that the activity builds itself. start() puts the URL
 * into an Intent extra, and onCreate reads it back and hands it to loadUrl. Before loading,
 * onCreate clears the WebView cache, the WebView databases and all cookies. Every link the page
 * follows goes through the same loadUrl, so navigation stays inside this activity, and URLs
 * containing ralrivel.com get a noBack=1 parameter unless they already carry noBack=. Page titles
 * reported by the WebChromeClient become the activity title.
 */
package com.ralrivel.lolteacher.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrivel.lolteacher.base.BaseActivity;

public class CommonWebActivity extends BaseActivity {
    /**
     * Intent extra key written by start() and read in onCreate.
     */
    private static final String EXTRA_URL = "EXTRA_URL";

    private WebView mWebView;

    /**
     * 启动一个webview并访问参数中指定的url页面
     *
     * @param context
     * @param url
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWebView = new WebView(this);
        setContentView(mWebView);

        // 使用javascript
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Returning true tells the WebView the app has handled the link itself, so the rewritten
        // URL from loadUrl is what actually loads.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 所有跳转的链接都在当前WebView内部打开
                loadUrl(view, url);
                return true;
            }
        });
        // 设置Title
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitle(title);
            }
        });

        // 清除缓存和cookie
        mWebView.clearCache(true);
        // Cache, database and cookie removal run before the first load, so the page starts with no
        // stored session from an earlier visit.
        deleteDatabase("webview.db");
        deleteDatabase("webviewCache.db");
        // createInstance is called before CookieManager is used, as older Android releases need
        // the sync manager to exist first.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();

        // 开始加载
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing or empty extra leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(mWebView, url);
        }
    }

    private void loadUrl(WebView webView, String url) {
        if (!url.toLowerCase().contains("ralrivel.com")) {
            // 如果不是教务的资源，则直接跳到目标资源
            webView.loadUrl(url);
        } else {
            // 否则追加一个noBack标记
            StringBuilder builder = new StringBuilder(url);
            if (!url.contains("?")) {
                builder.append("?");
            } else {
                builder.append("&");
            }
            // The separator is appended before this check. So "x?noBack=0" becomes "x?noBack=0&".
            if (!url.contains("noBack=")) {
                builder.append("noBack=1");
            }
            webView.loadUrl(builder.toString());
        }
    }
}
