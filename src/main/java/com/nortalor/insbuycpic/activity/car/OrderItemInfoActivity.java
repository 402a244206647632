/*
 * Shows a car-insurance order in a WebView that loads a local HTML page and fills it through three
 * JavaScript calls: saveKindList, initIdentityType and initPage. Their data comes from the intent
 * (the order JSON and the kind list) and from a PartnerDifference request (the identity-type
 * payload). contentView starts that request, and on success it installs a WebViewClient that makes
 * the calls when the page finishes loading. initViews parses the order, sets the header icons by
 * order status, schedules a one-shot timer that makes the same calls after two seconds, and asks
 * the server whether to show the service button and the picture-upload entry. The bottom button
 * either shows the services already chosen or fetches the offered services into a dialog; the
 * selections, kept in listsFlag next to resActivityService, are saved on confirm. The share entry
 * fetches an order URL and sends it to WeChat as a webpage message.
 */
package com.nortalor.insbuycpic.activity.car;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.adapter.MyCardShareAdapter;
import com.nortalor.insbuycpic.adapter.ServicesDialogListAdapter;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.listview.ChildLiistView;
import com.nortalor.insbuycpic.util.AnimUtil;
import com.nortalor.insbuycpic.util.DialogUtil;
import com.nortalor.insbuycpic.util.StringUtil;
import com.nortalor.insbuycpic.util.WechatUtil;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.log.TLog;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.mobile.activity.request.ReqActivityService;
import com.telnedex.mobile.activity.response.ActivityServiceConfig;
import com.telnedex.mobile.activity.response.ResActivityService;
import com.telnedex.mobile.basic.request.GiftServiceConfig;
import com.telnedex.mobile.basic.request.ReqPartnerDifference;
import com.telnedex.mobile.basic.request.ReqSaveServiceConfigs;
import com.telnedex.mobile.basic.request.ReqShareOrder;
import com.telnedex.mobile.basic.request.ReqSpecialAgreement;
import com.telnedex.mobile.basic.response.OptionExt;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.ResShareOrder;
import com.telnedex.mobile.basic.response.ResSpecialAgreement;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 车险保单
 */
public class OrderItemInfoActivity extends BaseInsbuyActivity{

	/**
	 * Target of every JavaScript call, from both the timer handler and onPageFinished.
	 */
	private WebView wv_order_item_info;
	/**
	 * Holds the intent's "payLoad" until initViews re-serializes the parsed order into it, so the
	 * page receives the modified copy with the SMS address blanked.
	 */
	private String orderItemJson ="";
	/**
	 * Parsed order, read by the click handlers, the service flow and the share text; initViews
	 * sets it before any of them can run.
	 */
	ResOrderItem item;
	private String kindListJson = "";
	/**
	 * Set only when the PartnerDifference request succeeds, so it is still null if the timer fires
	 * before that response arrives.
	 */
	private String zjpayload; //证件类型对应的险种
	
	/**
	 * Runs a single delayed task and is cancelled in onDestroy.
	 */
	private Timer timer = new Timer();
	private String citycode;
	private Button btn_layout_bottom_one;
	
	private ChildLiistView lv_services;
	private ServicesDialogListAdapter servicesDialogListAdapter;
	/**
	 * One inner list per service-config group and one flag per option in that group, where true
	 * means selected; getSaveServiceConfigs walks it with the same indexes as resActivityService,
	 * so the two must describe the same response.
	 */
	private List<List<Boolean>> listsFlag = new ArrayList<List<Boolean>>();
	/**
	 * Most recent ActivityService response; getSaveServiceConfigs needs it, so the confirm button
	 * only works after a successful getServicesData.
	 */
	private ResActivityService resActivityService;
	private Button btn_sure;
	
	/** 分享 */
	private static final int THUMB_SIZE = 150;
	/**
	 * Created and registered in onCreate, then used by wechatShare to check the install and to
	 * send.
	 */
	private IWXAPI wxApi;	
	private String wxUrl;
	
