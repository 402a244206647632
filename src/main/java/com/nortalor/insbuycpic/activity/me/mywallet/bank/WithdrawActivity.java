/*
 * Sends a withdrawal of the amount passed in the intent, then asks for its record to show the
 * outcome. The destination is set by fillTarget, which subclasses override. Here it is the bank
 * card held in bankInfo, taken from the intent or picked again through the card list, which is
 * opened for a result. Withdraw and GetWithdraw run in sequence: the second uses the number
 * returned by the first, and the screen closes once the second answers, whatever it says.
 */
package com.nortalor.insbuycpic.activity.me.mywallet.bank;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.account.api.BankInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.mobile.wallet.request.ReqGetWithdraw;
import com.telnedex.mobile.wallet.request.ReqWithdraw;
import com.telnedex.mobile.wallet.response.ResGetWithdraw;
import com.telnedex.mobile.wallet.response.ResWithdraw;
import com.telnedex.wallet.api.PayType;
import com.telnedex.wallet.api.WithdrawInfo;

/**
 * 提现到银行卡：extras type、money（元）、lxType（金豆类型，作为提现的 type）、bankInfo（提现的卡，点击可另选）。
 * 确认后 Withdraw，再以提现单号 GetWithdraw 显示结果；服务端拒绝时显示它的原因。
 */
public class WithdrawActivity extends BaseInsbuyActivity {

	/**
	 * Request code that ties onActivityResult back to the card-list launch.
	 */
	private static final int CHOSE_BANK = 1;
	protected TextView txt_withdraw_to, txt_withdraw_money;
	/**
	 * Set only by showBank; it stays null if no card came with the intent and none has been
	 * picked.
	 */
	private BankInfo bankInfo;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_me_withdraw);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_withdraw);
		txt_withdraw_to = (TextView) findViewById(R.id.txt_withdraw_to);
		txt_withdraw_money = (TextView) findViewById(R.id.txt_withdraw_money);
		txt_withdraw_money.setText("提现金额：" + getIntent().getStringExtra("money") + " 元");
		if (getIntent().hasExtra("bankInfo")) {
			showBank((BankInfo) getIntent().getSerializableExtra("bankInfo"));
		}
	}

	@Override
	protected void initEvents() {
		txt_withdraw_to.setOnClickListener(this);
		findViewById(R.id.btn_withdraw).setOnClickListener(this);
	}

	private void showBank(BankInfo card) {
		bankInfo = card;
		String no = card.getBank_no();
		txt_withdraw_to.setText(card.getBank_name() + " 尾号" + no.substring(Math.max(0, no.length() - 4)));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_withdraw) {
			withdraw();
		} else if (v.getId() == R.id.txt_withdraw_to) {
			startActivityForResult(new Intent(this, ChoseBankCarActivity.class).putExtra("bank", true), CHOSE_BANK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the earlier card in place.
		if (requestCode == CHOSE_BANK && resultCode == RESULT_OK) {
			showBank((BankInfo) data.getSerializableExtra("bankInfo"));
		}
	}

	/** where the money goes: the bank card */
	protected void fillTarget(ReqWithdraw req) {
		req.setPayType(PayType.bank);
		req.setBankCode(bankInfo.getBank_no());
		req.setBank_name(bankInfo.getBank_name());
	}

	private void withdraw() {
		ReqWithdraw req = new ReqWithdraw();
		req.setCmd("Withdraw");
		req.setAccount(Constants.ACCOUNT);
		// The money extra is parsed as a decimal number of yuan; a missing or non-numeric value
		// throws here, before any request is sent.
		req.setAmount(Double.valueOf(getIntent().getStringExtra("money")));
		req.setType(getIntent().getStringExtra("lxType"));
		// Called after the common fields are filled, so an override only has to add the
		// destination.
		fillTarget(req);
		CustomHttp.getInstance(AppConfig.WALLET_URL, this, req).showMsg(true, "正在提现...", false).setInterf(new CustomHttp.Callback() {
			@Override
			public void onSuccess(String url, Res response) {
				if (response.getResult() && response.getPayload() != null) {
					getWithdraw(JsonUtil.json2entity(response.getPayload().toString(), ResWithdraw.class).getWithdrawNo());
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

	private void getWithdraw(String withdrawNo) {
		ReqGetWithdraw req = new ReqGetWithdraw();
		req.setCmd("GetWithdraw");
		req.setAccount(Constants.ACCOUNT);
		req.setWithdrawNo(withdrawNo);
		CustomHttp.getInstance(AppConfig.WALLET_URL, this, req).showMsg(true, "正在获取提现结果...", false).setInterf(new CustomHttp.Callback() {
			@Override
			public void onSuccess(String url, Res response) {
				// A refused answer or an empty payload still counts as submitted; only the amount
				// drops out of the message. A stored 12345 shows as 123.45 yuan.
				WithdrawInfo info = response.getResult() && response.getPayload() != null
						? JsonUtil.json2entity(response.getPayload().toString(), ResGetWithdraw.class).getWithdrawInfo() : null;
				// the amount is kept in fen
				Toast(info == null || info.getAmount() == null ? "提现申请已提交" : "提现申请已提交：" + info.getAmount() / 100.0 + " 元");
				finish();
			}

			@Override
			public void onFailure(String url, Object request, Throwable ex) {
				// Failing to read the record back does not undo a withdrawal the server already
				// accepted, so the same submitted message is shown.
				Toast("提现申请已提交");
				finish();
			}
		}).runGet();
	}
}
