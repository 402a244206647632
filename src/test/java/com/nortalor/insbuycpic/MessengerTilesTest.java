/*
 * Tests the tiles of the main screen's message grid, each of which opens a screen of its own.
 * Before every test, logIn clears the gateway, sets account A100 and starts a MainActivity. A test
 * then finds a tile in gv_message by its MessengerListBean flag and clicks it. open() waits for
 * the intent that was started and builds the next activity from it. Replies are primed with
 * GATEWAY.answer before the click that sends the request, and requests are checked afterwards with
 * GATEWAY.received.
 */
package com.nortalor.insbuycpic;

import static com.nortalor.insbuycpic.GatewayStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.activity.feedback.FeedBackActivity;
import com.nortalor.insbuycpic.activity.feedback.MyFeedBackActivity;
import com.nortalor.insbuycpic.activity.hybridwebview.HybridWebView;
import com.nortalor.insbuycpic.activity.platform.MessageInfoActivity;
import com.nortalor.insbuycpic.activity.platform.PlatformMessengerActivity;
import com.nortalor.insbuycpic.model.MessengerListBean;
import com.nortalor.insbuycpic.offer.SpecialOffersActivity;
import com.nortalor.insbuycpic.offer.SpecialOffersInfoActivity;
import com.nortalor.onlineservice.ChatActivity;
import com.telnedex.library.Constants;
import com.telnedex.library.util.PreferenceUtil;

