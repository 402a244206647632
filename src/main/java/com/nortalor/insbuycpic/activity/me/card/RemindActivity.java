/*
 * Loads the account's alerts once, from initEvents, and shows them through BusineRemindAdapter.
 * The adapter holds this very alerts list, so adding the loaded items and calling
 * notifyDataSetChanged is what updates the screen.
 */
package com.nortalor.insbuycpic.activity.me.card;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.widget.ListView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.adapter.BusineRemindAdapter;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.account.api.AlertInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.mobile.account.request.ReqListAlert;
import com.telnedex.mobile.account.response.ResListAlert;

/**
 * 提醒：给客户设的短信与系统提醒（ListAlert），已过时的置灰
 */
public class RemindActivity extends BaseInsbuyActivity {

	/**
	 * Shared with the adapter; it is only appended to and never reassigned, so the adapter keeps
	 * seeing the same list.
	 */
	private final List<AlertInfo> alerts = new ArrayList<AlertInfo>();
	private BusineRemindAdapter adapter;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_list_page);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_remind);
		adapter = new BusineRemindAdapter(this, alerts);
		((ListView) findViewById(R.id.lv_list_litem)).setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		ReqListAlert req = new ReqListAlert();
		req.setCmd("ListAlert");
		// Asks for index 1 with size 100; only this one request is made.
		req.setIndex(1);
		req.setSize(100);
		CustomHttp.getInstance(AppConfig.BUSINES_URL, this, req).showMsg(true, "正在获取提醒...", false).setInterf(new CustomHttp.Callback() {
			@Override
			public void onSuccess(String url, Res response) {
				if (response.getResult() && response.getPayload() != null) {
					List<AlertInfo> list = JsonUtil.json2entity(response.getPayload().toString(), ResListAlert.class).getAlertInfos();
					if (list != null) {
						alerts.addAll(list);
					}
					adapter.notifyDataSetChanged();
				} else {
					// Reached both on a failed result and on a successful one with a null payload;
					// either way the server's error text is shown.
					Toast(response.getError());
				}
			}

			@Override
			public void onFailure(String url, Object request, Throwable ex) {
			}
		}).runGet();
	}
}
