/*
 * Shows one offer page in a WebView. initViews sets the head title from the "title" extra and
 * prepares a WebView with JavaScript turned on. initEvents loads the "url" extra, and Back steps
 * through the page history before it leaves the screen.
 */
package com.nortalor.insbuycpic.offer;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;

/**
 * 活动详情：在网页中打开活动地址（参数 "url"），标题取参数 "title"
 */
public class SpecialOffersInfoActivity extends BaseInsbuyActivity {

	private WebView web_hybridwebview;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_hybridwebview);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		String title = getIntent().getStringExtra("title");
		// A missing title falls back to an empty string.
		txt_head_centre.setText(title == null ? "" : title);
		web_hybridwebview = (WebView) findViewById(R.id.web_hybridwebview);
		web_hybridwebview.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser app.
		web_hybridwebview.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initEvents() {
		String url = getIntent().getStringExtra("url");
		// With no url extra nothing is loaded and the page stays blank.
		if (url != null) {
			web_hybridwebview.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed() {
		if (web_hybridwebview.canGoBack()) {
			web_hybridwebview.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
