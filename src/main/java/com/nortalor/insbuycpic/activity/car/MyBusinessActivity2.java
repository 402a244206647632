/*
 * Shows a paged, filterable list of the user's insurance orders and sends a tap on each order to a
 * follow-up flow chosen by its status code. Three header toggles (company, status, date) each open
 * a popup or picker. Choosing a value sets COMPANY, STATUS or the date label, clears orderList and
 * calls onRefresh, which resets PAGE to 1 and has initData query the server; onLoad raises PAGE to
 * append the next page instead. Order taps fetch the full order detail and then open a detail
 * screen, a payment screen, verification-code dialogs, or a new quote through saveCache, which
 * opens the price query screen and finishes this one. The status "3" path stores the detail in the
 * resOrderItem field and writes request and response objects to the "car" preferences, and
 * getReqGpicApplyBuy, getReqIdValid, collectIdCard and dialogBJCode read that state, so they
 * depend on that fetch having run first.
 */
package com.nortalor.insbuycpic.activity.car;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.activity.dialog.DialogIncludeActivity;
import com.nortalor.insbuycpic.adapter.CarBusinessModeAdaper2;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.ActivityUtil;
import com.nortalor.insbuycpic.util.DialogUtil;
import com.nortalor.insbuycpic.util.Utils;
import com.nortalor.insbuycpic.view.CustomDialogCode;
import com.nortalor.insbuycpic.view.RefreshLayout;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.MyVehicleInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.log.TLog;
import com.telnedex.library.util.DateUtil;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.library.util.StringUtil;
import com.telnedex.mobile.basic.request.OwnerInfo;
import com.telnedex.mobile.basic.request.ReqArea;
import com.telnedex.mobile.basic.request.ReqCollectIdcard;
import com.telnedex.mobile.basic.request.ReqGpicApplyBuy;
import com.telnedex.mobile.basic.request.ReqIdValid;
import com.telnedex.mobile.basic.request.ReqInsure;
import com.telnedex.mobile.basic.request.ReqKindProject;
import com.telnedex.mobile.basic.request.ReqOederStatus;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.request.ReqPartner;
import com.telnedex.mobile.basic.request.ReqQueryOrder;
import com.telnedex.mobile.basic.request.ReqQuotation;
import com.telnedex.mobile.basic.request.ReqRevokeOrder;
import com.telnedex.mobile.basic.response.Kind;
import com.telnedex.mobile.basic.response.Order;
import com.telnedex.mobile.basic.response.Partner;
import com.telnedex.mobile.basic.response.ResArea;
import com.telnedex.mobile.basic.response.ResCollectIdcard;
import com.telnedex.mobile.basic.response.ResIdValid;
import com.telnedex.mobile.basic.response.ResInsure;
import com.telnedex.mobile.basic.response.ResKindProject;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.ResPartner;
import com.telnedex.mobile.basic.response.ResQueryOrder;
import com.telnedex.mobile.basic.response.ResQuotation;
import com.telnedex.mobile.basic.response.ResVehicleInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 我的业务2
 */
public class MyBusinessActivity2 extends BaseInsbuyActivity implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener {

	static String M_START_TIME = "";//保险起期
	static String M_END_TIME = "";//保险止期
	//头部
	private CheckedTextView ctv_insurance = null;//保险公司
	private CheckedTextView ctv_status = null;//保单状态
	private CheckedTextView ctv_date = null;//日期
	//主列表
	private RefreshLayout swipeLayout;
	private ListView ListView;//默认为主列表
	/**
	 * Company popup list; it is assigned when the company popup is built and gets its adapter from
	 * checkAccount, either at once or after getPartner returns.
	 */
	private ListView lv_status;//弹出框
	//统一操作
	private PopupWindow insurancePopupWindow = null;//保险公司
	private PopupWindow statusPopupWindow = null;//状态
	private Dialog datePopupWindow = null;//日期选择
	//请求订单
	private List<Order> orderList = new ArrayList<Order>();//主界面
	/**
	 * The most recent page returned by the server, appended onto orderList when it has rows.
	 */
	private List<Order> orderListadd;//下拉加载更多
	private String useCompanyName = "";//用户公司名称	
	/**
	 * Set from an order detail just before getKindList, which sends it as the area code of the
	 * package request.
	 */
	private String cityCode = "";//城市编号
	/**
	 * Extras for OrderItemInfoActivity, shared across taps: the status "2" and "5" branches
	 * overwrite the same keys each time and getKindList adds kindListJson before opening the
	 * screen.
	 */
	private Bundle info = new Bundle();
	private CarBusinessModeAdaper2 adapter = null;
	/**
	 * Backs InsuranceCompanyAdapter; checkAccount clears it each time the company popup opens and
	 * refills it from preferences or from getPartner.
	 */
	private List<Partner> partnerList = new ArrayList<Partner>();
	/**
	 * Non-null while a date picker is open; dismissDatePopupWindow dismisses it and sets it back
	 * to null.
	 */
	private TimePickerView pvTime;// 时间控件
	/**
	 * Epoch millis used only by the delete check; zero stands for a missing start date.
	 */
	private long StartDateCI = 0L;//CI起保时间
	private long StartDateBI = 0L;//BI起保时间
	private long START_TIME = 0L;//最终比较时间
	/**
	 * One-based page number sent by initData: onRefresh sets it to 1, onLoad raises it, and a
	 * failed load lowers it back.
	 */
	private int PAGE = 1;//请求第几页
	/**
	 * Set by onLoad; once true, a successful page with rows also ends the load-more indicator.
	 */
	private boolean FLAG = false;
	
