package com.nortalor.insbuycpic.fragment.price;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.car.ProgrammeActivity;
import com.nortalor.insbuycpic.activity.car.QuotedPriceActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyFragment;
import com.nortalor.insbuycpic.model.NewCarProgrammeModel;
import com.nortalor.insbuycpic.util.MdrUtil;
import com.nortalor.insbuycpic.util.UrlUtils;
import com.telnedex.library.util.DialogUtil;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.account.response.ResLoginByCellphone;
import com.telnedex.mobile.basic.request.ReqQuotation;
import com.telnedex.mobile.basic.response.Kind;
import com.telnedex.mobile.basic.response.Model;
import com.telnedex.mobile.basic.response.Option;
import com.telnedex.mobile.basic.response.Partner;
import com.telnedex.mobile.basic.response.ResOrderItem;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 这个控件全部都是 webview
 */
public class SuperAwesomeCardFragment extends BaseInsbuyFragment {
	/**
	 * Bundle keys that newInstance writes and onCreate reads back; newInstance writes the position
	 * under the literal "position", which equals ARG_POSITION.
	 */
	private static final String ARG_POSITION = "position";
	private static final String ARG_COUNT = "count";
	private static final String LOAD_KINDS = "kinds";
	/**
	 * This page's index; onPageFinished compares it with the saved "position" preference to decide
	 * whether the saved order applies to this page.
	 */
	private int position;
	private int count = 0;
	/**
	 * Default kind setup for this page; it is sent through initKinds, and its project code is
	 * compared with the saved "kindcustom" kind.
	 */
	private Kind kind = null;
	private WebView webView = null;
	/**
	 * Set by loadConfirmUrl and read later, when the confirm URL arrives, to choose between
	 * finishing the activity and opening the quote screen.
	 */
	private boolean reProgramme = false;
	/**
	 * Raw string set by customData; it is sent to initKinds only when no usable "kindcustom" value
	 * exists.
	 */
	private String params = null;
	/**
	 * Starts true and becomes false once the user dismisses the tax-type dialog; after that,
	 * confirming skips the hfName check.
	 */
	private boolean isOne=true;
	/**
	 * Parsed in onCreate from the "user" store; the confirm branch checks it and its nested parts
	 * for null before reading the special-partner fields.
	 */
	ResLoginByCellphone loginReturn;
	/**
	 * Refreshed on every page load from "car_mode"; the first confirm requires a non-empty hfName
	 * on it.
	 */
	private Model model;
	/**
	 * Holds the last licenseNo read from the stored car info in onPageFinished.
	 */
	String lic = "";

	/**
	 * Packs the values into the fragment arguments Bundle, so they are still there when Android
	 * recreates the fragment.
	 */
	public static SuperAwesomeCardFragment newInstance(int position,
			Kind kind, int count) {
		SuperAwesomeCardFragment f = new SuperAwesomeCardFragment();
		Bundle b = new Bundle();
		b.putInt("position", position);
		b.putInt(ARG_COUNT, count);
		b.putSerializable(LOAD_KINDS, kind);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Depends on the fragment having been built through newInstance, because all three values
		// come from getArguments().
		position = getArguments().getInt(ARG_POSITION);
		count = getArguments().getInt(ARG_COUNT);
		kind = (Kind) getArguments().getSerializable(LOAD_KINDS);
		String loginreturn = PreferenceUtil.getInstance(getMactivity(), "user")
				.getPrefString("loginreturn", "");
		loginReturn = JsonUtil.obj2entity(loginreturn,
				ResLoginByCellphone.class);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// -1 is MATCH_PARENT, so both the frame and the WebView fill the available space; the same
		// params object is reused for the WebView below.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
		FrameLayout fl = new FrameLayout(getActivity());
		fl.setLayoutParams(params);

		// Converts 0 dip to pixels, so the margin is 0 on every screen density.
		final int margin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0, getResources()
						.getDisplayMetrics());
		// The WebView exists only from here on, so customData, loadConfirmUrl and loadConfirmUrI
		// must not be called before onCreateView.
		webView = initWebView();
		params.setMargins(margin, margin, margin, margin);
		webView.setLayoutParams(params);
		webView.setLayoutParams(params);
		fl.addView(webView);

