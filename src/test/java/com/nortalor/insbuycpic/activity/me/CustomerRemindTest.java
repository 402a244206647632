/*
 * Walks one customer through the customers page, the customer sheet and the reminders page in a
 * single test. The customers page is fed by three canned answers (summary, list, tags) and only
 * used once all three have arrived; tapping a row opens the sheet as the latest dialog, whose tag
 * grid and reminder form send AddTags and AddAlert. Constants.ACCOUNT is static and set before any
 * screen is built so the requests carry it. The reminders page is built last with its own canned
 * list.
 */
package com.nortalor.insbuycpic.activity.me;

import static com.nortalor.insbuycpic.GatewayStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.telephony.SmsManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortalor.insbuycpic.GatewayStub;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.car.CarBusinesActivity;
import com.nortalor.insbuycpic.activity.me.card.RemindActivity;
import com.telnedex.library.Constants;

/**
 * My customers (/customer GetSumCustom, ListCustom, GetTags) with the customer sheet (AddTags, AddAlert), and the
 * reminders page (ListAlert).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerRemindTest {

	private static final GatewayStub GATEWAY = GatewayStub.SERVER;

	@Test
	public void tagAndReminderAddedToACustomerShowInTheCustomerPagesAndTheReminders() throws Exception {
		GATEWAY.reset();
		// Static account read by the app's requests; it must be set before the page is built.
		Constants.ACCOUNT = "A100";
		GATEWAY.answer("GetSumCustom", "{\"result\":true,\"payload\":{\"myCustomInfo\":{\"customCount\":1,\"weekAlertCount\":2,\"monthAlertCount\":5}}}");
		GATEWAY.answer("ListCustom", "{\"result\":true,\"payload\":{\"customInfos\":[{\"customsID\":\"C1\",\"carowner\":\"张三\","
				+ "\"cellphone\":\"13900000002\",\"licno\":\"粤A12345\"}]}}");
		GATEWAY.answer("GetTags", "{\"result\":true,\"payload\":{\"tags\":[\"VIP\",\"正常\",\"新客户\",\"无效\"]}}");
		CarBusinesActivity page = Robolectric.buildActivity(CarBusinesActivity.class).setup().get();
		final ListView customers = (ListView) page.findViewById(R.id.lv_car_busines);
		final TextView sum = (TextView) page.findViewById(R.id.txt_custom_sum);
		// The week count 2 in the summary text comes from weekAlertCount in the canned answer and
		// shows the summary answer has been applied.
		waitFor(() -> customers.getAdapter().getCount() == 1 && !GATEWAY.received("GetTags").isEmpty()
				&& sum.getText().toString().contains("本周提醒 2"));

		// Tapping row 0 opens the customer sheet, which is then taken as the latest dialog.
		customers.performItemClick(null, 0, 0);
		Dialog sheet = ShadowDialog.getLatestDialog();
		((GridView) sheet.findViewById(R.id.grid_car_label)).performItemClick(null, 0, 0);
		// The first grid cell is "VIP" because it is first in the GetTags answer.
		waitFor(() -> !GATEWAY.received("AddTags").isEmpty());
		String tag = GATEWAY.received("AddTags").get(0).get("payload");
		assertTrue(tag, tag.contains("\"customID\":\"C1\"") && tag.contains("\"tag\":\"VIP\""));
		// A freshly built row view shows the new tag, so the list's data is updated locally after
		// AddTags.
		GridView rowTags = (GridView) customers.getAdapter().getView(0, null, customers).findViewById(R.id.grid_table);
		assertEquals("VIP", rowTags.getAdapter().getItem(0));

		sheet.findViewById(R.id.but_sms).performClick();
		// Tapping into the picker goes by child positions under the dialog's content view; if the
		// picker layout changes, these indexes must follow.
		ViewGroup wheel = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		((ViewGroup) ((ViewGroup) wheel.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
		((EditText) sheet.findViewById(R.id.et_idcard_problem)).setText("车险下月到期");
		sheet.findViewById(R.id.confirm).performClick();
		waitFor(() -> "提醒添加成功".equals(ShadowToast.getTextOfLatestToast()));
		String alert = GATEWAY.received("AddAlert").get(0).get("payload");
		assertTrue(alert, alert.contains("\"alerttype\":\"message\"") && alert.contains("\"customID\":\"C1\"")
				&& alert.contains("\"message\":\"车险下月到期\"")
				&& alert.contains("\"timer\":\"" + new SimpleDateFormat("yyyy-MM-").format(new Date())));
		// The reminder also sends a text message to the customer's phone from the list answer.
		assertEquals("13900000002", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		sheet.findViewById(R.id.tv_cancle).performClick();
		// Both counts are one more than the answered 2 and 5, so the summary is raised when a
		// reminder is added.
		assertTrue(sum.getText().toString(), sum.getText().toString().contains("本周提醒 3　本月提醒 6"));

		GATEWAY.answer("ListAlert", "{\"result\":true,\"payload\":{\"alertInfos\":[{\"carowner\":\"张三\","
				+ "\"alerttime\":\"2099-01-01 10:00:00\",\"alerttype\":\"message\"}]}}");
		RemindActivity reminders = Robolectric.buildActivity(RemindActivity.class).setup().get();
		final ListView alerts = (ListView) reminders.findViewById(R.id.lv_list_litem);
		waitFor(() -> alerts.getAdapter().getCount() == 1);
		assertEquals("张三", ((TextView) alerts.getAdapter().getView(0, null, alerts).findViewById(R.id.txt_remind_name)).getText().toString());
	}
}
