/*
 * Shows a web page in a WebView under the shared header titled "当月金豆", loading the address passed
 * in the launching intent's "urls" extra. initViews calls loadUrl with urls, so contentView has to
 * run before it for the address to be set.
 */
package com.nortalor.insbuycpic.activity.hybridwebview;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;

/**
 * 当月金豆(WEB)
 *
 */
public class TheSameMonthKimDoa extends BaseInsbuyActivity {
	
	private WebView webview;
	String urls;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_hybridwebview);
		// Null when the extra is absent, and that null is what loadUrl and the log call then
		// receive.
		urls = getIntent().getStringExtra("urls");
	}

	@Override
	protected void initViews() {
		super.initHead();
		super.initViewVisible(View.VISIBLE,View.GONE,View.GONE, View.VISIBLE, View.GONE, View.GONE);
		txt_head_centre.setText("当月金豆");
		webview  = (WebView) findViewById(R.id.web_hybridwebview);
		webview.loadUrl(urls);
		Log.e("接受", urls);
		
	}

	@Override
	protected void initEvents() {
		
	}
	// 系统back按钮监听
		@Override
		public void onBackPressed() {
			// Back closes the screen outright, so pages visited inside the WebView are not stepped
			// back through first.
			finish();
			super.onBackPressed();
		}

	class ProgrammeWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return true;
			
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
		
	}



}
