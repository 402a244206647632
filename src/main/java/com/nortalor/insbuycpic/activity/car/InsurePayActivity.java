/*
 * Shows a car-insurance application preview in a WebView loaded from a bundled HTML page, and
 * drives the payment steps that follow it. initViews reads four JSON snapshots from the "car"
 * preferences and loads the page, then starts two configuration requests.
 * InsurePayConfirmWebClient pushes data into the page through javascript: URLs whenever a load
 * finishes, and a one-shot timer pushes it once more after two seconds. The pay-now button runs a
 * chain of dialogs and requests chosen by partner code: a ticket check, a start-date or deadline
 * check, a pay-type list, a pay check, a pay URL and a QR code. The chain ends by opening a
 * payment activity. The callbacks share and change the insure, reqQuotation, pay, resPayType and
 * dialog fields.
 */
package com.nortalor.insbuycpic.activity.car;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.activity.hybridwebview.CaicPayActivity;
import com.nortalor.insbuycpic.adapter.PayModeAdaper;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.ActivityUtil;
import com.nortalor.insbuycpic.util.AnimUtil;
import com.nortalor.insbuycpic.util.DialogUtil;
import com.nortalor.insbuycpic.util.MdrUtil;
import com.nortalor.insbuycpic.view.CustomDialogCode;
import com.telnedex.account.api.MyVehicleInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.http.CustomHttp.Callback;
import com.telnedex.library.log.TLog;
import com.telnedex.library.util.DateUtil;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.NumberUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.request.ReqCheckPay;
import com.telnedex.mobile.basic.request.ReqCheckTicket;
import com.telnedex.mobile.basic.request.ReqCollectIdcard;
import com.telnedex.mobile.basic.request.ReqGetCaicPayUrl;
import com.telnedex.mobile.basic.request.ReqInsure;
import com.telnedex.mobile.basic.request.ReqKindProject;
import com.telnedex.mobile.basic.request.ReqPartnerDifference;
import com.telnedex.mobile.basic.request.ReqPayType;
import com.telnedex.mobile.basic.request.ReqQuotation;
import com.telnedex.mobile.basic.request.ReqSpecialAgreement;
import com.telnedex.mobile.basic.response.Kind;
import com.telnedex.mobile.basic.response.OptionExt;
import com.telnedex.mobile.basic.response.Pay;
import com.telnedex.mobile.basic.response.ResCheckPay;
import com.telnedex.mobile.basic.response.ResCheckTicket;
import com.telnedex.mobile.basic.response.ResCollectIdcard;
import com.telnedex.mobile.basic.response.ResGetCaicPayUrl;
import com.telnedex.mobile.basic.response.ResInsure;
import com.telnedex.mobile.basic.response.ResKindProject;
import com.telnedex.mobile.basic.response.ResPayType;
import com.telnedex.mobile.basic.response.ResQuotation;
import com.telnedex.mobile.basic.response.ResSpecialAgreement;
import com.telnedex.mobile.basic.response.SAElement;
import com.telnedex.mobile.payment.request.ReqPayQRCode;
import com.telnedex.mobile.payment.response.ResPayQRCode;
import com.telnedex.payment.api.PaymentType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 投保单支付Activity
 * */
public class InsurePayActivity extends BaseInsbuyActivity {
	/**
	 * Renders the bundled OrderResult.html; it only receives data through javascript: calls issued
	 * by showDetail and onPageFinished.
	 */
	private WebView wv_insure_pay_confirm = null;									// 支付凭证
	private TextView txt_insure_pay_money = null;									// 金额
	private Button btn_layout_bottom_left = null;									// 稍后支付
	private Button btn_layout_bottom_right = null;									// 立即支付
	/**
	 * Bottom-sheet dialog for choosing a pay mode; built by showChoosePayMode, and dismissed by
	 * the confirm case in onClick and after a successful getPayQRCode.
	 */
	private Dialog dialog = null;													
	/**
	 * Content view inflated into dialog; the dismiss listener resets it to null.
	 */
	private View view = null;
	/**
	 * Restored in initViews from the "resinsure" preference; most request builders read its order
	 * number and premium without a null check, so it must be present.
	 */
	private ResInsure insure = null;												// 核保返回投保单预览部分
	/**
	 * Restored from "reqquote"; supplies the partner code that picks almost every branch, plus the
	 * area code sent with each request.
	 */
	private ReqQuotation reqQuotation = null;										// 投保单内容
	private ReqInsure reqInsure = null;
	private ResQuotation resQuotation = null;
	/**
	 * Set only by a successful getPayType; showChoosePayMode reads its pay list for partners other
	 * than CCIC and GPIC.
	 */
	private ResPayType resPayType;
	/**
	 * Currently chosen pay mode. getPayType replaces it with a fresh Pay before the dialog opens,
	 * and the dialog sets it to the first entry or the tapped one. Its pay code later chooses the
	 * PaymentType in getPayQRCode and the paymentWay in getCaicPayUrl.
	 */
	private Pay pay = new Pay();
	/**
	 * Identity-type configuration text from getPurchasePrice. It stays null until that request
	 * succeeds, and jsString then passes the page the four letters "null".
	 */
	private Object zjpayload;
	/**
	 * Single-entry list that showChoosePayMode builds for CCIC and GPIC; item clicks index into it
	 * for those partners.
	 */
	private List<Pay> paylist;
	/**
	 * Kind detail list as JSON, filled by getKindList; onPageFinished hands it to saveKindList, so
	 * it stays empty until the page is reloaded after that response.
	 */
	private String kindListJson = "";
	/**
	 * Runs task once, 2000 ms after initViews; showDetail cancels it, which also ends the timer
	 * thread.
	 */
	private Timer timer = new Timer();											//定时刷新页面数据
	
	
	/**
	 * Runs on the Timer's own thread, where views must not be touched, so it only posts an empty
	 * message for mHandler to handle.
	 */
	TimerTask task = new TimerTask(){
		public void run() {
			Message msg = mHandler.obtainMessage();
			mHandler.sendMessage(msg);
		}
	};

	/**
	 * Built during activity construction on the main thread, so with no Looper argument it handles
	 * messages there and can safely call showDetail.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			showDetail();
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Sets the layout before initViews looks up views, and records one report event tagged with
	 * these three strings through MdrUtil.
	 */
	@Override
	protected void contentView() {
		this.setContentView(R.layout.layout_insure_pay_confirm);
		MdrUtil mdrUtil = new MdrUtil(this,
				"ReportStaytime",
				"apply_preview",
				"投保单展示");
		mdrUtil.recordMdr();
	}

