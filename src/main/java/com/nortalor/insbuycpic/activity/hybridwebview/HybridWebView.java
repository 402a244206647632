/*
 * Shows the page passed in the url extra and maps its kitapps commands to native screens.
 * ProgrammeWebViewClient opens the team or feedback screen, or region selection with request code
 * 200. It opens nextpage http links in a new instance and lets other http addresses load normally.
 * getArea fetches area data over HTTP and caches it in the loading preferences. When a result
 * arrives with code 200, the chosen city is saved in the car preferences and passed to the page's
 * initData.
 */
package com.nortalor.insbuycpic.activity.hybridwebview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.feedback.FeedBackActivity;
import com.nortalor.insbuycpic.activity.general.RegionSelectionActivity;
import com.nortalor.insbuycpic.activity.me.team.MyTeamActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.UrlUtils;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.request.ReqArea;
import com.telnedex.mobile.basic.response.Area;

import java.util.Map;

public class HybridWebView extends BaseInsbuyActivity {

	private WebView webview;
	private String url;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_hybridwebview);
		url = getIntent().getStringExtra("url");
	}

	@Override
	protected void initViews() {
		super.initHead();
		super.initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		webview = (WebView) findViewById(R.id.web_hybridwebview);
		webview.loadUrl(url);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setAppCacheEnabled(true);
		webview.setWebViewClient(new ProgrammeWebViewClient());
		webview.setWebChromeClient(new BigVclient());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void initEvents() {

	}

	class ProgrammeWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("kitapps://noticenativi?parameter=") && url.endsWith("function=Team")) {
				Bundle bundle = new Bundle();
				bundle.putString("isVIP", "VIP");
				openActivity(MyTeamActivity.class, bundle);

			} else if (url.startsWith("kitapps://bigV/downlodData/finish?paramStr=&action=finishIntercept")) {
				// 拦截，不做处理
			} else if (url.startsWith("kitapps://noticenativi?parameter=") && url.endsWith("function=myIdea")) {
				openActivity(FeedBackActivity.class);
			} else if (url.startsWith("kitapps://area?Parameter") && url.endsWith("function=saveArea")) {
					// Both branches open region selection for a result. getArea runs first only
					// when no area entry is cached in the loading preferences.
					if (!PreferenceUtil.getInstance(HybridWebView.this, "loading").hasKey("area")) {
						getArea();
						Intent intent = new Intent(HybridWebView.this, RegionSelectionActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("title", "投保地区");
						intent.putExtras(bundle);
						startActivityForResult(intent, 200);
					} else {
						Intent intent = new Intent(HybridWebView.this, RegionSelectionActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("title", "投保地区");
						intent.putExtras(bundle);
						startActivityForResult(intent, 200);
					}
			} else {
				// Any other address goes through UrlUtils.parseUrl. When it starts with http and
				// its action is nextpage, an area fetch is started and the address opens in a new
				// HybridWebView.
				Map<String, String> param = UrlUtils.parseUrl(url);
				if (param.containsKey("action") && url.startsWith("http") && param.get("action").equals("nextpage")) {
					Bundle bunde = new Bundle();
					bunde.putString("url", url);
					getArea();
					openActivity(HybridWebView.class, bunde);
				} else if (url.startsWith("http")) {
					// Returning false lets the WebView load other http addresses itself. Non-http
					// addresses reach return true and are not loaded.
					return false;
				}
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	/**
	 * Sends an Area request through CustomHttp with a progress message. A successful response with
	 * a payload stores that payload as JSON under area, the key checked before region selection,
	 * and sets isNeedLoadArea. A failure shows a toast.
	 */
	private void getArea() {
		ReqArea req = new ReqArea();
		req.setCmd("Area");
		req.setRiskCode("0501");
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, req).showMsg(true, "正在获取地区...", false).setInterf(new CustomHttp.Callback() {

				@Override
				public void onSuccess(String url, Res response) {
					if (response.getResult() && response.getPayload() != null) {
						PreferenceUtil.getInstance(HybridWebView.this, "loading").setPrefBoolean("isNeedLoadArea", true);
						PreferenceUtil.getInstance(HybridWebView.this, "loading").setPrefString("area", JsonUtil.obj2Str(response.getPayload()));
					}
				}

				@Override
				public void onFailure(String url, Object request, Throwable ex) {
					Toast("地区获取失败，请重新登录尝试...");
				}
			}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class BigVclient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			txt_head_centre.setText(title);
			super.onReceivedTitle(view, title);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Matches on result code 200, not the request code. The city's code, name, licence prefix,
		// fee flag and full JSON are saved under car. The JSON is then passed to the page's
		// initData with "saveArea" as the first argument.
		switch (resultCode) {
			case 200:
				Area city = (Area) intent.getSerializableExtra("city");
				PreferenceUtil.getInstance(this, "car").setPrefString("areacode", city.getAreaCode());
				PreferenceUtil.getInstance(this, "car").setPrefString("areaname", city.getAreaCName());
				PreferenceUtil.getInstance(this, "car").setPrefString("abbreviation", city.getLicensePrefix());
				PreferenceUtil.getInstance(this, "car").setPrefString("areafee", city.getFeeChangeFlag());
				PreferenceUtil.getInstance(this, "car").setPrefString("areacity", JsonUtil.obj2Str(city));
				webview.loadUrl(String.format("javascript:initData('%s','%s')", "saveArea",
						PreferenceUtil.getInstance(HybridWebView.this, "car").getPrefString("areacity", "")));
				break;
		}
	}


}