/**
 * The message tab's tiles, each from MainActivity: platform messages, feedback, offers and the online service.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerTilesTest {

	private static final GatewayStub GATEWAY = GatewayStub.SERVER;

	/**
	 * Replaced by the VIP test once it has written VIP preferences, so clickTile and hasTile then
	 * read the new screen's grid.
	 */
	private MainActivity main;

	@After
	public void destroyMainScreens() {
		GatewayStub.destroyMainScreens();
	}

	@Before
	public void logIn() {
		GATEWAY.reset();
		Constants.ACCOUNT = "A100";
		// Written before the main screen starts so the screen reads it during startup.
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication(), "loading").setPrefBoolean("issouye", true);
		main = GatewayStub.startMainScreen(null);
	}

	@Test
	public void platformMessageShowsAndOpensAsRead() throws Exception {
		// Primed before the tile click because the list request goes out as soon as the messages
		// screen is built.
		GATEWAY.answer("ListMessage", "{\"result\":true,\"payload\":{\"inMessageInfos\":[{\"message\":\"保单已生效\","
				+ "\"message_no\":\"m1\",\"time\":\"2026-05-02 10:00:00\",\"title\":\"投保成功\"}]}}");
		final PlatformMessengerActivity messages = open(tile("ptxs"), PlatformMessengerActivity.class);
		final ListView list = (ListView) messages.findViewById(R.id.list_messenger);
		// The list fills in asynchronously, so the test waits for an adapter that holds exactly
		// the one primed message.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 1;
			}
		});
		// The list request names its message type in the payload.
		assertTrue(GATEWAY.received("ListMessage").get(0).get("payload").contains("\"type\":\"平台公告\""));

		// A click on row 0 with its real row view, so the screen's item listener gets a view to
		// work with.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		final MessageInfoActivity info = open(messages, MessageInfoActivity.class);
		assertEquals("保单已生效", ((TextView) info.findViewById(R.id.tv_msg)).getText().toString());
		// Opening the detail marks the message read with a ReadMessage request naming its
		// message_no.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GATEWAY.received("ReadMessage").size() == 1;
			}
		});
		assertTrue(GATEWAY.received("ReadMessage").get(0).get("payload").contains("\"message_no\":\"m1\""));

		// deleting it removes only this message, then the detail closes
		info.findViewById(R.id.txt_head_right).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return info.isFinishing();
			}
		});
		// The payload must hold delAll false and messageNos with only m1, in that order and with
		// no spacing.
		assertTrue(GATEWAY.received("DelMessages").get(0).get("payload").contains("\"delAll\":false,\"messageNos\":[\"m1\"]"));
	}

	@Test
	public void firstFeedbackIsSentThenListedWithItsThread() throws Exception {
		// The first list answer is empty, so the form stays open instead of showing an earlier
		// thread.
		GATEWAY.answer("ListFeedback", "{\"result\":true,\"payload\":{\"lInfos\":[]}}");
		FeedBackActivity feedback = open(tile("yjfk"), FeedBackActivity.class);
		((EditText) feedback.findViewById(R.id.et_feedback)).setText("报价页打不开");
		// Re-primed before sending, so the list fetched after AddFeedback returns the new entry
		// f1.
		GATEWAY.answer("ListFeedback", "{\"result\":true,\"payload\":{\"lInfos\":[{\"back_no\":\"f1\",\"account\":\"A100\","
				+ "\"back_name\":\"报价页打不开\",\"start_time\":\"2026-05-02 10:00:00\"}]}}");
		feedback.findViewById(R.id.btn_ok).performClick();
		// Submitting opens the user's own feedback list, which is built from the intent the form
		// started.
		final MyFeedBackActivity mine = open(feedback, MyFeedBackActivity.class);
		assertTrue(GATEWAY.received("AddFeedback").get(0).get("payload").contains("\"back_name\":\"报价页打不开\""));
		final ListView list = (ListView) mine.findViewById(R.id.lv_list_litem);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 1;
			}
		});
		assertEquals("报价页打不开", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)).getText().toString());

		// Primed before the row click; the thread for back_no f1 is shown in a list dialog.
		GATEWAY.answer("ListQuesMessage", "{\"result\":true,\"payload\":{\"listQues\":[{\"back_no\":\"f1\","
				+ "\"back_name\":\"报价页打不开\",\"start_time\":\"2026-05-02 10:00:00\"}]}}");
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return listDialog() != null;
			}
		});
		assertTrue(GATEWAY.received("ListQuesMessage").get(0).get("payload").contains("\"back_no\":\"f1\""));
		// The dialog lists the one question that was primed.
		assertEquals(1, listDialog().getListView().getAdapter().getCount());
	}

	@Test
	public void offersListShowsTheActivitiesAndOpensOne() throws Exception {
		// The reply's startDate and endDate are dashed dates that the row shows in a reformatted
		// way.
		GATEWAY.answer("ListActivity", "{\"result\":true,\"payload\":{\"lInfos\":[{\"title\":\"广东车主加油卡\",\"content\":\"送加油卡\","
				+ "\"enterUrl\":\"http://127.0.0.1:8080/mobile/activity/a002.html\",\"isBanner\":false,\"startDate\":\"2026-03-01\","
				+ "\"endDate\":\"2027-02-28\",\"statusDate\":\"2026-03-01\",\"status\":\"Publish\"}]}}");
		SpecialOffersActivity offers = open(tile("yhhd"), SpecialOffersActivity.class);
		final ListView list = (ListView) offers.findViewById(R.id.lv_list_litem);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 1;
			}
		});
		// Traced: 2026-03-01 and 2027-02-28 become 2026.03.01-2027.02.28 after the 活动时间： label.
		assertEquals("活动时间：2026.03.01-2027.02.28",
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_content_date)).getText().toString());
		// Takes the last ListActivity request, so an earlier request of the same cmd does not
		// decide the account check.
		assertEquals("A100", GATEWAY.received("ListActivity").get(GATEWAY.received("ListActivity").size() - 1).get("account"));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// A click on an offer starts the detail screen with the offer's enterUrl as its url extra.
		Intent next = shadowOf(offers).getNextStartedActivity();
		assertEquals(SpecialOffersInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8080/mobile/activity/a002.html", next.getStringExtra("url"));
	}

	@Test
	public void onlineServiceChatsWithTheChosenPeerAndKeepsTheMessage() throws Exception {
		// Granted before the click so the online-service tile can go on to show its list of peers.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		clickTile("zxkf");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return listDialog() != null;
			}
		});
		// Index 1 of the dialog's list is 理赔服务, and choosing it starts a chat with PeerId 10002.
		AlertDialog peers = listDialog();
		assertEquals("理赔服务", peers.getListView().getAdapter().getItem(1));
		shadowOf(peers).clickOnItem(1);
		Intent chatIntent = shadowOf(main).getNextStartedActivity();
		assertEquals("10002", chatIntent.getStringExtra("PeerId"));

		// The chat is built from the same intent the main screen started.
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
		((EditText) chat.findViewById(R.id.et_chat)).setText("[赞]多谢");
		chat.findViewById(R.id.btn_send).performClick();
		// sent messages stay in the conversation: a chat opened again shows it, and no one has answered
		ChatActivity again = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
		ListView lines = (ListView) again.findViewById(R.id.lv_chat);
		assertEquals(1, lines.getAdapter().getCount());
		assertEquals("👍多谢", ((TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.tv_msg)).getText().toString());
	}

	@Test
	public void aVipsTileOpensItsVipPageAndAPlainAccountHasNone() throws Exception {
		// With only the login from logIn, the grid has no zgvip tile.
		assertFalse(hasTile("zgvip"));
		// as the login leaves a VIP (its extended info, vipFlag 1)
		PreferenceUtil.getInstance(main, "user").setPrefString("bigvflag", "true");
		PreferenceUtil.getInstance(main, "user").setPrefString("userisvip", "1");
		main = GatewayStub.startMainScreen(null);
		// Primed before the click; the returned vipurl becomes the url of the page that opens.
		GATEWAY.answer("VipDetail", "{\"result\":true,\"payload\":{\"vipurl\":\"http://127.0.0.1:8080/mobile/count/vipdetail?account=A100&appId=x\"}}");
		clickTile("zgvip");
		// The VIP page opens only after the VipDetail reply arrives, so the test waits for a
		// started intent.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(main).peekNextStartedActivity() != null;
			}
		});
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(HybridWebView.class.getName(), page.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8080/mobile/count/vipdetail?account=A100&appId=x", page.getStringExtra("url"));
		// VipDetail goes to /mobile/basic, unlike the account requests.
		assertEquals("/mobile/basic", GATEWAY.received("VipDetail").get(0).get("path"));
	}

	private boolean hasTile(String flag) {
		// A linear scan of the grid adapter that compares each item's messenger flag; it returns
		// false if no item has the flag.
		GridView tiles = (GridView) main.findViewById(R.id.gv_message);
		for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
			if (flag.equals(((MessengerListBean) tiles.getAdapter().getItem(i)).getMessengerFlag())) {
				return true;
			}
		}
		return false;
	}

	/** the latest dialog that shows a list (progress dialogs are alert dialogs too) */
	private static AlertDialog listDialog() {
		// A list dialog is told apart from a progress dialog by a list view that has an adapter;
		// anything else counts as no dialog yet.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.getListView() != null && d.getListView().getAdapter() != null ? d : null;
	}

	private void clickTile(String flag) {
		GridView tiles = (GridView) main.findViewById(R.id.gv_message);
		// Clicks only the first tile with the flag, using its real view and its position as the
		// id.
		for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
			if (flag.equals(((MessengerListBean) tiles.getAdapter().getItem(i)).getMessengerFlag())) {
				tiles.performItemClick(tiles.getAdapter().getView(i, null, tiles), i, i);
				return;
			}
		}
		// A missing tile fails the test here instead of leaving a later wait to time out.
		throw new AssertionError("no tile " + flag);
	}

	/** taps the tile; the activity it started */
	private Activity tile(String flag) {
		// Returns the main screen itself and not a new activity; open() reads the intent started
		// from it.
		clickTile(flag);
		return main;
	}

	/** waits until the activity starts one of the class, and builds it from that intent */
	private static <T extends Activity> T open(final Activity from, final Class<T> type) throws Exception {
		// Intents of any other class at the head of the queue are removed while waiting, so an
		// unrelated start cannot block the wait. The check passes once the head intent is of the
		// wanted class.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent next = shadowOf(from).peekNextStartedActivity();
				if (next != null && !type.getName().equals(next.getComponent().getClassName())) {
					shadowOf(from).getNextStartedActivity();
				}
				return next != null && type.getName().equals(next.getComponent().getClassName());
			}
		});
		// That matching intent is taken off the queue and used to build the activity through
		// setup.
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}
}
