/*
 * Lists the quotation items passed in through the intent and, when any row is tapped, sends the
 * user to a price query for the same vehicle. initData reads the licence number, the owner and two
 * JSON payloads from the extras. It converts the "payLoad" one into a ResListQuotationItem and
 * feeds its item list to LastQuotedPriceAdapter. initEvents registers this activity as the row
 * click listener, and onItemClick builds a MyVehicleInfo for QueryPriceCarActivity from the stored
 * licence number and owner.
 */
package com.nortalor.insbuycpic.activity.car;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.adapter.LastQuotedPriceAdapter;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.account.api.MyQuotationItemInfo;
import com.telnedex.account.api.MyVehicleInfo;
import com.telnedex.library.util.DateUtil;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.mobile.account.response.ResListLatestQuotationItem;
import com.telnedex.mobile.account.response.ResListQuotationItem;

import java.util.List;

public class AnyQuotedPriceActivity extends BaseInsbuyActivity implements AdapterView.OnItemClickListener {

    private ListView lv_any_quoted_price = null;
    List<MyQuotationItemInfo> myQuoList = null;
    private LastQuotedPriceAdapter adapter = null;
    /**
     * Filled from the "licno" extra in initData and reused for every row click, together with
     * carowner.
     */
    private String licno = "";
    private String carowner = "";
    private ResListLatestQuotationItem resListLatestQuotationItem = null;

    @Override
    protected void contentView() {
        this.setContentView(R.layout.layout_any_lastquoted_list);
    }

    @Override
    protected void initViews() {
        super.initHead();
        super.initViewVisible(View.VISIBLE,
                View.GONE,
                View.INVISIBLE,
                View.VISIBLE,
                View.INVISIBLE,
                LinearLayout.VISIBLE);
        super.initViewTitle(R.string.quoted);
        lv_any_quoted_price = (ListView) this.findViewById(R.id.lv_any_quoted_price);
        this.initData();

    }

    private void initData() {

        if (this.getIntent() != null) {
            licno = this.getIntent().getStringExtra("licno");
            carowner = this.getIntent().getStringExtra("carowner");
            String payLoad = this.getIntent().getStringExtra("payLoad");
            // The whole list depends on this conversion, so the "payLoad" extra must hold the JSON
            // of a ResListQuotationItem whose item list becomes the adapter's data.
            ResListQuotationItem resListQuotationItem = JsonUtil.json2entity(payLoad, ResListQuotationItem.class);
            myQuoList = resListQuotationItem.getLiQuotationItemInfos();


            String payLoads = this.getIntent().getStringExtra("resLastQuoted");
            resListLatestQuotationItem = JsonUtil.json2entity(payLoads, ResListLatestQuotationItem.class);
            // The adapter is built once from myQuoList; nothing in this class rebuilds it, so the
            // list stays as it was when the activity opened.
            adapter = new LastQuotedPriceAdapter(this, myQuoList);
            lv_any_quoted_price.setAdapter(adapter);
        }

    }

    @Override
    protected void initEvents() {
        lv_any_quoted_price.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        DateUtil.string2Date(DateUtil.getCurrDate("yyyy-MM-dd"),"yyyy-MM-dd");
        Bundle info = new Bundle();
        MyVehicleInfo myVehicleInfo = new MyVehicleInfo();
        myVehicleInfo.setLicno(licno);
        myVehicleInfo.setCarowner(carowner);
        // The receiving activity has to look the vehicle up under the "myVehicleInfo" key, as a
        // Serializable.
        info.putSerializable("myVehicleInfo", myVehicleInfo);
        openActivity(QueryPriceCarActivity.class, info);
    }
}
