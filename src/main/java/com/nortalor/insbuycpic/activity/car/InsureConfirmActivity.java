/*
 * Final step before payment. initViews restores the chosen quotation request and response from the
 * car preferences and pre-fills the applicant from the quoted owner and the stored account phone.
 * It builds a premium line that carValues extends with partner-specific vehicle value, depreciated
 * value and discount, all read from intent extras. On confirm the form is checked and insure
 * assembles one Insure request that repeats the applicant's details in three insured entries. The
 * request and its response payload are saved to preferences only after a successful reply.
 */
package com.nortalor.insbuycpic.activity.car;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.model.TicketModel;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.DateUtil;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.NumberUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.request.Insureds;
import com.telnedex.mobile.basic.request.ReqInsure;
import com.telnedex.mobile.basic.request.ReqQuotation;
import com.telnedex.mobile.basic.request.Shipping;
import com.telnedex.mobile.basic.response.ResPartnerDifference;
import com.telnedex.mobile.basic.response.ResQuotation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 投保信息确认：显示保费与合作方的车辆价值、折扣；录入投保人（同为被保险人与车主）的姓名、证件号、手机与配送地址，按所选报价（"car" 的
 * reqquote、resquote）与银豆（extra "param"，TicketModel）发 Insure；成功后存 insure（请求）与
 * resinsure（应答），进入投保单支付页。
 */
