/*
 * Lets the user pick a vehicle model from a server query, narrow the list by model year,
 * displacement and transmission type, and confirm the choice in a local HTML page. initViews
 * builds a VehicleModel request from the vehicle info and area code stored in the "car"
 * preferences, and initData sends it, filling the list adapter and the year and displacement
 * option lists. Three CheckedTextView headers each open one popup; picking an entry writes its
 * text into the header and reruns a filter that combines all three header texts. Tapping a row
 * re-queries with that model's codes, saves it under "car_mode" and loads the confirmation page,
 * whose WebViewClient pushes stored values into JavaScript and, on the confirm URL, saves the
 * result and opens ProgrammeActivity.
 */
package com.nortalor.insbuycpic.activity.car;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.adapter.CarModeAdaper;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.UrlUtils;
import com.nortalor.insbuycpic.view.SearchView;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.log.TLog;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.request.ReqPartnerDifference;
import com.telnedex.mobile.basic.request.ReqVehicleModel;
import com.telnedex.mobile.basic.response.Area;
import com.telnedex.mobile.basic.response.Element;
import com.telnedex.mobile.basic.response.Model;
import com.telnedex.mobile.basic.response.ModelExhS;
import com.telnedex.mobile.basic.response.ModelYear;
import com.telnedex.mobile.basic.response.ResPartnerDifference;
import com.telnedex.mobile.basic.response.ResVehicleInfo;
import com.telnedex.mobile.basic.response.ResVehicleModel;

import java.util.ArrayList;
import java.util.List;

public class CarModeListActivity extends BaseInsbuyActivity implements AdapterView.OnItemClickListener, View.OnTouchListener {
	/**
	 * Hosts the confirmation page; it stays empty until getWebView loads the asset after a row is
	 * tapped.
	 */
	private WebView wv_car_mode_confirm;
	/**
	 * The header texts double as the current filter values; while a header shows its placeholder
	 * label ("变速箱类别", "排量" or "年款"), that filter is skipped.
	 */
	private CheckedTextView ctv_my_insurance_type = null;
	private CheckedTextView ctv_my_displacement = null;
	private CheckedTextView ctv_my_yearfund = null;
	private TableRow tbr_title;

	/**
	 * Each popup field is null whenever its popup is closed; the header click handlers test for
	 * null to decide whether to build a new popup, and the dismiss methods reset it to null.
	 */
	private PopupWindow insurancePopupWindow = null;
	private PopupWindow statusPopupWindow = null;
	private PopupWindow datePopupWindow = null;
	private String useCompanyName = "";
	private ListView lv_car_model = null;
	private SearchView edit_car_mode = null;
	private CarModeAdaper carModeAdaper = null;
	private Button btn_cancel = null;

	/**
	 * Shared request: initData only changes its model name before each query, so after
	 * getVehicleModel replaces it, later searches carry that request's extra codes too.
	 */
	private ReqVehicleModel reqVehicleModel = null;
	private ResVehicleInfo vehicleInfo = new ResVehicleInfo();
	/**
	 * Last successful response from initData; onItemClick reads rows from its model list by
	 * position and onPageFinished serializes it for the page.
	 */
	private ResVehicleModel vechicleModel;

	/**
	 * Unfiltered model list from the last response; every filter method starts from it.
	 */
	private List<Model> modelList = new ArrayList<>();
	/**
	 * Option lists for the year and displacement popups, each led by a placeholder entry added in
	 * initData.
	 */
	private List<ModelYear> modelYearList = new ArrayList<>();
	private List<ModelExhS> modelExhSList = new ArrayList<>();