	@Override
	protected void initViews() {
		super.initHead();
		super.initViewVisible(View.VISIBLE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.VISIBLE,View.INVISIBLE);
		// All four snapshots come from the "car" preference file with an empty-string default; the
		// same keys are read again when the page is filled.
		insure = JsonUtil.json2entity(PreferenceUtil.getInstance(this, "car").getPrefString("resinsure", ""), ResInsure.class);
		reqQuotation = JsonUtil.json2entity(PreferenceUtil.getInstance(this, "car").getPrefString("reqquote", ""), ReqQuotation.class);
		resQuotation = JsonUtil.json2entity(PreferenceUtil.getInstance(this, "car").getPrefString("resquote", ""),ResQuotation.class);
		reqInsure = JsonUtil.json2entity(PreferenceUtil.getInstance(this, "car").getPrefString("insure", ""),ReqInsure.class);
		// Falls back to the plain title when the quotation could not be restored; the later
		// request builders do not have this fallback.
		if(reqQuotation!=null){
			txt_head_centre.setText(reqQuotation.getPartnerName() + "保险车险投保单");
		}else{
			txt_head_centre.setText("保单");
		}
		wv_insure_pay_confirm 	= (WebView)findViewById(R.id.wv_insure_pay_confirm);
		txt_insure_pay_money 	= (TextView)findViewById(R.id.txt_insure_pay_money);
		btn_layout_bottom_left 	= (Button)findViewById(R.id.btn_layout_bottom_left);
		btn_layout_bottom_right = (Button)findViewById(R.id.btn_layout_bottom_right);
		btn_layout_bottom_left.setText("稍后支付");
		btn_layout_bottom_right.setText("立即支付");

		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// to its minimum size first.
		Drawable imgcneter = getResources().getDrawable(R.drawable.ico_addpic_doubaoba);
		imgcneter.setBounds(0, 0,
				imgcneter.getMinimumWidth(),
				imgcneter.getMinimumHeight());
		txt_head_right_left.setCompoundDrawables(imgcneter, null, null, null);
		txt_head_right_left.setTranslationX(getResources().getDimension(R.dimen.dimension_px_020));
		// Order matters: initData needs the views found above, and both requests read
		// reqQuotation. getPurchasePrice chains into getKindList, while getPurchasePricedata runs
		// on its own. The timer gives the page a second fill after two seconds, by which time the
		// configuration may have arrived.
		initData();
		getPurchasePrice();
		getPurchasePricedata();
		timer.schedule(task,2000); 
	}


	/**
	 * Does the same page fill as onPageFinished, but without saveKindList. It clears the stored
	 * ticket number, writes the request back, then pushes identity types and the four snapshots.
	 * Finally it cancels the timer, so the scheduled fill happens at most once.
	 */
	public void showDetail(){

		//获取保单权益
		String strreqinsure = PreferenceUtil.getInstance(this, "car").getPrefString("insure", "");
		ReqInsure reqin = JsonUtil.json2entity(strreqinsure, ReqInsure.class);
		// A non-null ticket number becomes an empty string, and the result is saved under "insure"
		// before it is read back, so the page never receives a ticket number.
		if(reqin!=null){
			if(reqin.getTicket_no()!=null){
				reqin.setTicket_no("");
			}
		}
		// zjpayload may still be null here if the identity-type request has not returned; the page
		// then gets the text "null".
		wv_insure_pay_confirm.loadUrl(String.format("javascript:initIdentityType('%s')", jsString(zjpayload)));
		PreferenceUtil.getInstance(this, "car").setPrefString("insure", JsonUtil.obj2Str(reqin));
		//实例化参数
		String VEHICLEINFO = PreferenceUtil.getInstance(this, "car").getPrefString("vehicleInfo", "");
		String REQQUOTE = PreferenceUtil.getInstance(this, "car").getPrefString("reqquote", "");
		String RESQUOTE = PreferenceUtil.getInstance(this, "car").getPrefString("resquote", "");
		String REQINSURE = PreferenceUtil.getInstance(this, "car").getPrefString("insure", "");
		wv_insure_pay_confirm.loadUrl(String.format("javascript:initPage('%s','%s','%s','%s')",
				jsString(VEHICLEINFO), jsString(REQQUOTE), jsString(RESQUOTE), jsString(REQINSURE)));
		timer.cancel();
	}

	private static String jsString(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				default:
					if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}
	