public class InsureConfirmActivity extends BaseInsbuyActivity {
	private EditText ed_insured_name, ed_insured_idcard, ed_insured_mobile, ed_insured_address;
	private ReqQuotation reqQuotation;
	private ResQuotation resQuotation;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_insure_confirm);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.insure_confirm);
		// Both quotations are parsed from JSON saved earlier under the car preferences. Either may
		// be null if nothing was stored, and the premium line is then skipped.
		reqQuotation = JsonUtil.json2entity(PreferenceUtil.getInstance(this, "car").getPrefString("reqquote", ""), ReqQuotation.class);
		resQuotation = JsonUtil.json2entity(PreferenceUtil.getInstance(this, "car").getPrefString("resquote", ""), ResQuotation.class);
		ed_insured_name = (EditText) findViewById(R.id.ed_insured_name);
		ed_insured_idcard = (EditText) findViewById(R.id.ed_insured_idcard);
		ed_insured_mobile = (EditText) findViewById(R.id.ed_insured_mobile);
		ed_insured_address = (EditText) findViewById(R.id.ed_insured_address);
		if (reqQuotation != null && reqQuotation.getOwnerInfo() != null) {
			ed_insured_name.setText(reqQuotation.getOwnerInfo().getCarOwner());
			ed_insured_idcard.setText(reqQuotation.getOwnerInfo().getIdentifyNumber());
		}
		// The mobile field starts from the account's saved cellphone and stays editable.
		ed_insured_mobile.setText(PreferenceUtil.getInstance(this, "account").getPrefString("cellphone", ""));
		if (reqQuotation != null && resQuotation != null && resQuotation.getSumPremium() != null) {
			((TextView) findViewById(R.id.txt_insure_premium)).setText(reqQuotation.getPartnerName() + "保险  保费合计：¥"
					+ NumberUtil.keepPrecision(resQuotation.getSumPremium(), 2) + carValues());
		}
	}

	/**
	 * 合作方差异项（BranchOfInsurance 查得，extra "payload"、"carFairValue"、"discount"）：默认投保价（车辆信息的字段-名称）、
	 * 按登记日期以来月数折旧的实际价值（月折旧率）与折扣
	 */
	private String carValues() {
		StringBuilder s = new StringBuilder();
		try {
			// The vehicle info is turned back into JSON so its fields can be looked up by a name
			// that comes from data rather than from a getter.
			JSONObject car = new JSONObject(resQuotation.getCarInfo() == null ? "{}" : JsonUtil.obj2Str(resQuotation.getCarInfo()));
			String price = option("payload");
			// The option has the form field-label. The part before the first '-' names the
			// car-info field that holds the value, and the rest is the label. A missing or
			// non-numeric field gives 0, and the line is then omitted.
			double value = price == null ? 0 : car.optDouble(price.split("-")[0], 0);
			if (value > 0) {
				// Without a '-', indexOf returns -1 and the whole option becomes the label.
				s.append("\n").append(price.substring(price.indexOf('-') + 1)).append("：¥").append(NumberUtil.keepPrecision(Double.valueOf(value), 2));
			}
			String rate = option("carFairValue");
			Date enrolled = DateUtil.string2Date(car.optString("enrollDate"), "yyyy-MM-dd");
			if (value > 0 && rate != null && enrolled != null) {
				Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
				from.setTime(enrolled);
				Date start = DateUtil.string2Date(resQuotation.getStartDateBI(), "yyyy-MM-dd");
				to.setTime(start != null ? start : new Date());
				// Counts whole months between registration and the commercial start date, or today
				// if that date does not parse, ignoring days. Registered in March with a start in
				// January two years later gives 24 + 0 - 2 = 22.
				int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
				// Straight-line depreciation clamped at zero. Value 100000, rate 0.005 and 22
				// months give 100000 × 0.89 = 89000. At rate 0.01 and 120 months the factor would
				// be -0.2, so the value shows 0.
				s.append("  实际价值：¥").append(NumberUtil.keepPrecision(Double.valueOf(value * Math.max(0, 1 - months * Double.parseDouble(rate))), 2));
			}
			if (option("discount") != null) {
				s.append("\n折扣：").append(option("discount"));
			}
		} catch (Exception e) {
			// Any parse failure, including a non-numeric rate, ends the text at what was built so
			// far instead of breaking the premium line.
			e.printStackTrace();
		}
		return s.toString();
	}

	/** 该差异项的选项（无则 null） */
	private String option(String extra) {
		ResPartnerDifference d = JsonUtil.json2entity(getIntent().getStringExtra(extra), ResPartnerDifference.class);
		// Only the first element's option list is used. A null parse result or an empty element
		// list gives null.
		return d == null || d.getElementList() == null || d.getElementList().isEmpty() ? null : d.getElementList().get(0).getOptionList();
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.btn_layout_bottom_one).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() != R.id.btn_layout_bottom_one) {
			return;
		}
		String name = ed_insured_name.getText().toString().trim();
		String idcard = ed_insured_idcard.getText().toString().trim();
		String mobile = ed_insured_mobile.getText().toString().trim();
		// Checks run in order and only the first failure is shown. The ID check looks at length
		// only, 15 or 18 characters.
		if (TextUtils.isEmpty(name)) {
			Toast("请输入投保人姓名");
		} else if (idcard.length() != 15 && idcard.length() != 18) {
			Toast("请输入正确的身份证号码");
		} else if (!isMobileNO(mobile)) {
			Toast("请输入正确的手机号码");
		} else {
			insure(name, idcard, mobile, ed_insured_address.getText().toString().trim());
		}
	}

	private void insure(String name, String idcard, String mobile, String address) {
		final ReqInsure req = new ReqInsure();
		req.setCmd("Insure");
		req.setAreaCode(reqQuotation.getAreaCode());
		req.setQuoteNo(resQuotation.getQuoteNo());
		req.setBusinessNo(resQuotation.getBusinessNo());
		req.setMobileNo(mobile);
		req.setReceiverType("1");
		req.setIsEInsure("1");
		// The fee change flag is whatever was stored under areafee, or an empty string.
		req.setFeeChangeFlag(PreferenceUtil.getInstance(this, "car").getPrefString("areafee", ""));
		TicketModel ticket = JsonUtil.json2entity(getIntent().getStringExtra("param"), TicketModel.class);
		// Any ticket amount above zero only sets the flag to 1; the amount itself is not sent in
		// this request.
		int tickets = ticket == null || ticket.getTicketAmount() == null ? 0 : ticket.getTicketAmount();
		req.setUserTicket(tickets > 0 ? 1 : 0);
		Shipping shipping = new Shipping();
		shipping.setReceiverName(name);
		shipping.setReceiverMobile(mobile);
		shipping.setReceiverAddress(address);
		req.setShippingInfo(shipping);
		List<Insureds> insureds = new ArrayList<Insureds>();
		// 投保人、被保险人、车主为同一人
		for (String flag : new String[] { "1000000", "0100000", "0010000" }) {
			Insureds insured = new Insureds();
			insured.setInsuredFlag(flag);
			insured.setInsuredName(name);
			insured.setIdentifyType("01");
			insured.setIdentifyNumber(idcard);
			insured.setMobile(mobile);
			insured.setAddress(address);
			insureds.add(insured);
		}
		req.setInsuredList(insureds);
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, req).showMsg(true, "正在提交投保...", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res res) {
							if (res.getResult() && res.getPayload() != null) {
								// req is final so the callback can save the exact request that was
								// sent.
								PreferenceUtil.getInstance(InsureConfirmActivity.this, "car").setPrefString("insure", JsonUtil.obj2Str(req));
								PreferenceUtil.getInstance(InsureConfirmActivity.this, "car").setPrefString("resinsure",
										JsonUtil.obj2Str(res.getPayload()));
								openActivity(InsurePayActivity.class);
							} else {
								Toast(res.getError() != null ? res.getError() : "投保失败");
							}
						}

						@Override
						public void onFailure(String url, Object request, Throwable ex) {
							Toast("投保失败，请稍后再试");
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