		return fl;
	}

	/**
	 * Stores the string and reloads; the reload runs onPageFinished again, which uses params only
	 * when there is no saved order for this page and no usable "kindcustom".
	 */
	public void customData(String params) {
		this.params = params;
		webView.reload();
	}

	/**
	 * Reloads the page with the current params unchanged, so onPageFinished pushes all preference
	 * data again.
	 */
	public void customData() {
		webView.reload();

	}

	/**
	 * 初始化 WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private WebView initWebView() {
		WebView webView = new WebView(getActivity());
		webView.loadUrl("file:///android_asset/Insurances.html");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.setWebViewClient(new ProgrammeWebViewClient());
		return webView;
	}


	/**
	 * 让页面提交当前方案的报价数据
	 */
	public void loadConfirmUrl(boolean reProgramme) {
		// The flag has to be stored before the script runs, because the page answers later through
		// a navigation, and that handler is where the flag is read.
		this.reProgramme = reProgramme;
		// Runs the page's getReqQuotaiton function; nothing waits for a return value, so any
		// answer comes back as a URL handled in shouldOverrideUrlLoading.
		webView.loadUrl("javascript:getReqQuotaiton();");
	}

	public void loadConfirmUrI() {
		// Runs the page's getGobackKinds function; a goback URL from the page is handled by saving
		// its kind as "kindcustom".
		webView.loadUrl("javascript:getGobackKinds();");
	}

	/************************************ 继承于 WebViewClient 类的 WebView 加载类 ************************************/

	class ProgrammeWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Dispatches on the URL prefix and returns true in every case, so the WebView never
		 * follows any URL itself; a prefix that matches no branch is ignored.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("方案界面套餐", url);
			super.shouldOverrideUrlLoading(view, url);
			// Goback: the param is parsed as a JSON object of strings, and its "kind" entry is
			// saved as "kindcustom" for onPageFinished to reuse.
			if (url.startsWith("kitapps://kindDetail/kindDetail/goback?param=")) {
				String param = UrlUtils.parseUrl(url).get("param");
				Map<String, String> map = JSON.parseObject(param,
						new TypeReference<Map<String, String>>() {
						});
				PreferenceUtil
						.getInstance(getActivity(), "car")
						.setPrefString("kindcustom",
								map.get("kind"));
			} else {
				if (url.startsWith("kitapps://kindDetail/amount/modify?param=")) {
					// 金额修改不做处理
				} else {
					if (url.startsWith("kitapps://kindDetail/kindDetail/confirm?param=")) {
						Log.e("SuperAwserome", "shouldOverrideUrlLoading: 11");
						// The partner list comes from the "providers" preference in the "car"
						// store.
						String providers = PreferenceUtil
								.getInstance(getActivity(),
										"car").getPrefString(
										"providers", "");
						List<Partner> partenr = JsonUtil.json2list(providers,
								Partner.class);
						// isNo stays true unless the account is a special partner: then every
						// partner code must occur inside the special partner name. Example: name
						// "AB,CD" with codes AB and CD gives true, while an added code EF gives
						// false.
						Boolean isNo=true;
						if (loginReturn != null
								&& loginReturn.getAccountInfo() != null
								&& loginReturn.getAccountInfo().getExtInfo() != null
								&& loginReturn.getAccountInfo().getExtInfo()
										.getSpecial_partner()) {

							if (loginReturn.getAccountInfo().getExtInfo()
									.getSpecial_partner() && (partenr.size()>0)) {

								if (loginReturn.getAccountInfo().getExtInfo()
										.getSpecial_partner()) {
									String sf = loginReturn.getAccountInfo()
											.getExtInfo()
											.getSpecial_partner_name();
									for(int i=0;i<partenr.size();i++){
										if (sf.contains(partenr.get(i).getPartnerCode())) {
										} else {
											isNo=false;
										}
									}
								}
							}
						}

						Log.e("SuperAwserome", "shouldOverrideUrlLoading: 22");
						// Confirming goes ahead only when there is at least one partner and the
						// check above passed; otherwise the "no business here" dialog below is
						// shown.
						if (partenr != null && partenr.size() > 0  && isNo) {
							Log.e("SuperAwserome", "shouldOverrideUrlLoading: 333");
							// On the first confirm the car model must have a non-empty hfName, or
							// else the tax-type dialog is shown instead; after that dialog is
							// dismissed, isOne is false and the else branch confirms without this
							// check.
							if(isOne){
								Log.e("SuperAwserome", "shouldOverrideUrlLoading: 444");
								if (model != null && model.getHfName() != null && !"".equals(model.getHfName())) {
									// When a "newcar" record exists, its certificate date, type
									// and number are copied into the quotation's carInfo before
									// the quotation is saved as "quote"; otherwise the page's
									// reqQuotation string is saved as it is.
									String new_car = PreferenceUtil.getInstance(getActivity(), "car").getPrefString("newcar", "");
									if(new_car!=null&&!"".equals(new_car)) {
										NewCarProgrammeModel newcar = JsonUtil.json2entity(new_car, NewCarProgrammeModel.class);
										String param = UrlUtils.parseUrl(url).get("param");
										Map<String, String> map = JSON.parseObject(param, new TypeReference<Map<String, String>>(){});
										ReqQuotation reqQuotation = JsonUtil.json2entity(map.get("reqQuotation"), ReqQuotation.class);
										reqQuotation.getCarInfo().setCertificateDateBJ(newcar.getCertificateDateBJ());
										reqQuotation.getCarInfo().setCertificateType(newcar.getCertificateType());
										reqQuotation.getCarInfo().setCertificateNo(newcar.getCertificateNo());
										PreferenceUtil.getInstance(getActivity(), "car").setPrefString("kindcustom",map.get("kind"));
										PreferenceUtil.getInstance(getActivity(), "car").setPrefString("quote",JsonUtil.obj2Str(reqQuotation));
										// With reProgramme set, result 1 is returned to the
										// calling activity; otherwise the stored "uuid" is cleared
										// before the quote screen opens.
										if (reProgramme) {
											getActivity().setResult(1);
											getActivity().finish();
										} else {
											PreferenceUtil.getInstance(getActivity(), "car").removeKey("uuid");
											openActivity(QuotedPriceActivity.class);
										}
									}else{
									String param = UrlUtils.parseUrl(url).get("param");
									Map<String, String> map = JSON.parseObject(param,
											new TypeReference<Map<String, String>>() {
											});
									PreferenceUtil.getInstance(getActivity(), "car").setPrefString("kindcustom",map.get("kind"));
									PreferenceUtil.getInstance(getActivity(), "car").setPrefString("quote",map.get("reqQuotation"));
									if (reProgramme) {
										getActivity().setResult(1);
											getActivity().finish();

									} else {
										PreferenceUtil.getInstance(getActivity(), "car").removeKey("uuid");
										openActivity(QuotedPriceActivity.class);
									}
								}

								} else {
									// Shown when hfName is missing; dismissing it clears isOne, so
									// the user's next confirm goes ahead.
									DialogUtil
											.getInstance(getActivity())
											.showDialog(
													"提示",
													"您当前订单的车船税纳税类型为正常缴税，请您确认或修改！",
													"确定",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog,int which) {
															isOne=false;
															dialog.dismiss();
														}
													}).show();

								}

							}else{
								// The same save-and-navigate steps as the first-confirm path, but
								// with no hfName check.
								Log.e("SuperAwserome", "shouldOverrideUrlLoading: 44444");
								String new_car = PreferenceUtil.getInstance(getActivity(), "car").getPrefString("newcar", "");
								if(new_car!=null&&!"".equals(new_car)) {
									NewCarProgrammeModel newcar = JsonUtil.json2entity(new_car, NewCarProgrammeModel.class);
									String param = UrlUtils.parseUrl(url).get("param");
									Map<String, String> map = JSON.parseObject(param, new TypeReference<Map<String, String>>(){});
									ReqQuotation reqQuotation = JsonUtil.json2entity(map.get("reqQuotation"), ReqQuotation.class);
									reqQuotation.getCarInfo().setCertificateDateBJ(newcar.getCertificateDateBJ());
									reqQuotation.getCarInfo().setCertificateType(newcar.getCertificateType());
									reqQuotation.getCarInfo().setCertificateNo(newcar.getCertificateNo());
									PreferenceUtil.getInstance(getActivity(), "car").setPrefString("kindcustom",map.get("kind"));
									PreferenceUtil.getInstance(getActivity(), "car").setPrefString("quote",JsonUtil.obj2Str(reqQuotation));
									if (reProgramme) {
										getActivity().setResult(1);
										getActivity().finish();
									} else {
										PreferenceUtil.getInstance(getActivity(), "car").removeKey("uuid");
										openActivity(QuotedPriceActivity.class);
									}
								}else{
									Log.e("SuperAwserome", "shouldOverrideUrlLoading: 5555");
									String param = UrlUtils.parseUrl(url).get(
											"param");
									Map<String, String> map = JSON.parseObject(param,new TypeReference<Map<String, String>>() {});
									PreferenceUtil.getInstance(getActivity(), "car").setPrefString(
											"kindcustom",map.get("kind"));
									PreferenceUtil.getInstance(getActivity(),"car").setPrefString("quote",
													map.get("reqQuotation"));
									if (reProgramme) {
										getActivity().setResult(1);
										getActivity().finish();
									} else {
										Log.e("SuperAwserome", "shouldOverrideUrlLoading: 666");
										PreferenceUtil.getInstance(getActivity(), "car").removeKey("uuid");
										openActivity(QuotedPriceActivity.class);
									}
								}

							}
						} else {
							// Shown when no partner is configured or the special-partner check
							// failed; nothing is saved.
							DialogUtil
									.getInstance(getActivity(), false)
									.showDialog(
											"提示",
											"本专属地区没有开展业务！",
											"确定",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											}, null, null).show();
						}
					} else {
						if (url.startsWith("kitapps://kindDetail/project/modify?param")) {
							// Unlike the other branches, the param here is used as a raw string:
							// it is passed to the activity's view pager and also saved as
							// "kindcustom".
							Map<String, String> map = UrlUtils.parseUrl(url);
							((ProgrammeActivity) getActivity()).setViewpager(map
									.get("param"));
							PreferenceUtil
									.getInstance(getActivity(), "car")
									.setPrefString("kindcustom",
											map.get("param"));
							// Records a stay-time statistics event for choosing the custom plan.
							MdrUtil mdrUtil = new MdrUtil(getActivity(),
									"ReportStaytime",
									"buy_insurance_custom", "自定义方案");
							mdrUtil.recordMdr();
						} else if (url.startsWith("kitapps://insurances/click/kydj?param=")) {
							// The page reports a selectable state, so the static bottom button on
							// ProgrammeActivity is turned green and enabled.
							ProgrammeActivity.btn_layout_bottom_one.setBackgroundResource(R.color.dbb_green);
							ProgrammeActivity.btn_layout_bottom_one.setEnabled(true);
						} else if (url.startsWith("kitapps://insurances/click/canclick?param=")) {
							// It also saves the param as "hfname", which later page loads send to
							// saveTaxInfos.
							Map<String, String> map = UrlUtils.parseUrl(url);
							PreferenceUtil.getInstance(getMactivity(), "car").setPrefString("hfname", map.get("param"));
							ProgrammeActivity.btn_layout_bottom_one.setBackgroundResource(R.color.dbb_green);
							ProgrammeActivity.btn_layout_bottom_one.setEnabled(true);
						} else if (url.startsWith("kitapps://insurances/click/notclick?param=")) {
							// Greys out the bottom button and disables it until the page sends
							// canclick or kydj.
							ProgrammeActivity.btn_layout_bottom_one.setBackgroundResource(R.color.color_font_qiangray);
							ProgrammeActivity.btn_layout_bottom_one.setEnabled(false);
						}
					}
				}
			}
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			String listtaxflag = PreferenceUtil.getInstance(getMyActivity(),
					"car").getPrefString("taxflag", "");
			List<Option> list = JsonUtil
					.json2list(listtaxflag, Option.class);
			// Preference strings are placed inside single quotes in the script, so the page
			// receives them as JavaScript string arguments.
			view.loadUrl(String.format("javascript:saveElements('%s')",
					PreferenceUtil.getInstance(getMyActivity(),
							"car").getPrefString("partnerDifferenceServiceRat",
							"")));
			String prefString = PreferenceUtil.getInstance(getMyActivity(), "car").getPrefString("carinfo", "");
			try {
				// A missing carOwner is filled from "curr_own" and a missing licenseNo from
				// "curr_licno", and the result is written back; stored text that is not JSON, or a
				// missing carInfo or ownInfo object, throws and is caught, leaving "carinfo"
				// unchanged.
				JSONObject json = new JSONObject(prefString);
				Log.e("TAG","json"+ json);
				JSONObject carInfo = (JSONObject) json.opt("carInfo");
				boolean licenseNo = carInfo.has("licenseNo");
				JSONObject ownInfo = (JSONObject)json.opt("ownInfo");
				boolean carOwner = ownInfo.has("carOwner");
				if(!carOwner){
					ownInfo.put("carOwner", PreferenceUtil.getInstance(getMyActivity(), "car").getPrefString("curr_own", ""));
					PreferenceUtil.getInstance(getMyActivity(), "car").setPrefString("carinfo", json.toString());
				}else{
					String carOwner1 = ownInfo.getString("carOwner");
					if(carOwner1 == null){
						ownInfo.put("carOwner",  "");
						PreferenceUtil.getInstance(getMyActivity(), "car").setPrefString("carinfo", json.toString());
					}

				}
				if(!licenseNo){
					carInfo.put("licenseNo", PreferenceUtil.getInstance(getMyActivity(), "car").getPrefString("curr_licno", ""));
					PreferenceUtil.getInstance(getMyActivity(), "car").setPrefString("carinfo", json.toString());
				}else{
					 lic = carInfo.getString("licenseNo");
					if(lic == null){
						carInfo.put("licenseNo",  "");
						PreferenceUtil.getInstance(getMyActivity(), "car").setPrefString("carinfo", json.toString());
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			String infos = PreferenceUtil.getInstance(getMyActivity(),
					"car").getPrefString("carinfo", "");
			// JSONObject.quote turns the stored JSON into a double-quoted, escaped literal, so
			// saveReqQuotation gets a string; for example {"a":1} becomes "{\"a\":1}".
			view.loadUrl(String.format("javascript:saveReqQuotation(%s)",
					JSONObject.quote(infos)));
			view.loadUrl(String.format("javascript:savetaxtype('%s')", JsonUtil.obj2Str(list)));
			String strmodel = PreferenceUtil.getInstance(getMyActivity(),"car").getPrefString("car_mode","");
			// Refreshed on every load, so the confirm branch sees the model from the most recent
			// page load.
			model = JsonUtil.json2entity(strmodel, Model.class);
			if (model != null && model.getHfName() != null) {
				view.loadUrl(String.format("javascript:savehfname('%s')",
						model.getHfName()));
			} else {
				view.loadUrl(String.format("javascript:savehfname('%s')",""));
			}
			view.loadUrl(String.format("javascript:saveTaxInfos('%s')",
					PreferenceUtil.getInstance(getMyActivity(),"car").getPrefString("hfname","")));

			// A saved order applies only to the page whose position equals the stored "position";
			// for example, a stored 2 sends history to the page at position 2 only, and the other
			// pages fall through to initKinds.
			if (PreferenceUtil.getInstance(getContext(), "car").hasKey("orderitemA") && (position == PreferenceUtil
					.getInstance(getContext(), "car").getPrefInt(
							"position", -1))) {
				ResOrderItem resOrderItem = JsonUtil.json2entity(
						PreferenceUtil.getInstance(getContext(), "car")
								.getPrefString("orderitemA", ""),
						ResOrderItem.class);
				// The SMS address is blanked before the order is sent to the page.
				if (resOrderItem.getFeeRecord() != null) {
				resOrderItem.getFeeRecord().setSmsAddress("");
				}
				view.loadUrl(String.format("javascript:initHistoryKind('%s','%s')", JsonUtil.obj2Str(resOrderItem),JsonUtil.obj2Str(kind)));
				// The saved order is removed after it is sent to the page, so it is shown once and
				// later reloads use the kind setup.
				if (position == PreferenceUtil
						.getInstance(getContext(), "car").getPrefInt(
								"position", 0)) {
					PreferenceUtil.getInstance(getContext(), "car")
							.removeKey("orderitemA");
				}
			}else{
				// A saved "kindcustom" counts only if it exists, is not empty and is not "{}"; it
				// replaces the default kind only when its project code matches this page's kind.
				// For example, a saved kind with code X is used on the X page, while a page with
				// code Y keeps its own kind.
				if(PreferenceUtil
						.getInstance(getActivity(), "car").
								hasKey("kindcustom") &&
						!"".equals(PreferenceUtil.getInstance(getActivity(), "car").
								getPrefString("kindcustom", "")) && !"{}".equals(
								PreferenceUtil
										.getInstance(getActivity(), "car").
												getPrefString("kindcustom", ""))
						) {
					Kind kindCustom = JsonUtil.json2entity(PreferenceUtil
							.getInstance(getActivity(), "car")
							.getPrefString("kindcustom", ""), Kind.class);
					Log.e("kindCustom", "onPageFinished: "+PreferenceUtil
							.getInstance(getActivity(), "car")
							.getPrefString("kindcustom", ""));
					if (kindCustom.getProjectCode().equals(kind.getProjectCode())) {
						view.loadUrl(String.format("javascript:initKinds('%s')", PreferenceUtil
								.getInstance(getActivity(), "car")
								.getPrefString("kindcustom", "")));
					}else{
						view.loadUrl(String.format("javascript:initKinds('%s')",
								JsonUtil.obj2Str(kind)));
					}
				}else {
					// Without a usable saved kind, the string from customData is sent if one was
					// set; otherwise this page's default kind is sent.
					if (params != null) {
						view.loadUrl(String.format("javascript:initKinds('%s')", params));
					} else {
						view.loadUrl(String.format("javascript:initKinds('%s')", JsonUtil.obj2Str(kind)));
					}
				}
			}
		}

	}

	/**
	 * Left empty because the whole view is built in code in onCreateView.
	 */
	@Override
	public void initViews(View view) {

	}

	@Override
	public void initEvents() {

	}

}