	@Override
	protected void contentView() {
		// Starts the identity-type request right after the layout is set.
		setContentView(R.layout.layout_order_item_info);
		getPurchasePrice();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the app id with the WeChat API so that later sendReq calls are accepted.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	protected void initViews() {
		super.initHead();
		super.initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE);
		// Three partner codes use fixed title resources; any other code builds the title from the
		// intent's "partnerName", with a fixed default when that is empty.
		if("CPIC".equals(getIntent().getStringExtra("partnerCode"))){
			super.initViewTitle(R.string.bill_tb);//投保单
		}else if ("CCIC".equals(getIntent().getStringExtra("partnerCode"))){
			super.initViewTitle(R.string.bill_dd);
		}else if ("GPIC".equals(getIntent().getStringExtra("partnerCode"))){
			super.initViewTitle(R.string.bill_gs);
		}else{
			
			if(TextUtils.isEmpty((getIntent().getStringExtra("partnerName")))){
				txt_head_centre.setText("长安保险车险保单");
			}else {
				txt_head_centre.setText(getIntent().getStringExtra("partnerName")+"保险车险保单");
			}
		}
		
		wv_order_item_info = (WebView) findViewById(R.id.wv_order_item_info);
		btn_layout_bottom_one = (Button) findViewById(R.id.btn_layout_bottom_one);
		//订单JSON
		if (getIntent() != null) {
			orderItemJson = getIntent().getStringExtra("payLoad");
			kindListJson = getIntent().getStringExtra("kindListJson");
		}
		
		// The SMS address is cleared before re-serializing, so the JSON later pushed into the page
		// carries an empty SMS address.
		item = JsonUtil.obj2entity(orderItemJson, ResOrderItem.class);
		if(item.getFeeRecord()!=null) {
            item.getFeeRecord().setSmsAddress("");
        }
		orderItemJson = JsonUtil.obj2Str(item);
		// Status "5" puts the share icon on the right header text and shifts it 20 pixels left.
		if(item.getOrderStatus()!=null&&!"".equals(item.getOrderStatus())){
	        if("5".equals(item.getOrderStatus())){
	        	Drawable img = getResources().getDrawable(R.drawable.ico_share_dubaoba);      
	            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());      
	            txt_head_right.setCompoundDrawables(img, null, null, null);
	            txt_head_right.setTranslationX(-20);
	        }
		}
		
