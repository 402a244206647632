/*
 * Silver-bean tab of the wallet. On each resume it parses the wallet JSON saved under "walledata"
 * in the "walle" preferences and shows the counts of valid, used and expired tickets, or a
 * placeholder when no wallet info is found.
 */
package com.nortalor.insbuycpic.fragment.me.mywallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.wallet.response.ResGetWallet;
import com.telnedex.wallet.api.WalletInfo;

/**
 * 钱包的"银豆"页：显示钱包数据（WalletActivity 存入 "walle" 的 "walledata"）中的优惠券张数
 */
public class SliverRiceFragment extends android.support.v4.app.Fragment {

	private TextView txt_wallet_summary;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wallet_summary, container, false);
		txt_wallet_summary = (TextView) view.findViewById(R.id.txt_wallet_summary);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read on every resume, so the counts follow whatever was saved last.
		ResGetWallet wallet = JsonUtil.json2entity(
				PreferenceUtil.getInstance(getActivity(), "walle").getPrefString("walledata", ""), ResGetWallet.class);
		// Either a null parse result or a wallet without info leads to the placeholder text.
		WalletInfo info = wallet == null ? null : wallet.getWalletInfo();
		if (info == null) {
			txt_wallet_summary.setText("暂无银豆信息");
			return;
		}
		txt_wallet_summary.setText("可用：" + count(info.getTicket_valid()) + " 张\n"
				+ "已使用：" + count(info.getTicket_used()) + " 张\n"
				+ "已过期：" + count(info.getTicket_expired()) + " 张");
	}

	/**
	 * A missing count is shown as 0 instead of the text "null".
	 */
	private static int count(Integer n) {
		return n == null ? 0 : n;
	}
}
