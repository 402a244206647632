package com.nortalor.insbuycpic.activity.car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.DialogUtil;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.mobile.basic.request.ReqKindProject;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.response.Kind;
import com.telnedex.mobile.basic.response.ResKindProject;
import com.telnedex.mobile.basic.response.ResOrderItem;

/**
 * 太平洋支付
 * 
 */
public class TaiBaoPayActivity extends BaseInsbuyActivity {
	private String orderNo;
	private String cityCode;
	private String reallyUrl;
	private WebView wv_unionpay;
	/**
	 * Filled in by getReqOrderItem and getKindList, and passed unchanged to OrderItemInfoActivity.
	 */
	private Bundle info = new Bundle();
	/***
     * 是否在保单详情页面
     */
    private Boolean isOrderItemInfo = false;
    private String urlCurrent="";
	@Override
	protected void contentView() {
		setContentView(R.layout.activity_unionpay);
	}

	@Override
	protected void initViews() {
		super.initHead();
		super.initViewVisible(View.VISIBLE, View.GONE, View.GONE,
				View.VISIBLE, View.GONE, View.INVISIBLE);
		if (getIntent().getStringExtra("payName")!=null) {
			txt_head_centre.setText(getIntent().getStringExtra("payName"));
		}else{
			txt_head_centre.setText("支付");
		}
		wv_unionpay = (WebView) findViewById(R.id.wv_unionpay);
		// setWebView must run before initEvents loads the page, and initData sets reallyUrl, which
		// initEvents loads.
		setWebView();
		initData();
		
	}

