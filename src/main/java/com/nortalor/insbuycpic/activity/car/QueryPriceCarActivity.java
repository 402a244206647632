/*
 * Collects the insured region, the plate (or a new car's frame and engine numbers) and the owner
 * name, validates them, then chains requests that end in the model list. A plate goes first
 * through a VehicleInfo lookup, whose parsed vehicle feeds beforeQuery. A new car skips the lookup
 * and builds its vehicle from the form. beforeQuery stores the vehicle, the start dates and the
 * BeforeQurey result in the "car" preferences, and both of its callbacks continue to chooseModel,
 * so a failed pre-query never stops the flow. Those "car" preferences are the shared state: the
 * region picker writes areacode and related keys, and query and beforeQuery read areacode back.
 */
package com.nortalor.insbuycpic.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.dialog.CarUserTrackActivity;
import com.nortalor.insbuycpic.activity.general.RegionSelectionActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.account.api.MyVehicleInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.DateUtil;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.request.ReqBeforeQurey;
import com.telnedex.mobile.basic.request.ReqVehicleInfo;
import com.telnedex.mobile.basic.response.Area;
import com.telnedex.mobile.basic.response.ResVehicleInfo;

import java.util.Calendar;

/**
 * 车险报价：录入车辆信息开始报价。投保地区（"car" 的 areacode，可经 RegionSelectionActivity 更换）、车牌
 * （或新车的车架号、发动机号）与车主；查车辆信息（VehicleInfo）存为 vehicleInfo，预查询（BeforeQurey）存为
 * jscar，起保日期为明天，然后进入车型选择 CarModeListActivity。extra "myVehicleInfo" 预填车牌、车主与车架号。
 */