		//txt_head_right_left 的图标及X坐标移动
		if(item.getOrderStatus() != null && !"".equals(item.getOrderStatus())){
			  // Statuses "2", "3" and "5" get the upload-picture icon but start hidden;
			  // getPurchasePriceServices can make it visible through the isHideUploadImage option.
			  if("2".equals(item.getOrderStatus()) || "3".equals(item.getOrderStatus())||"5".equals(item.getOrderStatus())){
				  Drawable imgcneter = getResources().getDrawable(R.drawable.ico_addpic_doubaoba);      
				  imgcneter.setBounds(0, 0, imgcneter.getMinimumWidth(), imgcneter.getMinimumHeight());      
				  txt_head_right_left.setCompoundDrawables(imgcneter, null, null, null);
				  txt_head_right_left.setTranslationX(-20);
				  txt_head_right_left.setVisibility(View.GONE);
			  }
		}
        // Fires once after 2000 ms; the task runs on the Timer thread, so it only posts a message,
        // and the WebView is touched on the handler's thread.
        timer.schedule(task, 2000);
        
        
		// Decides whether the bottom button and the upload entry appear for this order.
		getPurchasePriceServices();
	}

	/**
	 * Created on the activity's thread, so handleMessage can call the WebView. It makes the same
	 * three calls in the same order as onPageFinished, but it does not wait for the page load or
	 * for zjpayload, so the page can receive them from both paths.
	 */
	Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	wv_order_item_info.loadUrl("javascript:saveKindList('"+StringUtil.toJsStringContent(kindListJson)+"')");
        	wv_order_item_info.loadUrl(String.format("javascript:initIdentityType('%s')", StringUtil.toJsStringContent(zjpayload))); // 车险有
        	wv_order_item_info.loadUrl("javascript:initPage('"+StringUtil.toJsStringContent(orderItemJson)+"')");
        	
        }
    };
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // The message carries no data; its arrival alone triggers the calls.
            Message msg = mHandler.obtainMessage();
            mHandler.sendMessage(msg);
        }
    };

	@Override
	protected void onDestroy() {
		// Stops the pending task and drops queued messages, so no JavaScript call reaches the
		// WebView after destruction.
		timer.cancel();
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void initEvents() {
		// Loads the bundled page whose functions the handler and onPageFinished call.
		wv_order_item_info.loadUrl("file:///android_asset/PolicyInfo.html"); 
		wv_order_item_info.getSettings().setJavaScriptEnabled(true);
		
		// All three header and bottom controls route to onClick below.
		txt_head_right.setOnClickListener(this);
		txt_head_right_left.setOnClickListener(this);
		btn_layout_bottom_one.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_back:
			finish();
			break;
		case R.id.txt_head_right_left:
			// Opens ImageDockingActivity with the order's quote number under the key "QuoteNo".
			String QuoteNo = item.getQuoteNo();
			Bundle bundle = new Bundle();
			bundle.putString("QuoteNo", QuoteNo);
			openActivity(ImageDockingActivity.class, bundle);
			break;
		case R.id.txt_head_right: //分享
			showChooseShare(this);
			break;
		case R.id.btn_layout_bottom_one: //选择服务/查看已选择服务
			// A non-empty list means services are already saved, either from the order itself or
			// from a successful getSaveServiceConfigs, so the button shows them instead of
			// offering a new choice.
			if(item.getServiceConfigInfos() != null && item.getServiceConfigInfos().size()>0){ //查看已选择服务
				dialogShowInfo();
			}else{ //选择服务
				getServicesData();
			}
			break;
		// btn_sure exists only inside the service dialog built by getServicesData; the dialog is
		// dismissed before the selections are submitted.
		case R.id.btn_sure:
			DialogUtil.getInstance(OrderItemInfoActivity.this).dissMissDialog();
			getSaveServiceConfigs();
			break;
		default:
			break;
		}	
	}
	
	/** 服务查看*/
	private void dialogShowInfo() {
		// Joins the chosen contents with "+" and no separator after the last one; for contents A,
		// B and C the text is "您选择的是：A+B+C".
		String msg = "您选择的是：";
		for (int i = 0; i < item.getServiceConfigInfos().size(); i++) {
			msg = msg + item.getServiceConfigInfos().get(i).getGiftDetailContent() + ((item.getServiceConfigInfos().size()-1) == i ?"":"+");
		}
		View view = LayoutInflater.from(OrderItemInfoActivity.this).inflate(R.layout.view_dialog, null);
		TextView dialog_content = (TextView)view.findViewById(R.id.dialog_content);
		dialog_content.setText(msg);		
		// A touch outside the card closes this read-only dialog.
		DialogUtil.getInstance(OrderItemInfoActivity.this,true).showDialog(view).setBackgroundResource(R.drawable.btn_login_cricular_white).setCanceledOnTouchOutside(true).show();
	}
	
	/** 是否显示按钮  出单2000以上的活动  */
	private void getPurchasePriceServices(){
		// Requests the "fieldDisplay" options for risk code "0501", the same risk code the
		// PartnerDifference request uses.
		ReqSpecialAgreement reqSpecialAgreement = new ReqSpecialAgreement();
		reqSpecialAgreement.setAccount(Constants.ACCOUNT);
		reqSpecialAgreement.setCmd("SpecialAgreement");
		reqSpecialAgreement.setAreaCode(getIntent().getStringExtra("citycode"));
		reqSpecialAgreement.setFuelType("fieldDisplay");
		reqSpecialAgreement.setPartnerCode(getIntent().getStringExtra("partnerCode"));
		reqSpecialAgreement.setRiskCode("0501");
		
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, OrderItemInfoActivity.this, reqSpecialAgreement).showMsg(true, "数据获取中...", false).setInterf(new CustomHttp.Callback() {
				
				@Override
				public void onSuccess(String url, Res response) {
					if(response.getResult() && response.getPayload() != null){
						ResSpecialAgreement reSpecialAgreement = JsonUtil.json2entity(response.getPayload().toString(),ResSpecialAgreement.class);
						// Only the first element's option list is read.
						if(reSpecialAgreement != null && reSpecialAgreement.getElementList()!=null ){
							if(reSpecialAgreement.getElementList() != null && reSpecialAgreement.getElementList().get(0)!=null){
								List<OptionExt> optionExts = reSpecialAgreement.getElementList().get(0).getOptionList();
								for (int i = 0; i < optionExts.size(); i++) {
									// isactivityFlag matters only for status "5". The button
									// appears when ext1 is not "0" and the premium is at least
									// 2000; for example ext1 "1" with 2500 shows it, while 1999
									// leaves the layout's own visibility. Its text depends on
									// whether services are already saved.
									if(optionExts.get(i).getOptionCode().equals("isactivityFlag") && item.getOrderStatus().equals("5")){//出单数有过2000
										if(!optionExts.get(i).getExt1().equals("0") && item.getSumPremiumBI() != null && item.getSumPremiumBI()>=2000){
											btn_layout_bottom_one.setVisibility(View.VISIBLE);
											if(item.getServiceConfigInfos() != null && item.getServiceConfigInfos().size()>0){
												btn_layout_bottom_one.setText("查看已选择服务");
											}else{
												btn_layout_bottom_one.setText("选择服务");
											}
											
										}
								    }else if(optionExts.get(i).getOptionCode().equals("isHideUploadImage")){//判断传图是否显示
								    	// An ext1 of "0" hides the upload entry and any other
								    	// value shows it, overriding the GONE set in initViews.
								    	if(optionExts.get(i).getExt1().equals("0")){ //0不显示  1 显示
								    		txt_head_right_left.setVisibility(View.GONE);
								    	}else{
								    		txt_head_right_left.setVisibility(View.VISIBLE);
								    	}
								    }
								}
							}
						}
					}else{
						// Server errors appear in a dialog, while a transport failure in onFailure
						// below shows nothing.
						DialogUtil.showDialog(OrderItemInfoActivity.this, "提示", response.getError());
					}
				}
				@Override
				public void onFailure(String url, Object request, Throwable ex) {
				}
			}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 获取适合参数-活动
	 */
	private void getServicesData() {
		ReqActivityService reqActivityServic = new ReqActivityService();
		// The premium is concatenated into a string, so a null premium is sent as "null".
		reqActivityServic.setBiPremium(""+item.getSumPremiumBI());
		reqActivityServic.setCmd("ActivityService");
		try {
			CustomHttp.getInstance(AppConfig.ACTIVITYS_URL, OrderItemInfoActivity.this, reqActivityServic).showMsg(true, "数据获取中...", false).setInterf(new CustomHttp.Callback() {
				
				@Override
				public void onSuccess(String url, Res response) {
					if(response.getResult() && response.getPayload() != null){
						resActivityService = JsonUtil.json2entity(response.getPayload().toString(),ResActivityService.class);
						// Cleared before rebuilding so the flag indexes match the new response and
						// not an earlier one.
						listsFlag.clear();
						if(resActivityService != null && resActivityService.getServiceConfigs() != null){
							for(int i = 0; i<resActivityService.getServiceConfigs().size(); i++){
				        		List<Boolean> booleanList = new ArrayList<Boolean>();
				        		ActivityServiceConfig activityServiceConfig = resActivityService.getServiceConfigs().get(i);
				        		for(int j = 0; j<activityServiceConfig.getServiceConfigInfos().size(); j++){
				        			// Gift flag "001" preselects only the first option, and "000"
				        			// preselects all of them. A group of three options gives
				        			// [true,false,false] or [true,true,true]; any other flag
				        			// leaves that group's list empty.
				        			if( activityServiceConfig.getGiftFlag().equals("001")){
				        				booleanList.add(j == 0 ); //初始化boolean集合
				        			}else if( activityServiceConfig.getGiftFlag().equals("000")){
				        				booleanList.add(true);
				        			}
				        		}
				        		listsFlag.add(booleanList);
				        	}
							
							// A new dialog view is inflated on each successful fetch, and btn_sure
							// is rebound to this activity so confirming lands in onClick.
							View view = LayoutInflater.from(OrderItemInfoActivity.this).inflate(R.layout.view_dialog_content, null);
							lv_services = (ChildLiistView) view.findViewById(R.id.lv_services);
							btn_sure = (Button) view.findViewById(R.id.btn_sure);
							btn_sure.setOnClickListener(OrderItemInfoActivity.this);
							servicesDialogListAdapter = new ServicesDialogListAdapter(OrderItemInfoActivity.this, resActivityService.getServiceConfigs());
							// The adapter gets listsFlag, while getSaveServiceConfigs reads the
							// selections from listsFlag itself.
							servicesDialogListAdapter.setServiceConfigsFlag(listsFlag);
							lv_services.setAdapter(servicesDialogListAdapter);
							
							DialogUtil.getInstance(OrderItemInfoActivity.this, true).showDialog(view).setBackgroundResource(R.drawable.btn_login_cricular_white).show();
						}
					}else{
						DialogUtil.showDialog(OrderItemInfoActivity.this, "提示", response.getError());
					}
				}
				@Override
				public void onFailure(String url, Object request, Throwable ex) {
				}
			}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 修改保单（提交用户选择的服务至服务器）
	 */
	private void getSaveServiceConfigs() {
		ReqSaveServiceConfigs reqSaveServiceConfigs = new ReqSaveServiceConfigs();
		reqSaveServiceConfigs.setCmd("SaveServiceConfigs");
		reqSaveServiceConfigs.setOrderNo(item.getOrderNo());
		final List<GiftServiceConfig> giftServiceConfigs = new ArrayList<GiftServiceConfig>();
		// Collects every selected option across all groups; flags [[true,false],[true]] submit
		// option 0 of group 0 and option 0 of group 1.
		for (int i = 0; i < resActivityService.getServiceConfigs().size(); i++) {
			for( int j=0;j<resActivityService.getServiceConfigs().get(i).getServiceConfigInfos().size();j++){
				if(listsFlag.get(i).get(j)){
					GiftServiceConfig giftServiceConfig = new GiftServiceConfig();
					giftServiceConfig.setGiftDetailCode(resActivityService.getServiceConfigs().get(i).getServiceConfigInfos().get(j).getGiftDetailCode());
					giftServiceConfig.setGiftDetailContent(resActivityService.getServiceConfigs().get(i).getServiceConfigInfos().get(j).getGiftDetailContent());
					giftServiceConfigs.add(giftServiceConfig);
				}
			}
		}
		reqSaveServiceConfigs.setServiceConfigInfos(giftServiceConfigs);
		try { 
			CustomHttp.getInstance(AppConfig.BASIC_URL, OrderItemInfoActivity.this, reqSaveServiceConfigs).showMsg(true, "数据获取中...", false).setInterf(new CustomHttp.Callback() {
				
				@Override
				public void onSuccess(String url, Res response) {
					if(response.getResult() && response.getPayload() != null){
						// The local order is updated only after the server accepts, so a later
						// click on the bottom button shows these services instead of fetching the
						// offer again.
						item.setServiceConfigInfos(giftServiceConfigs);
						btn_layout_bottom_one.setText("查看已选择服务");
						dialogShowInfo();
					}else{
						DialogUtil.showDialog(OrderItemInfoActivity.this, "提示", response.getError());
					}
				}
				@Override
				public void onFailure(String url, Object request, Throwable ex) {
					// A transport failure leaves the order unchanged, so the user can open the
					// dialog again and retry.
					Toast("服务保存失败，请重试");
				}
			}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/******************* 获取当前页面需要使用到的数据 **********************/
	/** 获取险种数据信息 */
	private void getPurchasePrice(){
		// Asks for the identity-type data that initIdentityType consumes on the page.
		final ReqPartnerDifference partnerDifference = new ReqPartnerDifference();
		partnerDifference.setPartnerCode(getIntent().getStringExtra("partnerCode")); // 出单机构
		partnerDifference.setFuelType("identifyType"); // 车险：identifyType--证件类型  车船：carAndShipInsurance--车船类型
		partnerDifference.setRiskCode("0501"); // 险种ID
		partnerDifference.setAreaCode(getIntent().getStringExtra("citycode")); // 保险地区
		partnerDifference.setCmd("PartnerDifference");
		
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, partnerDifference).showMsg(true, "数据获取中...", false).setInterf(new CustomHttp.Callback() {
				@Override
				public void onSuccess(String url, Res response) {
					if(response.getResult() && response.getPayload() != null){
						// Kept as text because the page receives it as a quoted JavaScript string
						// argument.
						zjpayload = response.getPayload().toString();// 证件类型对应的险种

						// Installed only after this response arrives; if the page finished loading
						// earlier, this callback does not run for that load and the timer path
						// supplies the data. Both JSON strings must be non-null before it makes
						// any call.
						wv_order_item_info.setWebViewClient(new WebViewClient(){  
			                @Override   
			                public void onPageFinished(WebView view, String url) {  
			                    super.onPageFinished(view, url);
			                    if(orderItemJson != null && kindListJson != null){
			                    	wv_order_item_info.loadUrl("javascript:saveKindList('"+StringUtil.toJsStringContent(kindListJson)+"')");
				                	wv_order_item_info.loadUrl(String.format("javascript:initIdentityType('%s')", StringUtil.toJsStringContent(zjpayload))); // 车险有
				                	wv_order_item_info.loadUrl("javascript:initPage('"+StringUtil.toJsStringContent(orderItemJson)+"')");
			                    }
			                }  
			            }); 
						
					}else{
						// Server-side errors are shown as a toast; the page stays unfilled by this
						// path.
						Toast(response.getError());
					}
				}
				@Override
				public void onFailure(String url, Object request, Throwable ex) {
					Toast("信息获取失败...");
				}
			}).runGet();
		} catch (Exception e) { e.printStackTrace(); }
	}
	

	
	/********************************* 未安装了微信不能分享 ***************************************/

	private Dialog dialog = null;
	/**
	 * Both fields are cleared when the close button dismisses the dialog, and showChooseShare
	 * builds new ones on every call.
	 */
	private View view = null;
	private void showChooseShare(Activity mActivity){

		view = mActivity.getLayoutInflater().inflate(R.layout.dialog_mycard_share, null);
		dialog = new Dialog(mActivity, R.style.dialog);
		dialog.setContentView(view);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// One 3.5th of the screen height, cast to int; a 1920-pixel screen gives 548. The width is
		// the full screen and the sheet sits at the bottom.
		lp.height = (int) (getResources().getDisplayMetrics().heightPixels/3.5);;
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(lp);
		// Slides the content from an offset equal to the dialog height back to 0, with 300 as the
		// duration argument.
		AnimUtil.translationYAnim(view, 300, lp.height, 0);
		// 微信分享
		GridView gv_mycardshare = (GridView) view.findViewById(R.id.gv_mycardshare);
		MyCardShareAdapter adaper = new MyCardShareAdapter(mActivity.getBaseContext());
		gv_mycardshare.setAdapter(adaper);
		gv_mycardshare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> pater, View view, int position, long id) {
				// Grid position 0 maps to flag 1 (timeline) and every other position to flag 0
				// (chat session), matching the scene choice in wechatShare.
				wechatShare(position == 0? 1 : 0);
			}
		});
		// 关闭
		ImageButton ib_close = (ImageButton) view.findViewById(R.id.ib_close);
		ib_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
	 * 功能说明：微信分享 
	 * flag :0 分享给微信朋友， 1：分享到朋友圈
	 */
	private void wechatShare(int flag){
		// Sharing runs only when StringUtil.getOpenWeChat returns false; otherwise the tap does
		// nothing.
		if(!StringUtil.getOpenWeChat(OrderItemInfoActivity.this)){
			if (!wxApi.isWXAppInstalled()) {
	            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
	        }else{
	        	// The share link is fetched from the server for this order number, not built
	        	// locally.
	        	ReqShareOrder reqGetShareOrder = new ReqShareOrder();
	        	reqGetShareOrder.setCmd("ShareOrder");
	        	reqGetShareOrder.setOrderNo(item.getOrderNo());
				
				try {
					CustomHttp.getInstance(AppConfig.BASIC_URL, this, reqGetShareOrder).showMsg(true, "分享信息获取中...", false).setInterf(new CustomHttp.Callback() {
						
						@Override
						public void onSuccess(String url, Res response) {
							if(response.getResult() && response.getPayload() != null){
								ResShareOrder resShareOrder = JsonUtil.obj2entity(response.getPayload(), ResShareOrder.class);
								// Decodes the app icon, scales it to a 150 by 150 thumbnail with
								// filtering, and recycles the full-size bitmap since only the
								// scaled copy is sent.
								Bitmap bmp = BitmapFactory.decodeResource( getResources(), R.drawable.icon_app_dbb_official);
								Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
								bmp.recycle();
								
								  
								WXWebpageObject webpage = new WXWebpageObject();
								webpage.webpageUrl = resShareOrder.getOrderUrl();
								Log.e("分享的url", resShareOrder.getOrderUrl());
					            WXMediaMessage msg = new WXMediaMessage(webpage);
					            String parentName = "";
								// The partner prefix gets one suffix for one specific partner name
								// and "保险" for the rest, so partner "X" gives "X保险"; an empty
								// partner name leaves the prefix empty.
								if(item.getPartnerName() != null && !"".equals(item.getPartnerName())){
									if("长安".equals(item.getPartnerName())){
										parentName = item.getPartnerName() + "责任保险";
									}else{
										parentName = item.getPartnerName() + "保险";
									}
				            	}
								
								// The title and description name the license plate when one exists
								// and fall back to the order number otherwise.
								if(item.getCarInfo().getLicenseNo() != null && !"".equals(item.getCarInfo().getLicenseNo())){
									msg.description = "您的爱车“车牌号:" + item.getCarInfo().getLicenseNo() + "在"+ parentName + "成功投保，点击查看保单详情！";
									msg.title = "您的爱车“车牌号:"+item.getCarInfo().getLicenseNo()+"”在"+parentName+"成功投保，点击查看保单详情！";
								}else{
									msg.description = "您的爱车“订单号:" + item.getOrderNo() + "在"+parentName+"成功投保，点击查看保单详情！";
									msg.title = "您的爱车“订单号:"+item.getOrderNo()+"”在"+parentName+"成功投保，点击查看保单详情！";
								}
								msg.thumbData = WechatUtil.bmpToByteArray(thumbBmp, true);
					            
					            SendMessageToWX.Req req = new SendMessageToWX.Req();				            
					            // The current time in milliseconds serves as the request's
					            // transaction id.
					            req.transaction = String.valueOf(System.currentTimeMillis());
					            req.message = msg;
					            // Flag 0 sends to a chat session, and any other value posts to the
					            // timeline.
					            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
					            wxApi.sendReq(req);
					            
					            application.getApp().setIsWechatLogin("card");
							}else{
								Toast.makeText(OrderItemInfoActivity.this, "信息获取失败...", Toast.LENGTH_SHORT).show();
							}
						}
						
						@Override
						public void onFailure(String url, Object request, Throwable ex) {
							Toast.makeText(OrderItemInfoActivity.this, "信息获取失败...", Toast.LENGTH_SHORT).show();
						}
					}).runGet();
				} catch (Exception e) {
					// A failure while building or starting the request is only logged; no toast is
					// shown.
					TLog.e("", e.getMessage());
					e.printStackTrace();
				}				
	        }
		}	
	}

}
