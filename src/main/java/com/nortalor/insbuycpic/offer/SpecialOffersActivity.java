/*
 * Lists the offers returned by the ListActivity command and opens the one that is tapped.
 * initViews finds the list. initEvents attaches the click listener and sends the GET request. On a
 * successful reply the payload is parsed into activities, which both the adapter and onItemClick
 * read, so a row position indexes straight into that list. A failed request or an unsuccessful
 * reply leaves the earlier list and rows in place.
 */
package com.nortalor.insbuycpic.offer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.adapter.SpecialOffersAdapter;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.activity.api.ActivityNewInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.mobile.activity.request.ReqListActivity;
import com.telnedex.mobile.activity.response.ResListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠活动：本账号所在地区的活动（ListActivity），点一条在 SpecialOffersInfoActivity 中打开活动页
 */
public class SpecialOffersActivity extends BaseInsbuyActivity implements AdapterView.OnItemClickListener {

	private ListView lv_list_litem;
	/**
	 * Starts empty and is replaced as a whole, never added to, when a reply arrives.
	 */
	private List<ActivityNewInfo> activities = new ArrayList<ActivityNewInfo>();

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_list_page);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_special_offers);
		lv_list_litem = (ListView) findViewById(R.id.lv_list_litem);
	}

	@Override
	protected void initEvents() {
		lv_list_litem.setOnItemClickListener(this);
		ReqListActivity req = new ReqListActivity();
		req.setCmd("ListActivity");
		// runGet at the end of the chain sends the request only after the callback has been set.
		CustomHttp.getInstance(AppConfig.ACTIVITYS_URL, this, req).showMsg(true, getString(R.string.geting), false)
				.setInterf(new CustomHttp.Callback() {
					@Override
					public void onSuccess(String url, Res res) {
						// Only a successful result that carries a payload changes the list; any
						// other reply keeps the current rows.
						if (res.getResult() && res.getPayload() != null) {
							List<ActivityNewInfo> infos = JsonUtil.json2entity(res.getPayload().toString(), ResListActivity.class).getlInfos();
							// A reply with no list becomes an empty list, so the adapter and
							// onItemClick never receive null.
							activities = infos == null ? new ArrayList<ActivityNewInfo>() : infos;
							lv_list_litem.setAdapter(new SpecialOffersAdapter(SpecialOffersActivity.this, activities));
						}
					}

					// A failure shows nothing and does not retry; the list keeps what it had.
					@Override
					public void onFailure(String url, Object request, Throwable ex) {
					}
				}).runGet();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// position indexes activities directly. This holds because the adapter was built from this
		// same list.
		bundle.putString("url", activities.get(position).getEnterUrl());
		// The "url" and "title" keys must match the extras that SpecialOffersInfoActivity reads.
		bundle.putInt("position", position);
		bundle.putString("title", activities.get(position).getTitle());
		openActivity(SpecialOffersInfoActivity.class, bundle);
	}
}
