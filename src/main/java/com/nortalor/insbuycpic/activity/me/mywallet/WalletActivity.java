/*
 * Wallet screen with three header tabs that swap GoldenRiceFragment, SliverRiceFragment and
 * PointFragment into rl_mywallet_container. initViews builds the tab list and fragment list in
 * matching order, indices 0 to 2, named JINMILI, YINMILI and JIFEN. initEvents shows tab 0, and
 * onClick switches tabs, each recording the chosen index in the static STATE. After
 * super.onCreate, initDate requests GetWallet and then, from its success callback, ListTickets,
 * caching each payload string in the "walle" preferences.
 */
package com.nortalor.insbuycpic.activity.me.mywallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.fragment.me.mywallet.GoldenRiceFragment;
import com.nortalor.insbuycpic.fragment.me.mywallet.PointFragment;
import com.nortalor.insbuycpic.fragment.me.mywallet.SliverRiceFragment;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.wallet.request.ReqGetWallet;
import com.telnedex.mobile.wallet.request.ReqListTickets;
import com.telnedex.mobile.wallet.response.ResGetWallet;

import java.util.ArrayList;

public class WalletActivity extends BaseInsbuyActivity
{
	ArrayList<Fragment> fragments;
	ArrayList<TextView> textViews;
	Fragment fg_gold_rice, fg_sliver_rice, fg_point;
	TextView tv_info_three;
	View ll_info_two;
	/**
	 * Static, so the last selected tab index outlives this activity and is visible to any class.
	 * It holds one of JINMILI, YINMILI or JIFEN.
	 */
	public static int STATE = 0;
	TextView tv_normal_problem;

