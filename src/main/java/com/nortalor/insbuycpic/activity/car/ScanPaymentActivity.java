/*
 * Shows a QR code for paying an insurance order and polls the server every three seconds until the
 * order reaches an end state. A Timer task posts an empty message to mHandler, and each message
 * runs getPayType, which sends one order-status request for the order number stored in the saved
 * insure object. Statuses 4 and 5 open the success page; 7 and 8 show a dialog that leads back to
 * MainActivity. All four stop the timer and set finished. A long press on the QR code opens a web
 * payment screen chosen by the payCode extra, passing the order extras on to it.
 */
package com.nortalor.insbuycpic.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.activity.login.FindBackSuccessActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.ActivityUtil;
import com.nortalor.insbuycpic.util.DialogUtil;
import com.nortalor.insbuycpic.util.MdrUtil;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.NumberUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.request.ReqOederStatus;
import com.telnedex.mobile.basic.response.ResInsure;
import com.telnedex.mobile.basic.response.ResOrderStatus;
import com.telnedex.mobile.basic.response.ResQuotation;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:扫一扫支付
 * 
 */
public class ScanPaymentActivity extends BaseInsbuyActivity {
	private TextView txt_bill_money = null;
	private TextView txt_scan_dingdan_card;
	private ImageView iv_qr_code;
	private ResInsure insure = null;
	private ResQuotation resQuotation=null;
	private String payUrl;