	/**
	 * Partner code filter sent with every query; empty until a company is picked or a dedicated
	 * account presets it in setInsuranceShow.
	 */
	private String COMPANY="";//保险公司参数
	/**
	 * Status code derived from the status header label through Utils.getINsureCarStatus; initData
	 * sends it only when the label is not the default.
	 */
	private String STATUS="";//保险状态参数
	/**
	 * Order detail from the latest status "3" tap; getReqGpicApplyBuy, getReqIdValid and
	 * collectIdCard read it, so they must run after that fetch.
	 */
	private ResOrderItem resOrderItem;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_my_business2);
		partnerList = new ArrayList<Partner>();
	}

	@Override
	protected void initViews() {
		super.initHead();
		super.initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
		txt_head_centre.setText("我的业务");
		Drawable img = getResources().getDrawable(R.drawable.remind);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		txt_head_right.setCompoundDrawables(img, null, null, null);
		txt_head_right.setTranslationX(getResources().getDimension(R.dimen.dimension_px_020));
		ctv_insurance = (CheckedTextView) findViewById(R.id.ctv_my_insurance);
		ctv_status = (CheckedTextView) findViewById(R.id.ctv_my_status);
		ctv_date = (CheckedTextView) findViewById(R.id.ctv_my_date);
		ListView = (ListView) findViewById(R.id.id_listview);
		//init swipeLayout
		swipeLayout = (RefreshLayout) findViewById(R.id.swipe_container);
		// Must run before the first onRefresh below, so that a dedicated account's COMPANY filter
		// is already set for the first query.
		setInsuranceShow();
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadListener(this);
		swipeLayout.setColorSchemeResources(R.color.color_font_green,
				R.color.dbb_green);
		// The Thread is only used as a Runnable: post runs its run method on the UI thread after
		// layout and no thread is started. The same pattern shows the spinner before each reload
		// below.
		swipeLayout.post(new Thread(new Runnable() {
			public void run() {
				swipeLayout.setRefreshing(true);
			}
		}));
		adapter = new CarBusinessModeAdaper2(this, orderList, 100);
		ListView.setAdapter(adapter);
		// Loads page 1 right away; onRefresh queues initData through runOnUiThread.
		onRefresh();
		adapter.setOnRightItemClickListener(new  CarBusinessModeAdaper2.onRightItemClickListener(){

			@Override
			public void onRightItemReoOrderClick(View v, final int position) {
				
				// Asks for confirmation before re-issuing the order at the tapped position;
				// cancelling only closes the dialog.
				DialogUtil.getInstance(MyBusinessActivity2.this,false)
				.showDialog("提示", "请确认是否重新出单?", "取消",new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtil.getInstance(MyBusinessActivity2.this).dissMissDialog();
					}
				}, "重新出单",new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtil.getInstance(MyBusinessActivity2.this).dissMissDialog();
						// For partner code "CPIC" the order is revoked first, and the detail is
						// fetched only after the revoke succeeds. Other partners go straight to
						// the detail fetch. Both paths end in saveCache, which starts a new quote.
						if(orderList.get(position).getPartnerCode().equals("CPIC"))
						{
							getRevokeOrder(orderList.get(position).getOrderNo(),position);
						}else{
							getOrderItem(position,"");
						}
					}
				})
				.show();
			}
			
			@Override
			public void onRightItemDeleteClick(View v, final int position) {
				// Cleared on every tap so that values from a previously tapped order never carry
				// into this check.
				StartDateCI = 0L;
				StartDateBI = 0L;
				START_TIME = 0L;
				// Parsed with day precision, so a start date of today means midnight and is
				// already in the past.
				if(orderList.get(position).getStartDateCI()!=null){
					StartDateCI =DateUtil.string2Date(orderList.get(position).getStartDateCI(),"yyyy-MM-dd").getTime();
				}
				if(orderList.get(position).getStartDateBI()!=null){
					StartDateBI =DateUtil.string2Date(orderList.get(position).getStartDateBI(),"yyyy-MM-dd").getTime();
				}
				// Picks the earlier of the two start dates; zero means that date was absent.
				// Example: a CI start in 3 days and a BI start tomorrow gives START_TIME = the BI
				// start. When both are zero, START_TIME stays zero.
				if(StartDateCI==0L&&StartDateBI!=0L){
					START_TIME = StartDateBI;
				}else if(StartDateCI!=0L&&StartDateBI==0L){
					START_TIME = StartDateCI;
				}else if(StartDateCI!=0L&&StartDateBI!=0L){
					if(StartDateCI>StartDateBI){
						START_TIME = StartDateBI;
					}else{
						START_TIME = StartDateCI;
					}
				}
				// Formats the current time to minutes and parses it back, which drops seconds and
				// milliseconds before the comparison.
				long time =DateUtil.string2Date(DateUtil.getCurrDate("yyyy-MM-dd HH:mm"),"yyyy-MM-dd HH:mm").getTime();
				// Deletion is refused for statuses "4" and "5", and for "2" or "3" while the
				// earliest start is still ahead. Example: status "2" with a BI start tomorrow
				// gives START_TIME - time > 0, so the warning shows. The same order after its
				// start, or with no start dates (START_TIME 0), goes on to the delete
				// confirmation.
				if(orderList.get(position).getOrderStatus().equals("4")
				     ||orderList.get(position).getOrderStatus().equals("5")
					 ||(orderList.get(position).getOrderStatus().equals("2")&&((START_TIME-time)>0))
					 ||(orderList.get(position).getOrderStatus().equals("3")&&((START_TIME-time)>0))
					 ){
					// Both buttons of this warning only close it; no request is sent.
					final MaterialDialog materialDialog = new MaterialDialog(
							MyBusinessActivity2.this);
					  materialDialog.setCanceledOnTouchOutside(false);
					  materialDialog
						.setTitle("提示")
						.setMessage("该状态下无法删除")
						.setPositiveButton("确认", new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								materialDialog.dismiss();   
							}
						})
						.setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								materialDialog.dismiss();   
							}
						});
						materialDialog.show();
				} else{
					//删除订单 
					 final MaterialDialog materialDialog = new MaterialDialog(
								MyBusinessActivity2.this);
					     materialDialog.setCanceledOnTouchOutside(false);
						  materialDialog
							.setTitle("确定删除")
							.setMessage("删除后数据将被移除")
							.setPositiveButton("确认", new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// The position is captured when the row was tapped; delete
									// removes that index from orderList only after the server
									// confirms.
									delete(orderList.get(position).getOrderNo(),position);
									materialDialog.dismiss();   
								}
							})
							.setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									materialDialog.dismiss();   
								}
							});
					materialDialog.show();
				}			
			}
		});
	}

	@Override
	protected void initEvents() {
		fl_back.setOnClickListener(this);
		//右上角提示
		txt_head_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows an informational notice through DialogIncludeActivity, passing its title,
				// message and button flags in the bundle.
				Bundle bundle3 = new Bundle();
				bundle3.putBoolean("clear", true);
				bundle3.putBoolean("ok", true);
				bundle3.putString("title", "提示");
				bundle3.putString("message", "实际金豆以落单为准");
				openActivity(DialogIncludeActivity.class, bundle3);
			}
		});
		//保险公司
		ctv_insurance.setOnClickListener(new View.OnClickListener() {//保险公司
			@Override
			public void onClick(View v) {
				// Toggles first so that isChecked below reflects the state after this tap; the
				// other filters are closed so only one popup is open at a time.
				ctv_insurance.toggle();
				if(ctv_status.isChecked()&&statusPopupWindow!=null&&statusPopupWindow.isShowing()){
					dismissStatusPopupWindow();
				}
				if(ctv_date.isChecked()){
					dismissDatePopupWindow();
				}
				// Opens the company popup only when the toggle is now on and no status popup
				// object remains; otherwise it closes the company popup and unchecks the header.
				if (ctv_insurance.isChecked()&&statusPopupWindow==null) {
					showInsuranceCompanyDialog(MyBusinessActivity2.this);
				} else {
					dismisPopupWindow();
				}
			}
		});
		//保单状态
		ctv_status.setOnClickListener(new View.OnClickListener() {//保单状态
			@Override
			public void onClick(View v) {
				// Same order of steps as the company toggle: flip, close the other popups, then
				// open or close this one.
				ctv_status.toggle();
				if(ctv_insurance.isChecked()&&insurancePopupWindow!=null&&insurancePopupWindow.isShowing()){
					dismisPopupWindow();
				}
				if(ctv_date.isChecked()){
					dismissDatePopupWindow();
				}
				if (ctv_status.isChecked()&&statusPopupWindow==null) {
					showStatusPopupWindow(MyBusinessActivity2.this);
				} else {
					dismissStatusPopupWindow();
				}
			}
		});
		//日期
		ctv_date.setOnClickListener(new View.OnClickListener() {//日期
			@Override
			public void onClick(View v) {
				ctv_date.toggle();
				if(ctv_status.isChecked()&&statusPopupWindow!=null&&statusPopupWindow.isShowing()){
					dismissStatusPopupWindow();
				}
				if(ctv_insurance.isChecked()&&insurancePopupWindow!=null&&insurancePopupWindow.isShowing()){
					dismisPopupWindow();
				}
				// The picker is rebuilt every time it opens; unchecking the header closes it.
				if (ctv_date.isChecked()) {
					showDatePopupWindow(MyBusinessActivity2.this);
				} else {
					dismissDatePopupWindow();
				}
			}
		});
		//列表项点击，按订单状态处理
		 adapter.setOnLeftItemClickListener(new CarBusinessModeAdaper2.onLeftItemClickListener() {
			
			@Override
			public void onLeftItemClick(int position) {
				// A position equal to the list size lies past the last order and is ignored, which
				// keeps orderList.get in range.
				if (position == orderList.size()) {
					return;
				} else {
					// Dispatches on the order status code: "10" restarts a quote, "3" leads toward
					// payment, "5" and "2" open the order detail screen, and "6" shows
					// underwriting opinions; other codes do nothing.
					if (orderList.get(position).getOrderStatus().equals("10")) {
						//重新下单,进入报价界面
						getOrderItem(position,"");
					}else if(orderList.get(position).getOrderStatus().equals("3")){
						// Two snapshots of now: minute precision for the start-time check and
						// second precision for the query-code expiry check.
						Date currentDate = DateUtil.string2Date(DateUtil.getCurrDate("yyyy-MM-dd HH:mm"),"yyyy-MM-dd HH:mm");
						Date nowDate =DateUtil.string2Date(DateUtil.getCurrDate("yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm:ss");
						// Stores a minimal ResInsure with only the number and status under
						// resinsure; the payment branches overwrite it with the full object below.
						ResInsure resInsure = new ResInsure();
						resInsure.setOrderNo(orderList.get(position).getOrderNo());
						resInsure.setOrderStatus(orderList.get(position).getOrderStatus());
						PreferenceUtil.getInstance(
								MyBusinessActivity2.this, "car").
								setPrefString("resinsure",JsonUtil.obj2Str(resInsure));
						ReqOrderItem reqOrderItem = new ReqOrderItem();
						reqOrderItem.setAccount(Constants.ACCOUNT);
						reqOrderItem.setOrderNo(orderList.get(position).getOrderNo());
						reqOrderItem.setCmd("OrderItem");
						try {
							CustomHttp
									.getInstance(AppConfig.BASIC_URL,
											MyBusinessActivity2.this, reqOrderItem)
									.showMsg(true,
											getResources().getString(
													R.string.geting), false)
									.setInterf(new CustomHttp.Callback() {
										Bundle bundle;

										@Override
										public void onSuccess(String url, Res response) {
											if (response.getResult() && response.getPayload() != null) {
												// Kept in the field, not a local variable, because
												// requesting a code, validating it and collectIdCard
												// read it later.
												resOrderItem = JsonUtil.obj2entity(response.getPayload(), ResOrderItem.class);
												bundle = new Bundle();
												// This bundle, which holds only the partner code, is
												// what InsurePayActivity receives in the plain
												// payment branches.
												bundle.putString("partnerCode", resOrderItem.getPartnerCode());
												//起保时间判断
												String dateBI = orderList.get(position).getStartDateBI();
												String dateCI = orderList.get(position).getStartDateCI();
												String hourBI = resOrderItem.getStartHourBI();
												String hourCI = resOrderItem.getStartHourCI();
												// Earliest start in epoch millis, built from a date
												// plus an hour, with a missing hour defaulting to
												// 00:00.
												Long startdate = 0L;//较早的起保时间
												String startDateBI = null;
												String startDateCI = null;
												//两个起保日期都存在
												if((null!=dateBI&&!"".equals(dateBI))&&(null!=dateCI&&!"".equals(dateCI))){
													if(null!=hourBI&&!"".equals(hourBI)){
														startDateBI = dateBI+" "+hourBI;
													}else {
														startDateBI = dateBI+" "+"00:00";
													}
													if(null!=hourCI&&!"".equals(hourCI)){
														startDateCI = dateCI+" "+hourCI;
													}else {
														startDateCI = dateCI+" "+"00:00";
													}
													//取两者中较早的时间
													if((DateUtil.string2Date(startDateBI,"yyyy-MM-dd HH:mm").getTime()-DateUtil.string2Date(startDateCI,"yyyy-MM-dd HH:mm").getTime())>0){
														startdate = DateUtil.string2Date(startDateCI,"yyyy-MM-dd HH:mm").getTime();
													}else{
														startdate = DateUtil.string2Date(startDateBI,"yyyy-MM-dd HH:mm").getTime();
													}
												}else if(null==dateBI||"".equals(dateBI)){
													if(null!=hourCI&&!"".equals(hourCI)){
														startDateCI = dateCI+" "+hourCI;
													}else {
														startDateCI = dateCI+" "+"00:00";
													}
													startdate = DateUtil.string2Date(startDateCI,"yyyy-MM-dd HH:mm").getTime();
												}else{
													//只有dateBI
													if(null!=hourBI&&!"".equals(hourBI)){
														startDateBI = dateBI+" "+hourBI;
													}else {
														startDateBI = dateBI+" "+"00:00";
													}
													startdate = DateUtil.string2Date(startDateBI,"yyyy-MM-dd HH:mm").getTime();
												}
												//起保时间晚于当前时间才可支付，否则为倒签单
												if((startdate-currentDate.getTime())>0){
													//存在投保查询码有效期
													if(resOrderItem.getOrderQueryPastDate()!=null&&!"".equals(resOrderItem.getOrderQueryPastDate())){
														if(resOrderItem.getOrderQueryPastDate()!=null && !"".equals(resOrderItem.getOrderQueryPastDate())){
															//判断投保查询码是否已过期
															   long dalte = DateUtil.dayDiff(DateUtil.string2Date(resOrderItem.getOrderQueryPastDate(),"yyyy-MM-dd HH:mm:ss"), nowDate);
															   if(dalte>=0){
																	DialogUtil.getInstance(MyBusinessActivity2.this,false)
																	.showDialog("提示", "投保查询码有效期为10天，该保单已过有效期，请重出保单，谢谢！", "确定",new View.OnClickListener() {
																		@Override
																		public void onClick(View v) {
																			DialogUtil.getInstance(MyBusinessActivity2.this).dissMissDialog();
																		}
																	}, "重新报价",new View.OnClickListener() {
																		@Override
																		public void onClick(View v) {
																			saveCache(position, resOrderItem);
																			DialogUtil.getInstance(MyBusinessActivity2.this).dissMissDialog();
																		}
																	})
																	.show();
															}else{
																//投保查询码未过期，可以支付
																	ResQuotation resQuotation = ActivityUtil.getResQuotation(resOrderItem);
																	PreferenceUtil.getInstance(MyBusinessActivity2.this, "car").setPrefString("resquote",JsonUtil.obj2Str(resQuotation));
														            ReqQuotation reqQuotation = ActivityUtil.getReqQuotation(resOrderItem);							 	            
																	OwnerInfo oi=new OwnerInfo();
																	oi.setCarOwner(orderList.get(position).getCarOwner());
																	reqQuotation.setOwnerInfo(oi);
																	PreferenceUtil.getInstance(MyBusinessActivity2.this, "car").setPrefString("reqquote",JsonUtil.obj2Str(reqQuotation));
																	ResVehicleInfo resVehicleInfo = ActivityUtil.getResVehicleInfo(resOrderItem);
																	PreferenceUtil.getInstance(MyBusinessActivity2.this, "car").setPrefString("vehicleInfo",JsonUtil.obj2Str(resVehicleInfo));
															       //得到投保请求ReqInsure
																	ReqInsure reqInsure = ActivityUtil.getReqInsure(resOrderItem);
																	PreferenceUtil.getInstance(MyBusinessActivity2.this, "car").setPrefString("insure",JsonUtil.obj2Str(reqInsure));
															    //保存投保结果
																	ResInsure resInsure = ActivityUtil.getResInsure(resOrderItem);
																	PreferenceUtil.getInstance(MyBusinessActivity2.this, "car").setPrefString("resinsure",JsonUtil.obj2Str(resInsure));
																	// Checked in order, first match wins. Issue flag "1"
																	// sends a new verification code. A pay application
																	// number with issue-code flag "0" means the code
																	// expired and offers a re-quote. Issue flag "0",
																	// code flag "1", no pay application number, partner
																	// "CPIC" and an area code starting with "11" ask for
																	// the code directly. Anything else opens payment.
																	if("1".equals(resOrderItem.getIssueFlag())){
																		//发送验证码
																		collectIdCard();
																	}else if(!TextUtils.isEmpty(resOrderItem.getFeeRecord().getPayappNo())&&"0".equals(resOrderItem.getIssueCodeFlag())){
																		//验证码已过期
																	 	getRePrice(position,resOrderItem);
																	}else if("0".equals(resOrderItem.getIssueFlag())&&"1".equals(resOrderItem.getIssueCodeFlag())&&TextUtils.isEmpty(resOrderItem.getFeeRecord().getPayappNo())&&"CPIC".equals(reqQuotation.getPartnerCode())&&reqQuotation.getAreaCode().startsWith("11")){
																		//输入验证码
																	   dialogBJCode();
																	}else{ 
																		// Plain payment with only the partner code in the
																		// extras.
																		openActivity(InsurePayActivity.class,bundle);	
																	}
																}
															}
														}else{
															// Same caching as the branch above, for orders that
															// carry no query-code expiry date.
															ResQuotation resQuotation = ActivityUtil.getResQuotation(resOrderItem);
															PreferenceUtil.getInstance(MyBusinessActivity2.this, "car").setPrefString("resquote",JsonUtil.obj2Str(resQuotation));
												            ReqQuotation reqQuotation = ActivityUtil.getReqQuotation(resOrderItem);							 	            
															OwnerInfo oi=new OwnerInfo();
															oi.setCarOwner(orderList.get(position).getCarOwner());
															reqQuotation.setOwnerInfo(oi);
															PreferenceUtil.getInstance(MyBusinessActivity2.this, "car").setPrefString("reqquote",JsonUtil.obj2Str(reqQuotation));
															ResVehicleInfo resVehicleInfo = ActivityUtil.getResVehicleInfo(resOrderItem);
															PreferenceUtil.getInstance(MyBusinessActivity2.this, "car").setPrefString("vehicleInfo",JsonUtil.obj2Str(resVehicleInfo));
													       //得到投保请求ReqInsure
															ReqInsure reqInsure = ActivityUtil.getReqInsure(resOrderItem);
															PreferenceUtil.getInstance(MyBusinessActivity2.this, "car").setPrefString("insure",JsonUtil.obj2Str(reqInsure));
													    //保存投保结果
															ResInsure resInsure = ActivityUtil.getResInsure(resOrderItem);
															PreferenceUtil.getInstance(MyBusinessActivity2.this, "car").setPrefString("resinsure",JsonUtil.obj2Str(resInsure));
															 Log.e("url_", "onSuccess: IssueFlag:"+resOrderItem.getIssueFlag());
															 //GPIC、地区编码以11开头且无短信地址时需输入验证码
															 if(reqQuotation.getPartnerCode().equals("GPIC")&&
																	 reqQuotation.getAreaCode().startsWith("11")&&
																	 TextUtils.isEmpty(resOrderItem.getFeeRecord().getSmsAddress())){
																 getReqGpicApplyBuy();//获取验证码
																 Dialog dialog= new Dialog(MyBusinessActivity2.this,R.style.MyDialog);
																 Window window = dialog.getWindow();
																 window.setContentView(R.layout.dialog_include_input);
																 // Touching outside does not close it; only a
																 // non-empty code submits it.
																 dialog.setCanceledOnTouchOutside(false);
																 dialog.show();
																 final EditText txt_dialog_message = (EditText) window.findViewById(R.id.txt_dialog_message);
																 Button but_dialog_clear = (Button) window.findViewById(R.id.but_dialog_clear);
																 Button but_dialog_ok = (Button) window.findViewById(R.id.but_dialog_ok);
																 but_dialog_ok.setOnClickListener(new View.OnClickListener(){
																	@Override
																	public void onClick(View v) {
																		// Empty or whitespace-only input keeps the dialog
																		// open and shows a toast.
																		if(TextUtils.isEmpty(txt_dialog_message.getText().toString().trim())){
																			Toast("验证码不能为空");
																		}else{
																			getReqIdValid(txt_dialog_message.getText().toString().trim());
																			dialog.dismiss();   
																		}
																	}
																 });
																 but_dialog_clear.setOnClickListener(new View.OnClickListener(){
																	 @Override
																	 public void onClick(View v) {
																		 // The clear button requests a fresh code rather than
																		 // closing the dialog.
																		 getReqGpicApplyBuy();
																	 }
																 });
															}else if("1".equals(resOrderItem.getIssueFlag())){
															//发送验证码
																collectIdCard();
															}else if(!TextUtils.isEmpty(resOrderItem.getFeeRecord().getPayappNo())&&"0".equals(resOrderItem.getIssueCodeFlag())){
															//验证码已过期
																getRePrice(position,resOrderItem);
															}else if("0".equals(resOrderItem.getIssueFlag())&&"1".equals(resOrderItem.getIssueCodeFlag())&&TextUtils.isEmpty(resOrderItem.getFeeRecord().getPayappNo())&&"CPIC".equals(reqQuotation.getPartnerCode())&&reqQuotation.getAreaCode().startsWith("11")){
															//输入验证码
															  dialogBJCode();
															}else{ 
															    openActivity(InsurePayActivity.class,bundle);	
															}
														}
													}
												else {
													//倒签单，提示重新报价
													getDialogUtil(position,resOrderItem);
												}
											} else {
												Toast(response.getError());
											}

										}

										@Override
										public void onFailure(String url,Object request, Throwable ex) {
											// The concatenation turns a null exception message
											// into the text "null" for the toast.
											Toast.makeText(MyBusinessActivity2.this,""+ex.getMessage(),Toast.LENGTH_SHORT).show();
										}

									}).runGet();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(orderList.get(position).getOrderStatus().equals("5")){
						ReqOrderItem reqOrderItem = new ReqOrderItem();
						reqOrderItem.setAccount(Constants.ACCOUNT);
						reqOrderItem.setOrderNo(orderList.get(position).getOrderNo());
						reqOrderItem.setCmd("OrderItem");
						try {
							CustomHttp
									.getInstance(AppConfig.BASIC_URL,
											MyBusinessActivity2.this, reqOrderItem)
									.showMsg(true,
											getResources().getString(R.string.geting), false).setInterf(new CustomHttp.Callback() {
										@Override
										public void onSuccess(String url,Res response) {
											if (response.getResult() && response.getPayload() != null) {
												// This local variable shadows the field; only this
												// branch's getKindList call receives it.
												ResOrderItem resOrderItem = JsonUtil.json2entity(response.getPayload().toString(), ResOrderItem.class);
												// cityCode must be set before getKindList, which
												// sends it as the area code.
												cityCode = resOrderItem.getCityCode();
												// Entries gathered in info for
												// OrderItemInfoActivity; payLoad holds the raw
												// detail JSON.
												info.putString("partnerCode",resOrderItem.getPartnerCode());
												info.putString("payLoad",response.getPayload().toString());
												info.putString("citycode",resOrderItem.getCityCode());
												info.putString("partnerName", resOrderItem.getPartnerName());
												getKindList(resOrderItem);
											} else {
												Toast(response.getError());
											}

										}

										@Override
										public void onFailure(String url,Object request, Throwable ex) {
											Toast.makeText(MyBusinessActivity2.this,""+ex.getMessage(),Toast.LENGTH_SHORT).show();
										}

									}).runGet();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(orderList.get(position).getOrderStatus().equals("6")){
						ReqOrderItem reqOrderItem = new ReqOrderItem();
						reqOrderItem.setAccount(Constants.ACCOUNT);
						reqOrderItem.setOrderNo(orderList.get(position).getOrderNo());
						reqOrderItem.setCmd("OrderItem");
						try {
							CustomHttp.getInstance(AppConfig.BASIC_URL,MyBusinessActivity2.this, reqOrderItem)
							         .showMsg(true,getResources().getString(R.string.geting),false)
							         .setInterf(new CustomHttp.Callback() {
								        @Override
								         public void onSuccess(String url,Res response) {
									        if (response.getResult()&& response.getPayload() != null) {
											 ResOrderItem resOrderItem = JsonUtil.json2entity(response.getPayload().toString(), ResOrderItem.class);
											 // Empty or missing opinions become "" so the two can
											 // be tested together and joined. Example: CI "A" and
											 // an empty BI give the message "A," followed by the
											 // re-quote question.
											 String UnderwriteOpinionCI;
											if (StringUtil.isEmpty(resOrderItem.getUnderwriteOpinionCI())) {
												UnderwriteOpinionCI = "";
											} else {
												UnderwriteOpinionCI = resOrderItem.getUnderwriteOpinionCI();
											}
											String UnderwriteOpinionBI;
											if (StringUtil.isEmpty(resOrderItem.getUnderwriteOpinionBI())) {
												UnderwriteOpinionBI = "";
											} else {
												UnderwriteOpinionBI= resOrderItem.getUnderwriteOpinionBI();
											}
											// With neither opinion present a generic prompt is
											// shown; in both dialogs the re-quote button goes
											// through saveCache.
											if (("".equals(UnderwriteOpinionCI))&& ("".equals(UnderwriteOpinionBI))) {
												//无核保意见

												DialogUtil.getInstance(MyBusinessActivity2.this, false)
														.showDialog("提示",
																"核保失败是否重新报价", "取消",
																new View.OnClickListener() {

																	@Override
																	public void onClick(View v) {
																		DialogUtil.getInstance(MyBusinessActivity2.this).dissMissDialog();
																	}
																},
																"重新报价",
																new View.OnClickListener() {

																	@Override
																	public void onClick(View v) {
																		saveCache(position,resOrderItem);
																		DialogUtil.getInstance(MyBusinessActivity2.this).dissMissDialog();
																	}
																}).show();
											} else {
												DialogUtil.getInstance(MyBusinessActivity2.this, false).showDialog("提示",UnderwriteOpinionCI + ","+ UnderwriteOpinionBI + "是否重新报价",
														"取消",
														new View.OnClickListener() {

															@Override
															public void onClick(View v) {
																DialogUtil.getInstance(MyBusinessActivity2.this).dissMissDialog();
															}
														},
														"重新报价",
														new View.OnClickListener() {

															@Override
															public void onClick(View v) {
																saveCache(position,resOrderItem);
																DialogUtil.getInstance(MyBusinessActivity2.this).dissMissDialog();
															}
														}).show();
											}
									    } else {
										   Toast(response.getError());
									    }
								     }
									
									@Override
									public void onFailure(String url,Object request, Throwable ex) {
										Toast.makeText(MyBusinessActivity2.this,""+ex.getMessage(),Toast.LENGTH_SHORT).show();
									}
								}).runGet();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if(orderList.get(position).getOrderStatus().equals("2")){
						// Same detail-screen path as status "5".
						ReqOrderItem reqOrderItem = new ReqOrderItem();
						reqOrderItem.setAccount(Constants.ACCOUNT);
						reqOrderItem.setOrderNo(orderList.get(position).getOrderNo());
						reqOrderItem.setCmd("OrderItem");
						try {
							CustomHttp.getInstance(AppConfig.BASIC_URL,MyBusinessActivity2.this, reqOrderItem)
							.showMsg(true,getResources().getString(R.string.geting),false).setInterf(new CustomHttp.Callback() {
								@Override
								public void onSuccess(String url,Res response) {
									if (response.getResult()&& response.getPayload() != null) {
										ResOrderItem resOrderItem = JsonUtil.json2entity(response.getPayload().toString(), ResOrderItem.class);
										cityCode = resOrderItem.getCityCode();
										info.putString("partnerCode",resOrderItem.getPartnerCode());
										info.putString("payLoad",response.getPayload().toString());
										info.putString("citycode",resOrderItem.getCityCode());
										info.putString("partnerName",resOrderItem.getPartnerName());
										getKindList(resOrderItem);
									} else {
										Toast(response.getError());
									}

								}
								@Override
								public void onFailure(String url,Object request, Throwable ex) {
									Toast.makeText(MyBusinessActivity2.this,""+ex.getMessage(),Toast.LENGTH_SHORT).show();
								}
							}).runGet();
						} catch (Resources.NotFoundException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}
	
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// private methods
	private void showStatusPopupWindow(Activity mActivity){
		// A new popup and StatusAdapter are built on each open; dismissStatusPopupWindow drops the
		// reference so the next toggle builds them again.
		View view = mActivity.getLayoutInflater().inflate(R.layout.popupwindow_status, null);
		statusPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ListView lv_status=(ListView) view.findViewById(R.id.lv_status);
		lv_status.setAdapter(new StatusAdapter(mActivity));
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.color_layout_background));
		statusPopupWindow.setBackgroundDrawable(dw);
		statusPopupWindow.showAsDropDown(ctv_status);
	}
	
	private void showDatePopupWindow(Activity mActivity){
		Date date = null;
		// Opens the picker on the chosen day when the label holds a date (it contains a dash),
		// otherwise on today; the default label contains no dash.
		if(!StringUtil.isEmpty(ctv_date.getText().toString())&&ctv_date.getText().toString().contains("-")){
			date = DateUtil.string2Date(ctv_date.getText().toString(), "yyyy-MM-dd");
		}else{
			date = Calendar.getInstance().getTime();
		}
		// The selectable range runs from five years before today to twelve months after it.
		Calendar maxCal = Calendar.getInstance();
		maxCal.add(Calendar.MONTH, 12);
		Calendar minCal = Calendar.getInstance();
		minCal.add(Calendar.YEAR, -5);
		Calendar curr = Calendar.getInstance();
		curr.setTime(date);
		// Only the year, month and day columns are shown; tapping the title clears the date and
		// cancelling only closes the picker.
		pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen day replaces the header text; initData then sends it as both start
                // and end date, so the list covers that single day.
                ctv_date.setText(DateUtil.date2String(date,"yyyy-MM-dd"));
                setOnclickDateOk();
            }
        }, new TimePickerView.OnTimeCancelListener() {
			@Override
			public void onCancelSelect() {
			   dismissDatePopupWindow();
			}
		})
        .setType(new boolean[]{true, true, true, false, false, false})
        .setLabel("", "", "", "", "", "")
        .setDividerColor(Color.DKGRAY)
        .setContentSize(20)
        .setDate(curr)
        .setRangDate(minCal, maxCal)
        .setOutSideCancelable(false)
        .setTitleText("清除时间")
        .setTitleClick(new TimePickerView.OnTitleClickListener() {
			@Override
			public void onTitleClick() {
				// Resets the label to its default so that initData drops the date filter.
				setOnclickDateClear();
			}
		}).build();
		pvTime.show();
	}
	
	private void setOnclickDateOk(){
		// Closes the picker first, recomputes STATUS from the current label, clears the rows, then
		// reloads from page 1.
		dismissDatePopupWindow();
	    STATUS =Utils.getINsureCarStatus(ctv_status.getText().toString());
		orderList.clear();
		adapter.notifyDataSetChanged();
		swipeLayout.post(new Thread(new Runnable() {
			public void run() {
				swipeLayout.setRefreshing(true);
			}
		}));
		onRefresh();	
	}
	
	private void setOnclickDateClear(){
		dismissDatePopupWindow();
		// Restoring the default date label makes initData omit the date range; the reload goes
		// through getMyBusinessByStatus with the unchanged status label.
		ctv_date.setText("日期");
		getMyBusinessByStatus(ctv_status.getText().toString());
	}
	
	private void dismissStatusPopupWindow(){
		if(statusPopupWindow!=null){
			// Setting the field to null lets the header click handlers treat the popup as closed.
			statusPopupWindow.dismiss();
			statusPopupWindow = null;
		}
		ctv_status.setChecked(false);
	}
	
	private void dismissDatePopupWindow(){
		if(pvTime!=null){
			pvTime.dismiss();
			pvTime = null;
		}
		ctv_date.setChecked(false);
	}

	/**
	 * Asks the server to send a verification code for the order held in resOrderItem; failures are
	 * silent and success only logs.
	 */
	public void getReqGpicApplyBuy(){
		Log.e("重新获取验证码", "start");
		ReqGpicApplyBuy reqGpicApplyBuy = new ReqGpicApplyBuy();
		reqGpicApplyBuy.setCmd("GpicApplyBuy");
		reqGpicApplyBuy.setOrderNo(resOrderItem.getOrderNo());
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, MyBusinessActivity2.this, reqGpicApplyBuy).showMsg(true,"数据获取中...",false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onFailure(String url, Object request, Throwable ex) {

						}
						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult() && response.getPayload() != null) {
								Log.e("重新获取验证码", "success");
							} else {
								Toast(response.getError());
							}
						}
					}).runGet();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

    /**
     * Submits the typed code for the order in resOrderItem and, once it is accepted, opens payment
     * with the partner code from the rebuilt quotation.
     */
    public void getReqIdValid(String str){
		ReqQuotation reqQuotation = ActivityUtil.getReqQuotation(resOrderItem);
		ReqIdValid reqIdValid=new ReqIdValid();
		reqIdValid.setCmd("IdValid");
		reqIdValid.setOrderNo(resOrderItem.getOrderNo());
		reqIdValid.setIssueCode(str);
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, MyBusinessActivity2.this, reqIdValid).showMsg(true,"数据获取中...",false)
			.setInterf(new CustomHttp.Callback() {
				@Override
				public void onFailure(String url, Object request, Throwable ex) {

				}
				@Override
				public void onSuccess(String url, Res response) {
					if (response.getResult() && response.getPayload() != null) {
						ResIdValid valid = JsonUtil.json2entity(response.getPayload().toString(),ResIdValid.class);
						Log.e("getReqIdValid", "success");
						Bundle bundle = new Bundle();
						bundle.putString("partnerCode",reqQuotation.getPartnerCode());
						openActivity(InsurePayActivity.class, bundle);
					} else {
						Toast(response.getError());
					}
				}
			}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData(){

		// Builds the request for page PAGE using the current company, status and date filters.
		ReqQueryOrder reqQueryOrder = new ReqQueryOrder();
		reqQueryOrder.setCusotmId(Constants.ACCOUNT);
		reqQueryOrder.setAccount(Constants.ACCOUNT);
		reqQueryOrder.setPageNo(PAGE);
		// Ten rows per page: after a refresh and three successful loads PAGE is 4, asking for the
		// fourth block of ten.
		reqQueryOrder.setPageSize(10);
		reqQueryOrder.setOptionType("S");
		reqQueryOrder.setCmd("QueryOrder");
		reqQueryOrder.setPartnerCode(COMPANY);
		// The default label "状态" means no status filter is sent.
		if(!ctv_status.getText().toString().equals("状态")){
			reqQueryOrder.setOrderStatus(STATUS);
		}
		// A label other than the default date text is sent as both start and end date.
		if(!ctv_date.getText().equals("日期")){
			reqQueryOrder.setStartDate(ctv_date.getText().toString());
			reqQueryOrder.setEndDate(ctv_date.getText().toString());
		}
		// Page 1 replaces the list; later pages are appended to it.
		if(PAGE==1){
			if (orderList != null && adapter != null) {
				orderList.clear();
				adapter.notifyDataSetChanged();
			}
		}
		try {
			CustomHttp
					.getInstance(AppConfig.BASIC_URL, MyBusinessActivity2.this, reqQueryOrder)
					.showMsg(true,
							getResources().getString(R.string.geting), false).setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
            				// Ends the pull-to-refresh spinner whether or not the response
            				// succeeded.
            				swipeLayout.setRefreshing(false);
							if (response.getResult() && response.getPayload() != null) {
								ResQueryOrder resQueryOrder = JsonUtil
										.json2entity(response.getPayload()
												.toString(), ResQueryOrder.class);
								orderListadd = resQueryOrder.getOrderList();
								// An empty or missing page leaves the rows as they are and passes
								// 2 to setNoData instead of 1.
								if(orderListadd!=null&&orderListadd.size()>0){
									swipeLayout.setNoData(1);
									orderList.addAll(orderListadd);
									adapter.notifyDataSetChanged();
									if (FLAG) {
										swipeLayout.setLoading(false);
									}
								}else{
									swipeLayout.setNoData(2);
								}
							} else {
								Toast("" + response.getError());
							}
							// The area list is fetched once and cached under "loading"; this check
							// runs after success, after failure and after a thrown exception, and
							// saveCache reads that cache.
							if(!PreferenceUtil.getInstance(MyBusinessActivity2.this, "loading").hasKey("area")){
        	 					getArea();
        	 				}
						}

						@Override
						public void onFailure(String url, Object request, Throwable ex) {
							swipeLayout.setRefreshing(false);
							// Undoes the onLoad increment so that the next load retries the same
							// page.
							if (PAGE > 1) {
								PAGE--;
								swipeLayout.setLoading(false);
							}
							if(!PreferenceUtil.getInstance(MyBusinessActivity2.this, "loading").hasKey("area")){
        	 					getArea();
        	 				}
						}

					}).runGet();
		} catch (Exception e) {
			if(!PreferenceUtil.getInstance(MyBusinessActivity2.this, "loading").hasKey("area")){
				getArea();
			}
			e.printStackTrace();
		}
	}
	
	private void showInsuranceCompanyDialog(Activity mActivity) {
		// Reuses the status popup layout; checkAccount fills lv_status, possibly only after a
		// network round trip.
		View view = mActivity.getLayoutInflater().inflate(R.layout.popupwindow_status, null);
		insurancePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lv_status = (ListView) view.findViewById(R.id.lv_status);
		checkAccount(mActivity);
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.color_layout_background));
		insurancePopupWindow.setBackgroundDrawable(dw);
		insurancePopupWindow.showAsDropDown(ctv_insurance);
	}
	
	
	private void dismisPopupWindow() {
		if (insurancePopupWindow != null) {
			insurancePopupWindow.dismiss();
			insurancePopupWindow = null;
		}
		ctv_insurance.setChecked(false);
	}

	/**
	 * 删除订单
	 */
	public void delete(String orderNo, final int position) {
		// Option type "D" on the order-status command requests deletion of the order.
		ReqOederStatus reqOederStatus = new ReqOederStatus();
		reqOederStatus.setOptionType("D");
		reqOederStatus.setOrderNo(orderNo);
		reqOederStatus.setCmd("OederStatus");
		try {
			CustomHttp
					.getInstance(AppConfig.BASIC_URL,MyBusinessActivity2.this, reqOederStatus)
					.showMsg(true,getResources().getString(R.string.geting), false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult()
									&& response.getPayload() != null) {
								// Removes the row by the index captured at tap time.
								orderList.remove(position);
								adapter.notifyDataSetChanged();
							} else {
								Toast("" + response.getError());
							}

						}

						@Override
						public void onFailure(String url, Object request, Throwable ex) {
							Toast.makeText(MyBusinessActivity2.this,""+ex.getMessage(),Toast.LENGTH_SHORT).show();
						}

					}).runGet();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Applies the picked company: its code becomes COMPANY, STATUS is recomputed from the status
	 * label, and the list reloads from page 1.
	 */
	public void getMyBusinessByCompany(Partner partner){
		partner.getPartnerName();
		COMPANY=partner.getPartnerCode();
		STATUS =Utils.getINsureCarStatus(ctv_status.getText().toString());
		orderList.clear();
		adapter.notifyDataSetChanged();
		swipeLayout.post(new Thread(new Runnable() {
			public void run() {
				swipeLayout.setRefreshing(true);
			}
		}));
		onRefresh();		
	}
	
	/**
	 * Reloads with STATUS mapped from the given label; COMPANY and the date label stay as they
	 * were.
	 */
	private void getMyBusinessByStatus(String StatusName){
		STATUS = "";
		STATUS =Utils.getINsureCarStatus(StatusName);
		orderList.clear();
		adapter.notifyDataSetChanged();
		swipeLayout.post(new Thread(new Runnable() {
			public void run() {
				swipeLayout.setRefreshing(true);
			}
		}));
		onRefresh();
				
	}
	
	/**
	 * 获取套餐列表
	 */
	private void getKindList(final ResOrderItem resOrderItem){
		ReqKindProject reqKindProject = new ReqKindProject();
		// The same risk code "0501" is sent in the package, area and partner requests.
		reqKindProject.setRiskCode("0501");
		reqKindProject.setAreaCode(cityCode);
		reqKindProject.setCmd("KindProject");
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, MyBusinessActivity2.this, reqKindProject)
			.showMsg(true, "信息获取中...", false)
			.setInterf(new CustomHttp.Callback() {

				@Override
				public void onSuccess(String url, Res response) {
					if (response.getResult() && response.getPayload() != null) {
						ResKindProject resKindProject = JsonUtil.json2entity(response.getPayload().toString(),ResKindProject.class);
						Kind kind = null;
						// Picks the package whose project code equals the order's package id and
						// falls back to the first package when none matches; an empty list leaves
						// kindListJson as the empty string. Example: with four packages, a match
						// on the third selects it; with no match the first is used.
						for (int i = 0; i < resKindProject.getKindList().size(); i++) {
							   if(resKindProject.getKindList().get(i).getProjectCode().equals(resOrderItem.getPackageId())){
								   kind=JsonUtil.json2entity(JsonUtil.obj2Str(resKindProject.getKindList().get(i)),Kind.class);
								   break;
							   }	    
				    	}
						if (kind == null&&resKindProject.getKindList().size()>0) {
							kind = JsonUtil.json2entity(JsonUtil.obj2Str(resKindProject.getKindList().get(0)), Kind.class);
						}
						String kindListJson=kind == null ? "" : JsonUtil.obj2Str(kind.getKindDetailList());
				    	info.putString("kindListJson",kindListJson);
				    	// info already holds the partner code, payload, city code and partner name
				    	// from the status "2" or "5" branch.
				    	openActivity(OrderItemInfoActivity.class, info);	    				
					} else {
						Toast(response.getError());
					}

				}

				@Override
				public void onFailure(String url, Object request, Throwable ex) {
				}

			})
			.runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	
	private void saveCache(int position,ResOrderItem resOrderItem){
		// Runs ActivityUtil.removeKey, then setArea with the cached area JSON and the order's city
		// code, then saveExpired with flag "2", before building the vehicle info for the new
		// quote.
		ActivityUtil.removeKey(this);
		ActivityUtil.setArea(JsonUtil.json2entity(PreferenceUtil.getInstance(this, "loading").getPrefString("area", ""), ResArea.class), resOrderItem.getCityCode(),this);
		ActivityUtil.saveExpired(this, resOrderItem,"2");
		Bundle info = new Bundle();
		MyVehicleInfo myVehicleInfo = new MyVehicleInfo();
		// Owner and plate come from the list row, and the frame number comes from the detail only
		// when it has car info.
		myVehicleInfo.setCarowner(orderList.get(position).getCarOwner());
		myVehicleInfo.setLicno(orderList.get(position).getLicenseNo());
		if(resOrderItem.getCarInfo()!=null) {
			myVehicleInfo.setFrameno(resOrderItem.getCarInfo().getFrameNo());
		}
		info.putSerializable("myVehicleInfo",myVehicleInfo);
		openActivity(QueryPriceCarActivity.class,info);
		// Finishes this activity once the quote screen has been opened.
		finish();
	}
	
	 private void getDialogUtil(final int position,final ResOrderItem resOrderItem){
		 // No dialog is shown once the activity is finishing, because a dialog cannot attach to a
		 // closing window.
		 if(!isFinishing()){
			 DialogUtil.getInstance(this,false).showDialog("提示", "倒签单，不能支付!", "确定",new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 DialogUtil.getInstance(MyBusinessActivity2.this).dissMissDialog();
				 }
			 }, "重新报价", new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 saveCache(position,resOrderItem);
					 DialogUtil.getInstance(MyBusinessActivity2.this).dissMissDialog();
				 }
			 }).show();
		 }
	 }
	
	private void getArea() {
		ReqArea req = new ReqArea();
		req.setCmd("Area");
		req.setRiskCode("0501");
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, MyBusinessActivity2.this, req).showMsg(true,"正在获取地区信息...",false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
                            TLog.e("area",JsonUtil.obj2Str(response.getPayload()));
							if (response.getResult() && response.getPayload() != null) {
								// Stores the whole payload as JSON; initData checks for this key
								// before fetching again.
								PreferenceUtil.getInstance(MyBusinessActivity2.this, "loading").setPrefString("area",JsonUtil.obj2Str(response.getPayload()));
							}
						}
						@Override
						public void onFailure(String url, Object request, Throwable ex) {
                            // Failure only logs, so the area stays uncached and the next list load
                            // tries again.
                            TLog.e("",ex.getMessage()+"");
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkAccount(Activity mActivity){
		partnerList.clear();
		// Dedicated accounts build the list locally from the comma-separated "partner" preference;
		// other accounts load partners from the server.
		if (PreferenceUtil.getInstance(this, "account").getPrefBoolean("dedicate", false)) {
			String [] partnerName=PreferenceUtil.getInstance(this, "account").getPrefString("partner","").split(",");
			Partner partner1 = new Partner();
			// The first entry, meaning all companies, has no partner code set, so picking it sends
			// no specific company.
			partner1.setPartnerName("全部");
			partnerList.add(partner1);
			// Example: "CAIC,CPIC" gives three entries, the all entry plus one per code, each
			// keeping its raw code; a code other than these two gets no display name.
			for (int i=0;i<partnerName.length;i++){
				Partner partner=new Partner();
				if ("CAIC".equals(partnerName[i])){
					partner.setPartnerName("长安");
				}else
				if ("CPIC".equals(partnerName[i])){
					partner.setPartnerName("太平洋");
				}
				partner.setPartnerCode(partnerName[i]);
				partnerList.add(partner);
			}
			lv_status.setAdapter(new InsuranceCompanyAdapter(partnerList, mActivity));
		}else{
			getPartner(mActivity);
		}
	}

	private void setInsuranceShow() {
		// Dedicated accounts preset the company label and COMPANY from the stored account info's
		// special partner name; other accounts keep the defaults.
		if (PreferenceUtil.getInstance(this, "account").getPrefBoolean("dedicate", false)) {//专线
			AccountInfo accountInfo = JsonUtil.obj2entity(PreferenceUtil.getInstance(this, "account").getPrefString("accountinfo", ""), AccountInfo.class);
			if (accountInfo!=null&&accountInfo.getExtInfo()!=null&&accountInfo.getExtInfo().getSpecial_partner_name()!=null){
				String pcoartnerdeShow=accountInfo.getExtInfo().getSpecial_partner_name();
					if ("CAIC".equals(pcoartnerdeShow)){
						ctv_insurance.setText("长安");
					}else
					if ("CPIC".equals(pcoartnerdeShow)){
						ctv_insurance.setText("太平洋");
					}
				// Set even when the code is neither known value, so the first query filters by it
				// while the label keeps its default.
				COMPANY=pcoartnerdeShow;
			}
		}
	}

	private void getPartner(final Activity mActivity) {
		ReqPartner reqPartner = new ReqPartner();
		reqPartner.setAreaCode(null);
		reqPartner.setRiskCode("0501");
		reqPartner.setCmd("Partner");
		try {
			CustomHttp
					.getInstance(AppConfig.BASIC_URL, MyBusinessActivity2.this, reqPartner)
					.showMsg(true,
							getResources().getString(R.string.geting), false).setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult() && response.getPayload() != null) {
								ResPartner resPartner = JsonUtil.json2entity(response.getPayload().toString(), ResPartner.class);
								// checkAccount cleared partnerList, so the all entry comes first,
								// followed by the server's partners; with no partners the popup
								// list stays empty.
								if (resPartner.getPartners() != null) {
									Partner partner1 = new Partner();
									partner1.setPartnerName("全部");
									partnerList.add(partner1);
									partnerList.addAll(resPartner
											.getPartners());
									lv_status.setAdapter(new InsuranceCompanyAdapter(partnerList, mActivity));
								}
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
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// adapter
	class InsuranceCompanyAdapter extends BaseAdapter{
		private LayoutInflater mInflater = null;
		/**
		 * The list argument is not stored: getCount, getItem and getView read the activity's
		 * partnerList field, so the adapter shows whatever that list holds when it is drawn.
		 */
		public InsuranceCompanyAdapter(List<Partner> partnerList, Activity mActivity){
			mInflater = LayoutInflater.from(mActivity);
		}
		@Override
		public int getCount() {
			return partnerList.size();
		}
		@Override
		public Object getItem(int position) {
			return partnerList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final  int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Row views are recycled, and the holder saves repeating the findViewById lookup.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.popupwindow_programme_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.ctv_insurance_company.setText(partnerList.get(position).getPartnerName());

			// A new listener is set on every bind so that the captured position matches the row
			// being shown.
			viewHolder.ctv_insurance_company.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((CheckedTextView) v).toggle();
					// Closes the popup, shows the picked name on the header and reloads the list
					// filtered by that partner.
					dismisPopupWindow();
					ctv_insurance.setText(partnerList.get(position).getPartnerName());
					getMyBusinessByCompany(partnerList.get(position));
				}
			});
			return convertView;
		}

		class ViewHolder {
			CheckedTextView ctv_insurance_company = null;
			public ViewHolder(View view){
				ctv_insurance_company = (CheckedTextView) view.findViewById(R.id.ctv_insurance_company);
			}
		}
	}
	
	class StatusAdapter extends BaseAdapter{
		/**
		 * Labels in display order; this field shadows the activity's STATUS string inside the
		 * adapter, and selection is matched by label text against the header.
		 */
		private String[] STATUS = new String[]{ "全部","未完成","待核保","待支付","已支付","已完成","支付失败","核保失败","落地失败","撤单"};
		public StatusAdapter(Activity mActivity){

		}
		@Override
		public int getCount() {
			return STATUS.length;
		}
		@Override
		public Object getItem(int position) {
			return STATUS[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHoler viewHolder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.popupwindow_status_item, null);
				viewHolder = new ViewHoler(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHoler) convertView.getTag();
			}
			// Highlights the row whose label equals the header text; the default header text
			// matches no row.
			if(STATUS[position].equals(ctv_status.getText().toString())){
				viewHolder.ctv_status.setChecked(true);//高亮
			}else{
				viewHolder.ctv_status.setChecked(false);
			}
			viewHolder.ctv_status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((CheckedTextView) v).toggle();
					// The label text, not the position, is passed on; Utils.getINsureCarStatus
					// turns it into the status code.
					dismissStatusPopupWindow();
					ctv_status.setText(((CheckedTextView) v).getText().toString());
					getMyBusinessByStatus(ctv_status.getText().toString());
				}
			});
			viewHolder.ctv_status.setText(STATUS[position]);
			return convertView;
		}
		class ViewHoler
		{
			CheckedTextView ctv_status = null;
			public ViewHoler(View view){
				ctv_status = (CheckedTextView) view.findViewById(R.id.ctv_status);
			}
		}
	}

	@Override
	public void onLoad() {
          // Raises PAGE before loading; onFailure in initData lowers it again.
          PAGE++;
          FLAG = true;
  		  runOnUiThread(new Runnable() {
  			@Override
  			public void run() {
  				swipeLayout.isHideText(0);
				initData();
			  }
		  });
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes initData clear the list before adding the response.
		PAGE = 1;
		 runOnUiThread(new Runnable() {
	            @Override
	            public void run() {
	            	swipeLayout.isHideText(8);
					initData();
	            }
	      });
	}
	
	@Override
	public void onBackPressed() {
		// Runs ActivityUtil.removeKey, returns to MainActivity and finishes; the header back
		// button comes here too.
		ActivityUtil.removeKey(this);
		returnActivity(MainActivity.class);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.fl_back://返回
				onBackPressed();
				break;
		}
	}

	/**
	 * 发送验证码
	 */
	private void collectIdCard(){
		ReqCollectIdcard reqCollectIdcard = new ReqCollectIdcard();
		// Reads reqquote, resquote and resinsure from the "car" preferences, which the status "3"
		// path writes just before calling this; resOrderItem supplies the e-insure flag.
		ReqQuotation reqQuotation = JsonUtil.obj2entity(PreferenceUtil.getInstance(this, "car").getPrefString("reqquote", ""), ReqQuotation.class);
		String partnerCode = reqQuotation.getPartnerCode();
		ResQuotation resQuotation = JsonUtil.json2entity(PreferenceUtil.getInstance(this, "car").getPrefString("resquote", ""), ResQuotation.class);
		ResInsure resinsure =JsonUtil.json2entity(PreferenceUtil.getInstance(this, "car").getPrefString("resinsure",""), ResInsure.class);
		reqCollectIdcard.setPartnerCode(partnerCode);
		reqCollectIdcard.setQuoteNo(resQuotation.getQuoteNo());
		reqCollectIdcard.setOrderNo(resinsure.getOrderNo());
		reqCollectIdcard.setIsEInsure(resOrderItem.getIsEInsure());
		reqCollectIdcard.setCmd("CollecIdcard");
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, MyBusinessActivity2.this, reqCollectIdcard).showMsg(true, getResources().getString(R.string.geting), false).setInterf(new CustomHttp.Callback() {
				@Override
				public void onFailure(String url, Object request, Throwable ex) {

				}

				@Override
				public void onSuccess(String url, Res response) {
					// Success needs both the gateway result and the payload's own result; only
					// then does the code dialog open.
					if ( true == response.getResult() && response.getPayload()!=null ) {
						ResCollectIdcard resCollectIdcard = JsonUtil.json2entity(response.getPayload().toString(),ResCollectIdcard.class);
						if(true == resCollectIdcard.getResult()){
								Toast.makeText(MyBusinessActivity2.this,"验证码已发送，请注意查收！",Toast.LENGTH_SHORT).show();
								dialogBJCode();
						}else{
								Toast.makeText(MyBusinessActivity2.this,"验证码发送失败！",Toast.LENGTH_SHORT).show();
						}
					}else{
							Toast.makeText(MyBusinessActivity2.this,""+response.getError(),Toast.LENGTH_SHORT).show();
					}
				}

			}).runGet();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 北京验证码弹框
	 */
	private void dialogBJCode() {
		final  CustomDialogCode.Builder builder = new CustomDialogCode.Builder(this);
		builder.setTextHint("请输入验证码(区分大小写!)");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Empty input keeps the dialog open. Otherwise the code is written into the cached
				// ReqInsure under "insure" and payment opens with no extras.
				if(TextUtils.isEmpty(builder.getCheckCode())){
					Toast.makeText(MyBusinessActivity2.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
				}else {
					dialog.dismiss();
					ReqInsure reqInsure =JsonUtil.json2entity(PreferenceUtil.getInstance(MyBusinessActivity2.this, "car").getPrefString("insure",""), ReqInsure.class);
					//验证码不为空，保存到投保请求
					reqInsure.setIssueCode(builder.getCheckCode());
					PreferenceUtil.getInstance(MyBusinessActivity2.this, "car").setPrefString("insure",JsonUtil.obj2Str(reqInsure));
					openActivity(InsurePayActivity.class);
				}
			}
		});
		builder.setNegativeButton("重新获取", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Re-requesting closes this dialog; collectIdCard opens a new one after the code
				// is sent.
				dialog.dismiss();
				collectIdCard();
			}
		});
		builder.create().show();
	}

	/**
	 * 验证码已过期，提示重新报价
	 */
	private void getRePrice(final int position,final ResOrderItem resOrderItem){
		// Offers a re-quote when the order's code has expired; confirming goes through saveCache
		// and cancelling only closes the dialog.
		DialogUtil.getInstance(this, false)
				.showDialog("提示", "此单验证码已过期!是否重新报价！", "确定",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								DialogUtil.getInstance(
										MyBusinessActivity2.this).dissMissDialog();
							}
						}, "重新报价", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								saveCache(position, resOrderItem);
								DialogUtil.getInstance(MyBusinessActivity2.this).dissMissDialog();
							}
						}).show();
	}

	/**
	 * 撤单
	 * @param orderNo
	 */
	private void getRevokeOrder(String orderNo,final int position){
		// Revokes the order; on success the detail is fetched and a new quote is started through
		// getOrderItem.
		ReqRevokeOrder reqRevokeOrder = new ReqRevokeOrder();
		reqRevokeOrder.setOrderNo(orderNo);
		reqRevokeOrder.setCmd("RevokeOrder");
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, MyBusinessActivity2.this, reqRevokeOrder).showMsg(true, getResources().getString(R.string.geting), false).setInterf(new CustomHttp.Callback() {
				@Override
				public void onFailure(String url, Object request, Throwable ex) {
					Toast.makeText(MyBusinessActivity2.this,""+ex.getMessage(),Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(String url, Res response) {
					// Only the result flag is checked here, not the payload.
					if(response.getResult()){
						getOrderItem(position,"cxcd");
					}else{
						Toast.makeText(MyBusinessActivity2.this,""+response.getError(),Toast.LENGTH_SHORT).show();
					}
				}
			}).runGet();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Loads the detail of the order at position and passes it to saveCache; failures are silent.
	 */
	private void getOrderItem(final int position,final String flag){
		ReqOrderItem reqOrderItem = new ReqOrderItem();
		reqOrderItem.setAccount(Constants.ACCOUNT);
		reqOrderItem.setOrderNo(orderList.get(position).getOrderNo());
		reqOrderItem.setCmd("OrderItem");
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, MyBusinessActivity2.this, reqOrderItem).showMsg(true, getResources().getString(R.string.geting), false).setInterf(new CustomHttp.Callback() {
				@Override
				public void onFailure(String url, Object request, Throwable ex) {

				}

				@Override
				public void onSuccess(String url, Res response) {
					if (response.getResult() && response.getPayload() != null) {
						ResOrderItem resOrderItem = JsonUtil.json2entity(response.getPayload().toString(),ResOrderItem.class);
						saveCache(position, resOrderItem);
					} else {
						Toast.makeText(MyBusinessActivity2.this,response.getError(),Toast.LENGTH_SHORT).show();
					}
				}

			}).runGet();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	}
