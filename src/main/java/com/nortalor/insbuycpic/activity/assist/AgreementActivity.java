/*
 * Displays the bundled Protocol.html agreement page in a WebView under a fixed header title. After
 * the page finishes loading, it calls the page's DefineName function with the app name string
 * resource. AboutActivity opens it when the about page follows its agreement link.
 */
package com.nortalor.insbuycpic.activity.assist;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;

public class AgreementActivity extends BaseInsbuyActivity {

    private WebView wv_abuot;

    @Override
    protected void contentView() {
        this.setContentView(R.layout.layout_assist_about_agreement);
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

        super.initViewTitle(R.string.about_agreement);
        wv_abuot = (WebView) this.findViewById(R.id.wv_about_agreement);
        wv_abuot.loadUrl("file:///android_asset/Protocol.html");
        // The client is assigned after loadUrl, but loading runs asynchronously, so this client
        // still receives onPageFinished for the page just requested.
        wv_abuot.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, so any page reached by navigating inside this
                // WebView also gets a DefineName call.
                wv_abuot.loadUrl("javascript:DefineName('" + getResources().getString(R.string.app_name_thb) + "')");

            }
        });
    }

    @Override
    protected void initEvents() {

    }
}
