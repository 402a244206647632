/*
 * Links the current account to an upper partner found by phone number, through three
 * account-service calls chained by Step callbacks. It finds the partner, fetches the user's own
 * profile, then saves that profile with the parent set. Each call goes through post, which moves
 * to the next step only on a granted answer with a payload, so a refusal or network failure stops
 * the chain with a message. Constants.PARTNER is updated only after the save is granted.
 */
package com.nortalor.insbuycpic.activity.me.team;

import android.view.View;
import android.widget.EditText;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.mobile.account.request.ReqFindAccountByCell;
import com.telnedex.mobile.account.request.ReqGetUserBasicInfo;
import com.telnedex.mobile.account.request.ReqModifyAccountBasickInfo;
import com.telnedex.mobile.account.response.ResFindAccountByCell;
import com.telnedex.mobile.account.response.ResGetUserBasicInfo;

/**
 * 加入上级伙伴：按手机号找到上级（FindAccountByCell），取自己的资料（GetUserBasicInfo），
 * 把上级记为 parent 保存（ModifyAccountBasickInfo），之后 Constants.PARTNER 为上级账号。
 */
public class JoinPartnerActivity extends BaseInsbuyActivity {

	private EditText et_partner_phone;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_me_join_partner);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_join_partner);
		et_partner_phone = (EditText) findViewById(R.id.et_partner_phone);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.btn_join_partner).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() != R.id.btn_join_partner) {
			return;
		}
		// Only emptiness is checked here; the format of the number is left to the server.
		String phone = et_partner_phone.getText().toString().trim();
		if (phone.length() == 0) {
			Toast("请输入上级伙伴的手机号");
			return;
		}
		ReqFindAccountByCell req = new ReqFindAccountByCell();
		req.setCmd("FindAccountByCell");
		req.setCellphone(phone);
		post(req, "正在查找伙伴...", new Step() {
			@Override
			public void next(String payload) {
				AccountInfo upper = JsonUtil.json2entity(payload, ResFindAccountByCell.class).getAccountInfo();
				// A missing account, or the user's own number, is reported as not found, so an
				// account cannot become its own parent.
				if (upper == null || upper.getAccount() == null || upper.getAccount().equals(Constants.ACCOUNT)) {
					Toast("找不到该手机号的伙伴");
				} else {
					join(upper.getAccount());
				}
			}
		});
	}

	private void join(final String parent) {
		ReqGetUserBasicInfo req = new ReqGetUserBasicInfo();
		req.setCmd("GetUserBasicInfo");
		post(req, "正在加入...", new Step() {
			@Override
			public void next(String payload) {
				AccountInfo mine = JsonUtil.json2entity(payload, ResGetUserBasicInfo.class).getAccountInfo();
				// The profile just fetched is sent back with only the parent changed, so its other
				// fields go back as the server returned them.
				mine.setParent(parent);
				ReqModifyAccountBasickInfo modify = new ReqModifyAccountBasickInfo();
				modify.setCmd("ModifyAccountBasickInfo");
				modify.setAccountInfo(mine);
				post(modify, "正在加入...", new Step() {
					@Override
					public void next(String payload) {
						Constants.PARTNER = parent;
						Toast("已加入伙伴");
						finish();
					}
				});
			}
		});
	}

	private interface Step {
		void next(String payload);
	}

	/** sends a /account command; step gets the payload of a granted answer, a refusal shows the server's text */
	private void post(Object req, String msg, final Step step) {
		CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, req).showMsg(true, msg, false).setInterf(new CustomHttp.Callback() {
			@Override
			public void onSuccess(String url, Res response) {
				// A granted answer with no payload is treated like a refusal and shows the error
				// text.
				if (response.getResult() && response.getPayload() != null) {
					step.next(response.getPayload().toString());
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
}
