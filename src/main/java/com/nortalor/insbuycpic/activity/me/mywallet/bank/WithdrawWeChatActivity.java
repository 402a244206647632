package com.nortalor.insbuycpic.activity.me.mywallet.bank;

import com.nortalor.insbuycpic.R;
import com.telnedex.mobile.wallet.request.ReqWithdraw;
import com.telnedex.wallet.api.PayType;

/**
 * 提现到微信：extras type、money、lxType、openid（绑定的微信）；其余同提现到银行卡。
 */
public class WithdrawWeChatActivity extends WithdrawActivity {

	@Override
	protected void initViews() {
		super.initViews();
		initViewTitle(R.string.title_withdraw_wechat);
		txt_withdraw_to.setText("已绑定的微信");
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.btn_withdraw).setOnClickListener(this);
	}

	/** the server wants a target number and name for every withdrawal: the WeChat openid stands for both */
	@Override
	protected void fillTarget(ReqWithdraw req) {
		String openid = getIntent().getStringExtra("openid");
		req.setPayType(PayType.wechart);
		req.setWechat_openid(openid);
		req.setBankCode(openid);
		req.setBank_name("微信");
	}
}
