package com.nortalor.insbuycpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.nortalor.insbuycpic.GatewayStub.waitFor;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.fragment.main.MessengerFragment;
import com.nortalor.insbuycpic.model.MessengerListBean;
import com.telnedex.library.Constants;
import com.telnedex.library.util.PreferenceUtil;

/**
 * After a login, MainActivity opens on its home tab, filled from the gateway: notice, activities, unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static final GatewayStub GATEWAY = GatewayStub.SERVER;

	@Test
	public void afterLoginMainShowsHomeTabFromTheGateway() throws Exception {
		GATEWAY.reset();
		GATEWAY.answer("GetNotice", "{\"result\":true,\"payload\":{\"isShow\":true,\"content\":\"新版上线\"}}");
		GATEWAY.answer("GetUnreadMessage", "{\"result\":true,\"payload\":{\"num\":3}}");
		GATEWAY.answer("ListActivity", "{\"result\":true,\"payload\":{\"lInfos\":[{\"title\":\"春季活动\",\"isBanner\":true,"
				+ "\"imageNoSmall\":\"\",\"enterUrl\":\"http://127.0.0.1/a\"}]}}");
		// as DBBLoginActivity leaves things after a successful login
		Constants.ACCOUNT = "A100";
		PreferenceUtil.getInstance(org.robolectric.RuntimeEnvironment.getApplication(), "loading").setPrefBoolean("issouye", true);

		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final GridView tiles = (GridView) main.findViewById(R.id.gv_message);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "3".equals(tile(tiles, "ptxs").getMessengerCount())
						&& main.findViewById(R.id.marQueeTextView).getVisibility() == View.VISIBLE
						&& PreferenceUtil.getInstance(main, "activity").hasKey("activityList");
			}
		});

		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		assertEquals(0, pager.getCurrentItem());
		assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof MessengerFragment);
		assertTrue(((TextView) main.findViewById(R.id.marQueeTextView)).getText().toString().startsWith("新版上线"));
		assertEquals("平台消息", tile(tiles, "ptxs").getMessengerName());
		// the home tab's requests went to the message gateway as the logged-in account
		assertEquals("/mobile/message", GATEWAY.received("GetUnreadMessage").get(0).get("path"));
		assertEquals("A100", GATEWAY.received("GetUnreadMessage").get(0).get("account"));
		assertEquals("/mobile/activity", GATEWAY.received("ListActivity").get(0).get("path"));
	}

	private static MessengerListBean tile(GridView tiles, String flag) {
		for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
			MessengerListBean bean = (MessengerListBean) tiles.getAdapter().getItem(i);
			if (flag.equals(bean.getMessengerFlag())) {
				return bean;
			}
		}
		throw new AssertionError("no tile " + flag);
	}
}
