package com.nortalor.insbuycpic.activity.car;

import android.view.View;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;

/**
 * 车险报价：录入车辆信息开始报价（界面内容尚未实现：只有标题栏，返回键关闭）
 */
public class QueryPriceCarActivity extends BaseInsbuyActivity {

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_simple_page);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_query_price_car);
	}

	@Override
	protected void initEvents() {
	}
}
