/*
 * Exercises bank cards, withdrawal, the wallet's cash button with its exam and qualification
 * checks, and the gold-bean detail total. PageScripts is installed as a shadow so WebViews can run
 * page script, read element text, report their address and follow app links. Most wallet tests go
 * through tapCash, which stores the GetWallet answer, taps the cash link and waits for exactly one
 * more CheckAccountStatus; shown, button and next then work on whichever dialog or screen that
 * check led to. withdraw builds the withdrawal screen for one fixed card and presses withdraw.
 * State shared across calls is the static Constants.ACCOUNT, the stub's answers and the "walle"
 * preferences.
 */
package com.nortalor.insbuycpic.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.nortalor.insbuycpic.GatewayStub.waitFor;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.GatewayStub;
import com.nortalor.insbuycpic.PageScripts;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.car.QualificationsActivity;
import com.nortalor.insbuycpic.activity.dialog.DialogIncludeActivity;
import com.nortalor.insbuycpic.activity.me.exam.ExamWebActivity;
import com.nortalor.insbuycpic.activity.me.mywallet.WalletActivity;
import com.nortalor.insbuycpic.activity.me.mywallet.bank.AddBankCardActivity;
import com.nortalor.insbuycpic.activity.me.mywallet.bank.ChoseBankCarActivity;
import com.nortalor.insbuycpic.activity.me.mywallet.bank.WithdrawActivity;
import com.nortalor.insbuycpic.activity.me.mywallet.share.ShareOtayoniiDetailActivity;
import com.telnedex.account.api.BankInfo;
import com.telnedex.library.Constants;
import com.telnedex.library.util.PreferenceUtil;