	@Override
	protected void initEvents() {
		wv_unionpay.loadUrl(reallyUrl);
		// 使应用程序能够拦截各种支付请求
		wv_unionpay.setWebViewClient(new WebViewClient() {
					@Override
					public void onReceivedSslError(WebView view,
							SslErrorHandler sslErrorHandler, SslError sslError) {
						sslErrorHandler.cancel();
					}
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						Log.e("url_payName", url);
						// Returning true keeps the WebView from loading the URL itself; every
						// other URL returns false and loads normally.
						boolean retState = false;
						if (url.startsWith("weixin://")
								|| url.startsWith("alipays://")) {
							retState = true;
							Intent intent = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse(url));
							// If no app accepts the intent, the failure is logged and shown to
							// the user, and the page stays as it is.
							try {
								startActivity(intent);
							} catch (Exception e) {
								Log.e("url_Exception",
										"shouldOverrideUrlLoading: "
												+ e.getMessage());
								Toast.makeText(TaiBaoPayActivity.this, "未安装支付所需的应用", Toast.LENGTH_SHORT).show();
							}
						}
						// This check runs for every URL, including the wallet schemes, and only
						// ever sets the flag to true.
						if (url.equals("http://wechat.insurer.example/WECHAT/sale/paycallback/redirect?url=http://cdn.insurer.example/micm/ihandy/report/success.html")) {
		                    isOrderItemInfo = true;
		                } else if(url.equals("http://cdn.insurer.example/micm/ihandy/report/success.html")){
		                    isOrderItemInfo = true;
		                }
						return retState;
					}
				});
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView() {
		wv_unionpay.getSettings().setJavaScriptEnabled(true);
		// Pages that declare no charset are decoded as GBK.
		wv_unionpay.getSettings().setDefaultTextEncodingName("GBK");
		wv_unionpay.getSettings().setDomStorageEnabled(true);
		wv_unionpay.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);
		wv_unionpay.getSettings().setAllowFileAccess(true);
		wv_unionpay.getSettings().setDatabaseEnabled(true);
		wv_unionpay.getSettings().setAppCacheEnabled(false);
		wv_unionpay.getSettings().setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
		wv_unionpay.getSettings().setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
		wv_unionpay.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
		wv_unionpay.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局

	}

	private void initData() {
		if (getIntent()!=null) {
			// When the extra is "", reallyUrl keeps its previous value, which is null on first
			// start.
			if (!"".equals(getIntent().getExtras().getString("reallyUrl"))) {
				reallyUrl = getIntent().getExtras().getString("reallyUrl");
			}
			orderNo = getIntent().getExtras().getString("orderNo");
			cityCode = getIntent().getExtras().getString("cityCode");
		}
	}

	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fl_back:
			// Asks before leaving: confirming returns to MainActivity and closes the dialog, while
			// cancelling only closes it.
			DialogUtil.getInstance(TaiBaoPayActivity.this)
			.showDialog("提示",
					"是否返回首页?", "确定", new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							returnActivity(MainActivity.class);
							DialogUtil.getInstance(TaiBaoPayActivity.this).dissMissDialog();
						}
					},"取消",new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							DialogUtil.getInstance(TaiBaoPayActivity.this).dissMissDialog();
						}
					} ).show();
			break;

		default:
			break;
		}

	}
	
	/**
	 * 保单详情
	 */
	private void getReqOrderItem(String orderNo){
		// Requests the order details. On success it overwrites cityCode with the server's value
		// before calling getKindList, which reads that field.
		ReqOrderItem req=new ReqOrderItem();
		req.setAccount(Constants.ACCOUNT);
		req.setOrderNo(orderNo);
		req.setCmd("OrderItem");
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, req)
					.showMsg(false,getResources().getString(R.string.geting),false)
					.setInterf(new CustomHttp.Callback() {

						@Override
						public void onSuccess(String url,
								Res response) {
							if(response.getResult()&&response.getPayload()!=null){
								ResOrderItem resOrderItem=JsonUtil.json2entity(response.getPayload().toString(), ResOrderItem.class);
								cityCode = resOrderItem.getCityCode();
								// The bundle keeps the raw payload and the partner and city fields
								// under the keys that OrderItemInfoActivity receives.
								info.putString("partnerCode",resOrderItem.getPartnerCode());
								info.putString("payLoad",response.getPayload().toString());
								info.putString("citycode",resOrderItem.getCityCode());
								info.putString("partnerName", resOrderItem.getPartnerName());
								getKindList(resOrderItem);
							}else{
								// When the result is false, the server's error text is shown; a
								// transport failure, by contrast, is ignored silently.
								Toast.makeText(TaiBaoPayActivity.this, response.getError(), Toast.LENGTH_SHORT).show();
							}

						}

						@Override
						public void onFailure(String url,Object request, Throwable ex) {}
					}).runGet();
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
	}
	
	/***
	 * 获取险种列表
	 */
	private void getKindList(final ResOrderItem resOrderItem){
		// Looks up the product list for the area in cityCode, so it depends on getReqOrderItem
		// having set that field first.
		ReqKindProject req=new ReqKindProject();
		req.setRiskCode("0501");
		req.setAreaCode(cityCode);
		req.setCmd("KindProject");
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, req)
					.showMsg(false,"信息获取中...",false)
					.setInterf(new CustomHttp.Callback() {

						@Override
						public void onSuccess(String url, Res response) {
							if(response.getResult()&&response.getPayload()!=null){
								ResKindProject resKindProject=JsonUtil.json2entity(response.getPayload().toString(), ResKindProject.class);
								Kind krisDetails = null;
								// Picks the first kind whose projectCode equals the order's
								// packageId, and the loop stops at that first match.
								for (int i = 0; i < resKindProject.getKindList().size(); i++) {
									if(resKindProject.getKindList().get(i).getProjectCode().equals(resOrderItem.getPackageId())){
										krisDetails=JsonUtil.json2entity(JsonUtil.obj2Str(resKindProject.getKindList().get(i)), Kind.class);
										break;
									}
								}
								// When no kind matches, falls back to the first kind in the list.
								if(krisDetails==null && resKindProject.getKindList().size()>0){
									krisDetails=JsonUtil.json2entity(JsonUtil.obj2Str(resKindProject.getKindList().get(0)), Kind.class);
								}
								// Only the chosen kind's detail list is stored, as JSON under
								// "kindListJson".
								String kindListJson=JsonUtil.obj2Str(krisDetails.getKindDetailList());
								info.putString("kindListJson", kindListJson);
								}else{
									Toast.makeText(TaiBaoPayActivity.this, response.getError(), Toast.LENGTH_SHORT).show();
								}
						}

						@Override
						public void onFailure(String url,
								Object request, Throwable ex) {
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/***
     * 反复加载web,因此重新加载保单详情页面
     */
    @Override
    protected void onResume() {
        // When the flag is set, this closes the activity and opens OrderItemInfoActivity with the
        // info bundle; the flag is reset to false just before the check.
        super.onResume();
        isOrderItemInfo = false;
        if (isOrderItemInfo) {
            finish();
            openActivity(OrderItemInfoActivity.class, info);
            isOrderItemInfo = false;
        }
    }
}