	/**
	 * Turns on JavaScript, which the injected calls need, and starts the asynchronous asset load.
	 * The client is attached before that load can finish. It then shows the premium, using "0.00"
	 * when it is null; insure must be non-null here.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		//WebView加载web资源
		wv_insure_pay_confirm.getSettings().setJavaScriptEnabled(true);
		wv_insure_pay_confirm.loadUrl("file:///android_asset/OrderResult.html");
		wv_insure_pay_confirm.setWebViewClient(new InsurePayConfirmWebClient());
		String s;
		if (insure.getSumPremium()==null) {
			s = "0.00";
		} else {
			s =  String.valueOf(insure.getSumPremium());
		}
		// keepPrecision is called with a precision of 2 on the premium's string form, for example
		// "1234.5".
		txt_insure_pay_money.setText(NumberUtil.keepPrecision(s,2));
	}

	/**
	 * 事件
	 */
	@Override
	protected void initEvents() {
		btn_layout_bottom_left.setOnClickListener(this);
		btn_layout_bottom_right.setOnClickListener(this);
		txt_head_right_left.setOnClickListener(this);
		fl_back.setOnClickListener(this);
	}
	/**
	 * Trims the text and puts it on the system clipboard; content must be non-null or trim()
	 * throws.
	 */
	public static void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
	}
	
	
	/**
	 * Builds and sends a GetCaicPayUrl request from insure, reqQuotation and reqInsure. The fee
	 * uses the pattern "#.00", so 1234.5 becomes "1234.50" and 0.5 becomes ".50" with no leading
	 * zero. On success it saves the check code, pay URL and pay number into the fee record, then
	 * picks a dialog, a toast or a QR-code request. dialogBJCode calls it again after setting a
	 * new issue code.
	 */
	public void getCaicPayUrl(final String partner) {
		ReqGetCaicPayUrl reqGetCaicPayUrl = new ReqGetCaicPayUrl();
		reqGetCaicPayUrl.setParterId("baobei");
		reqGetCaicPayUrl.setCmd("GetCaicPayUrl");
		reqGetCaicPayUrl.setRegionCode(reqQuotation.getAreaCode());
		reqGetCaicPayUrl.setOrderType("01");
		reqGetCaicPayUrl.setOrderNo(insure.getOrderNo());
		Double sumPremium = insure.getSumPremium();
		DecimalFormat df= new DecimalFormat("#.00");     
		String msumPremium = df.format(sumPremium);
		reqGetCaicPayUrl.setOrderFee(msumPremium);
		reqGetCaicPayUrl.setOrderSource("01");
		
		String PaymentNo;
		// Uses the BI payment number, and the CI one only when BI is null or empty.
		if (!TextUtils.isEmpty(insure.getPaymentNoBI())) {
			PaymentNo = insure.getPaymentNoBI();
		}else {
			PaymentNo = insure.getPaymentNoCI();
		}
		reqGetCaicPayUrl.setPaymentNo(PaymentNo);
		reqGetCaicPayUrl.setIssueCode(reqInsure.getIssueCode());
		reqGetCaicPayUrl.setPartnerCode(partner);
		//CAIC 默认填 0  WEB
		if (partner.equals("CAIC")) {
			reqGetCaicPayUrl.setPaymentWay("0");
		}else if (partner.equals("CCIC")|| partner.equals("ZAOL")) { //CCIC、ZAOL 不传支付方式
			reqGetCaicPayUrl.setPaymentWay("");
		}else {
			reqGetCaicPayUrl.setPaymentWay("" + pay.getPayCode());
		} 
		
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, reqGetCaicPayUrl)
			.showMsg(true,"正在获取数据...",false)
			.setInterf(new Callback() {
				
				@Override
				public void onSuccess(String url, Res response) {
					JsonUtil.obj2Str(response);
					if (response.getResult()&&response.getPayload()!=null) {
						ResGetCaicPayUrl resGetCaicPayUrl = JsonUtil.json2entity(response.getPayload().toString(), ResGetCaicPayUrl.class);
						if (resGetCaicPayUrl!=null) {
							// String concatenation stores a missing value as the literal text
							// "null", which is why showDialogPayCode checks for that text.
							if (pay!=null&&insure!=null&&insure.getFeeRecord()!=null) {
								insure.getFeeRecord().setPaymentWay("" + pay.getPayCode());
							}
							
							//保存返回的校验码、支付地址和支付号
							if(insure!=null&&insure.getFeeRecord()!=null){
								insure.getFeeRecord().setCheckCode(""+resGetCaicPayUrl.getCheckCode());
								insure.getFeeRecord().setSmsAddress(""+resGetCaicPayUrl.getPayUrl());
								insure.getFeeRecord().setPayappNo(""+resGetCaicPayUrl.getPayNo());
							}
							
							// 支票/刷卡支付显示支付号
							if (("1".equals(pay.getPayCode()) || "2".equals(pay.getPayCode()))
									&& insure.getFeeRecord()!=null && !TextUtils.isEmpty(insure.getFeeRecord().getPayappNo())) {
								showDialogPayCode(pay.getPayCode(),insure.getFeeRecord().getPayappNo(),insure.getFeeRecord().getCheckCode());
							}else if (getIsCPIC()&&(!TextUtils.isEmpty(resGetCaicPayUrl.getCheckCode()))) {// 太保获取到校验码的弹窗
								showDialogCheckCode(reqQuotation, insure,resGetCaicPayUrl.getCheckCode());
							}else if (getIsCPIC()&&(TextUtils.isEmpty(resGetCaicPayUrl.getCheckCode()))&&"10".equals(pay.getPayCode())) {
								Toast("保险未返回支付校验码，请您稍候再试！");
							}else{
								getCaicPayQRCode();
							}
						}
					}else {
						Toast("" + response.getError());
					}
				}
				
				@Override
				public void onFailure(String url, Object request, Throwable ex) {
					Toast.makeText(InsurePayActivity.this, "网络请求失败...", Toast.LENGTH_SHORT).show();
				}
			}).runGet();
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	}

	/**
	 * 跳转点击之后的页面
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_layout_bottom_one:
				if(dialog!=null){
					dialog.dismiss();
				}
				getCheckPay();
				break;
			case R.id.btn_layout_bottom_left:     /*稍后支付*/
				// Pay-later clears the activity stack through ActivityUtil and goes back to
				// MainActivity.
				ActivityUtil.removeKey(this);//关闭所有activity
				returnActivity(MainActivity.class);
				finish();
				break;
			case R.id.btn_layout_bottom_right:    /*立即支付*/
				// CPIC goes straight to the date check, which then runs the ticket check itself.
				// Every other partner starts with the ticket check, whose callback calls
				// getIsDialog. getIsDialog does nothing for partner codes outside its six named
				// ones.
				if("CPIC".equals(reqQuotation.getPartnerCode())){
					getIsDialog();
				}else{
					getCheckTicket();
				}
				break;
			case R.id.txt_head_right_left:
				// Opens photo docking for the current quote; resQuotation must be non-null.
				String QuoteNo = resQuotation.getQuoteNo();
				Bundle bundle = new Bundle();
				bundle.putString("QuoteNo", QuoteNo);
				openActivity(ImageDockingActivity.class,bundle);
				break;
			case R.id.fl_back: //标题栏返回按钮
				onBackPressed();
				break;
			default:
				break;
		}
	}
	
	
	
	/**
	 * Pay code "1" is labelled cheque and any other code card. A check code that is null or the
	 * text "null" is dropped; otherwise it goes on a new line. For example, pay number P1 with
	 * check code A1 shows "刷卡支付号：P1" and then "验证码：A1" on the next line. Both buttons only close
	 * the dialog.
	 */
	private void showDialogPayCode(String paycode,String payNo,String checkno) {
		String paycodeName;
		if (paycode.equals("1")) {
			paycodeName = "支票";
		}else {
			paycodeName = "刷卡";
		}
		
		if(checkno==null||"null".equals(checkno)){
			checkno = "";
		}
		
		if(TextUtils.isEmpty(checkno)){
			checkno="";
		}else{
			checkno="\n验证码："+checkno; 
		}
		
		DialogUtil.getInstance(this,false)
		.showDialog("提示",paycodeName + "支付号："+payNo+checkno,
				"确定", new OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtil.getInstance(InsurePayActivity.this).dissMissDialog();
					}
				},
				"取消",new OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtil.getInstance(InsurePayActivity.this).dissMissDialog();
					}
				}).show();
	}
	
	/**
	 * 获取校验码的弹窗
	 */
	private void showDialogCheckCode(final ReqQuotation reqQuotation, final ResInsure insure,String code) {
		final String checkCode;
		if (getIsCPIC()) {
		    checkCode = code;
		}else {
			checkCode = insure.getFeeRecord().getCheckCode();
		}
		 
		DialogUtil.getInstance(this,false)
		.showDialog("提示","您正在向" + reqQuotation.getPartnerName() + "保险支付保费，请牢记您的支付校验码【"+ checkCode +"】，或点击复制",
				"复制", new OnClickListener() {
					@Override
					public void onClick(View v) {
						//把内容复制到剪切版
						copy( checkCode, InsurePayActivity.this);
						Toast.makeText(getBaseContext(), "文本已复制到粘贴板", Toast.LENGTH_SHORT).show();
						if (getIsCPIC()) {
							getPayQRCode();
						}else {
							getCheckTicket();
						}
						DialogUtil.getInstance(InsurePayActivity.this).dissMissDialog();
					}
				},
				"取消",new OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtil.getInstance(InsurePayActivity.this).dissMissDialog();
					}
				}).show();
	}

	/*
	 * 立即支付弹出的对话框
	 */
	private void showChoosePayMode(Activity mActivity) {
		if(dialog!=null && dialog.isShowing()){
			
		}else{
			view = mActivity.getLayoutInflater().inflate(R.layout.dialog_pay_mode, null);
			dialog = new Dialog(mActivity,R.style.dialog);
			dialog.setContentView(view);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.height = (int) (getResources().getDisplayMetrics().heightPixels/2.5);
			lp.width = getResources().getDisplayMetrics().widthPixels;
			lp.gravity = Gravity.BOTTOM;
			dialog.getWindow().setAttributes(lp);
			AnimUtil.translationYAnim(view, 300, lp.height, 0);
			
			GridView gv_pay_mode = (GridView)view.findViewById(R.id.gv_pay_mode);
			//CCIC 和 GPIC 使用固定的支付方式
			if ("CCIC".equals(reqQuotation.getPartnerCode())||"GPIC".equals(reqQuotation.getPartnerCode())) {
				paylist = new ArrayList<Pay>();
				Pay mpay = new Pay();
				mpay.setPayName(reqQuotation.getPartnerName() + "支付");
				mpay.setPayCode("taibaoPay");
				paylist.add(mpay);
				adaper = new PayModeAdaper(mActivity, paylist);
				gv_pay_mode.setAdapter(adaper);
				if(adaper.getCount()>0){
					adaper.setIndex(0);
					pay = paylist.get(0);
				}
			}else if (resPayType!=null&&resPayType.getPayList().size()>0) {
				adaper = new PayModeAdaper(mActivity,resPayType.getPayList());
				gv_pay_mode.setAdapter(adaper);
				if(adaper.getCount()>0){
					adaper.setIndex(0);
					pay = resPayType.getPayList().get(0);
				}
			}else {
				Toast.makeText(this, "无支付方式，请联系供应商", Toast.LENGTH_SHORT).show();
			}
			
			
			
			// A tap only changes the selection and the highlight; nothing is sent until confirm.
			gv_pay_mode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> pater, View view, int position,long id) {
					if ("CCIC".equals(reqQuotation.getPartnerCode())||"GPIC".equals(reqQuotation.getPartnerCode())) {
						pay = paylist.get(position);
						adaper.setIndex(position);
						adaper.notifyDataSetChanged(); 
					}else {
						pay = resPayType.getPayList().get(position);
						adaper.setIndex(position);
						adaper.notifyDataSetChanged(); 
					}
				}
			});
			// Confirm is sent to this activity's onClick, which closes the sheet and runs
			// getCheckPay.
			Button btn_layout_bottom_one = (Button)view.findViewById(R.id.btn_layout_bottom_one);
			btn_layout_bottom_one.setOnClickListener(this);
			btn_layout_bottom_one.setText("确认");

			// Dismissing only clears view; dialog keeps the old instance, whose isShowing() is
			// then false, so the next call builds a new sheet.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					InsurePayActivity.this.view = null;
				}
			});
			dialog.show();
		}
	}
	PayModeAdaper adaper = null;
	
	
	/**
	 * 支付方式接口
	 */
	private void getPayType() {
		ReqPayType reqPayType = new ReqPayType();
		reqPayType.setAccount(Constants.ACCOUNT);
		reqPayType.setCmd("PayType");										//cmd
		reqPayType.setPartnerCode(reqQuotation.getPartnerCode());
		reqPayType.setAreaCode(reqQuotation.getAreaCode());
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, reqPayType)
			.showMsg(true, "正在加载支付方式...", false)
			.setInterf(new Callback() {

				@Override
				public void onSuccess(String url, Res response) {
					JsonUtil.obj2Str(response);
					if(response.getResult()&&response.getPayload()!=null){
						resPayType = JsonUtil.json2entity(response.getPayload().toString(), ResPayType.class);
						
						pay = new Pay();
						showChoosePayMode(InsurePayActivity.this);
					}else{
						noticeMessage("" + response.getError());
					}
				}

				@Override
				public void onFailure(String url, Object request, Throwable ex) {
					Toast.makeText(InsurePayActivity.this, "网络请求失败...", Toast.LENGTH_SHORT).show();
				}
			}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 支付校验接口
	 */
	private void getCheckPay() {
		ReqCheckPay reqcheckpay = new ReqCheckPay();
		reqcheckpay.setCmd("CheckPay");
		reqcheckpay.setOrderNo(insure.getOrderNo());
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, reqcheckpay)
			.showMsg(true, "正在校验支付...", false)
			.setInterf(new Callback() {
				@Override
				public void onSuccess(String url, Res response) {
					if (response!=null) {	
					} else {
						return;
					}
					if (response.getResult() ||response.getPayload()==null) {
					} else {
						noticeMessage("" + response.getError());
						return;
					}
					if (response.getPayload()==null) {
						noticeMessage("" + response.getError());
						return;
					}
					
					ResCheckPay resCheckPay = JsonUtil.json2entity(response.getPayload().toString(),ResCheckPay.class);
					
					if (resCheckPay.isPayFlag()==null || resCheckPay.isPayFlag()) {
						// GPIC goes straight to a QR code. Other partners whose apply-sign flag is
						// "1" open the signing page with its URL, or show a toast when the URL is
						// empty; everyone else asks for a pay URL.
						if("GPIC".equals(reqQuotation.getPartnerCode())){ //生成二维码
							getPayQRCode();
						}else{
							if(insure!=null&&"1".equals(insure.getApplySignStageFlag())){
								//电子投保单签名
								if (!TextUtils.isEmpty(insure.getApplySignStageUrl())) {
									Intent intent = new Intent(InsurePayActivity.this, ApplySignActivity.class);
									intent.putExtra("signStageUrl", insure.getApplySignStageUrl());
									startActivity(intent);
								} else {
									Toast("电子投保单签名地址不能为空！！");
								}
							}else{
								getCaicPayUrl(reqQuotation.getPartnerCode());
							}
						}
					}else{
						DialogUtil.getInstance(InsurePayActivity.this,false)
								 .showDialog("提示", 
										 "您的车已经生成订单，请删除原有订单后再进行支付",
										 "确认",new OnClickListener() {
													@Override
													public void onClick(View v) {
											             DialogUtil.getInstance(InsurePayActivity.this).dissMissDialog();
													}
										 }, null, null).show();
					}
				}
				@Override
				public void onFailure(String url, Object request, Throwable ex) {
					Toast.makeText(InsurePayActivity.this, "网络请求失败...", Toast.LENGTH_SHORT).show();
				}
			}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * CAIC 二维码支付
	 */
	public void getCaicPayQRCode(){
		ReqPayQRCode reqPayQRCode = new ReqPayQRCode();
		reqPayQRCode.setCmd("PayQRCode");

		Pay mpay = new Pay();
		mpay.setPayCode("taibaoPay");
		// PaymentType.valueOf needs an exact enum constant name.
		reqPayQRCode.setPayType(PaymentType.valueOf(mpay.getPayCode()));
		reqPayQRCode.setOrderNo(insure.getOrderNo());
		reqPayQRCode.setPartnerCode(reqQuotation.getPartnerCode());
		reqPayQRCode.setAreaCode(reqQuotation.getAreaCode());
		reqPayQRCode.setFlag("1");
		try {
			CustomHttp.getInstance(AppConfig.PAYMENT_URL,this, reqPayQRCode)
					.showMsg(true, "正在支付...", false)
					.setInterf(new Callback() {
						
						@Override
						public void onSuccess(String url, Res response) {
							if(response.getResult()&&response.getPayload()!=null){
								ResPayQRCode resPayQRCode = JsonUtil.json2entity(response.getPayload().toString(), ResPayQRCode.class);
								if(!TextUtils.isEmpty(resPayQRCode.getReallyUrl())){
									if ("CCIC".equals(reqQuotation.getPartnerCode())) {
										Bundle bundle=new Bundle();
										bundle.putString("payUrl",resPayQRCode.getPayUrl());
										bundle.putString("reallyUrl",resPayQRCode.getReallyUrl());
										bundle.putString("payName", "大地支付");
										bundle.putString("payCode","taibaoPay");
										bundle.putString("orderNo",insure.getOrderNo());
										bundle.putString("cityCode",reqQuotation.getAreaCode());
										bundle.putString("partnercode", reqQuotation.getPartnerCode());
										openActivity(ScanPaymentActivity.class, bundle);
									}else {
										Bundle bundle = new Bundle();
										bundle.putString("url",resPayQRCode.getReallyUrl());
										openActivity(CaicPayActivity.class, bundle);
									}
								}else{
									Toast("无支付地址，请联系客服！");
								}
							}else {
								noticeMessage("" + response.getError());
							}
						}
						
						@Override
						public void onFailure(String url, Object request, Throwable ex) {
							Toast.makeText(InsurePayActivity.this, "网络请求失败...", Toast.LENGTH_SHORT).show();
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取支付二维码再显示支付信息
	 */
	private void getPayQRCode() {
		if (pay==null||"".equals(pay.getPayCode())) {
			Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
			return;
		}
		ReqPayQRCode reqPayQRCode = new ReqPayQRCode();
		reqPayQRCode.setCmd("PayQRCode");
		if("APIC".equals(reqQuotation.getPartnerCode())||"CPIC".equals(reqQuotation.getPartnerCode())){
			reqPayQRCode.setPayType(PaymentType.valueOf("taibaoPay"));
		}else{
			reqPayQRCode.setPayType(PaymentType.valueOf(pay.getPayCode()));
		}
		reqPayQRCode.setOrderNo(insure.getOrderNo());
		reqPayQRCode.setPartnerCode(reqQuotation.getPartnerCode());
		reqPayQRCode.setAreaCode(reqQuotation.getAreaCode());
		reqPayQRCode.setFlag("1");
		try {
			CustomHttp.getInstance(AppConfig.PAYMENT_URL,this, reqPayQRCode)
					.showMsg(true, "正在支付...", false)
					.setInterf(new Callback() {
						
						@Override
						public void onSuccess(String url, Res response) {
							if(response.getResult()&&response.getPayload()!=null){
								ResPayQRCode resPayQRCode = JsonUtil.json2entity(response.getPayload().toString(), ResPayQRCode.class);
								Bundle bundle = new Bundle();
								bundle.putString("payUrl",resPayQRCode.getPayUrl());
								bundle.putString("reallyUrl",resPayQRCode.getReallyUrl());
								bundle.putString("payName",pay.getPayName());
								bundle.putString("payCode",pay.getPayCode());
								bundle.putString("orderNo",insure.getOrderNo());
								bundle.putString("cityCode",reqQuotation.getAreaCode());
								bundle.putString("partnercode", reqQuotation.getPartnerCode());
								openActivity(ScanPaymentActivity.class, bundle);
								dialog.dismiss();		
							}else {
								DialogUtil.getInstance(InsurePayActivity.this)
								 .showDialog("提示",response.getError(),
										 	"确定", new OnClickListener() {
												@Override
												public void onClick(View v) {
													DialogUtil.getInstance(InsurePayActivity.this).dissMissDialog();
												}
											}).show();
							}
						}
						
						@Override
						public void onFailure(String url, Object request, Throwable ex) {
							Toast.makeText(InsurePayActivity.this, "网络请求失败...", Toast.LENGTH_SHORT).show();
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 起保时间判断
	 */
	private void getIsDialog() {
		// 获取系统当前时间
		Date currentDate = DateUtil.string2Date( DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss") , "yyyy-MM-dd HH:mm:ss");
		
		if("APIC".equals(reqQuotation.getPartnerCode()) || "CPIC".equals(reqQuotation.getPartnerCode())
				||"GPIC".equals(reqQuotation.getPartnerCode())){					//按支付截止时间判断倒签单
			if("3".equals(insure.getOrderStatus())){							//核保成功状态
				if(insure.getFeeRecord()!=null && insure.getFeeRecord().getPaymentEndDate()!=null
						&& !"".equals(insure.getFeeRecord().getPaymentEndDate())){
					Long startdate = 0L;
					// An end date longer than ten characters is parsed with a time; a
					// ten-character date alone is read as midnight of that day.
					if(insure.getFeeRecord().getPaymentEndDate().length()>10){
						startdate = DateUtil.string2Date(insure.getFeeRecord().getPaymentEndDate(),
								"yyyy-MM-dd HH:mm:ss").getTime();
					}else{
						startdate = DateUtil.string2Date(insure.getFeeRecord().getPaymentEndDate(),
								"yyyy-MM-dd").getTime();
					}
					
					// Any positive gap, even one second after the deadline, counts as backdated.
					// The dialog offers a new quote for the owner and plate, and that path
					// finishes this page.
					if(currentDate.getTime() - startdate > 0){

						DialogUtil.getInstance(this,false)
						.showDialog("提示","倒签单，不能支付，是否立即跳到报价页面？",
								"是", new OnClickListener() {
									@Override
									public void onClick(View v) {
										MyVehicleInfo myVehicleInfo = new MyVehicleInfo();
										myVehicleInfo.setCarowner(reqQuotation.getOwnerInfo().getCarOwner());
										myVehicleInfo.setLicno(reqQuotation.getCarInfo().getLicenseNo());
										
										Bundle info = new Bundle();
										info.putSerializable("myVehicleInfo", myVehicleInfo);
										// 重新报价
										openActivity(QueryPriceCarActivity.class, info);
										DialogUtil.getInstance(InsurePayActivity.this).dissMissDialog();
										finish();
									}
								},
								"否",new OnClickListener() {

									@Override
									public void onClick(View v) {
										DialogUtil.getInstance(InsurePayActivity.this).dissMissDialog();
									}
								}).show();
					}else{
						// When in time, APIC loads pay modes, CPIC runs the ticket check (which
						// then loads pay modes), and GPIC opens the sheet with its fixed option.
						if("APIC".equals(reqQuotation.getPartnerCode())){
							getPayType();
						}else if (getIsCPIC()) {
							getCheckTicket();
						}else {
							showChoosePayMode(this);
						}
					}
				}else{
					if("APIC".equals(reqQuotation.getPartnerCode())){
						getPayType();
					}else {
						if (getIsCPIC()) {
							getCheckTicket();
						}else {
							showChoosePayMode(this);
						}
					}
				}
			}else if("2".equals(insure.getOrderStatus())){
				DialogUtil.getInstance(this,false)
				.showDialog("提示","本投保单正在人工核保，\n请稍后支付!",
					"返回首页", new OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtil.getInstance(InsurePayActivity.this).dissMissDialog();
							//关闭所有activity
							ActivityUtil.removeKey(InsurePayActivity.this);
							returnActivity(MainActivity.class);
							finish();
						}
					}).show();
			}else{
				getPayType();
			}
		}else if("CAIC".equals(reqQuotation.getPartnerCode())
			  || "CCIC".equals(reqQuotation.getPartnerCode())
			  || "ZAOL".equals(reqQuotation.getPartnerCode())){					//按起保时间判断倒签单
			if("3".equals(insure.getOrderStatus())){							//核保成功状态
				// 获取起保时间
				Long startdate;
				TLog.e("，交强险日期", "StartDateBI="+reqQuotation.getStartDateBI() + "   StartDateCI="+reqQuotation.getStartDateCI()
				+ "   StartHourBI="+reqQuotation.getStartHourBI()+ "   StartHourCI="+reqQuotation.getStartHourCI());
				String dateBI = reqQuotation.getStartDateBI();
				String dateCI = reqQuotation.getStartDateCI();
				String hourBI = reqQuotation.getStartHourBI();
				String hourCI = reqQuotation.getStartHourCI();
				// The start time is the earlier of the BI and CI start times, and a missing hour
				// becomes " 00:00". For example, BI at 08:00 and CI with no hour on the same day
				// gives CI at 00:00. BI minus CI is then positive, so the CI time is used. When
				// the BI date is empty, only CI is used.
				if(dateBI != null && !"".equals(dateBI)){
					if(dateCI != null && !"".equals(dateCI)){
						if(hourBI!=null&&!"".equals(hourBI)){
							dateBI = dateBI + " " + hourBI;
						}else{
							dateBI = dateBI + " 00:00";
						}
						if(hourCI!=null&&!"".equals(hourCI)){
							dateCI = dateCI + " " + hourCI;
						}else{
							dateCI = dateCI + " 00:00";
						}
						if((DateUtil.string2Date(dateBI,"yyyy-MM-dd HH:mm").getTime() 
								- DateUtil.string2Date(dateCI,"yyyy-MM-dd HH:mm").getTime())>0){
							startdate = DateUtil.string2Date(dateCI,"yyyy-MM-dd HH:mm").getTime();
						}else{
							startdate = DateUtil.string2Date(dateBI,"yyyy-MM-dd HH:mm").getTime();
						}
					}else{
						if(hourBI!=null&&!"".equals(hourBI)){
							dateBI = dateBI + " " + hourBI;
						}else{
							dateBI = dateBI + " 00:00";
						}
						startdate = DateUtil.string2Date(dateBI,"yyyy-MM-dd HH:mm").getTime();
					}
				}else{
					if(hourCI!=null&&!"".equals(hourCI)){
						dateCI = dateCI + " " + hourCI;
					}else{
						dateCI = dateCI + " 00:00";
					}
					startdate = DateUtil.string2Date(dateCI,"yyyy-MM-dd HH:mm").getTime();
				}
				
				// A start time already passed gives the same backdated dialog as above; otherwise
				// the pay check runs.
				if(currentDate.getTime() - startdate > 0){

					DialogUtil.getInstance(this,false)
					.showDialog("提示","倒签单，不能支付，是否立即跳到报价页面？",
							"是", new OnClickListener() {
								@Override
								public void onClick(View v) {
									MyVehicleInfo myVehicleInfo = new MyVehicleInfo();
									myVehicleInfo.setCarowner(reqQuotation.getOwnerInfo().getCarOwner());
									myVehicleInfo.setLicno(reqQuotation.getCarInfo().getLicenseNo());
									
									Bundle info = new Bundle();
									info.putSerializable("myVehicleInfo", myVehicleInfo);
									// 重新报价
									openActivity(QueryPriceCarActivity.class, info);
									DialogUtil.getInstance(InsurePayActivity.this).dissMissDialog();
									finish();
								}
							},
							"否",new OnClickListener() {

								@Override
								public void onClick(View v) {
									DialogUtil.getInstance(InsurePayActivity.this).dissMissDialog();
								}
							}).show();
				}else{
					getCheckPay();
				}
			}else if("2".equals(insure.getOrderStatus())){
					DialogUtil.getInstance(this,false)
					.showDialog("提示","本投保单正在人工核保，\n请稍后支付!",
						"返回首页", new OnClickListener() {
						             @Override
								       public void onClick(View v) {
						        	    DialogUtil.getInstance(InsurePayActivity.this).dissMissDialog();
								        //关闭所有activity
							        	ActivityUtil.removeKey(InsurePayActivity.this);
								       returnActivity(MainActivity.class);
								       finish();
								    }
								}).show();
			}else{
				getCheckPay();
			}
		}
	}

	
	/**
	 * 支付前校验投保单
	 */
	private void getCheckTicket() {
		ReqCheckTicket checkticket = new ReqCheckTicket();
		String resinsure = PreferenceUtil.getInstance(this, "car").getPrefString("resinsure", "");
		if(!"".equals(resinsure)){
			ResInsure insure = JsonUtil.json2entity(resinsure, ResInsure.class);
			checkticket.setOrderNo(insure.getOrderNo());
		}
		checkticket.setAccount(Constants.ACCOUNT);
		checkticket.setCmd("CheckTicket");
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, checkticket)
			.showMsg(true, "正在获取信息...", false)
			.setInterf(new Callback() {

				@Override
				public void onSuccess(String url, Res response) {
					if(response.getResult()&&response.getPayload()!=null){
						ResCheckTicket resCheckTicket = JsonUtil.json2entity(response.getPayload().toString(), ResCheckTicket.class);
						if(!resCheckTicket.getReturnFlag()){
							DialogUtil.getInstance(InsurePayActivity.this,false)
							 .showDialog("提示","" + resCheckTicket.getContent(),"确认",
									 new OnClickListener() {
										@Override
										public void onClick(View v) {
											if (getIsCPIC()) {
												getPayType();
											} else {
												getIsDialog();
											}
											DialogUtil.getInstance(InsurePayActivity.this).dissMissDialog();
										}
									},"取消", new OnClickListener() {
										@Override
										public void onClick(View v) {
											DialogUtil.getInstance(InsurePayActivity.this).dissMissDialog();
										}
									}).show();
						}else{
							if (getIsCPIC()) {
								getPayType();
							} else {
								getIsDialog();
							}
						}
					}else{
						noticeMessage("" + response.getError());
					}
				}

				@Override
				public void onFailure(String url, Object request, Throwable ex) {
					Toast.makeText(InsurePayActivity.this, "网络请求失败...", Toast.LENGTH_SHORT).show();
				}
			}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*获取证件类型配置*/
	private void getPurchasePrice() {
		ReqPartnerDifference partnerDifference = new ReqPartnerDifference();

		partnerDifference.setPartnerCode(reqQuotation.getPartnerCode());
		partnerDifference.setFuelType("identifyType");
		partnerDifference.setRiskCode("0501");
		partnerDifference.setAreaCode(reqQuotation.getAreaCode());
		partnerDifference.setCmd("PartnerDifference");

		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, partnerDifference)
					.showMsg(true, "数据获取中...", false)
					.setInterf(new Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if(response.getResult()&&response.getPayload()!=null){
								JsonUtil.obj2Str(response);
								zjpayload = response.getPayload().toString();
							}
							getKindList(reqQuotation.getAreaCode());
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
	 * Picks the kind whose project code equals the quoted package id, or the first kind when none
	 * matches. It copies the kind through JSON to get a Kind object. It then stores that kind's
	 * detail list and reloads the page, so onPageFinished injects it. Each compared project code
	 * must be non-null.
	 */
	private void getKindList(String cityCode){
		ReqKindProject reqKindProject = new ReqKindProject();
		reqKindProject.setRiskCode("0501");
		reqKindProject.setAreaCode(cityCode);
		reqKindProject.setCmd("KindProject");

		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, reqKindProject)
					.showMsg(false, "", false)
					.setInterf(new Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if(response.getResult()&&response.getPayload()!=null){
								ResKindProject resKindProject = JsonUtil.json2entity(response.getPayload().toString(), ResKindProject.class);
								if(resKindProject!=null && resKindProject.getKindList()!=null && !resKindProject.getKindList().isEmpty() && resKindProject.getKindList().get(0)!=null){
									Kind kind = null;
									for(int i=0;i<resKindProject.getKindList().size();i++){
										if(resKindProject.getKindList().get(i).getProjectCode().equals(reqQuotation.getPackageId())){
											kind = JsonUtil.json2entity(JsonUtil.obj2Str(resKindProject.getKindList().get(i)),Kind.class);
											break;
										}
									}
									if(kind==null && resKindProject.getKindList().size()>0){
										kind = JsonUtil.json2entity(JsonUtil.obj2Str(resKindProject.getKindList().get(0)),Kind.class);
									}

									kindListJson = JsonUtil.obj2Str(kind.getKindDetailList());
									wv_insure_pay_confirm.reload();
								}
							}else{
								noticeMessage("" + response.getError());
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
	
	//返回键回到我的业务页面
	@Override
	public void onBackPressed() {
		ActivityUtil.removeKey(this);//关闭所有activity
		returnActivity(MyBusinessActivity2.class);
		finish();
	}

	
	/**
	 * 页面加载完成后向投保单页面注入数据
	 */
	class InsurePayConfirmWebClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			super.shouldOverrideUrlLoading(view, url);
			// Returning true stops the WebView from loading links tapped inside the preview, so
			// the page stays in place.
			return true; //拦截页面内的跳转
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.e("调用", "调用");
			//获取保单权益
			String strreqinsure = PreferenceUtil.getInstance(InsurePayActivity.this, "car").getPrefString("insure", "");
			ReqInsure reqin = JsonUtil.json2entity(strreqinsure, ReqInsure.class);
			if(reqin!=null){
				// As in showDetail, the ticket number is cleared and saved before REQINSURE is
				// read, so the page gets the cleared copy.
				if(reqin.getTicket_no()!=null){
					reqin.setTicket_no("");
				}
			}
			view.loadUrl(String.format("javascript:initIdentityType('%s')", jsString(zjpayload)));
			view.loadUrl("javascript:saveKindList('"+jsString(kindListJson)+"')");
			
			
			
			PreferenceUtil.getInstance(InsurePayActivity.this, "car").setPrefString("insure", JsonUtil.obj2Str(reqin));
			//实例化参数
			String VEHICLEINFO = PreferenceUtil.getInstance(InsurePayActivity.this, "car").getPrefString("vehicleInfo", "");
			String REQQUOTE = PreferenceUtil.getInstance(InsurePayActivity.this, "car").getPrefString("reqquote", "");
			String RESQUOTE = PreferenceUtil.getInstance(InsurePayActivity.this, "car").getPrefString("resquote", "");
			String REQINSURE = PreferenceUtil.getInstance(InsurePayActivity.this, "car").getPrefString("insure", "");
			
			view.loadUrl(String.format("javascript:initPage('%s','%s','%s','%s')",
					jsString(VEHICLEINFO), jsString(REQQUOTE), jsString(RESQUOTE), jsString(REQINSURE)));
			Log.e("VEHICLEINFO", VEHICLEINFO);
			Log.e("REQQUOTE", REQQUOTE);
			Log.e("RESQUOTE", RESQUOTE);
			Log.e("REQINSURE", REQINSURE);
			
		}
	}
	
	/**
	 * Null-safe check; false when the quotation could not be restored.
	 */
	private boolean getIsCPIC(){
		if(reqQuotation!=null && "CPIC".equals(reqQuotation.getPartnerCode())){
			return true;
		}else{
			return false;
		}
	}



	
	/**
	 * 获取验证码（dialog）
	 * name:dialogBJCode
	 */
	private void dialogBJCode(final String error, final String partner) {
		final CustomDialogCode.Builder builder = new CustomDialogCode.Builder(
				this);
		builder.setTextHint("请输入验证码(区分大小写!)");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 获取验证码
				if (TextUtils.isEmpty(builder.getCheckCode())) {
					Toast("验证码不能为空");
				} else {
					dialog.dismiss();
					reqInsure.setIssueCode(builder.getCheckCode());
					getCaicPayUrl(partner);
				}
			}
		});
		builder.setNegativeButton("重新获取",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 重新获取验证码
						dialog.dismiss();
						collectIdCard(error, partner);
					}
				});
		builder.create().show();
	}
	
	/**
	 * 采集验证码
	 */
	private void collectIdCard(final String error, final String partner){
		ReqCollectIdcard reqCollectIdcard = new ReqCollectIdcard();

		ResInsure resinsure = JsonUtil.json2entity(
				PreferenceUtil.getInstance(this, "car").getPrefString("resinsure", ""), ResInsure.class);
		reqCollectIdcard.setOrderNo(resinsure.getOrderNo());
		reqCollectIdcard.setCmd("CollecIdcard");
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, reqCollectIdcard)
					.showMsg(true, getResources().getString(R.string.geting), false)
					.setInterf(new Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if (true == response.getResult() && response.getPayload() != null) {
								ResCollectIdcard resCollectIdcard = JsonUtil.json2entity(response.getPayload().toString(),ResCollectIdcard.class);
								if (true == resCollectIdcard.getResult()) {
									Toast("验证码已发送，请注意查收！");
									dialogBJCode(error, partner);
								}else {
									Toast("验证码发送失败！");
								}
							}else {
								noticeMessage("" + response.getError());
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
	 * Shows a plain message; both buttons only close it.
	 */
	private void noticeMessage(String message){
		DialogUtil.getInstance(this,false)
				.showDialog("提示",""+message,"确定",new OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtil.getInstance(InsurePayActivity.this).dissMissDialog();
					}
				},"取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtil.getInstance(InsurePayActivity.this).dissMissDialog();
					}
				}).show();
	}


	/**
	 * 获取字段展示配置（是否显示上传照片入口）
	 */
	private void getPurchasePricedata() {
		ReqSpecialAgreement reqSpecialAgreement = new ReqSpecialAgreement();

		reqSpecialAgreement.setAccount(Constants.ACCOUNT);
		reqSpecialAgreement.setCmd("SpecialAgreement");       //cmd
		reqSpecialAgreement.setAreaCode(reqQuotation.getAreaCode());      //areaCode
		reqSpecialAgreement.setFuelType("fieldDisplay");                    //类型    获得规则
		reqSpecialAgreement.setPartnerCode(reqQuotation.getPartnerCode());   //partnerCode
		reqSpecialAgreement.setRiskCode("0501");                              //riskCode
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this,reqSpecialAgreement)
					.showMsg(false, "数据获取中...", false)
					.setInterf(new Callback() {

						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult() && response.getPayload() != null) {
								ResSpecialAgreement reSpecialAgreement =JsonUtil.json2entity(response.getPayload().toString(),ResSpecialAgreement.class);
								if(reSpecialAgreement!=null && reSpecialAgreement.getElementList()!=null&& !reSpecialAgreement.getElementList().isEmpty() && reSpecialAgreement.getElementList().get(0)!=null){

									List<OptionExt> optionExts = reSpecialAgreement.getElementList().get(0).getOptionList();
									for ( int i = 0; i < optionExts.size(); i++) {
										if(optionExts.get(i).getOptionCode().equals("isHideUploadImage")){
											if(optionExts.get(i).getExt1().equals("0")){
												txt_head_right_left.setVisibility(View.GONE);
											}else {

												txt_head_right_left.setVisibility(View.VISIBLE);
											}
											return;
										}
									}

								}

							} else {
								DialogUtil.showDialog(InsurePayActivity.this,"提示", response.getError());
							}
						}

						@Override
						public void onFailure(String url, Object request,
											  Throwable ex) {
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