/**
 * Bank cards (/account BindBankNo, FindBankTypeOcr, MyBank, SetDefaultBankNo) and withdrawal (/wallet Withdraw, GetWithdraw);
 * the wallet's 提取现金 through the exam (/wallet Exam, the exam page) and the qualification (/account CertJumpUrl, its page);
 * the gold beans' detail (/wallet Presentdetail) with its total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageScripts.class)
public class WalletBankTest {

	private static final GatewayStub GATEWAY = GatewayStub.SERVER;
	/**
	 * Template for one exam question: question text and correct letter, with four fixed options.
	 */
	private static final String QUESTION = "{\"question\":\"%s\",\"options\":[\"A. 甲\",\"B. 乙\",\"C. 丙\",\"D. 丁\"],\"answer\":\"%s\"}";
	/**
	 * Template for one card; default_flag "1" marks the default card, "0" any other.
	 */
	private static final String CARD = "{\"bank_no\":\"%s\",\"bank_name\":\"%s\",\"bankTypeNum\":\"%s\",\"default_flag\":\"%s\"}";

	@Test
	public void cardAddedIsListedAndCanBeMadeDefault() throws Exception {
		GATEWAY.reset();
		Constants.ACCOUNT = "A100";
		GATEWAY.answer("FindBankTypeOcr", "{\"result\":true,\"payload\":{\"bankTypeOcr\":"
				+ "{\"bank_no\":\"6222021234567890\",\"bankTypeNum\":\"102\",\"bank_name\":\"中国工商银行\"}}}");
		final AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
		EditText number = (EditText) add.findViewById(R.id.et_bank_no);
		// Focus is given and taken away around setText because the test relies on the number field
		// losing focus to start the bank lookup that fills the bank name.
		number.requestFocus();
		number.setText("6222021234567890");
		number.clearFocus();
		waitFor(() -> "中国工商银行".equals(((TextView) add.findViewById(R.id.tv_bank_name)).getText().toString()));
		add.findViewById(R.id.btn_bind_bank).performClick();
		waitFor(add::isFinishing);
		String bind = GATEWAY.received("BindBankNo").get(0).get("payload");
		// bankCode carries the bankTypeNum 102 from the lookup, not the bank name.
		assertTrue(bind, bind.contains("\"bankNo\":\"6222021234567890\"") && bind.contains("\"bankCode\":\"102\""));
		Intent opened = shadowOf(add).getNextStartedActivity();
		assertEquals(ChoseBankCarActivity.class.getName(), opened.getComponent().getClassName());

		// First listing: the other card is default and the new card, at row 1, has flag 0, so its
		// default marker is hidden.
		GATEWAY.answer("MyBank", "{\"result\":true,\"payload\":{\"bInfos\":[" + String.format(CARD, "6217001111112222", "中国建设银行", "105", "1")
				+ "," + String.format(CARD, "6222021234567890", "中国工商银行", "102", "0") + "]}}");
		ChoseBankCarActivity chose = Robolectric.buildActivity(ChoseBankCarActivity.class, opened).setup().get();
		final ListView cards = (ListView) chose.findViewById(R.id.lv_bank_card);
		waitFor(() -> cards.getAdapter().getCount() == 2);
		assertEquals("中国工商银行", text(cards, 1, R.id.txt_bank_name));
		assertEquals(View.GONE, row(cards, 1).findViewById(R.id.txt_bank_default).getVisibility());

		// This answer is set before the tap so the reload after SetDefaultBankNo returns the new
		// card first with flag 1.
		GATEWAY.answer("MyBank", "{\"result\":true,\"payload\":{\"bInfos\":[" + String.format(CARD, "6222021234567890", "中国工商银行", "102", "1")
				+ "," + String.format(CARD, "6217001111112222", "中国建设银行", "105", "0") + "]}}");
		cards.performItemClick(null, 1, 1);
		// A second MyBank call with the new order shows the list was reloaded from the server
		// rather than reordered locally.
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
		// The typed "50" is sent as the number 50.0; bankCode carries the card number, type comes
		// from the lxType extra and payType from the type extra.
		assertTrue(sent, sent.contains("\"amount\":50.0") && sent.contains("\"bankCode\":\"6222021234567890\"")
				&& sent.contains("\"type\":\"1\"") && sent.contains("\"payType\":\"bank\""));
		// The result is looked up with the withdrawNo W9 the Withdraw answer returned.
		assertTrue(GATEWAY.received("GetWithdraw").get(0).get("payload").contains("\"withdrawNo\":\"W9\""));
		assertEquals("提现申请已提交：50.0 元", ShadowToast.getTextOfLatestToast());

		GATEWAY.answer("Withdraw", "{\"result\":false,\"error\":\"对不起，您的账户个人余额不足！\"}");
		final WithdrawActivity refused = withdraw("5000");
		waitFor(() -> GATEWAY.received("Withdraw").size() == 2 && "对不起，您的账户个人余额不足！".equals(ShadowToast.getTextOfLatestToast()));
		// A refused withdrawal leaves the screen open and never asks GetWithdraw, so that count
		// stays at 1.
		assertFalse(refused.isFinishing());
		assertEquals(1, GATEWAY.received("GetWithdraw").size());

		// accepted, but its result can't be read: the screen still closes, so it is not withdrawn twice
		GATEWAY.answer("Withdraw", "{\"result\":true,\"payload\":{\"withdrawNo\":\"W10\"}}");
		GATEWAY.answer("GetWithdraw", "");
		final WithdrawActivity unread = withdraw("50");
		waitFor(unread::isFinishing);
		// Without a readable result the toast leaves out the amount.
		assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailShowsTheWalletsTotalWithoutAVipSurplus() throws Exception {
		GATEWAY.reset();
		Constants.ACCOUNT = "A100";
		// The same wallet JSON is both the GetWallet answer and the stored "walledata", so the
		// detail page sees these figures whichever it reads.
		String wallet = "{\"walletInfo\":{\"balance\":80.0,\"bal_reward\":10.0,\"bal_reward_surplus\":10.0}}";
		GATEWAY.answer("GetWallet", "{\"result\":true,\"payload\":" + wallet + "}");
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication(), "walle").setPrefString("walledata", wallet);
		ShareOtayoniiDetailActivity detail = Robolectric.buildActivity(ShareOtayoniiDetailActivity.class).setup().get();
		waitFor(() -> !GATEWAY.received("Presentdetail").isEmpty());
		// 90.0 is 80.0 plus one of the two 10.0 amounts; adding both would give 100.0.
		assertEquals("90.0", ((TextView) detail.findViewById(R.id.txt_walle_share_detail)).getText().toString());
	}

	@Test
	public void failedExamIsRetakenFromTheWalletAndItsScoreSaved() throws Exception {
		GATEWAY.reset();
		// With these status values the wallet offers to retake the exam rather than go on to
		// withdraw.
		GATEWAY.answer("CheckAccountStatus", "{\"result\":true,\"payload\":{\"certFlag\":\"0\",\"certStatus\":\"2\",\"withdrawExam\":\"1\"}}");
		GATEWAY.answer("Exam", "{\"result\":true,\"payload\":{\"examurl\":\"" + AppConfig.SERVER + "/exam/index.html?account=A100&status=1\"}}");
		GATEWAY.answer("FindQuestion", "{\"result\":true,\"payload\":{\"questionVos\":[" + String.format(QUESTION, "交强险的保险期间一般为多久？", "B")
				+ "," + String.format(QUESTION, "出险后应当首先做什么？", "B") + "," + String.format(QUESTION, "车船税在投保哪一险种时代收？", "C") + "]}}");
		WalletActivity wallet = tapCash();
		shown("您的考试未通过，是否重新考试？");
		button("确认").performClick();
		Intent opened = next(wallet);
		assertEquals(ExamWebActivity.class.getName(), opened.getComponent().getClassName());

		ExamWebActivity exam = Robolectric.buildActivity(ExamWebActivity.class, opened).setup().get();
		// The shadow of the exam page's WebView gives access to its script and element text.
		final PageScripts page = Shadow.extract(exam.findViewById(R.id.web_hybridwebview));
		waitFor(() -> page.text("questions").contains("出险后应当首先做什么？"));
		// The third question's answer is C, so two of three picks are right: 2/3 of 100 is 66.67,
		// which the saved score rounds to 67.
		page.run("pick(0, 'B'); pick(1, 'B'); pick(2, 'A'); submitExam()");
		// The page moves to pass.html for a failed result too, and the result text is filled
		// there.
		waitFor(() -> page.address().contains("/exam/pass.html") && !page.text("result").isEmpty());
		// the wrong third answer costs its share of the score: 67, failed
		String saved = GATEWAY.received("ExamResult").get(0).get("payload");
		assertTrue(saved, saved.contains("\"account\":\"A100\"") && saved.contains("\"scores\":\"67\"") && saved.contains("\"status\":\"1\""));
		assertEquals("考试未通过，得分 67 分", page.text("result"));
	}

	@Test
	public void qualificationIsSubmittedAndOnlyAnApprovedOneGoesOnToWithdraw() throws Exception {
		GATEWAY.reset();
		GATEWAY.answer("CheckAccountStatus", "{\"result\":true,\"payload\":{\"userStatus\":\"1\",\"auditStatus\":\"2\",\"certFlag\":\"1\","
				+ "\"certMessage\":\"您还未进行资格认证，是否去认证？\"}}");
		// The jump URL points at the stub's own server so the qualification page loads from it.
		GATEWAY.answer("CertJumpUrl", "{\"result\":true,\"payload\":{\"jumpUrl\":\"" + AppConfig.SERVER + "/cert/index.html?account=A100&appId=\"}}");
		GATEWAY.answer("AccountCertified", "{\"result\":true,\"payload\":{\"certId\":\"C1\",\"certStatus\":\"2\"}}");
		WalletActivity wallet = tapCash();
		shown("您还未进行资格认证，是否去认证？");
		button("去认证").performClick();
		Intent opened = next(wallet);
		assertEquals(QualificationsActivity.class.getName(), opened.getComponent().getClassName());

		QualificationsActivity form = Robolectric.buildActivity(QualificationsActivity.class, opened).setup().get();
		PageScripts page = Shadow.extract(form.findViewById(R.id.web_qualifications));
		// Fills the two form fields by id and calls the page's submitCert.
		page.run("document.getElementById('certName').value = '张三'; document.getElementById('certCode').value = '02000144030080002017000123';"
				+ " submitCert()");
		waitFor(form::isFinishing);
		// The recorded request holds an "account" entry beside the payload.
		Map<String, String> sent = GATEWAY.received("AccountCertified").get(0);
		assertEquals("A100", sent.get("account"));
		assertTrue(sent.get("payload"), sent.get("payload").contains("\"certCode\":\"02000144030080002017000123\""));

		// approved: on to the card
		GATEWAY.answer("CheckAccountStatus", "{\"result\":true,\"payload\":{\"certFlag\":\"0\",\"certStatus\":\"2\"}}");
		// Once approved, the bank list is asked for and its single default card is used.
		GATEWAY.answer("ListBankno", "{\"result\":true,\"payload\":{\"bInfos\":[" + String.format(CARD, "6222021234567890", "中国工商银行", "102", "1") + "]}}");
		tapCash(wallet);
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.ll_jiangli) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_jiangli).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_withdraw_ko).performClick();
		waitFor(() -> GATEWAY.received("ListBankno").size() == 1);
		opened = next(wallet);
		assertEquals(WithdrawActivity.class.getName(), opened.getComponent().getClassName());
		// The amount is passed with two decimals, 90.00, the same total of 80.0 and 10.0 from the
		// tapCash wallet answer.
		assertEquals("90.00", opened.getStringExtra("money"));

		// refused: the app's message, no withdrawal
		GATEWAY.answer("CheckAccountStatus", "{\"result\":true,\"payload\":{\"certFlag\":\"1\",\"certStatus\":\"3\","
				+ "\"certMessage\":\"您的资格认证未通过，请重新认证\"}}");
		tapCash(wallet);
		shown("您的资格认证未通过，请重新认证");
		button("知道了").performClick();
		// After the refusal dialog is dismissed no screen has been started.
		assertNull(shadowOf(wallet).getNextStartedActivity());
	}

	@Test
	public void zeroRewardIsRefusedBeforeTheBankStep() throws Exception {
		GATEWAY.reset();
		Constants.ACCOUNT = "A100";
		GATEWAY.answer("GetWallet", "{\"result\":true,\"payload\":{\"walletInfo\":{\"balance\":0.0}}}");
		GATEWAY.answer("CheckAccountStatus", "{\"result\":true,\"payload\":{\"certFlag\":\"0\",\"certStatus\":\"2\"}}");
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
		// Waits until the wallet data is stored so the reward choice reads the zero balance.
		waitFor(() -> PreferenceUtil.getInstance(wallet, "walle").getPrefString("walledata", "").contains("walletInfo"));
		tapCash(wallet);
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.ll_jiangli) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_jiangli).performClick();
		// the reward reads "0.00": the app's notice, no bank step
		Intent opened = next(wallet);
		// The zero-amount notice is shown as DialogIncludeActivity with the text in its "message"
		// extra.
		assertEquals(DialogIncludeActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("提现金额必须大于0！", opened.getStringExtra("message"));
	}

	/** the wallet (its balances from /wallet GetWallet) with 提取现金 tapped */
	private static WalletActivity tapCash() throws Exception {
		// Account and GetWallet answer are set before the wallet is built, since it asks for the
		// wallet on start.
		Constants.ACCOUNT = "A100";
		GATEWAY.answer("GetWallet", "{\"result\":true,\"payload\":{\"walletInfo\":{\"balance\":80.0,\"bal_reward\":10.0,\"bal_reward_surplus\":10.0}}}");
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
		waitFor(() -> PreferenceUtil.getInstance(wallet, "walle").getPrefString("walledata", "").contains("walletInfo"));
		tapCash(wallet);
		return wallet;
	}

	private static void tapCash(WalletActivity wallet) throws Exception {
		// Counts status checks before the tap so the wait below can tell this tap's check from
		// earlier ones.
		int asked = GATEWAY.received("CheckAccountStatus").size();
		Thread.sleep(1000); // the wallet takes no second tap within a second
		((PageScripts) Shadow.extract(wallet.findViewById(R.id.wv_me_wallet_jindou))).go("kitapps://goldenBean/cash/get?param=cash");
		// Exactly one more status check must follow; a tap the wallet ignores makes this wait
		// fail.
		waitFor(() -> GATEWAY.received("CheckAccountStatus").size() == asked + 1);
	}

	/** waits for the dialog that shows this text */
	private static void shown(String text) throws Exception {
		// Matches against the text of every view in the dialog, so the message can sit anywhere in
		// its layout.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
	}

	/** the next screen started from the wallet (its fragment's requests answer on other threads) */
	private static Intent next(WalletActivity wallet) throws Exception {
		// A one-element array lets the lambda store the intent, since getNextStartedActivity
		// removes it from the queue and a second call would return null.
		Intent[] opened = new Intent[1];
		waitFor(() -> (opened[0] = shadowOf(wallet).getNextStartedActivity()) != null);
		return opened[0];
	}

	/** the button of the dialog shown with this text */
	private static View button(String text) {
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	/**
	 * Depth-first search for the first TextView whose text equals the given text exactly (buttons
	 * are TextViews too); returns null when there is none.
	 */
	private static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String texts(View root) {
		// Pre-order walk joining each TextView's text followed by a space, so substrings can be
		// matched across views.
		StringBuilder all = new StringBuilder(root instanceof TextView ? ((TextView) root).getText() + " " : "");
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			all.append(texts(((ViewGroup) root).getChildAt(i)));
		}
		return all.toString();
	}

	private static WithdrawActivity withdraw(String money) {
		BankInfo card = new BankInfo();
		card.setBank_no("6222021234567890");
		card.setBank_name("中国工商银行");
		// type "bank" and lxType "1" reach the Withdraw payload as payType "bank" and type "1".
		Intent intent = new Intent().putExtra("type", "bank").putExtra("money", money).putExtra("lxType", "1").putExtra("bankInfo", card);
		WithdrawActivity page = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
		// The target shows the bank name and the card's last four digits: 6222021234567890 ends in
		// 7890.
		assertEquals("中国工商银行 尾号7890", ((TextView) page.findViewById(R.id.txt_withdraw_to)).getText().toString());
		page.findViewById(R.id.btn_withdraw).performClick();
		return page;
	}

	private static View row(ListView list, int position) {
		// Builds a fresh row view with no view to reuse, so it reflects the adapter's current
		// data.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}
}
