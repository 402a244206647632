/*
 * Shows a payment page in a WebView and decides where each link it opens goes. The start URL
 * arrives as the "url" intent extra. Payment-resource links open another instance of this
 * activity, Alipay links go to AliPay, union-pay links open a bottom share dialog, and other links
 * load in place. The share dialog's grid calls wechatShare, which builds a web-page message and
 * sends it through the WeChat API held in wxApi.
 */
package com.nortalor.insbuycpic.activity.hybridwebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.adapter.MyCardShareAdapter;
import com.nortalor.insbuycpic.alipay.AliPay;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.ActivityUtil;
import com.nortalor.insbuycpic.util.AnimUtil;
import com.nortalor.insbuycpic.util.StringUtil;
import com.nortalor.insbuycpic.util.WechatUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 保险购买支付Activity
 */
public class CaicPayActivity extends BaseInsbuyActivity {

	/** Log输出TAG */
	private final static String TAG = "CaicPayActivity";

	/**
	 * Created and registered in contentView; wechatShare uses it to check that the client is
	 * installed and to send the share request.
	 */
	private IWXAPI wxApi;
	/**
	 * Edge length in pixels of the square thumbnail attached to each share.
	 */
	private static final int THUMB_SIZE = 150;
	/** WebView 控件 */
	private WebView mWebView;
	/** 页面title */
	public String mTitle = "";

	/**
	 * Hold the share dialog and its inflated layout; showChooseShare replaces both on each call,
	 * and the close button sets them back to null.
	 */
	private Dialog dialog = null;
	private View view = null;

	/** 页面URL */
	private String baseUrl;

	@Override
	protected void contentView() {
		setContentView(R.layout.activity_caicpay);
		// The API is created and registered here once, with the same app id in both calls, before
		// any share can reach wechatShare.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	protected void initViews() {
		// 设置顶部标题栏
		super.initHead();
		super.initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		// 标题
		txt_head_centre.setText("支付");
		initData();
	}

	private void initData() {
		// Set by whoever starts this activity, including shouldOverrideUrlLoading below; if the
		// extra is absent this is null, and the log line prints "null" because of the + "".
		baseUrl = getIntent().getStringExtra("url");
		// The WebView is looked up and configured by initWebView before the first load, so its
		// settings and clients already apply to baseUrl.
		mWebView = (WebView) findViewById(R.id.mwebview);
		Log.e(TAG, baseUrl + "");
		// 初始化 WebView
		initWebView();

		// 读取指定的 URL
		mWebView.loadUrl(baseUrl);

	}

