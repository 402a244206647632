/*
 * Shows a payment page in a WebView whose address comes from the reallyUrl extra of the launching
 * intent. initViews sets up the header, applies the WebView settings and reads that address, and
 * initEvents relies on it having run first so reallyUrl is set before it loads the page.
 * initEvents also attaches a client that cancels pages with SSL errors and hands two app-scheme
 * links to the system instead of the WebView. The back button asks for confirmation before
 * returning to MainActivity.
 */
package com.nortalor.insbuycpic.activity.car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.DialogUtil;

public class UnionPayActivity extends BaseInsbuyActivity {

	private WebView wv_unionpay;
	/**
	 * Payment page address taken from the intent; it is not assigned when the extra is an empty
	 * string.
	 */
	private String reallyUrl;

	@Override
	protected void contentView() {
		setContentView(R.layout.activity_unionpay);
	}

	@Override
	protected void initViews() {
		super.initHead();
		super.initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.INVISIBLE);
		super.initViewTitle(R.string.title_unionpay);
		wv_unionpay = (WebView) findViewById(R.id.wv_unionpay);
		setWebView();
		initData();
	}

	@Override
	protected void initEvents() {
		wv_unionpay.loadUrl(reallyUrl);
		wv_unionpay.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling means a page whose certificate check fails is not loaded at all.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean isJumpWechat = false;
				Log.e("url_payName", url);
				// Only these two schemes are sent to other apps; every other URL returns false, so
				// the WebView loads it itself.
				if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
					isJumpWechat = true;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// Without a matching app installed, startActivity throws. The error is logged
					// and shown to the user, and the URL is still reported as handled.
					try {
						UnionPayActivity.this.startActivity(intent);
					} catch (Exception e1) {
						Log.e("url_Exception", "shouldOverrideUrlLoading: " + e1.getMessage());
						Toast.makeText(UnionPayActivity.this, "未安装支付所需的应用", Toast.LENGTH_SHORT).show();
					}
				}
				return isJumpWechat;
			}
		});
	}

	/**
	 * Turns on JavaScript, DOM storage, databases and file access for the payment page, turns the
	 * app cache off and fits the page to the screen width in a single column.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView() {

		wv_unionpay.getSettings().setJavaScriptEnabled(true);
		// 设置编码格式
		wv_unionpay.getSettings().setDefaultTextEncodingName("GBK");
		// 开启DOM存储
		wv_unionpay.getSettings().setDomStorageEnabled(true);
		// 支持通过JS打开新窗口
		wv_unionpay.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wv_unionpay.getSettings().setAllowFileAccess(true);
		wv_unionpay.getSettings().setDatabaseEnabled(true);
		wv_unionpay.getSettings().setAppCacheEnabled(false);
		wv_unionpay.getSettings().setUseWideViewPort(true);
		wv_unionpay.getSettings().setLoadWithOverviewMode(true);
		wv_unionpay.getSettings().setUseWideViewPort(true);
		wv_unionpay.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

	}

	private void initData() {
		if (null != getIntent()) {
			// An empty-string extra leaves reallyUrl unchanged; a missing key reads as null and is
			// assigned as null.
			if (!"".equals(getIntent().getExtras().getString("reallyUrl"))) {
				reallyUrl = getIntent().getExtras().getString("reallyUrl");
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fl_back:
			// Leaving asks first: confirming goes back to MainActivity and closes the dialog,
			// while cancelling only closes the dialog, both through DialogUtil.
			DialogUtil.getInstance(UnionPayActivity.this).showDialog("提示", "是否返回首页?", "确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					returnActivity(MainActivity.class);
					DialogUtil.getInstance(UnionPayActivity.this).dissMissDialog();
				}
			}, "取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogUtil.getInstance(UnionPayActivity.this).dissMissDialog();
				}
			}).show();
			break;
		default:
			break;
		}
	}
}
