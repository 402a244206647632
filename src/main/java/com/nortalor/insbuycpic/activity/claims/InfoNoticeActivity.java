/*
 * Shows a local HTML page from the app assets in a WebView and, once it has loaded, calls the
 * page's JavaScript initPage with a saved quote. The asset path comes from the "gist" extra and
 * the quote from "resquote" in the "car" preferences. partnerCode decides whether initPage
 * receives a second argument, quotatonPlatformInfo, which is read from the intent for only one
 * partner code. initData runs from initViews, so the page loads while the views are being set up.
 */
package com.nortalor.insbuycpic.activity.claims;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.library.util.PreferenceUtil;

import org.json.JSONObject;

public class InfoNoticeActivity extends BaseInsbuyActivity {
	private String gist;
	private String resquote;
	private String partnerCode, quotatonPlatformInfo;
	private WebView wv_claims_content;

	@Override
	protected void contentView() {
		setContentView(R.layout.activity_claims_content);
	}

	@Override
	protected void initViews() {
		super.initHead();
		super.initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.INVISIBLE);
		txt_head_centre.setText("信息提示");

		initData();

	}

	@Override
	protected void initEvents() {
	}

	private void initData() {
		if(getIntent()!=null){
			resquote = PreferenceUtil.getInstance(InfoNoticeActivity.this, "car").getPrefString("resquote", "");
			gist = getIntent().getStringExtra("gist");
			partnerCode = getIntent().getStringExtra("partnerCode");
			if(partnerCode.equals("CAIC")){
				// For every other partner code this field is not read from the intent.
				quotatonPlatformInfo = getIntent().getStringExtra("quotatonPlatformInfo");
			}
			
			wv_claims_content = (WebView) findViewById(R.id.wv_claims_content);
			//获取webview的对象
			//1.要求webview加载的网页，必须具备web相关的技术，对js，css,html等技术有要求
			wv_claims_content.getSettings().setJavaScriptEnabled(true);
			
			// For example, a gist of "x/y.html" loads that file from the assets folder.
			wv_claims_content.loadUrl("file:///android_asset/" + gist);
			//重新定义webview的客户端
			wv_claims_content.setWebViewClient(new mWebViewClien());
		}
	}

	/**
	 * URL overrides fall through to the default behaviour; the page-finished hook is the reason
	 * this client exists.
	 */
	class mWebViewClien extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if(partnerCode.equals("CPIC")){
				// JSONObject.quote wraps the value in double quotes and escapes it, so it forms a
				// valid JavaScript string literal even when it contains quotes or backslashes.
				view.loadUrl(String.format("javascript:initPage(%s)", JSONObject.quote(resquote)));
			}else{
				view.loadUrl(String.format("javascript:initPage(%s,%s)", JSONObject.quote(resquote), JSONObject.quote(quotatonPlatformInfo)));
			}
		}
	}
}