	@Override
	protected void initEvents() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The fl_back button also routes here, so both back paths clear this activity's key in
		// ActivityUtil before going to MainActivity and finishing.
		ActivityUtil.removeKey(this);
		returnActivity(MainActivity.class);
		finish();
		super.onBackPressed();
	}

	/**
	 * 初始化 WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void initWebView() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Pages that declare no charset are decoded as GBK.
		webSettings.setDefaultTextEncodingName("gbk");
		webSettings.setAllowFileAccess(true); // 设置可以访问文件
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAppCacheEnabled(false);
		// --缩放
		webSettings.setUseWideViewPort(true);
		// With the wide viewport, overview mode zooms out so the page's layout width fits the
		// screen; text zoom 100 keeps fonts at 100 percent.
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setTextZoom(100);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 自适应
		// ---
		mWebView.setWebViewClient(new mWebViewClient());
		mWebView.setWebChromeClient(new mWebChromeClient());
	}

	/**
	 * 重写WebChromeClient
	 * 
	 */
	class mWebChromeClient extends WebChromeClient {
	}

	/**
	 * 重写 WebViewClient
	 * 
	 */
	class mWebViewClient extends WebViewClient {
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			Log.e(TAG, "onReceivedSslError: " + error.toString());
			// Cancelling the handler stops the load on any certificate error instead of
			// proceeding.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			Log.e("url", url);

			String mUrl = "";
			// Payment-platform resource links open a new CaicPayActivity that receives the link as
			// its "url" extra.
			if (url.startsWith("http://testpay.insurer.example/paymentplatform/resources/")) {
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				openActivity(CaicPayActivity.class, bundle);

			} else if (url.startsWith("kitapps://payment/unionpay?param=")) {

				try {
					mUrl = url.substring(url.indexOf("http"), url.indexOf("\"}"));
					Log.e("click", mUrl);
					showChooseShare(CaicPayActivity.this, "" + mUrl);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			} else if (url.startsWith("kitapps://payment/alipay?param=")) {

				// Keeps everything from "alipay_sdk" to the end and strips "&func=alipaypay"; e.g.
				// param=alipay_sdk=x&func=alipaypay gives alipay_sdk=x. The URL must contain
				// "alipay_sdk", since with -1 substring throws and nothing here catches it.
				String replace = url.substring(url.indexOf("alipay_sdk"), url.length()).replace("&func=alipaypay", "");

				new AliPay(CaicPayActivity.this).toPay("", "", replace);

			} else if (url.startsWith("kitapps://payment/wechat?param=")) {

			} else {
				// Any other URL, including ordinary http pages, is loaded in this same WebView.
				view.loadUrl(url);
			}
			// Returning true tells the WebView that this method has handled every URL, so the
			// WebView never loads one on its own.
			return true;
		}

	}

	private void showChooseShare(final Activity mActivity, final String url) {

		view = mActivity.getLayoutInflater().inflate(R.layout.dialog_mycard_share, null);

		dialog = new Dialog(mActivity, R.style.dialog);
		dialog.setContentView(view);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Height is the screen height divided by 3.5; e.g. 1920 px gives 548.57, cast down to 548.
		// The width spans the full screen and gravity pins the dialog to the bottom.
		lp.height = (int) (getResources().getDisplayMetrics().heightPixels / 3.5);
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(lp);
		AnimUtil.translationYAnim(view, 300, lp.height, 0f);

		// 初始化GirdView对象
		GridView gv_mycardshare = (GridView) view.findViewById(R.id.gv_mycardshare);
		@SuppressWarnings("deprecation")
		MyCardShareAdapter adaper = new MyCardShareAdapter(mActivity.getBaseContext());
		gv_mycardshare.setAdapter(adaper);
		// Position 0 passes flag 1, the timeline scene in wechatShare; any other position passes
		// 0, the chat session scene.
		gv_mycardshare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> pater, View view, int position, long id) {
				// 微信:0,朋友圈:1
				wechatShare((position == 0) ? 1 : 0, url);
			}
		});
		ImageButton ib_close = (ImageButton) view.findViewById(R.id.ib_close); // 关闭
		ib_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses only if still showing, then drops both references so the next
				// showChooseShare call builds a fresh dialog.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				dialog = null;
				view = null;
			}
		});
		dialog.show();
	}

	/**
	 * 微信分享
	 * 
	 * @param flag
	 *            分享标志 微信好友：0，微信朋友圈：1
	 */
	private void wechatShare(int flag, String url) {
		// 判断是否打开微信
		if (!StringUtil.getOpenWeChat(this)) {
			// 判断安装微信客户端
			if (!wxApi.isWXAppInstalled()) {
				Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
			} else {
				// The app icon is scaled to a 150 x 150 thumbnail, and the full-size bitmap is
				// recycled once the scaled copy exists; the thumbnail becomes the message's
				// thumbData.
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
				bmp.recycle();
				WXWebpageObject webPage = new WXWebpageObject();
				webPage.webpageUrl = url;
				WXMediaMessage mediaMessage = new WXMediaMessage(webPage);
				mediaMessage.description = "保呗~省本该花掉的钱；挣本挣不到的钱！";
				mediaMessage.title = "保呗~省本该花掉的钱；挣本挣不到的钱！";
				mediaMessage.thumbData = WechatUtil.bmpToByteArray(thumbBmp, true);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds serves as the request's transaction string.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = mediaMessage;
				// Flag 0 sends to a chat session; any other value posts to the timeline.
				req.scene = (flag == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
				wxApi.sendReq(req);
				// 标志登录的状态是"分享"
				application.getApp().setIsWechatLogin("card");
			}
		}
	}
}