	/**
	 * One timer per activity; it is scheduled once in initViews and cancelled either at an end
	 * status or in onDestroy.
	 */
	private Timer timer = new Timer();
	/**
	 * Set together with timer.cancel() at an end status so that a status response already in
	 * flight cannot open the success page or a dialog a second time.
	 */
	private boolean finished = false;
	// 定时发送消息以查询支付结果
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message msg = mHandler.obtainMessage();
			mHandler.sendMessage(msg);
		}
	};
	/**
	 * Bound to the looper of the thread that builds the activity, so getPayType and its UI calls
	 * run there; the message content is never read.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			getPayType();
		}
	};

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_scan_paymen);
		// The payName extra is matched by substring in this order; only the first matching branch
		// records a stay-time report, and a name matching none records nothing.
		if (-1 != this.getIntent().getStringExtra("payName").indexOf("微信")) {
			// 用户到达微信扫码支付页面
			MdrUtil mdrUtil = new MdrUtil(ScanPaymentActivity.this, "ReportStaytime", "pay_wechat", "支付_微信");
			mdrUtil.recordMdr();
		} else if (-1 != this.getIntent().getStringExtra("payName").indexOf("易宝")) {
			// 用户到达易宝扫码支付页面
			MdrUtil mdrUtil = new MdrUtil(ScanPaymentActivity.this, "ReportStaytime", "pay_yibao", "支付_易宝");
			mdrUtil.recordMdr();
		} else if (-1 != this.getIntent().getStringExtra("payName").indexOf("支付宝")) {
			MdrUtil mdrUtil = new MdrUtil(ScanPaymentActivity.this, "ReportStaytime", "pay_alipay", "支付_支付宝");
			mdrUtil.recordMdr();
		} else if (-1 != this.getIntent().getStringExtra("payName").indexOf("银联")) {
			MdrUtil mdrUtil = new MdrUtil(ScanPaymentActivity.this, "ReportStaytime", "pay_unipay", "支付_银联");
			mdrUtil.recordMdr();
		} else if (-1 != this.getIntent().getStringExtra("payName").indexOf("太平洋支付")) {
			MdrUtil mdrUtil = new MdrUtil(ScanPaymentActivity.this, "ReportStaytime", "pay_taibao", "支付_太保");
			mdrUtil.recordMdr();
		}
	}

	@Override
	protected void initViews() {
		super.initHead();
		super.initViewVisible(View.VISIBLE, View.GONE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
		super.initViewTitle(R.string.alipay);
		txt_bill_money = (TextView) findViewById(R.id.txt_bill_money);
		// getPayType reads the order number from insure, so it must be loaded here before the
		// timer below starts.
		insure = JsonUtil.json2entity(PreferenceUtil.getInstance(this, "car").getPrefString("resinsure",  ""),ResInsure.class);
		Intent intent = getIntent();
		/**
		 * 获取url地址
		 */
		payUrl = intent.getStringExtra("payUrl");
		/**
		 * 支付名称
		 */
		txt_head_centre.setText(intent.getStringExtra("payName"));
		/**
		 * 订单号
		 */
		txt_scan_dingdan_card = (TextView) findViewById(R.id.txt_scan_dingdan_card);
		txt_scan_dingdan_card.setText(intent.getStringExtra("orderNo"));

		/**
		 * 二维码图片
		 */
		iv_qr_code = (ImageView) findViewById(R.id.iv_qr_code);
		resQuotation = JsonUtil.json2entity(PreferenceUtil.getInstance(this, "car").getPrefString("resquote",  ""),ResQuotation.class);
		Picasso.with(this)
		.load(payUrl)
		.into(iv_qr_code);
		/**
		 * 支付金额
		 */
		String money = String.valueOf((insure.getSumPremium()==null?"0.00":insure.getSumPremium()));
		txt_bill_money.setText(NumberUtil.keepPrecision(money, 2));
		// 每3秒查询一次支付结果，直到终态
		timer.schedule(task, 3000, 3000);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initEvents() {
		// "eBao" selects YeeBao; "unionpay" or "10" selects UnionPay; "taibaoPay" or "9" selects
		// TaiBao; the first match wins.
		String paycode = this.getIntent().getStringExtra("payCode");
		if("eBao".equals(this.getIntent().getStringExtra("payCode"))){
			iv_qr_code.setOnLongClickListener(new yeebaoPay());
		}else if("unionpay"
				.equals(this.getIntent().getStringExtra("payCode")) || "10".equals(this.getIntent().getStringExtra("payCode"))){
			iv_qr_code.setOnLongClickListener(new unionPay());
			
		}else if("taibaoPay".equals(this.getIntent().getStringExtra("payCode")) || "9".equals(paycode)){
			iv_qr_code.setOnLongClickListener(new taibaoPay());
		}else{
			// Any other payCode returns here, so no long-press listener is set and the fl_back
			// registration below is skipped.
			return;
		}
		fl_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.fl_back:
			// Goes through onBackPressed, so the back icon also returns to MainActivity.
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// 太平洋刷卡支付
	class taibaoPay implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View arg0) {
			// payName is forwarded only here; TaiBaoPayActivity shows it as its title and falls
			// back to a default when it is absent, and reallyUrl is the page it loads.
			Bundle bundle=new Bundle();
			if(getIntent()!=null){
				bundle.putString("payName", getIntent().getStringExtra("payName"));
				bundle.putString("orderNo", getIntent().getStringExtra("orderNo"));
				bundle.putString("cityCode", getIntent().getStringExtra("cityCode"));
				bundle.putString("reallyUrl", getIntent().getStringExtra("reallyUrl"));
				Log.e("tag", getIntent().getStringExtra("reallyUrl")+"");
			}
			openActivity(TaiBaoPayActivity.class, bundle);
			return true;
		}
		
	}

	// 银联扫码支付
	class unionPay implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			// Forwards only the order number, city code and page address to UnionPayActivity.
			Bundle bundle=new Bundle();
			if(getIntent()!=null){
				bundle.putString("orderNo", getIntent().getStringExtra("orderNo"));
				bundle.putString("cityCode", getIntent().getStringExtra("cityCode"));
				bundle.putString("reallyUrl", getIntent().getStringExtra("reallyUrl"));
				
			}
			openActivity(UnionPayActivity.class, bundle);
			return true;
		}
		

	}

	// 易宝扫码支付
	class yeebaoPay implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View arg0) {
			// Unlike the other two handlers, also forwards partnercode to YeeBaoPayActivity.
			Bundle bundle=new Bundle();
			if(getIntent()!=null){
				if(getIntent()!=null){
					bundle.putString("orderNo", getIntent().getStringExtra("orderNo"));
					bundle.putString("cityCode", getIntent().getStringExtra("cityCode"));
					bundle.putString("partnercode", getIntent().getStringExtra("partnercode"));
				}
				bundle.putString("reallyUrl", getIntent().getStringExtra("reallyUrl"));
			}
			openActivity(YeeBaoPayActivity.class, bundle);
			return true;
		}
		
		
	}

	/**
	 * 跳转支付成功页面
	 */
	private void gotoSuccess() {
		// Reached only from status 4 or 5. It passes payFlag true along with the order number and
		// city code taken from this activity's intent.
		Bundle bundle = new Bundle();
		bundle.putString("title", "支付成功");
		bundle.putString("result", "支付成功");
		bundle.putBoolean("payFlag", true);
		if (getIntent() != null) {
			bundle.putString("orderNo", getIntent().getStringExtra("orderNo"));
			bundle.putString("cityCode", getIntent().getStringExtra("cityCode"));
		}
		openActivity(FindBackSuccessActivity.class, bundle);

	}

	/**
	 * 支付结果查询
	 */
	private void getPayType() {
		// Builds one status query with option "S" for the order number in insure, not the orderNo
		// extra; each timer tick sends a new one.
		ReqOederStatus req = new ReqOederStatus();
		req.setAccount(Constants.ACCOUNT);
		req.setCmd("OederStatus");
		req.setOptionType("S");
		req.setOrderNo(insure.getOrderNo());
		// The request runs asynchronously, and the result arrives in the callback below rather
		// than in this method.
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, req)
					.showMsg(false, "", false)
					.setInterf(new CustomHttp.Callback() {

						@Override
						public void onSuccess(String url, Res response) {
							// Responses with a false result or no payload are ignored, and polling
							// carries on.
							if (!finished && response.getResult()
									&& response.getPayload() != null) {
								ResOrderStatus resOrderStatus = JsonUtil
										.json2entity(
												JsonUtil.obj2Str(response
														.getPayload()),
												ResOrderStatus.class);
								// Statuses 1, 2, 3 and 6, as well as any unlisted value, leave the
								// timer running, so the next tick queries again.
								if ("1".equals(resOrderStatus.getOrderStatus()) || "2".equals(resOrderStatus.getOrderStatus()) || "3".equals(resOrderStatus.getOrderStatus()) ) {
									
								} else if ("4".equals(resOrderStatus
										.getOrderStatus())) {
									//支付成功
									timer.cancel();
									// Statuses 4 and 5 are handled the same way: stop polling,
									// then open the success page.
									finished = true;
									gotoSuccess();
								} else if ("5".equals(resOrderStatus
										.getOrderStatus())) {
									//支付成功
									timer.cancel();
									finished = true;
									gotoSuccess();
								} else if ("6".equals(resOrderStatus.getOrderStatus())) {
									
								}else if("7".equals(resOrderStatus
										.getOrderStatus())){
									//支付失败
									timer.cancel();
									finished = true;
									// Status 7 ends polling and shows a payment-failed dialog
									// whose single button returns to MainActivity and finishes
									// this activity.
									DialogUtil.getInstance(ScanPaymentActivity.this, false)
											.showDialog("提示", "支付失败", "返回首页",new View.OnClickListener() {
												
												@Override
												public void onClick(View arg0) {
													ActivityUtil.removeKey(ScanPaymentActivity.this);
													returnActivity(MainActivity.class);
													DialogUtil.getInstance(ScanPaymentActivity.this).dissMissDialog();
													finish();
												}
											}).show();
								}else if("8".equals(resOrderStatus
										.getOrderStatus())){
									// Status 8 also ends polling, but its message tells the user
									// that payment went through while creating the policy failed.
									timer.cancel();
									finished = true;
									DialogUtil.getInstance(ScanPaymentActivity.this, false)
									.showDialog("提示", "您已支付成功，但生成保单失败，请联系保险公司！", "返回首页",new View.OnClickListener() {
										
										@Override
										public void onClick(View arg0) {
											ActivityUtil.removeKey(ScanPaymentActivity.this);
											returnActivity(MainActivity.class);
											DialogUtil.getInstance(ScanPaymentActivity.this).dissMissDialog();
											finish();
										}
									}).show();
								}
							}

						}

						// A failed request is dropped without notice, and the next tick three
						// seconds later tries again.
						@Override
						public void onFailure(String url, Object request,
								Throwable ex) {
						}
					}).runGet();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The base handling runs first, and then MainActivity is brought back.
		returnActivity(MainActivity.class);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any further ticks once the activity is gone, including when no end status was ever
		// reached.
		timer.cancel();
	}
	
}
