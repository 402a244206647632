package com.nortalor.insbuycpic.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.nortalor.insbuycpic.GatewayStub.waitFor;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nortalor.insbuycpic.GatewayStub;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.me.mywallet.bank.AddBankCardActivity;
import com.nortalor.insbuycpic.activity.me.mywallet.bank.ChoseBankCarActivity;
import com.nortalor.insbuycpic.activity.me.mywallet.bank.WithdrawActivity;
import com.telnedex.account.api.BankInfo;
import com.telnedex.library.Constants;

/**
 * Bank cards (/account BindBankNo, FindBankTypeOcr, MyBank, SetDefaultBankNo) and withdrawal (/wallet Withdraw, GetWithdraw).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletBankTest {

	private static final GatewayStub GATEWAY = GatewayStub.SERVER;
	private static final String CARD = "{\"bank_no\":\"%s\",\"bank_name\":\"%s\",\"bankTypeNum\":\"%s\",\"default_flag\":\"%s\"}";

	@Test
	public void cardAddedIsListedAndCanBeMadeDefault() throws Exception {
		GATEWAY.reset();
		Constants.ACCOUNT = "A100";
		GATEWAY.answer("FindBankTypeOcr", "{\"result\":true,\"payload\":{\"bankTypeOcr\":"
				+ "{\"bank_no\":\"6222021234567890\",\"bankTypeNum\":\"102\",\"bank_name\":\"中国工商银行\"}}}");
		final AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
		EditText number = (EditText) add.findViewById(R.id.et_bank_no);
		number.requestFocus();
		number.setText("6222021234567890");
		number.clearFocus();
		waitFor(() -> "中国工商银行".equals(((TextView) add.findViewById(R.id.tv_bank_name)).getText().toString()));
		add.findViewById(R.id.btn_bind_bank).performClick();
		waitFor(add::isFinishing);
		String bind = GATEWAY.received("BindBankNo").get(0).get("payload");
		assertTrue(bind, bind.contains("\"bankNo\":\"6222021234567890\"") && bind.contains("\"bankCode\":\"102\""));
		Intent opened = shadowOf(add).getNextStartedActivity();
		assertEquals(ChoseBankCarActivity.class.getName(), opened.getComponent().getClassName());

		GATEWAY.answer("MyBank", "{\"result\":true,\"payload\":{\"bInfos\":[" + String.format(CARD, "6217001111112222", "中国建设银行", "105", "1")
				+ "," + String.format(CARD, "6222021234567890", "中国工商银行", "102", "0") + "]}}");
		ChoseBankCarActivity chose = Robolectric.buildActivity(ChoseBankCarActivity.class, opened).setup().get();
		final ListView cards = (ListView) chose.findViewById(R.id.lv_bank_card);
		waitFor(() -> cards.getAdapter().getCount() == 2);
		assertEquals("中国工商银行", text(cards, 1, R.id.txt_bank_name));
		assertEquals(View.GONE, row(cards, 1).findViewById(R.id.txt_bank_default).getVisibility());

		GATEWAY.answer("MyBank", "{\"result\":true,\"payload\":{\"bInfos\":[" + String.format(CARD, "6222021234567890", "中国工商银行", "102", "1")
				+ "," + String.format(CARD, "6217001111112222", "中国建设银行", "105", "0") + "]}}");
		cards.performItemClick(null, 1, 1);
		waitFor(() -> GATEWAY.received("MyBank").size() == 2 && "中国工商银行".equals(text(cards, 0, R.id.txt_bank_name)));
		assertTrue(GATEWAY.received("SetDefaultBankNo").get(0).get("payload").contains("\"bankNo\":\"6222021234567890\""));
		assertEquals(View.VISIBLE, row(cards, 0).findViewById(R.id.txt_bank_default).getVisibility());
	}

	@Test
	public void withdrawalGoesToTheCardAndShowsTheServersResult() throws Exception {
		GATEWAY.reset();
		GATEWAY.answer("Withdraw", "{\"result\":true,\"payload\":{\"withdrawNo\":\"W9\"}}");
		GATEWAY.answer("GetWithdraw", "{\"result\":true,\"payload\":{\"withdrawInfo\":{\"amount\":5000,\"orderid\":\"W9\"}}}");
		final WithdrawActivity ok = withdraw("50");
		waitFor(ok::isFinishing);
		String sent = GATEWAY.received("Withdraw").get(0).get("payload");
		assertTrue(sent, sent.contains("\"amount\":50.0") && sent.contains("\"bankCode\":\"6222021234567890\"")
				&& sent.contains("\"type\":\"1\"") && sent.contains("\"payType\":\"bank\""));
		assertTrue(GATEWAY.received("GetWithdraw").get(0).get("payload").contains("\"withdrawNo\":\"W9\""));
		assertEquals("提现申请已提交：50.0 元", ShadowToast.getTextOfLatestToast());

		GATEWAY.answer("Withdraw", "{\"result\":false,\"error\":\"对不起，您的账户个人余额不足！\"}");
		final WithdrawActivity refused = withdraw("5000");
		waitFor(() -> GATEWAY.received("Withdraw").size() == 2 && "对不起，您的账户个人余额不足！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(refused.isFinishing());
		assertEquals(1, GATEWAY.received("GetWithdraw").size());
	}

	private static WithdrawActivity withdraw(String money) {
		BankInfo card = new BankInfo();
		card.setBank_no("6222021234567890");
		card.setBank_name("中国工商银行");
		Intent intent = new Intent().putExtra("type", "bank").putExtra("money", money).putExtra("lxType", "1").putExtra("bankInfo", card);
		WithdrawActivity page = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
		assertEquals("中国工商银行 尾号7890", ((TextView) page.findViewById(R.id.txt_withdraw_to)).getText().toString());
		page.findViewById(R.id.btn_withdraw).performClick();
		return page;
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}
}
