/*
 * Lists the partner companies that support claims and opens a claim detail screen for the tapped
 * one. When the boolean "dedicate" in the "account" preferences is set, the partners come from the
 * comma-separated "partner" preference string; otherwise a "Partner" GET request is sent and the
 * list comes from its JSON payload. Both paths show partnerList through a ClaimsAdapter.
 * onItemClick reads that same list by row position, so the list given to the adapter must stay the
 * one that clicks index into.
 */
package com.nortalor.insbuycpic.activity.claims;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.adapter.ClaimsAdapter;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.request.ReqPartner;
import com.telnedex.mobile.basic.response.Partner;
import com.telnedex.mobile.basic.response.ResPartner;

import java.util.ArrayList;
import java.util.List;

/**
 * 理赔服务：列出支持理赔的公司
 */
public class FinalClaimsActivity extends
		BaseInsbuyActivity implements
		AdapterView.OnItemClickListener {

	private ListView lv_claims;
	/**
	 * Backing list for the adapter and the click handler. The preference path appends to it, while
	 * the network path replaces it with the response list.
	 */
	private List<Partner> partnerList = new ArrayList<Partner>();
	
	@Override
	protected void contentView() {
		setContentView(R.layout.activity_claims);
	}

	@Override
	protected void initViews() {
		super.initHead();
		super.initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.INVISIBLE);
		txt_head_centre.setText("理赔服务");
		
		lv_claims = (ListView) findViewById(R.id.lv_claims);
	}

	@Override
	protected void initEvents() {
		lv_claims.setOnItemClickListener(this);
		// Loading starts only after the click listener is set, so the rows are clickable as soon
		// as they appear.
		initData();
	}

	private void initData() {
		
		boolean dedictaed = PreferenceUtil.getInstance(FinalClaimsActivity.this, "account").getPrefBoolean("dedicate", false);
		if(dedictaed){
			String partnerName = PreferenceUtil.getInstance(FinalClaimsActivity.this, "account").getPrefString("partner", "");
			// For example, "A,B" becomes two Partner objects with codes "A" and "B", and only the
			// code is set. An empty preference still splits into one empty element, which gives
			// one row.
			String[] partnerNames = partnerName.split(",");
			for(int i = 0; i< partnerNames.length; i++){
				Partner partner = new Partner();
				partner.setPartnerCode(partnerNames[i]);
				partnerList.add(partner);
			}
			ClaimsAdapter claimsAdapter = new ClaimsAdapter(FinalClaimsActivity.this, partnerList);
			lv_claims.setAdapter(claimsAdapter);
		}else{
			getPartner();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle searchBundle = new Bundle();
		// The tapped row's partner code is passed to ClaimsContentActivity as the "gist" extra.
		searchBundle.putString("gist", partnerList.get(position).getPartnerCode());
		openActivity(ClaimsContentActivity.class, searchBundle);
	}
	
	/**
	 * getPartner 获取支持公司
	 */
	private void getPartner() {
		ReqPartner req = new ReqPartner();
		// Area code is left null, and risk code "0501" and command "Partner" select the request
		// sent to BASIC_URL.
		req.setAreaCode(null);
		req.setRiskCode("0501");
		req.setCmd("Partner");
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, req)
					.showMsg(true, getResources().getString(R.string.geting),
							false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							//判断响应是否成功
							if (response.getResult()&& response.getPayload()!=null) {
								// The payload is parsed from its string form into ResPartner.
								ResPartner respartner = JsonUtil.json2entity(response.getPayload().toString(), ResPartner.class);
								// A null partner list leaves the current list and adapter
								// unchanged, and no message is shown.
								if(respartner.getPartners()!=null){
									// The field is reassigned, not filled, so onItemClick indexes
									// into the same list the new adapter shows.
									partnerList = respartner.getPartners();
									ClaimsAdapter claimsAdapter = new ClaimsAdapter(FinalClaimsActivity.this, partnerList);
									lv_claims.setAdapter(claimsAdapter);
								}
							} else {
								// Shown when the result flag is false or the payload is null.
								Toast(response.getError().toString());
							}
						}
						// Network failures show nothing, and the list stays as it was.
						@Override
						public void onFailure(String url, Object request,
								Throwable ex) {
							
						}
					}).runGet();
		} catch (Exception e) {
			// Errors thrown while building or starting the request are only printed.
			e.printStackTrace();
		}
	}

}