	public static final int JINMILI = 0;
	public static final int YINMILI = 1;
	public static final int JIFEN = 2;
	ImageView iv_coin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate returns, so the wallet requests start only once the base
		// activity has been created.
		initDate();
	}

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_me_mywallet_main);

	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.INVISIBLE, View.VISIBLE,
				View.VISIBLE, View.VISIBLE, View.INVISIBLE);
		initViewTitle(R.string.golden_rice, R.string.sliver_rice,
				R.string.point_credit);
		// The three header labels are stored in fragment order, so textViews.get(i) is the tab for
		// fragments.get(i).
		textViews = new ArrayList<TextView>();
		textViews.add((TextView) findViewById(R.id.txt_head_left_centre));
		textViews.add((TextView) findViewById(R.id.txt_head_centre));
		textViews.add((TextView) findViewById(R.id.txt_head_right_centre));
		textViews.get(0).setOnClickListener(this);
		textViews.get(1).setOnClickListener(this);
		textViews.get(2).setOnClickListener(this);
		fragments = new ArrayList<Fragment>();
		fragments.clear();
		fragments.add(new GoldenRiceFragment());
		fragments.add(new SliverRiceFragment());
		fragments.add(new PointFragment());
	}

	@Override
	protected void initEvents() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// replace removes any fragment already in the container, so only one tab's fragment is
		// attached at a time.
		fragmentTransaction.replace(R.id.rl_mywallet_container,
				fragments.get(0));
		initInfoText("常用问题?", View.VISIBLE, "提现", View.VISIBLE,
				R.drawable.icon_coin, JINMILI);
		fragmentTransaction.commit();
	}

	// 高亮选中的标签并记录当前状态
	private void initInfoText(String title, int titleVisible, String subTitle,
			int subTitleVisble, int iconid, int index) {
		// Grays every tab first and then colors the selected one green, so exactly one tab is
		// highlighted. index must be 0 to 2, or get throws IndexOutOfBoundsException.
		for (int i = 0; i < textViews.size(); i++) {
			textViews.get(i).setTextColor(
					getResources().getColor(R.color.color_font_gray));
		}
		textViews.get(index).setTextColor(
				getResources().getColor(R.color.dbb_green));
		STATE = index;
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own header clicks before the tab switch happens.
		super.onClick(v);
		// A new transaction is created on every click. For ids other than the three tabs, it is
		// committed with no operations.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		switch (v.getId()) {
		case R.id.txt_head_left_centre:
			fragmentTransaction.replace(R.id.rl_mywallet_container,
					fragments.get(0));
			initInfoText("常用问题?", View.VISIBLE, "提现", View.VISIBLE,
					R.drawable.icon_coin, JINMILI);
			break;
		case R.id.txt_head_centre:
			fragmentTransaction.replace(R.id.rl_mywallet_container,
					fragments.get(1));
			initInfoText("使用规范?", View.VISIBLE, "提现", View.GONE,
					R.drawable.icon_graycoin, YINMILI);
			break;
		case R.id.txt_head_right_centre:
			fragmentTransaction.replace(R.id.rl_mywallet_container,
					fragments.get(2));
			initInfoText("积分规则?", View.VISIBLE, "积分商城", View.VISIBLE,
					R.drawable.icon_coin, JIFEN);
			break;

		default:
			break;
		}
		fragmentTransaction.commit();
	}

	private void initDate() { // 获得钱包数据

		ReqGetWallet reqgetwallet = new ReqGetWallet();
		reqgetwallet.setCmd("GetWallet");
		reqgetwallet.setAccount(Constants.ACCOUNT);
		try {
			CustomHttp.getInstance(AppConfig.WALLET_URL, WalletActivity.this,
					reqgetwallet).showMsg(true, "正在加载数据...", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onFailure(String url, Object request,
								Throwable ex) {
						}

						@Override
						public void onSuccess(String url, Res response) {
							// A null response still goes on to the ticket list, so every success
							// callback ends in getListTickets. onFailure does neither, so no
							// ticket request follows a failed wallet call.
							if (response == null) {
								Toast("钱包服务异常!");
								getListTickets();
							} else {
								// The payload is cached only when the result flag is true and the
								// payload is non-null; otherwise the previously cached walledata
								// stays.
								if (response.getResult()
										&& response.getPayload() != null) {
									ResGetWallet wallet = JsonUtil
											.json2entity(response.getPayload()
													.toString(),
													ResGetWallet.class);
									PreferenceUtil.getInstance(
											WalletActivity.this, "walle")
											.setPrefString("walledata",
													response.getPayload()
															.toString());
								} else {
									Toast("获取钱包数据失败!");
								}
								getListTickets();
							}

						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getListTickets() {
		// 获取宝券列表
		PreferenceUtil.getInstance(WalletActivity.this, "walle")
				.setPrefString("wallelist", "");
		ReqListTickets reqListTickets = new ReqListTickets();
		reqListTickets.setAccount(Constants.ACCOUNT);
		reqListTickets.setCmd("ListTickets");
		// Asks for page 1 with up to 100 tickets.
		reqListTickets.setSize(100);
		reqListTickets.setIndex(1);

		try {
			CustomHttp.getInstance(AppConfig.WALLET_URL, WalletActivity.this,
					reqListTickets).showMsg(true, "正在加载数据...", false)
					.setInterf(new CustomHttp.Callback() {

						@Override
						public void onFailure(String url, Object request,
								Throwable ex) {
						}

						@Override
						public void onSuccess(String url, Res response) {
							if (response == null) {
								Toast.makeText(WalletActivity.this,
										"获取宝券列表服务异常!", Toast.LENGTH_SHORT)
										.show();
							} else {
								// Unlike the wallet call, the payload is stored without checking
								// getResult.
								if (response.getPayload() != null) {
									PreferenceUtil
											.getInstance(WalletActivity.this,
													"walle")
											.setPrefString(
													"wallelist",
													response.getPayload()
															.toString());
								}
							}

						}
					}).runGet();
		} catch (Exception e) {
			// Setup or send errors are only printed, leaving "wallelist" as the empty string
			// written above.
			e.printStackTrace();
		}
	}
}
