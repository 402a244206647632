/*
 * Customer list screen. Each resume refreshes the summary counts and reloads the list for the
 * current search text, while tags are fetched once and handed to the per-customer dialog. A static
 * reference to the visible instance lets the dialog push edited tags and reminder counts back
 * through getAdapter, which changes the chosen customer in place and redraws. All three requests
 * go to the customer gateway, and their failures are silent apart from the list's error toast.
 */
package com.nortalor.insbuycpic.activity.car;

import java.util.ArrayList;
import java.util.List;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.adapter.MyCarBusinesAdapter;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.account.api.CustomInfo;
import com.telnedex.account.api.MyCustomInfo;
import com.telnedex.common.gateway.Parameter;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.mobile.account.request.ReqListCustom;
import com.telnedex.mobile.account.response.ResGetSumCustom;
import com.telnedex.mobile.account.response.ResGetTags;
import com.telnedex.mobile.account.response.ResListCustom;

/**
 * 我的客户：客户数与本周、本月提醒数（GetSumCustom），按姓名或车牌查找客户（ListCustom）。点客户打开操作对话框
 * （CarBusinesDialogActivity，标签来自 GetTags），对话框改动标签和提醒后经 getAdapter 交回本界面。
 */
public class CarBusinesActivity extends BaseInsbuyActivity {

	/** the page open now, which getAdapter updates */
	private static CarBusinesActivity current;
	/**
	 * Backing list shared with the adapter. It is cleared and refilled in place, never replaced,
	 * so the adapter keeps seeing the current data.
	 */
	private final List<CustomInfo> customs = new ArrayList<CustomInfo>();
	/**
	 * The same list object is passed to each dialog, and getTags refills it in place rather than
	 * replacing it.
	 */
	private List<String> listTags = new ArrayList<String>();
	private MyCarBusinesAdapter adapter;
	/**
	 * Customer last tapped; getAdapter writes the dialog's tags onto this object.
	 */
	private CustomInfo chosen;
	private Integer customCount = 0;
	private Long weekAlertCount = 0L, monthAlertCount = 0L;
	private TextView txt_custom_sum;
	private EditText et_search_custom;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_car_busines);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_car_busines);
		txt_custom_sum = (TextView) findViewById(R.id.txt_custom_sum);
		et_search_custom = (EditText) findViewById(R.id.et_search_custom);
		adapter = new MyCarBusinesAdapter(this, customs);
		ListView list = (ListView) findViewById(R.id.lv_car_busines);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes customs directly, which matches the rows because the adapter
				// was built on this same list.
				chosen = customs.get(position);
				new CarBusinesDialogActivity(CarBusinesActivity.this, listTags, chosen, weekAlertCount, monthAlertCount);
			}
		});
	}

	@Override
	protected void initEvents() {
		et_search_custom.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action, not just search, hides the keyboard and runs a new query;
				// returning true consumes the event.
				hideKeyborad();
				listCustom();
				return true;
			}
		});
		getTags();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, so the most recently shown instance receives the dialog's updates.
		current = this;
		getSumCustom();
		listCustom();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points here, so destroying an older instance does not detach a
		// newer one.
		if (current == this) {
			current = null;
		}
	}

	/**
	 * 对话框交回所点客户的标签与提醒数
	 */
	public static void getAdapter(List<String> tags, Long weekAlertCount, Long monthAlertCount) {
		// Ignored when no page is registered or no customer has been tapped yet.
		if (current != null && current.chosen != null) {
			current.chosen.setTags(tags);
			current.weekAlertCount = weekAlertCount;
			current.monthAlertCount = monthAlertCount;
			current.adapter.notifyDataSetChanged();
			current.showSum();
		}
	}

	private void showSum() {
		txt_custom_sum.setText("客户 " + customCount + " 人　本周提醒 " + weekAlertCount + "　本月提醒 " + monthAlertCount);
	}

	private void getSumCustom() {
		Parameter req = new Parameter();
		req.setCmd("GetSumCustom");
		CustomHttp.getInstance(AppConfig.BUSINES_URL, this, req).showMsg(false, "", false).setInterf(new CustomHttp.Callback() {
			@Override
			public void onSuccess(String url, Res response) {
				if (response.getResult() && response.getPayload() != null) {
					MyCustomInfo sum = JsonUtil.json2entity(response.getPayload().toString(), ResGetSumCustom.class).getMyCustomInfo();
					if (sum != null) {
						// Null counts fall back to zero, so the summary never shows null.
						customCount = sum.getCustomCount() == null ? 0 : sum.getCustomCount();
						weekAlertCount = sum.getWeekAlertCount() == null ? 0L : sum.getWeekAlertCount();
						monthAlertCount = sum.getMonthAlertCount() == null ? 0L : sum.getMonthAlertCount();
					}
					// Runs even when no summary object came back, redrawing the previous counts.
					showSum();
				}
			}

			@Override
			public void onFailure(String url, Object request, Throwable ex) {
			}
		}).runGet();
	}

	private void listCustom() {
		ReqListCustom req = new ReqListCustom();
		req.setCmd("ListCustom");
		req.setNameLicno(et_search_custom.getText().toString().trim());
		// Only page 1, with up to 100 customers, is requested; further matches are not fetched.
		req.setIndex(1);
		req.setSize(100);
		CustomHttp.getInstance(AppConfig.BUSINES_URL, this, req).showMsg(true, "正在获取客户...", false).setInterf(new CustomHttp.Callback() {
			@Override
			public void onSuccess(String url, Res response) {
				if (response.getResult() && response.getPayload() != null) {
					ResListCustom res = JsonUtil.json2entity(response.getPayload().toString(), ResListCustom.class);
					customs.clear();
					if (res.getCustomInfos() != null) {
						customs.addAll(res.getCustomInfos());
					}
					adapter.notifyDataSetChanged();
				} else {
					Toast(response.getError());
				}
			}

			@Override
			public void onFailure(String url, Object request, Throwable ex) {
			}
		}).runGet();
	}

	private void getTags() {
		Parameter req = new Parameter();
		req.setCmd("GetTags");
		CustomHttp.getInstance(AppConfig.BUSINES_URL, this, req).showMsg(false, "", false).setInterf(new CustomHttp.Callback() {
			@Override
			public void onSuccess(String url, Res response) {
				if (response.getResult() && response.getPayload() != null) {
					List<String> tags = JsonUtil.json2entity(response.getPayload().toString(), ResGetTags.class).getTags();
					if (tags != null) {
						listTags.clear();
						listTags.addAll(tags);
					}
				}
			}

			@Override
			public void onFailure(String url, Object request, Throwable ex) {
			}
		}).runGet();
	}
}
