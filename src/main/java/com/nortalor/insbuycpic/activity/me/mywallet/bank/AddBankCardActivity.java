/*
 * Collects a card number, bank and branch details and binds the card to the current account
 * through three account-service commands. The bank is set in one of two ways. When the card number
 * field loses focus, a lookup by number can fill it in; otherwise the user picks from the full
 * bank list. Both paths end in chooseBank, which stores the bank code that binding requires. On a
 * granted bind the screen closes, first opening the card list unless the intent's isfalog flag is
 * true.
 */
package com.nortalor.insbuycpic.activity.me.mywallet.bank;

import java.util.List;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.account.api.BankTypeInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.mobile.account.request.ReqBindBankNo;
import com.telnedex.mobile.account.request.ReqFindBankTypeOcr;
import com.telnedex.mobile.account.request.ReqFindByBankName;
import com.telnedex.mobile.account.response.ResFindBankTypeOcr;
import com.telnedex.mobile.account.response.ResFindByBankName;

/**
 * 添加银行卡：卡号离开输入框时按卡号查开户行（FindBankTypeOcr），也可按名称选择（FindByBankName），绑定（BindBankNo）。
 * isfalog 为 true 时由提现打开，绑定后回到提现；否则绑定后打开银行卡列表。
 */
public class AddBankCardActivity extends BaseInsbuyActivity {

	private EditText et_bank_no, et_bank_branch, et_bank_province, et_bank_city;
	private TextView tv_bank_name;
	/** bankTypeNum of the chosen bank */
	private String bankCode;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_me_add_bank_card);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_add_bank_card);
		et_bank_no = (EditText) findViewById(R.id.et_bank_no);
		et_bank_branch = (EditText) findViewById(R.id.et_bank_branch);
		et_bank_province = (EditText) findViewById(R.id.et_bank_province);
		et_bank_city = (EditText) findViewById(R.id.et_bank_city);
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
	}

	@Override
	protected void initEvents() {
		tv_bank_name.setOnClickListener(this);
		findViewById(R.id.btn_bind_bank).setOnClickListener(this);
		// The lookup runs when focus leaves the field rather than on each keystroke, so one
		// request goes out per edit, and an empty field sends none.
		et_bank_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && et_bank_no.length() > 0) {
					findBankType();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_bank_name) {
			findByBankName();
		} else if (v.getId() == R.id.btn_bind_bank) {
			bindBankNo();
		}
	}

	private void findBankType() {
		ReqFindBankTypeOcr req = new ReqFindBankTypeOcr();
		req.setCmd("FindBankTypeOcr");
		req.setAccount(Constants.ACCOUNT);
		req.setBankNo(et_bank_no.getText().toString().trim());
		CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, req).showMsg(false, "", false).setInterf(new CustomHttp.Callback() {
			@Override
			public void onSuccess(String url, Res response) {
				// A failed, refused or empty lookup changes nothing, so a bank picked by hand
				// earlier stays in place; only a match overwrites it.
				if (response.getResult() && response.getPayload() != null) {
					ResFindBankTypeOcr res = JsonUtil.json2entity(response.getPayload().toString(), ResFindBankTypeOcr.class);
					if (res.getBankTypeOcr() != null) {
						chooseBank(res.getBankTypeOcr());
					}
				}
			}

			@Override
			public void onFailure(String url, Object request, Throwable ex) {
			}
		}).runGet();
	}

	private void findByBankName() {
		ReqFindByBankName req = new ReqFindByBankName();
		req.setCmd("FindByBankName");
		req.setAccount(Constants.ACCOUNT);
		req.setBankName("");
		CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, req).showMsg(true, "正在获取银行...", false).setInterf(new CustomHttp.Callback() {
			@Override
			public void onSuccess(String url, Res response) {
				if (response.getResult() && response.getPayload() != null) {
					final List<BankTypeInfo> banks = JsonUtil.json2entity(response.getPayload().toString(), ResFindByBankName.class).getBankTypes();
					// A payload without a bank list ends quietly, with no dialog and no message.
					if (banks == null) {
						return;
					}
					// Dialog rows are built in list order, so the index handed to the click
					// listener maps straight back to the same BankTypeInfo; e.g. tapping the third
					// row picks banks.get(2).
					String[] names = new String[banks.size()];
					for (int i = 0; i < names.length; i++) {
						names[i] = banks.get(i).getBank_name();
					}
					new AlertDialog.Builder(AddBankCardActivity.this).setTitle("选择开户银行")
							.setItems(names, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									chooseBank(banks.get(which));
								}
							}).show();
				} else {
					Toast(response.getError());
				}
			}

			@Override
			public void onFailure(String url, Object request, Throwable ex) {
			}
		}).runGet();
	}

	private void chooseBank(BankTypeInfo bank) {
		// The code and the shown name always change together, and bindBankNo sends that shown text
		// as the bank name, so name and code match.
		bankCode = bank.getBankTypeNum();
		tv_bank_name.setText(bank.getBank_name());
	}

	private void bindBankNo() {
		// Only the number and a chosen bank are required; branch, province and city may be left
		// empty and are sent as trimmed, possibly empty strings.
		if (et_bank_no.length() == 0 || bankCode == null) {
			Toast("请填写银行卡号并选择开户银行");
			return;
		}
		ReqBindBankNo req = new ReqBindBankNo();
		req.setCmd("BindBankNo");
		req.setAccount(Constants.ACCOUNT);
		req.setBankNo(et_bank_no.getText().toString().trim());
		req.setBankName(tv_bank_name.getText().toString());
		// The same stored code fills both the bankCode and bankType fields of the request.
		req.setBankCode(bankCode);
		req.setBankType(bankCode);
		req.setBankBranch(et_bank_branch.getText().toString().trim());
		req.setBankProvince(et_bank_province.getText().toString().trim());
		req.setBankCity(et_bank_city.getText().toString().trim());
		CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, req).showMsg(true, "正在绑定银行卡...", false).setInterf(new CustomHttp.Callback() {
			@Override
			public void onSuccess(String url, Res response) {
				if (response.getResult()) {
					Toast("银行卡绑定成功");
					// When isfalog is absent or false, the card list opens with bank=false, so
					// tapping a card there makes it the default rather than returning it; either
					// way this screen finishes.
					if (!getIntent().getBooleanExtra("isfalog", false)) {
						Bundle bundle = new Bundle();
						bundle.putBoolean("bank", false);
						openActivity(ChoseBankCarActivity.class, bundle);
					}
					finish();
				} else {
					Toast(response.getError());
				}
			}

			@Override
			public void onFailure(String url, Object request, Throwable ex) {
			}
		}).runGet();
	}
}
