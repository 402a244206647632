/*
 * Shows a claims page bundled in the app's assets in a WebView, with JavaScript on and a
 * single-column layout fitted to the screen width. initViews sets the header, applies the settings
 * and then loads the page; initEvents attaches nothing.
 */
package com.nortalor.insbuycpic.activity.claims;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;

/**
 * 描述：理赔
 */

public class ClaimsActivity extends BaseInsbuyActivity {
    private WebView web_claims;

    @Override
    protected void contentView() {
        setContentView(R.layout.layout_me_claims);
    }

    @Override
    protected void initViews() {
        super.initHead();
        super.initViewVisible(View.VISIBLE, View.GONE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        super.initViewTitle(R.string.clains);

        web_claims = (WebView) findViewById(R.id.web_claims);
        setWebView();
        initData();
    }

    @Override
    protected void initEvents() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    void setWebView() {
        WebSettings webSettings = web_claims.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * Loads the asset page by its file URL.
     */
    private void initData() {
        web_claims.loadUrl("file:///android_asset/lipei.html");
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        web_claims.setWebViewClient(new WebViewClient());
    }

}
