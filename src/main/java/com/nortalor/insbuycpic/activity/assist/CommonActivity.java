/*
 * Opens a WebView on content passed through the intent. The "title" extra becomes the header text.
 * When a non-empty "rate" extra is present, the "url" extra is raw HTML shown with zoom and
 * overview layout; otherwise it is an address to load. In the address case Myclient turns tel:
 * links into phone calls. After every finished page it also calls the page's initPage function
 * with the quote response and request JSON saved in the "car" preferences. JavaScript is enabled
 * before either load so that injected call can run.
 */
package com.nortalor.insbuycpic.activity.assist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.library.util.PreferenceUtil;

import org.json.JSONObject;

public class CommonActivity extends BaseInsbuyActivity {
    private String title = "";
    private String url = "";
    private WebView wv_common = null;

    @Override
    protected void contentView() {
        this.setContentView(R.layout.layout_common);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        super.initHead();
        super.initViewVisible(View.VISIBLE,
                View.GONE,
                View.GONE,
                View.VISIBLE,
                View.GONE,
                LinearLayout.INVISIBLE);

        wv_common = (WebView) this.findViewById(R.id.wv_common);
        wv_common.getSettings().setJavaScriptEnabled(true);
        wv_common.getSettings().setDefaultTextEncodingName("utf-8");
        txt_head_centre.setText(this.getIntent().getStringExtra("title"));
        // Kept in a field because the address branch loads it through initData. In the rate branch
        // it is passed straight to loadDataWithBaseURL as the HTML body.
        url = this.getIntent().getStringExtra("url");
        // With a "rate" extra the url extra holds HTML content rather than an address
        if (this.getIntent().getStringExtra("rate") != null && !TextUtils.isEmpty(this.getIntent().getStringExtra("rate"))) {
            wv_common.getSettings().setBuiltInZoomControls(true);
            wv_common.getSettings().setSupportZoom(true);
            wv_common.getSettings().setUseWideViewPort(true);
            wv_common.getSettings().setLoadWithOverviewMode(true);
            // With a null base URL the HTML is loaded against about:blank. No custom client is
            // installed on this path, so links and page finishes get the default WebView handling
            // and no initPage call.
            wv_common.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        } else {
            this.initData();
            wv_common.setWebViewClient(new Myclient());
            wv_common.setWebChromeClient(new WebChromeClient());
        }
    }

    @Override
    protected void initEvents() {
    }

    private void initData() {
        wv_common.loadUrl(url);

    }

    /**
     * Replaces the client with a plain WebViewClient and switches to single-column, fit-to-width
     * layout. Calling it after initViews would drop Myclient, and with it the tel: handling and
     * the initPage injection.
     */
    void setWebView() {
        wv_common.setWebViewClient(new WebViewClient());
        WebSettings settings = wv_common.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
    }

    class Myclient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("url00", url);
            // Returning true keeps the WebView from trying to load the tel: address itself. Any
            // other URL returns false and loads inside this WebView.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            return false;

        }

        @SuppressLint("NewApi")
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (CommonActivity.this.getIntent().getStringExtra("rate") != null && !TextUtils.isEmpty(CommonActivity.this.getIntent().getStringExtra("rate"))) {

            } else {
                Log.e("else", "else");
                // JSONObject.quote wraps each stored string in double quotes and escapes quotes
                // and backslashes, so the JSON text arrives as a valid script string literal. With
                // nothing stored, both arguments become the empty literal, giving initPage("","").
                wv_common.loadUrl("javascript:initPage(" + JSONObject.quote(PreferenceUtil.getInstance(CommonActivity.this, "car").getPrefString("resquote", "")) + "," + JSONObject.quote(PreferenceUtil.getInstance(CommonActivity.this, "car").getPrefString("reqquote", "")) + ")");
            }
        }

    }
}
