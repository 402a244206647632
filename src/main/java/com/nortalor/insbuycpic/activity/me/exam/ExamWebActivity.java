/*
 * Loads the page address passed in the intent into a JavaScript-enabled web view and lets the back
 * key step back through the page history before closing the screen.
 */
package com.nortalor.insbuycpic.activity.me.exam;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;

/**
 * 考试页面：在网页中打开服务端给出的考试地址（参数 "examurl"）
 */
public class ExamWebActivity extends BaseInsbuyActivity {

	private WebView web_hybridwebview;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_hybridwebview);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_exam);
		web_hybridwebview = (WebView) findViewById(R.id.web_hybridwebview);
		web_hybridwebview.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link clicks inside this view instead of handing them to
		// another app.
		web_hybridwebview.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initEvents() {
		web_hybridwebview.loadUrl(getIntent().getStringExtra("examurl"));
	}

	@Override
	public void onBackPressed() {
		// Back only falls through to the normal close when the web view has no earlier page.
		if (web_hybridwebview.canGoBack()) {
			web_hybridwebview.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