	/**
	 * Scratch lists reused by all three filter methods as first-, second- and third-stage results;
	 * their names do not match the criterion applied at each stage.
	 */
	private List<Model> modelYear = new ArrayList<>();
	private List<Model> modelExhS = new ArrayList<>();
	private List<Model> modelType = new ArrayList<>();
	/**
	 * Both come from the launching Intent: setStartDate goes into every VehicleModel request,
	 * examine_closing_day is handed to the page in onPageFinished.
	 */
	private String examine_closing_day = "";// 验车截止日期
	private String setStartDate = "";// 起保日期

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_car_mode_list);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Finds the views, configures the WebView, seeds the search box from the Intent and fires the
	 * first model query.
	 */
	@Override
	protected void initViews() {
		super.initHead();
		super.initViewVisible(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE,
				View.INVISIBLE);
		super.initViewTitle(R.string.car_mode_list);

		lv_car_model = (ListView) findViewById(R.id.lv_car_mode);
		// The adapter starts empty; initData fills it once the response arrives.
		carModeAdaper = new CarModeAdaper(new ArrayList<Model>(), CarModeListActivity.this);
		lv_car_model.setAdapter(carModeAdaper);

		wv_car_mode_confirm = (WebView) findViewById(R.id.wv_car_mode_confirm);
		WebSettings setttings = wv_car_mode_confirm.getSettings();
		// JavaScript must be on because CarModeWebClient drives the page through javascript: URLs.
		setttings.setJavaScriptEnabled(true);
		setttings.setDefaultTextEncodingName("GBK");
		setttings.setDomStorageEnabled(true);
		setttings.setJavaScriptCanOpenWindowsAutomatically(true);

		tbr_title = (TableRow) findViewById(R.id.tbr_title);
		ctv_my_insurance_type = (CheckedTextView) findViewById(R.id.ctv_my_insurance_type);
		ctv_my_displacement = (CheckedTextView) findViewById(R.id.ctv_my_displacement);
		ctv_my_yearfund = (CheckedTextView) findViewById(R.id.ctv_my_yearfund);
		edit_car_mode = (SearchView) findViewById(R.id.edit_car_mode);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		if (getIntent() != null) {
			edit_car_mode.setText(getIntent().getStringExtra("modelname"));
			examine_closing_day = getIntent().getStringExtra("examine_closing_day");
			setStartDate = getIntent().getStringExtra("setstartdate");
			// Moves the cursor to the end of the pre-filled name; skipped when the extra is null
			// or empty.
			if (!TextUtils.isEmpty(getIntent().getStringExtra("modelname"))) {
				edit_car_mode.setSelection(getIntent().getStringExtra("modelname").length());
			}
		}
		// The stored vehicle is read from the "vehicleInfo" JSON preference; its fields fill the
		// request below.
		vehicleInfo = JsonUtil.json2entity(PreferenceUtil.getInstance(this, "car").getPrefString("vehicleInfo", ""),
				ResVehicleInfo.class);
		String check_no = PreferenceUtil.getInstance(this, "car").getPrefString("jscheckno", "");
		reqVehicleModel = new ReqVehicleModel();
		reqVehicleModel.setCmd("VehicleModel");
		reqVehicleModel.setCheckNo(check_no);
		// Concatenating with "" turns the owner value into a string, giving "null" if it is null.
		reqVehicleModel.setCarOwner(vehicleInfo.getCarOwner() + "");
		reqVehicleModel.setLicenseNo(vehicleInfo.getLicenseNo());
		reqVehicleModel.setEngineNo(vehicleInfo.getEngineNo());
		reqVehicleModel.setFrameNo(vehicleInfo.getFrameNo());
		reqVehicleModel.setEnrollDate(vehicleInfo.getEnrollDate());
		reqVehicleModel.setStartDate(setStartDate);
		reqVehicleModel.setStartHour("00");
		reqVehicleModel.setCityCode(PreferenceUtil.getInstance(CarModeListActivity.this, "car").getPrefString("areacode", ""));
		// The first query uses the stored vehicle's model name, not the text just put in the
		// search box.
		initData(vehicleInfo.getModelName());
	}

	/**
	 * Registers the three header toggles, the search action, the cancel button and row clicks.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void initEvents() {
		ctv_my_insurance_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggling first means the checks below see the header's new state.
				ctv_my_insurance_type.toggle();
				/**
				 * 当点击了变速箱类别按钮，并且其它两个PopupWindow还在显示时，就调用相应的dismiss方法
				 */
				if (ctv_my_displacement.isChecked() && statusPopupWindow != null && statusPopupWindow.isShowing()) {
					dismissStatusPopupWindow();
				}
				if (ctv_my_yearfund.isChecked() && datePopupWindow != null && datePopupWindow.isShowing()) {
					dismissDatePopupWindow();
				}
				// A popup is built only when the header has just become checked and none exists;
				// otherwise the dismiss call closes it and forces the header unchecked, so a
				// second tap closes it.
				if (ctv_my_insurance_type.isChecked() && insurancePopupWindow == null) {
					showInsuranceCompanyDialog(CarModeListActivity.this);
				} else {
					dismisPopupWindow();
				}
			}
		});
		// Same pattern as the transmission header, for the displacement popup.
		ctv_my_displacement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ctv_my_displacement.toggle();
				if (ctv_my_insurance_type.isChecked() && insurancePopupWindow != null
						&& insurancePopupWindow.isShowing()) {
					dismisPopupWindow();
				}
				if (ctv_my_yearfund.isChecked() && datePopupWindow != null && datePopupWindow.isShowing()) {
					dismissDatePopupWindow();
				}
				if (ctv_my_displacement.isChecked() && statusPopupWindow == null) {
					showStatusPopupWindow(CarModeListActivity.this);
				} else {
					dismissStatusPopupWindow();
				}
			}
		});
		// Same pattern again, for the model-year popup.
		ctv_my_yearfund.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ctv_my_yearfund.toggle();
				if (ctv_my_displacement.isChecked() && statusPopupWindow != null && statusPopupWindow.isShowing()) {
					dismissStatusPopupWindow();
				}
				if (ctv_my_insurance_type.isChecked() && insurancePopupWindow != null
						&& insurancePopupWindow.isShowing()) {
					dismisPopupWindow();
				}
				if (ctv_my_yearfund.isChecked() && datePopupWindow == null) {
					showDatePopupWindow(CarModeListActivity.this);
				} else {
					dismissDatePopupWindow();
				}
			}
		});

		// onTouch reveals the cancel button and keyboard when the search box is tapped.
		edit_car_mode.setOnTouchListener(this);
		edit_car_mode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// Only the keyboard's search action queries with the typed text; returning true
				// consumes it, other actions are left to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					initData(edit_car_mode.getText().toString());
					hideKeyborad();
					flag = true;
				}
				return flag;
			}
		});
		// Cancel clicks reach this activity's onClick, which first passes them to the base class.
		btn_cancel.setOnClickListener(this);
		lv_car_model.setOnItemClickListener(this);
	}

	/**
	 * Queries models matching modelName; on success it replaces the adapter contents and rebuilds
	 * both popup option lists.
	 */
	private void initData(String modelName) {
		// Option lists are cleared before the request, so they stay empty until a response
		// arrives; the header texts are not reset, so the list shows unfiltered results while
		// headers may still show old choices.
		modelYearList.clear();
		modelExhSList.clear();
		reqVehicleModel.setModelName(modelName);
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, reqVehicleModel)
					.showMsg(true, "车辆信息查询中，请等待...", false).setInterf(new CustomHttp.Callback() {

						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult() && null != response.getPayload()) {
								vechicleModel = JsonUtil.obj2entity(response.getPayload(), ResVehicleModel.class);
								if (vechicleModel != null && vechicleModel.getModelList() != null) {
									carModeAdaper.clearAll();
									carModeAdaper.addAll(vechicleModel.getModelList());
									modelList = vechicleModel.getModelList();
									// The "年款" placeholder heads the year list; picking it makes
									// ChangeTime treat the year filter as off.
									ModelYear modelYeara = new ModelYear();
									modelYeara.setModelYear("年款");
									modelYearList.add(modelYeara);
									modelYearList.addAll(vechicleModel.getModelYearList());
									modelList = vechicleModel.getModelList();
									// Likewise the "排量" placeholder heads the displacement list
									// and switches that filter off.
									ModelExhS modelExhSa = new ModelExhS();
									modelExhSa.setModelExhS("排量");
									modelExhSList.add(modelExhSa);
									modelExhSList.addAll(vechicleModel.getModelExhSList());

								}
							} else {
								// A false result or missing payload shows the server error; a
								// payload without a model list changes nothing.
								Toast.makeText(CarModeListActivity.this, response.getError(), Toast.LENGTH_SHORT)
										.show();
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
	 * Re-runs VehicleModel with the tapped row's codes, price, types and seat count, saves the
	 * matching model under "car_mode", updates the purchase price in "policyinformation", then
	 * loads the confirmation page.
	 */
	private void getVehicleModel(final String modelCode, final String industryModelCode, final String purchasePrice,
			final String carType2, final String carType3, final Double seatCount, final String vehicleClassCode,
			final String businessNo) {
		String check_no = PreferenceUtil.getInstance(this, "car").getPrefString("jscheckno", "");
		Log.e("check_no", check_no);
		// Replaces the shared request, so the next initData search sends these codes along with
		// its new model name.
		reqVehicleModel = new ReqVehicleModel();
		reqVehicleModel.setCheckNo(check_no);
		reqVehicleModel.setCmd("VehicleModel");
		reqVehicleModel.setCarOwner(vehicleInfo.getCarOwner());
		reqVehicleModel.setIndustryModelCode(industryModelCode);
		reqVehicleModel.setLicenseNo(vehicleInfo.getLicenseNo());
		reqVehicleModel.setEngineNo(vehicleInfo.getEngineNo());
		reqVehicleModel.setFrameNo(vehicleInfo.getFrameNo());
		reqVehicleModel.setReplacement(purchasePrice);
		reqVehicleModel.setEnrollDate(vehicleInfo.getEnrollDate());
		reqVehicleModel.setStartDate(setStartDate);
		reqVehicleModel.setCarType2(carType2);
		reqVehicleModel.setCarType3(carType3);
		reqVehicleModel.setStartHour("00");
		reqVehicleModel.setSeatCount(seatCount);
		reqVehicleModel.setVehicleClassCode(vehicleClassCode);
		reqVehicleModel.setBusinessNo(businessNo);
		reqVehicleModel.setCityCode(PreferenceUtil.getInstance(this, "car").getPrefString("areacode", ""));
		// The model name comes from the stored vehicle, not from the search box.
		reqVehicleModel.setModelName(vehicleInfo.getModelName());// 车型
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, reqVehicleModel)
					.showMsg(true, "车辆信息查询中，请等待...", false).setInterf(new CustomHttp.Callback() {

						@Override
						public void onSuccess(String url, Res response) {
							// This local response shadows the field, so the field keeps the
							// initData list that onPageFinished serializes.
							ResVehicleModel vechicleModel;
							vechicleModel = JsonUtil.obj2entity(response.getPayload(), ResVehicleModel.class);
							if (vechicleModel != null && vechicleModel.getModelList() != null) {
								// Every row whose model code equals the tapped one overwrites
								// "car_mode", so with duplicates the last match wins; num counts
								// the matches.
								int num = 0;
								for (int i = 0; i < vechicleModel.getModelList().size(); i++) {
									if (modelCode.equals(vechicleModel.getModelList().get(i).getModelCode())) {
										PreferenceUtil.getInstance(CarModeListActivity.this, "car").setPrefString(
												"car_mode",
												JsonUtil.obj2Str(vechicleModel.getModelList().get(i)));
										num++;
									}
								}
								// With no match, the first row of the new list is saved instead.
								if (num == 0) {
									PreferenceUtil.getInstance(CarModeListActivity.this, "car").setPrefString(
											"car_mode", JsonUtil.obj2Str(vechicleModel.getModelList().get(0)));
								}
								String prefString = PreferenceUtil.getInstance(CarModeListActivity.this, "car")
										.getPrefString("policyinformation", "");
								// When policy information is stored, its "bo" object gets the
								// saved model's purchasePrice, e.g. {"bo":{"purchasePrice":"A"}}
								// becomes {"bo":{"purchasePrice":"B"}} where B is the "car_mode"
								// price.
								if (!"".equals(prefString)) {
									Model ss = JsonUtil.json2entity(PreferenceUtil
											.getInstance(CarModeListActivity.this, "car").getPrefString("car_mode", ""),
											Model.class);
									JSONObject jobj = JSONObject.parseObject(prefString);
									JSONObject bo = (JSONObject) jobj.get("bo");
									bo.put("purchasePrice", ss.getPurchasePrice());
									prefString = JSONObject.toJSONString(jobj);
									PreferenceUtil.getInstance(CarModeListActivity.this, "car").setPrefString("policyinformation",
											prefString);
								}
								// The page is loaded only after "car_mode" is written, because
								// onPageFinished hands that value to initPage.
								getWebView();
							} else {
								Toast.makeText(CarModeListActivity.this, response.getError(), Toast.LENGTH_SHORT)
										.show();
							}
						}

						@Override
						public void onFailure(String url, Object request, Throwable ex) {

						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
			TLog.e("", e.getMessage());
		}
	}

	/**
	 * Clears the "hfname" preference and passes the row at this position of the response's full
	 * model list, not of the adapter's current contents, plus the response's business number.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PreferenceUtil.getInstance(CarModeListActivity.this, "car").removeKey("hfname");
		getVehicleModel(vechicleModel.getModelList().get(position).getModelCode(),
				vechicleModel.getModelList().get(position).getIndustryModelCode(),
				vechicleModel.getModelList().get(position).getPurchasePrice(),
				vechicleModel.getModelList().get(position).getCarType2(),
				vechicleModel.getModelList().get(position).getCarType3(),
				vechicleModel.getModelList().get(position).getSeatCount(),
				vechicleModel.getModelList().get(position).getVehicleClassCode(), vechicleModel.getBusinessNo());
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && btn_cancel.getVisibility() == View.GONE) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
			alphaAnimation.setDuration(800);
			btn_cancel.startAnimation(alphaAnimation);
			btn_cancel.setVisibility(View.VISIBLE);
			edit_car_mode.requestFocus(edit_car_mode.getText().toString().length());
			showKeyborad(edit_car_mode);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_cancel:
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
			alphaAnimation.setDuration(500);
			btn_cancel.startAnimation(alphaAnimation);
			// Visibility becomes GONE right after the fade starts; onTouch checks for GONE to show
			// it again.
			btn_cancel.setVisibility(View.GONE);
			hideKeyborad();
			break;
		}
	}

	/**
	 * 显示年款 PopupWindow
	 */
	private void showDatePopupWindow(Activity mActivity) {
		// All three popups share one layout; this one lists modelYearList, is sized MATCH_PARENT
		// both ways and drops down under the year header.
		View view = mActivity.getLayoutInflater().inflate(R.layout.popupwindow_status, null);
		datePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ListView lv_status = (ListView) view.findViewById(R.id.lv_status);
		// The adapter keeps a reference to modelYearList itself, so it shows whatever the last
		// initData response put there.
		lv_status.setAdapter(new StatusYearListAdapter(mActivity, modelYearList));
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.color_layout_background));// 设置PopupWindow的背景色
		datePopupWindow.setBackgroundDrawable(dw);
		datePopupWindow.showAsDropDown(ctv_my_yearfund);
	}

	/**
	 * 显示排量 PopupWindow
	 */
	private void showStatusPopupWindow(Activity mActivity) {
		// Displacement popup over modelExhSList, anchored under the displacement header.
		View view = mActivity.getLayoutInflater().inflate(R.layout.popupwindow_status, null);
		statusPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ListView lv_status = (ListView) view.findViewById(R.id.lv_status);
		lv_status.setAdapter(new StatusAdapter(mActivity, modelExhSList));
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.color_layout_background));// 设置PopupWindow的背景色
		statusPopupWindow.setBackgroundDrawable(dw);
		statusPopupWindow.showAsDropDown(ctv_my_displacement);
	}

	/**
	 * 显示变速箱类别 PopupWindow
	 */
	private void showInsuranceCompanyDialog(Activity mActivity) {
		// Transmission popup over the fixed list in InsuranceCompanyAdapter, anchored under its
		// header.
		View view = mActivity.getLayoutInflater().inflate(R.layout.popupwindow_status, null);
		insurancePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ListView lv_status = (ListView) view.findViewById(R.id.lv_status);
		lv_status.setAdapter(new InsuranceCompanyAdapter(mActivity));
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.color_layout_background));// 设置PopupWindow的背景色
		insurancePopupWindow.setBackgroundDrawable(dw);
		insurancePopupWindow.showAsDropDown(ctv_my_insurance_type);
	}

	/**
	 * Dismissing and nulling lets the next header tap build a fresh popup; the header is unchecked
	 * even when no popup existed.
	 */
	private void dismisPopupWindow() {
		if (insurancePopupWindow != null) {
			insurancePopupWindow.dismiss();
			insurancePopupWindow = null;
		}
		ctv_my_insurance_type.setChecked(false);
	}

	private void dismissStatusPopupWindow() {
		if (statusPopupWindow != null) {
			statusPopupWindow.dismiss();
			statusPopupWindow = null;
		}
		ctv_my_displacement.setChecked(false);
	}

	private void dismissDatePopupWindow() {
		if (datePopupWindow != null) {
			datePopupWindow.dismiss();
			datePopupWindow = null;
		}
		ctv_my_yearfund.setChecked(false);
	}

	/**
	 * 选择年款
	 */
	private void ChangeTime(String status) {
		modelYear.clear();
		modelExhS.clear();
		modelType.clear();
		if (!"年款".equals(status)) {
			int i = 0;
			for (i = 0; i < modelList.size(); i++) {
				// Year match is by prefix: "2015" keeps any model whose market year begins with
				// "2015".
				if (modelList.get(i).getMarketYear().startsWith(status)) {
					modelYear.add(modelList.get(i));
				}
			}
			if (!"排量".equals(ctv_my_displacement.getText().toString())) {
				for (i = 0; i < modelYear.size(); i++) {
					// The exhaust scale goes through a string and back to Double; the header text
					// is read as litres times 1000, and a model is kept when scale lies in [d -
					// 500, d + 500). Example: "1.6" gives d = 1600, keeping scales from 1100 up to
					// but not including 2100.
					Double scale = Double.parseDouble(modelYear.get(i).getExhaustScale() + "");
					Double displacement = Double.parseDouble(ctv_my_displacement.getText().toString()) * 1000;
					if (displacement - 500 <= scale && scale < displacement + 500) {
						modelExhS.add(modelYear.get(i));
					}
				}
				if (!"变速箱类别".equals(ctv_my_insurance_type.getText().toString())) {
					for (i = 0; i < modelExhS.size(); i++) {
						// Transmission match here is exact equality, whereas
						// getMyBusinessByCompany matches its own argument by prefix.
						if (modelExhS.get(i).getDerailleurType().equals(ctv_my_insurance_type.getText().toString())) {
							modelType.add(modelExhS.get(i));
						}
					}
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelType);
				} else {
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelExhS);
				}
			} else {
				if (!"变速箱类别".equals(ctv_my_insurance_type.getText().toString())) {
					for (i = 0; i < modelYear.size(); i++) {
						if (modelYear.get(i).getDerailleurType().equals(ctv_my_insurance_type.getText().toString())) {
							modelType.add(modelYear.get(i));
						}
					}
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelType);
				} else {
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelYear);
				}
			}
		} else {
			// With the year placeholder chosen, displacement and transmission filtering start from
			// the full model list.
			if (!"排量".equals(ctv_my_displacement.getText().toString())) {
				int i = 0;
				for (i = 0; i < modelList.size(); i++) {
					Double scale = Double.parseDouble(modelList.get(i).getExhaustScale() + "");
					Double displacement = Double.parseDouble(ctv_my_displacement.getText().toString()) * 1000;
					if (displacement - 500 <= scale && scale < displacement + 500) {
						modelExhS.add(modelList.get(i));
					}
				}
				if (!"变速箱类别".equals(ctv_my_insurance_type.getText().toString())) {
					for (i = 0; i < modelExhS.size(); i++) {
						if (modelExhS.get(i).getDerailleurType().equals(ctv_my_insurance_type.getText().toString())) {
							modelType.add(modelExhS.get(i));
						}
					}
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelType);
				} else {
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelExhS);
				}
			} else {
				// Both other filters off too: only transmission, or nothing, is applied to the
				// full list.
				if (!"变速箱类别".equals(ctv_my_insurance_type.getText().toString())) {
					for (int j = 0; j < modelList.size(); j++) {
						if (modelList.get(j).getDerailleurType().equals(ctv_my_insurance_type.getText().toString())) {
							modelType.add(modelList.get(j));
						}
					}
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelType);
				} else {
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelList);
				}
			}
		}

	}

	/**
	 * 选择排量 过滤条件
	 */
	private void getMyBusinessByStatus(String status) {
		modelYear.clear();
		modelExhS.clear();
		modelType.clear();
		if (!"排量".equals(status)) {
			int i = 0;
			for (i = 0; i < modelList.size(); i++) {
				Double scale = Double.parseDouble(modelList.get(i).getExhaustScale() + "");
				// Same window as ChangeTime: "2.0" gives 2000 and keeps scales from 1500 up to but
				// not including 2500.
				Double displacement = Double.parseDouble(ctv_my_displacement.getText().toString()) * 1000;
				if (displacement - 500 <= scale && scale < displacement + 500) {
					modelYear.add(modelList.get(i));
				}
			}
			if (!"年款".equals(ctv_my_yearfund.getText().toString())) {
				for (i = 0; i < modelYear.size(); i++) {
					// Year is matched by prefix of the market year, as in ChangeTime.
					if (modelYear.get(i).getMarketYear().startsWith(ctv_my_yearfund.getText().toString())) {
						modelExhS.add(modelYear.get(i));
					}
				}
				if (!"变速箱类别".equals(ctv_my_insurance_type.getText().toString())) {
					for (i = 0; i < modelExhS.size(); i++) {
						if (modelExhS.get(i).getDerailleurType().equals(ctv_my_insurance_type.getText().toString())) {
							modelType.add(modelExhS.get(i));
						}
					}
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelType);
				} else {
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelExhS);
				}
			} else {// ctv_my_yearfund年份 没值
				if (!"变速箱类别".equals(ctv_my_insurance_type.getText().toString())) {
					for (i = 0; i < modelYear.size(); i++) {
						if (modelYear.get(i).getDerailleurType().equals(ctv_my_insurance_type.getText().toString())) {
							modelType.add(modelYear.get(i));
						}
					}
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelType);
				} else {
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelYear);
				}
			}
		} else {// ctv_my_displacement排量 没值
			// Displacement off: the year filter, if set, starts from the full list and
			// transmission is applied to its result.
			if (!"年款".equals(ctv_my_yearfund.getText().toString())) {
				int i = 0;
				for (i = 0; i < modelList.size(); i++) {
					if (modelList.get(i).getMarketYear().startsWith(ctv_my_yearfund.getText().toString())) {
						modelExhS.add(modelList.get(i));
					}
				}
				if (!"变速箱类别".equals(ctv_my_insurance_type.getText().toString())) {
					for (i = 0; i < modelExhS.size(); i++) {
						if (modelExhS.get(i).getDerailleurType().equals(ctv_my_insurance_type.getText().toString())) {
							modelType.add(modelExhS.get(i));
						}
					}
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelType);
				} else {
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelExhS);
				}
			} else {
				if (!"变速箱类别".equals(ctv_my_insurance_type.getText().toString())) {
					for (int j = 0; j < modelList.size(); j++) {
						if (modelList.get(j).getDerailleurType().equals(ctv_my_insurance_type.getText().toString())) {
							modelType.add(modelList.get(j));
						}
					}
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelType);
				} else {
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelList);
				}
			}
		}

	}

	/**
	 * 根据变速箱类别过滤条件
	 * 
	 * @param companyName
	 */
	public void getMyBusinessByCompany(String companyName) {
		modelYear.clear();
		modelExhS.clear();
		modelType.clear();
		if (!"变速箱类别".equals(companyName)) {
			int i = 0;
			for (i = 0; i < modelList.size(); i++) {
				// Prefix match on the derailleur type, unlike the exact match the other two filter
				// methods use for this field.
				if (modelList.get(i).getDerailleurType().startsWith(companyName)) {
					modelYear.add(modelList.get(i));
				}
			}
			// The displacement stage uses the same ±500 window around the header value times 1000.
			if (!"排量".equals(ctv_my_displacement.getText().toString())) {
				for (i = 0; i < modelYear.size(); i++) {
					Double scale = Double.parseDouble(modelYear.get(i).getExhaustScale() + "");
					Double displacement = Double.parseDouble(ctv_my_displacement.getText().toString()) * 1000;
					if (displacement - 500 <= scale && scale < displacement + 500) {
						modelExhS.add(modelYear.get(i));
					}
				}
				if (!"年款".equals(ctv_my_yearfund.getText().toString())) {
					for (i = 0; i < modelExhS.size(); i++) {
						if (modelExhS.get(i).getMarketYear().startsWith(ctv_my_yearfund.getText().toString())) {
							modelType.add(modelExhS.get(i));
						}
					}
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelType);
				} else {
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelExhS);
				}
			} else {
				if (!"年款".equals(ctv_my_yearfund.getText().toString())) {
					for (i = 0; i < modelYear.size(); i++) {
						if (modelYear.get(i).getMarketYear().startsWith(ctv_my_yearfund.getText().toString())) {
							modelType.add(modelYear.get(i));
						}
					}
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelType);
				} else {
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelYear);
				}
			}
		} else {
			// Transmission placeholder chosen: displacement and year filters run on the full list.
			if (!"排量".equals(ctv_my_displacement.getText().toString())) {
				int i = 0;
				for (i = 0; i < modelList.size(); i++) {
					Double scale = Double.parseDouble(modelList.get(i).getExhaustScale() + "");
					Double displacement = Double.parseDouble(ctv_my_displacement.getText().toString()) * 1000;
					if (displacement - 500 <= scale && scale < displacement + 500) {
						modelExhS.add(modelList.get(i));
					}
				}
				if (!"年款".equals(ctv_my_yearfund.getText().toString())) {
					for (i = 0; i < modelExhS.size(); i++) {
						if (modelExhS.get(i).getMarketYear().startsWith(ctv_my_yearfund.getText().toString())) {
							modelType.add(modelExhS.get(i));
						}
					}
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelType);
				} else {
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelExhS);
				}
			} else {
				if (!"年款".equals(ctv_my_yearfund.getText().toString())) {
					for (int j = 0; j < modelList.size(); j++) {
						if (modelList.get(j).getMarketYear().startsWith(ctv_my_yearfund.getText().toString())) {
							modelType.add(modelList.get(j));
						}
					}
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelType);
				} else {
					carModeAdaper.clearAll();
					carModeAdaper.addAll(modelList);
				}
			}
		}

	}

	private static String jsLiteral(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>' || c < 0x20
					|| c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Loads the bundled confirmation page and attaches CarModeWebClient, whose onPageFinished
	 * feeds it data.
	 */
	private void getWebView() {
		Log.e("tag", "============================1");
		wv_car_mode_confirm.loadUrl("file:///android_asset/ConfirmCarModel.html");
		wv_car_mode_confirm.setWebViewClient(new CarModeWebClient());
	}

	/*
	 * 获取合作方差异项(taxFlag)，保存其选项列表
	 */
	private void getPartnerDifference() {
		// Fixed partner, fuel type and risk code; the area comes from the stored area code, and no
		// progress message is shown.
		ReqPartnerDifference partnerDifference = new ReqPartnerDifference();
		partnerDifference.setPartnerCode("CAIC");
		partnerDifference.setFuelType("taxFlag");
		partnerDifference.setRiskCode("0501");
		partnerDifference
				.setAreaCode(PreferenceUtil.getInstance(CarModeListActivity.this, "car").getPrefString("areacode", ""));
		partnerDifference.setCmd("PartnerDifference");
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, partnerDifference).showMsg(false, "", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult() && null != response.getPayload()) {
								ResPartnerDifference purchasePrice = JsonUtil.obj2entity(response.getPayload(),
										ResPartnerDifference.class);
								// Only the first element's option list is saved under "taxflag"; a
								// missing or empty list leaves any earlier value.
								if (purchasePrice.getElementList() != null
										&& purchasePrice.getElementList().size() > 0) {
									PreferenceUtil.getInstance(CarModeListActivity.this, "car").setPrefString("taxflag",
											JsonUtil.obj2Str(purchasePrice.getElementList().get(0).getOptionList()));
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

	// 车型确认页面的 WebViewClient
	class CarModeWebClient extends WebViewClient {
		// 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returns true for every URL, so the WebView never navigates; only the confirm URL
			// triggers work.
			super.shouldOverrideUrlLoading(view, url);
			if (url.startsWith("kitapps://carModel/carModel/confirm?param=")) {
				// The "param" query value is saved as "carinfo", and "newcar" is reset to an empty
				// string.
				PreferenceUtil.getInstance(CarModeListActivity.this, "car").setPrefString("carinfo",
						UrlUtils.parseUrl(url).get("param"));
				UrlUtils.parseUrl(url).get("param");
				Log.e("tag", UrlUtils.parseUrl(url).get("param"));
				PreferenceUtil.getInstance(CarModeListActivity.this, "car").setPrefString("newcar", "");
				String prefString = PreferenceUtil.getInstance(CarModeListActivity.this, "car")
						.getPrefString("policyinformation", "");
				// Same purchase-price update as in getVehicleModel, taken from the saved
				// "car_mode".
				if (!"".equals(prefString)) {
					Model ss = JsonUtil.json2entity(PreferenceUtil.getInstance(CarModeListActivity.this, "car")
							.getPrefString("car_mode", ""), Model.class);
					JSONObject jobj = JSONObject.parseObject(prefString);
					JSONObject bo = (JSONObject) jobj.get("bo");
					bo.put("purchasePrice", ss.getPurchasePrice());
					prefString = JSONObject.toJSONString(jobj);
					PreferenceUtil.getInstance(CarModeListActivity.this, "car").setPrefString("policyinformation",
							prefString);
				}
				// ProgrammeActivity is opened before the partner request, whose result reaches
				// preferences asynchronously.
				openActivity(ProgrammeActivity.class);
				getPartnerDifference();
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			view.loadUrl(String.format("javascript:saveElements('%s')",
					jsLiteral(PreferenceUtil.getInstance(CarModeListActivity.this, "car").getPrefString("partnerDifference", ""))));
			// Area is assembled from four separate area preferences before being serialized for
			// saveArea.
			Area area = new Area();
			area.setAreaCName(PreferenceUtil.getInstance(CarModeListActivity.this, "car").getPrefString("areaname", ""));
			area.setAreaCode(PreferenceUtil.getInstance(CarModeListActivity.this, "car").getPrefString("areacode", ""));
			area.setLicensePrefix(
					PreferenceUtil.getInstance(CarModeListActivity.this, "car").getPrefString("abbreviation", ""));
			area.setFeeChangeFlag(PreferenceUtil.getInstance(CarModeListActivity.this, "car").getPrefString("areafee", ""));

			Gson g = new Gson();
			// Serializes the initData response field, not the local response from getVehicleModel.
			String json = g.toJson(vechicleModel);
			view.loadUrl(String.format("javascript:saveResVehicleModel('%s')", jsLiteral(json)));
			view.loadUrl(String.format("javascript:saveBeforeQurey('%s')",
				jsLiteral(PreferenceUtil.getInstance(CarModeListActivity.this, "car").getPrefString("jscar", ""))));
			view.loadUrl(String.format("javascript:saveArea('%s')", jsLiteral(JsonUtil.obj2Str(area))));
			view.loadUrl(String.format("javascript:saveResVehicleInfo('%s')",
					jsLiteral(PreferenceUtil.getInstance(CarModeListActivity.this, "car").getPrefString("vehicleInfo", ""))));
			// initPage receives the model saved by getVehicleModel.
			view.loadUrl(String.format("javascript:initPage('%s')",
					jsLiteral(PreferenceUtil.getInstance(CarModeListActivity.this, "car").getPrefString("car_mode", ""))));
			view.loadUrl(String.format("javascript:saveSyStartDate('%s')",
					jsLiteral(PreferenceUtil.getInstance(CarModeListActivity.this, "car").getPrefString("sydate", ""))));
			view.loadUrl(String.format("javascript:saveJqStartDate('%s')",
					jsLiteral(PreferenceUtil.getInstance(CarModeListActivity.this, "car").getPrefString("jqdate", ""))));
			view.loadUrl(String.format("javascript:saveTransferDateInModel('%s')",
					jsLiteral(PreferenceUtil.getInstance(CarModeListActivity.this, "car").getPrefString("ghdate", ""))));
			view.loadUrl(String.format("javascript:saveVehicleExamineClosingDay('%s')", jsLiteral(examine_closing_day)));
			wv_car_mode_confirm.loadUrl("javascript:getCarModel()");
			Log.e("tag", "=6=================6:");
		}
	}

	/**
	 * 变速箱类别 适配器
	 */
	class InsuranceCompanyAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private final String[] InsuranceCompany = { "变速箱类别", "AMT", "CVT", "半自动", "手自一体", "手动档", "自动档",
				"双离合变速器" };

		public InsuranceCompanyAdapter(Activity mActivity) {

		}

		@Override
		public int getCount() {
			return InsuranceCompany.length;
		}

		@Override
		public Object getItem(int position) {
			return InsuranceCompany[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler viewHolder = null;
			if (convertView == null) {
				// The ViewHoler is stored as the row's tag so recycled rows skip the findViewById
				// lookup.
				convertView = getLayoutInflater().inflate(R.layout.popupwindow_status_item, null);
				viewHolder = new ViewHoler(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHoler) convertView.getTag();
			}
			if (InsuranceCompany[position].equals(ctv_my_insurance_type.getText().toString())) {
				viewHolder.ctv_status.setChecked(true);
			} else {
				viewHolder.ctv_status.setChecked(false);
			}
			// A row tap closes the popup (unchecking the header), copies the row text into the
			// header and refilters with it.
			viewHolder.ctv_status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((CheckedTextView) v).toggle();// 取反显示
					dismisPopupWindow();
					ctv_my_insurance_type.setText(((CheckedTextView) v).getText().toString());// 外层的TextView显示选择的项目
					getMyBusinessByCompany(ctv_my_insurance_type.getText().toString());
				}
			});
			viewHolder.ctv_status.setText(InsuranceCompany[position]);
			return convertView;
		}

		class ViewHoler {
			CheckedTextView ctv_status = null;

			public ViewHoler(View convertView) {
				ctv_status = (CheckedTextView) convertView.findViewById(R.id.ctv_status);
			}
		}
	}

	/**
	 * 年份 适配器
	 */
	class StatusYearListAdapter extends BaseAdapter {
		private List<ModelYear> list;

		public StatusYearListAdapter(Activity mActivity, List<ModelYear> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler viewHolder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.popupwindow_status_item, null);
				viewHolder = new ViewHoler(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHoler) convertView.getTag();
			}
			if (ctv_my_yearfund.getText().toString().equals(list.get(position).getModelYear())) {
				viewHolder.ctv_status.setChecked(true);
			} else {
				viewHolder.ctv_status.setChecked(false);
			}
			viewHolder.ctv_status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((CheckedTextView) v).toggle();// 取反显示
					dismissDatePopupWindow();
					ctv_my_yearfund.setText(((CheckedTextView) v).getText().toString());// 外层的TextView显示选择的项目
					// The year header text is set before ChangeTime, since the other filter
					// methods read it from the header.
					ChangeTime(ctv_my_yearfund.getText().toString());
				}
			});
			viewHolder.ctv_status.setText(list.get(position).getModelYear());
			return convertView;
		}

		class ViewHoler {
			CheckedTextView ctv_status = null;

			public ViewHoler(View convertView) {
				ctv_status = (CheckedTextView) convertView.findViewById(R.id.ctv_status);
			}
		}
	}

	/**
	 * 排量 适配器
	 */
	class StatusAdapter extends BaseAdapter {
		private List<ModelExhS> list;

		public StatusAdapter(Activity mActivity, List<ModelExhS> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler viewHolder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.popupwindow_status_item, null);
				viewHolder = new ViewHoler(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHoler) convertView.getTag();
			}
			if (ctv_my_displacement.getText().toString().equals(list.get(position).getModelExhS())) {
				viewHolder.ctv_status.setChecked(true);
			} else {
				viewHolder.ctv_status.setChecked(false);
			}
			viewHolder.ctv_status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((CheckedTextView) v).toggle();
					dismissStatusPopupWindow();
					ctv_my_displacement.setText(((CheckedTextView) v).getText().toString());
					// The header must hold the choice before this call, because
					// getMyBusinessByStatus parses the header text, not its argument.
					getMyBusinessByStatus(ctv_my_displacement.getText().toString());
				}
			});
			viewHolder.ctv_status.setText(list.get(position).getModelExhS());
			return convertView;
		}

		class ViewHoler {
			CheckedTextView ctv_status = null;

			public ViewHoler(View convertView) {
				ctv_status = (CheckedTextView) convertView.findViewById(R.id.ctv_status);
			}
		}
	}

}
