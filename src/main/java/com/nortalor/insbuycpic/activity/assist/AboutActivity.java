/*
 * Shows the bundled about page in a WebView and, after each load finishes, pushes the app version
 * and display name into the page through its setVersionNo and DefineName script functions.
 * initViews sets up the header and calls initData. onRestart calls initData again, so the page and
 * its injected values are rebuilt whenever the activity comes back to the foreground. A link whose
 * address starts with the agreement prefix opens AgreementActivity.
 */
package com.nortalor.insbuycpic.activity.assist;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.library.Constants;

@SuppressLint("SetJavaScriptEnabled")
public class AboutActivity extends BaseInsbuyActivity {
    private WebView wv_abuot;
    /**
     * Copied from Constants.VERSION_NAME in initData before the client is installed, so
     * onPageFinished reads the filled value rather than the empty default.
     */
    private String version = "";

    @Override
    protected void contentView() {
        this.setContentView(R.layout.layout_assist_about);
    }

    @Override
    protected void initViews() {
        super.initHead();
        super.initViewVisible(View.VISIBLE,
                View.GONE,
                View.GONE,
                View.VISIBLE,
                View.GONE,
                LinearLayout.INVISIBLE);
        super.initViewTitle(R.string.about);
        wv_abuot = (WebView) this.findViewById(R.id.wv_about);
        this.initData();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        this.initData();
    }

    /**
     * Each call starts a fresh load of the page and installs a new client in place of the previous
     * one.
     */
    private void initData() {
        wv_abuot.loadUrl("file:///android_asset/about.html");
        wv_abuot.getSettings().setJavaScriptEnabled(true);
        wv_abuot.getSettings().setUseWideViewPort(true);
        wv_abuot.getSettings().setJavaScriptEnabled(true);
        version = Constants.VERSION_NAME;
        wv_abuot.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Opening AgreementActivity does not itself stop the navigation; the method still
                // returns the base class's default decision.
                if (url.startsWith("kitapps://about/jump/Protocol?param=")) {
                    openActivity(AgreementActivity.class);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The version is placed between single quotes in a javascript: URL, so the page
                // must define setVersionNo and DefineName globally. Both calls run after every
                // finished load, including the reloads from onRestart.
                wv_abuot.loadUrl("javascript:setVersionNo('" + version + "')");
                wv_abuot.loadUrl("javascript:DefineName('" + getResources().getString(R.string.app_name_thb) + "')");
            }
        });
    }
}
