/*
 * Turns up to three JSON list extras into one block of text and offers a new start date that
 * defaults to tomorrow. Confirming sends the date back only if it parses with the yyyy-MM-dd
 * pattern.
 */
package com.nortalor.insbuycpic.activity.car;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.library.util.DateUtil;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.mobile.basic.response.ClaimInfo;
import com.telnedex.mobile.basic.response.KindList;
import com.telnedex.mobile.basic.response.ReinsureInfo;

import java.util.Calendar;
import java.util.List;

/**
 * 重复投保提示：报价返回的重复投保（reinsureInfoList）、出险（claimInfoList）与不承保险别（UnsupportKindList）。
 * 用户填新的商业险起保日期后返回 extra "endData"，报价页据此重新报价；返回键不带结果。
 */
public class BusinessRepetition extends BaseInsbuyActivity {
	private EditText ed_start_date;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_business_repetition);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.business_repetition);
		// Each section is appended only when its list parses to a non-empty list. If all three are
		// empty or missing, the text view gets an empty string.
		StringBuilder sb = new StringBuilder();
		List<ReinsureInfo> reinsure = JsonUtil.json2list(getIntent().getStringExtra("reinsureInfoList"), ReinsureInfo.class);
		if (reinsure != null && !reinsure.isEmpty()) {
			sb.append("该车在保险期间内已投保，承保公司：");
			for (ReinsureInfo info : reinsure) {
				// Each insurer code is followed by a space, so two entries A and B give "A B "
				// before the line break.
				sb.append(info.getInsurerCode()).append(' ');
			}
			sb.append("\n请改为上一保单到期后起保。\n");
		}
		List<ClaimInfo> claims = JsonUtil.json2list(getIntent().getStringExtra("claimInfoList"), ClaimInfo.class);
		if (claims != null && !claims.isEmpty()) {
			sb.append("出险记录：").append(claims.size()).append("次\n");
		}
		List<KindList> unsupported = JsonUtil.json2list(getIntent().getStringExtra("UnsupportKindList"), KindList.class);
		if (unsupported != null && !unsupported.isEmpty()) {
			sb.append("不承保的险别：");
			for (KindList kind : unsupported) {
				sb.append(kind.getKindName()).append(' ');
			}
		}
		((TextView) findViewById(R.id.txt_page_content)).setText(sb.toString());
		ed_start_date = (EditText) findViewById(R.id.ed_start_date);
		// Tomorrow comes from the device clock. add rolls over month and year ends, so the last
		// day of a month gives the first of the next.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		ed_start_date.setText(DateUtil.date2String(tomorrow.getTime(), "yyyy-MM-dd"));
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.btn_layout_bottom_one).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_layout_bottom_one) {
			String date = ed_start_date.getText().toString().trim();
			// Only a date that DateUtil parses with this pattern is returned. Otherwise the user
			// stays on the page and sees a hint.
			if (DateUtil.string2Date(date, "yyyy-MM-dd") == null) {
				Toast("请按 yyyy-MM-dd 填写起保日期");
				return;
			}
			setResult(RESULT_OK, new Intent().putExtra("endData", date));
			finish();
		}
	}
}
