/*
 * Shows the bundled Guide.html usage guide in a WebView and, once each load finishes, passes the
 * app name resource to the page's DefineName function. setWebView runs before initData, so
 * JavaScript and the single-column, fit-to-width layout are already set when the guide is
 * requested.
 */
package com.nortalor.insbuycpic.activity.assist;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;

public class UseGuideActivity extends BaseInsbuyActivity {

    private WebView wv_useguid;

    @Override
    protected void contentView() {
        this.setContentView(R.layout.layout_assist_useguide);
    }

    @Override
    protected void initViews() {
        super.initHead();
        super.initViewVisible(View.VISIBLE,
                View.GONE,
                View.INVISIBLE,
                View.VISIBLE,
                View.INVISIBLE,
                LinearLayout.INVISIBLE);
        super.initViewTitle(R.string.useguid);
        wv_useguid = (WebView) this.findViewById(R.id.wv_useguide);
        setWebView();
        this.initData();
    }

    private void initData() {
        wv_useguid.loadUrl("file:///android_asset/Guide.html");
        // Only onPageFinished is overridden, so URL loading keeps its default behaviour: links
        // open in this same WebView, and each new page also receives the DefineName call.
        wv_useguid.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                wv_useguid.loadUrl("javascript:DefineName('" + getResources().getString(R.string.app_name_thb) + "')");
            }
        });
    }


    @Override
    protected void initEvents() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    /**
     * JavaScript must be on for the javascript: URL sent from onPageFinished to run in the page.
     * Single-column layout reflows text to the screen width.
     */
    @SuppressLint("SetJavaScriptEnabled")
    void setWebView() {
        WebSettings settings = wv_useguid.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }
}
