/*
 * Shows an account's name, ID number and audit status and, while the status allows it, a form for
 * submitting a name and ID number for verification. The account arrives as the "AccountInfo"
 * extra; without it only an error text appears and the form keeps its layout visibility. A
 * successful BindIdentity is followed by GetUserBasicInfo, and the returned account goes back
 * through show. The status text and the form's visibility then follow the server's new state.
 */
package com.nortalor.insbuycpic.activity.me.certification;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.mobile.account.request.ReqBindidentiy;
import com.telnedex.mobile.account.request.ReqGetUserBasicInfo;
import com.telnedex.mobile.account.response.ResGetUserBasicInfo;

/**
 * 实名认证：显示传入的账户（参数 "AccountInfo"）的姓名、身份证号与审核状态；未实名或审核不通过时，
 * 填姓名与身份证号提交实名认证（BindIdentity），再取账户（GetUserBasicInfo）显示新的状态
 */
public class CertificationActivity extends BaseInsbuyActivity {

	private TextView txt_page_content;
	private View ll_cert_form;
	private EditText et_cert_name;
	private EditText et_cert_idcard;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_me_certification);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_certification);
		txt_page_content = (TextView) findViewById(R.id.txt_page_content);
		ll_cert_form = findViewById(R.id.ll_cert_form);
		et_cert_name = (EditText) findViewById(R.id.et_cert_name);
		et_cert_idcard = (EditText) findViewById(R.id.et_cert_idcard);
		AccountInfo accountInfo = (AccountInfo) getIntent().getSerializableExtra("AccountInfo");
		if (accountInfo == null) {
			txt_page_content.setText("用户信息获取失败，请退出后重试!");
			return;
		}
		show(accountInfo);
	}

	/** the account's name, ID number and status; the form while it is not verified (empty) or was refused (0) */
	private void show(AccountInfo accountInfo) {
		StringBuilder sb = new StringBuilder();
		sb.append("姓名：").append(nullToEmpty(accountInfo.getName())).append('\n');
		sb.append("身份证号：").append(nullToEmpty(accountInfo.getId_card())).append('\n');
		sb.append("审核状态：").append(auditName(accountInfo.getAudit_status()));
		txt_page_content.setText(sb.toString());
		String audit = accountInfo.getAudit_status();
		// The form shows for an empty status or "0" and hides for "1", "2" or any other value; for
		// example, status "1" displays 审核中 and hides the form.
		ll_cert_form.setVisibility(TextUtils.isEmpty(audit) || "0".equals(audit) ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.btn_cert_submit).setOnClickListener(this);
	}

	/** sends the name and ID number (BindIdentity); a refusal shows the server's text, else the account's new status */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() != R.id.btn_cert_submit) {
			return;
		}
		String name = et_cert_name.getText().toString().trim();
		String idcard = et_cert_idcard.getText().toString().trim();
		// Both fields must be non-empty after trimming; the ID number's format is not checked
		// here.
		if (name.length() == 0 || idcard.length() == 0) {
			Toast("请输入姓名和身份证号");
			return;
		}
		ReqBindidentiy req = new ReqBindidentiy();
		req.setCmd("BindIdentity");
		req.setName(name);
		req.setIdcard(idcard);
		CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, req).showMsg(true, "正在认证...", false).setInterf(new CustomHttp.Callback() {
			@Override
			public void onSuccess(String url, Res response) {
				if (response.getResult()) {
					Toast("实名认证已提交");
					// refresh fetches the account again; if that fetch fails or returns no
					// account, the old text and form stay as they were.
					refresh();
				} else {
					Toast(response.getError());
				}
			}

			@Override
			public void onFailure(String url, Object request, Throwable ex) {
				Toast("网络异常，请稍后再试");
			}
		}).runGet();
	}

	private void refresh() {
		ReqGetUserBasicInfo req = new ReqGetUserBasicInfo();
		req.setCmd("GetUserBasicInfo");
		CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, req).showMsg(false, "", false).setInterf(new CustomHttp.Callback() {
			@Override
			public void onSuccess(String url, Res response) {
				AccountInfo accountInfo = response.getResult() && response.getPayload() != null
						? JsonUtil.json2entity(response.getPayload().toString(), ResGetUserBasicInfo.class).getAccountInfo() : null;
				if (accountInfo != null) {
					show(accountInfo);
				}
			}

			@Override
			public void onFailure(String url, Object request, Throwable ex) {
			}
		}).runGet();
	}

	/**
	 * 审核状态与"我的"页面一致：空为未实名，2 通过，1 审核中，0 不通过
	 */
	private static String auditName(String audit) {
		if (TextUtils.isEmpty(audit)) {
			return "未实名";
		} else if ("2".equals(audit)) {
			return "审核通过";
		} else if ("1".equals(audit)) {
			return "审核中";
		} else if ("0".equals(audit)) {
			return "审核不通过";
		}
		// Any other code is shown as it is; for example, "3" displays 3.
		return audit;
	}

	/**
	 * Keeps "null" out of the built text when a field is missing.
	 */
	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
