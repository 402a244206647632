/*
 * Shows a title and a result text taken from the intent. When payFlag is true, it appends the
 * order number if one is given, and both the header back button and the system back key go to
 * MainActivity instead of closing.
 */
package com.nortalor.insbuycpic.activity.login;

import android.view.View;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;

/**
 * 操作结果页（找回密码成功、支付成功）：标题取参数 "title"，正文取 "result"；
 * 支付成功（"payFlag"）时正文附订单号，返回键回到首页
 */
public class FindBackSuccessActivity extends BaseInsbuyActivity {

	private boolean payFlag;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_simple_page);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		String title = getIntent().getStringExtra("title");
		txt_head_centre.setText(title == null ? "" : title);
		payFlag = getIntent().getBooleanExtra("payFlag", false);
		String result = getIntent().getStringExtra("result");
		StringBuilder sb = new StringBuilder(result == null ? "" : result);
		String orderNo = getIntent().getStringExtra("orderNo");
		// Without payFlag, any orderNo extra is ignored.
		if (payFlag && orderNo != null) {
			sb.append("\n订单号：").append(orderNo);
		}
		((TextView) findViewById(R.id.txt_page_content)).setText(sb.toString());
	}

	@Override
	protected void initEvents() {
	}

	@Override
	public void onClick(View v) {
		// Checked before super.onClick, so for payments the base class's handling of fl_back is
		// skipped.
		if (payFlag && v.getId() == R.id.fl_back) {
			returnActivity(MainActivity.class);
			return;
		}
		super.onClick(v);
	}

	@Override
	public void onBackPressed() {
		if (payFlag) {
			returnActivity(MainActivity.class);
		} else {
			super.onBackPressed();
		}
	}
}
