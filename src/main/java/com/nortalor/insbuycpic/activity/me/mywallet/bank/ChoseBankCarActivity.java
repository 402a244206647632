/*
 * Lists the account's bank cards and acts on a tapped card in one of two modes, chosen by the
 * boolean extra bank. It either returns the card to the caller as a result, or makes it the
 * default card on the server. The cards list is the adapter's only data. myBank refills it on
 * every resume, so cards added in the add screen appear on return, and a granted default change
 * reloads it the same way.
 */
package com.nortalor.insbuycpic.activity.me.mywallet.bank;

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.account.api.BankInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.mobile.account.request.ReqMyBank;
import com.telnedex.mobile.account.request.ReqSetDefaultBankNo;
import com.telnedex.mobile.account.response.ResListBankno;

/**
 * 银行卡列表（MyBank，默认卡在前）。bank 为 true 时点选一张卡作为结果（bankInfo）返回；否则点选的卡设为默认（SetDefaultBankNo）。
 * 右上角添加银行卡。
 */
public class ChoseBankCarActivity extends BaseInsbuyActivity {

	/**
	 * Shared by the adapter and the click listener; a row position indexes straight into it.
	 */
	private final List<BankInfo> cards = new ArrayList<BankInfo>();
	private BaseAdapter adapter;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_me_chose_bank_card);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
		initViewTitle(R.string.title_chose_bank_card);
		txt_head_right.setText("添加");
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return cards.size();
			}

			@Override
			public Object getItem(int position) {
				return cards.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				if (view == null) {
					view = getLayoutInflater().inflate(R.layout.layout_me_bank_card_item, parent, false);
				}
				BankInfo card = cards.get(position);
				// Only the last four digits are shown: a 16-digit number becomes "**** " plus its
				// final 4. A number shorter than four is shown whole, because the start index is
				// clamped to 0.
				String no = card.getBank_no();
				((TextView) view.findViewById(R.id.txt_bank_name)).setText(card.getBank_name());
				((TextView) view.findViewById(R.id.txt_bank_no)).setText("**** " + no.substring(Math.max(0, no.length() - 4)));
				// The default flag is matched against the string "1"; any other value, including
				// null, hides the marker.
				view.findViewById(R.id.txt_bank_default).setVisibility("1".equals(card.getDefault_flag()) ? View.VISIBLE : View.GONE);
				return view;
			}
		};
		ListView list = (ListView) findViewById(R.id.lv_bank_card);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The whole BankInfo goes back under bankInfo, and WithdrawActivity reads it with
				// getSerializableExtra.
				if (getIntent().getBooleanExtra("bank", false)) {
					setResult(RESULT_OK, new Intent().putExtra("bankInfo", cards.get(position)));
					finish();
				} else {
					setDefault(cards.get(position).getBank_no());
				}
			}
		});
	}

	@Override
	protected void initEvents() {
		txt_head_right.setOnClickListener(this);
	}

	/**
	 * Reloading here rather than once at start makes a card bound in the add screen show up on
	 * return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		myBank();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.txt_head_right) {
			Bundle bundle = new Bundle();
			// isfalog=true makes the add screen just close after binding instead of opening
			// another copy of this list.
			bundle.putBoolean("isfalog", true);
			openActivity(AddBankCardActivity.class, bundle);
		}
	}

	private void myBank() {
		ReqMyBank req = new ReqMyBank();
		req.setCmd("MyBank");
		req.setAccount(Constants.ACCOUNT);
		CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, req).showMsg(true, "正在获取银行卡...", false).setInterf(new CustomHttp.Callback() {
			@Override
			public void onSuccess(String url, Res response) {
				if (response.getResult() && response.getPayload() != null) {
					ResListBankno res = JsonUtil.json2entity(response.getPayload().toString(), ResListBankno.class);
					// Clearing before refilling makes a reload replace the rows instead of
					// appending; a null card list leaves the list empty.
					cards.clear();
					if (res.getbInfos() != null) {
						cards.addAll(res.getbInfos());
					}
					adapter.notifyDataSetChanged();
				} else {
					Toast(response.getError());
				}
			}

			@Override
			public void onFailure(String url, Object request, Throwable ex) {
			}
		}).runGet();
	}

	private void setDefault(String bankNo) {
		ReqSetDefaultBankNo req = new ReqSetDefaultBankNo();
		req.setCmd("SetDefaultBankNo");
		req.setAccount(Constants.ACCOUNT);
		req.setBankNo(bankNo);
		CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, req).showMsg(true, "正在设置默认银行卡...", false).setInterf(new CustomHttp.Callback() {
			@Override
			public void onSuccess(String url, Res response) {
				if (response.getResult()) {
					// No local change is made; the default marker moves only once the list is
					// fetched again.
					myBank();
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
