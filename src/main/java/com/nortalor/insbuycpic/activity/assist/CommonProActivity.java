/*
 * Shows the bundled question.html help page in a WebView with wide-viewport overview scaling.
 * After each finished load it calls the page's DefineName function with the app name resource.
 * initViews runs setWebView before initData starts the load and installs the client, so the
 * scaling is already in place for the first request.
 */
package com.nortalor.insbuycpic.activity.assist;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;

public class CommonProActivity extends BaseInsbuyActivity {

    private WebView wv_commonpro;
    private String title = "";

    @Override
    protected void contentView() {
        this.setContentView(R.layout.layout_assist_commonproblem);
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
        super.initViewTitle(R.string.commonpro);
        txt_head_centre.setText(R.string.commonpro);
        wv_commonpro = (WebView) this.findViewById(R.id.wv_commonproblem);
        setWebView();
        this.initData();
    }

    private void initData() {
        wv_commonpro.loadUrl("file:///android_asset/question.html");
        // The override defers to the base class, so links open inside this WebView, and
        // onPageFinished reruns DefineName on every page reached that way.
        wv_commonpro.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                wv_commonpro.loadUrl("javascript:DefineName('" + getResources().getString(R.string.app_name_thb) + "')");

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
     * Overview mode together with a wide viewport makes the page open zoomed out to fit the screen
     * width.
     */
    void setWebView() {
        WebSettings settings = wv_commonpro.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }
}
