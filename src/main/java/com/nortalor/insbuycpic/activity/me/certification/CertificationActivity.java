package com.nortalor.insbuycpic.activity.me.certification;

import android.view.View;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.account.api.AccountInfo;

/**
 * 实名认证：显示传入的账户（参数 "AccountInfo"）的姓名、身份证号与审核状态
 */
public class CertificationActivity extends BaseInsbuyActivity {

	private TextView txt_page_content;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_simple_page);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_certification);
		txt_page_content = (TextView) findViewById(R.id.txt_page_content);
		AccountInfo accountInfo = (AccountInfo) getIntent().getSerializableExtra("AccountInfo");
		if (accountInfo == null) {
			txt_page_content.setText("用户信息获取失败，请退出后重试!");
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("姓名：").append(nullToEmpty(accountInfo.getName())).append('\n');
		sb.append("身份证号：").append(nullToEmpty(accountInfo.getId_card())).append('\n');
		sb.append("审核状态：").append(auditName(accountInfo.getAudit_status()));
		txt_page_content.setText(sb.toString());
	}

	@Override
	protected void initEvents() {
	}

	/**
	 * 审核状态与"我的"页面一致：空为未实名，2 通过，1 审核中，0 不通过
	 */
	private static String auditName(String audit) {
		if (audit == null) {
			return "未实名";
		} else if ("2".equals(audit)) {
			return "审核通过";
		} else if ("1".equals(audit)) {
			return "审核中";
		} else if ("0".equals(audit)) {
			return "审核不通过";
		}
		return audit;
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