public class QueryPriceCarActivity extends BaseInsbuyActivity {
	/**
	 * Request code for the region picker; onActivityResult also requires the picker to answer with
	 * result code 200 before it reads the chosen city.
	 */
	private static final int REQUEST_AREA = 200;
	private TextView tv_query_city;
	private EditText ed_query_licno, ed_query_owner, ed_query_frameno, ed_query_engineno;
	private CheckBox cb_query_newcar;
	/**
	 * Tomorrow as yyyy-MM-dd, computed once in initViews; it is stored as both start dates and
	 * passed to the model list, so a screen left open past midnight keeps the earlier value.
	 */
	private String startDate;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_query_price_car);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
		initViewTitle(R.string.title_query_price_car);
		txt_head_right.setText("?");
		tv_query_city = (TextView) findViewById(R.id.tv_query_city);
		ed_query_licno = (EditText) findViewById(R.id.ed_query_licno);
		ed_query_owner = (EditText) findViewById(R.id.ed_query_owner);
		ed_query_frameno = (EditText) findViewById(R.id.ed_query_frameno);
		ed_query_engineno = (EditText) findViewById(R.id.ed_query_engineno);
		cb_query_newcar = (CheckBox) findViewById(R.id.cb_query_newcar);
		// Shows the region name saved by an earlier pick, or nothing before the first pick; query
		// checks the stored areacode, not this label.
		tv_query_city.setText(PreferenceUtil.getInstance(this, "car").getPrefString("areaname", ""));
		MyVehicleInfo vehicle = (MyVehicleInfo) getIntent().getSerializableExtra("myVehicleInfo");
		// Prefill from a saved vehicle: when licno equals the new-car marker, the box is checked
		// and the frame section is shown instead of filling the plate field.
		if (vehicle != null) {
			ed_query_owner.setText(vehicle.getCarowner());
			ed_query_frameno.setText(vehicle.getFrameno());
			if ("新车".equals(vehicle.getLicno())) {
				cb_query_newcar.setChecked(true);
				findViewById(R.id.ll_query_newcar).setVisibility(View.VISIBLE);
			} else {
				ed_query_licno.setText(vehicle.getLicno());
			}
		}
		// Calendar.add rolls the month and year over, so the last day of a month yields the first
		// day of the next.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		startDate = DateUtil.date2String(tomorrow.getTime(), "yyyy-MM-dd");
	}

	@Override
	protected void initEvents() {
		tv_query_city.setOnClickListener(this);
		txt_head_right.setOnClickListener(this);
		findViewById(R.id.btn_query_price).setOnClickListener(this);
		cb_query_newcar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				// Ticking the box shows the frame and engine section and disables the plate field;
				// any typed plate text stays in the field, but query ignores it while newCar is
				// true.
				findViewById(R.id.ll_query_newcar).setVisibility(checked ? View.VISIBLE : View.GONE);
				ed_query_licno.setEnabled(!checked);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_query_city:
			Intent intent = new Intent(this, RegionSelectionActivity.class);
			intent.putExtra("title", "投保地区");
			// The picked city returns through onActivityResult under REQUEST_AREA.
			startActivityForResult(intent, REQUEST_AREA);
			break;
		case R.id.txt_head_right:
			// The header "?" button opens the track dialog with flag "user_tract".
			startActivity(new Intent(this, CarUserTrackActivity.class).putExtra("flag", "user_tract"));
			break;
		case R.id.btn_query_price:
			query();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All four region values are written to "car" before the label changes; areacode is the
		// value that query and beforeQuery read.
		if (requestCode == REQUEST_AREA && resultCode == 200 && data != null) {
			Area city = (Area) data.getSerializableExtra("city");
			PreferenceUtil.getInstance(this, "car").setPrefString("areacode", city.getAreaCode());
			PreferenceUtil.getInstance(this, "car").setPrefString("areaname", city.getAreaCName());
			PreferenceUtil.getInstance(this, "car").setPrefString("abbreviation", city.getLicensePrefix());
			PreferenceUtil.getInstance(this, "car").setPrefString("areafee", city.getFeeChangeFlag());
			tv_query_city.setText(city.getAreaCName());
		}
	}

	/**
	 * Checks run in this order and only the first failing one is shown: region, plate when not a
	 * new car, frame number when a new car, then owner. The plate is trimmed and upper-cased
	 * before its length test, so " ab12345 " becomes "AB12345" (7 characters) and passes, while a
	 * 6-character plate is refused. The engine number is never required.
	 */
	private void query() {
		String areaCode = PreferenceUtil.getInstance(this, "car").getPrefString("areacode", "");
		String licno = ed_query_licno.getText().toString().trim().toUpperCase();
		String owner = ed_query_owner.getText().toString().trim();
		boolean newCar = cb_query_newcar.isChecked();
		if (TextUtils.isEmpty(areaCode)) {
			Toast("请选择投保地区");
		} else if (!newCar && licno.length() < 7) {
			Toast("请输入正确的车牌号码");
		} else if (newCar && TextUtils.isEmpty(ed_query_frameno.getText().toString().trim())) {
			Toast("请输入车架号");
		} else if (TextUtils.isEmpty(owner)) {
			Toast("请输入车主姓名");
		} else {
			// A new car stores an empty curr_licno, so a plate typed before ticking the box is not
			// kept.
			PreferenceUtil.getInstance(this, "car").setPrefString("curr_licno", newCar ? "" : licno);
			PreferenceUtil.getInstance(this, "car").setPrefString("curr_own", owner);
			if (newCar) {
				// A new car has no plate to look up, so a vehicle is built from the form with an
				// empty plate and model name and goes straight to the pre-query.
				ResVehicleInfo vehicle = new ResVehicleInfo();
				vehicle.setLicenseNo("");
				vehicle.setCarOwner(owner);
				vehicle.setFrameNo(ed_query_frameno.getText().toString().trim().toUpperCase());
				vehicle.setEngineNo(ed_query_engineno.getText().toString().trim().toUpperCase());
				vehicle.setModelName("");
				beforeQuery(vehicle);
			} else {
				getVehicleInfo(areaCode, licno, owner);
			}
		}
	}

	/**
	 * Looks the plate up in the chosen region. Only a successful result that has a payload
	 * continues to beforeQuery.
	 */
	private void getVehicleInfo(String areaCode, String licno, final String owner) {
		ReqVehicleInfo req = new ReqVehicleInfo();
		req.setCmd("VehicleInfo");
		req.setAreaCode(areaCode);
		req.setLicenseNo(licno);
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, req).showMsg(true, "车辆信息查询中，请等待...", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res res) {
							if (!res.getResult()) {
								Toast(res.getError());
							} else if (res.getPayload() == null) {
								// the insurer platform knows no car under this plate
								Toast("未查询到该车牌的车辆信息，请核对车牌号码");
							} else {
								ResVehicleInfo vehicle = JsonUtil.obj2entity(res.getPayload(), ResVehicleInfo.class);
								// An owner returned by the lookup wins; the typed name is used
								// only when the lookup's owner is empty.
								if (TextUtils.isEmpty(vehicle.getCarOwner())) {
									vehicle.setCarOwner(owner);
								}
								beforeQuery(vehicle);
							}
						}

						@Override
						public void onFailure(String url, Object request, Throwable ex) {
							Toast("车辆信息查询失败，请稍后再试");
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 存车辆信息，按车架号预查询后进入车型选择 */
	private void beforeQuery(final ResVehicleInfo vehicle) {
		// The vehicle JSON and both start dates are stored before the request, so they are in
		// place whichever callback fires.
		PreferenceUtil.getInstance(this, "car").setPrefString("vehicleInfo", JsonUtil.obj2Str(vehicle));
		PreferenceUtil.getInstance(this, "car").setPrefString("sydate", startDate);
		PreferenceUtil.getInstance(this, "car").setPrefString("jqdate", startDate);
		ReqBeforeQurey req = new ReqBeforeQurey();
		req.setCmd("BeforeQurey");
		req.setCityCode(PreferenceUtil.getInstance(this, "car").getPrefString("areacode", ""));
		// The VIN falls back to empty when the frame number is null, for example a looked-up
		// vehicle that has none.
		req.setVinNo(vehicle.getFrameNo() == null ? "" : vehicle.getFrameNo());
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, req).showMsg(true, "车辆信息查询中，请等待...", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res res) {
							// On success jscar is always overwritten: with the payload JSON, or
							// with empty when the result is false or the payload is null.
							PreferenceUtil.getInstance(QueryPriceCarActivity.this, "car").setPrefString("jscar",
									res.getResult() && res.getPayload() != null ? JsonUtil.obj2Str(res.getPayload()) : "");
							chooseModel(vehicle);
						}

						@Override
						public void onFailure(String url, Object request, Throwable ex) {
							// A network failure still opens the model list; jscar then keeps
							// whatever it held before.
							chooseModel(vehicle);
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the model name (empty for a new car), startDate and an empty examine_closing_day to
	 * CarModeListActivity.
	 */
	private void chooseModel(ResVehicleInfo vehicle) {
		Bundle bundle = new Bundle();
		bundle.putString("modelname", vehicle.getModelName());
		bundle.putString("setstartdate", startDate);
		bundle.putString("examine_closing_day", "");
		openActivity(CarModeListActivity.class, bundle);
	}
}
