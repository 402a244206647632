/*
 * Covers team registration and display, joining a partner, and a team page with no group data.
 * Every test resets the stub and sets the static Constants.ACCOUNT to "A100" first, as screens
 * read it while building their requests. The first test chains two screens: a member registered
 * from the invitation page must then appear in the team list built from GetGroupInfo and
 * ListGroupMembers. The join test checks that the found account is written back as the parent
 * together with the user's fetched basic info.
 */
package com.nortalor.insbuycpic.activity.me;

import static com.nortalor.insbuycpic.GatewayStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nortalor.insbuycpic.GatewayStub;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.me.team.JoinPartnerActivity;
import com.nortalor.insbuycpic.activity.me.team.MyTeamActivity;
import com.nortalor.insbuycpic.activity.me.team.TeamInvitedActivity;
import com.nortalor.insbuycpic.activity.me.team.TeamMessageActivity;
import com.telnedex.library.Constants;
import com.telnedex.library.util.PreferenceUtil;

/**
 * A member registered from the invitation page (/account RegAccount under the account) is listed in the team (/group
 * GetGroupInfo, ListGroupMembers) by its nickname and phone.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamRegistTest {

	private static final GatewayStub GATEWAY = GatewayStub.SERVER;

	@Test
	public void memberRegisteredFromTheInvitationPageShowsInTheTeam() throws Exception {
		GATEWAY.reset();
		Constants.ACCOUNT = "A100";
		// Both the static account and the stored user name are the inviter A100, which the
		// RegAccount payload must carry as its parent.
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication(), "user").setPrefString("userName", "A100");
		GATEWAY.answer("RegAccount", "{\"result\":true,\"payload\":{\"account\":\"A200\"}}");
		TeamInvitedActivity invite = Robolectric.buildActivity(TeamInvitedActivity.class).setup().get();
		((EditText) invite.findViewById(R.id.et_regist_phonef)).setText("13900000009");
		// Asking for a code sends CheckCode; waiting here keeps that request ahead of the
		// registration.
		invite.findViewById(R.id.tv_icon_securityf).performClick();
		waitFor(() -> !GATEWAY.received("CheckCode").isEmpty());
		((EditText) invite.findViewById(R.id.et_regist_security_codef)).setText("123456");
		((EditText) invite.findViewById(R.id.et_regist_nicknamef)).setText("小李");
		((TextView) invite.findViewById(R.id.et_addres)).setText("广东省 广州市");
		invite.findViewById(R.id.btn_nextf).performClick();
		waitFor(() -> !GATEWAY.received("RegAccount").isEmpty());
		String reg = GATEWAY.received("RegAccount").get(0).get("payload");
		assertTrue(reg, reg.contains("\"cellphone\":\"13900000009\"") && reg.contains("\"parent\":\"A100\"")
				&& reg.contains("\"checkcode\":\"123456\""));

		// The group number G1 from GetGroupInfo must be passed on in the ListGroupMembers request,
		// so the member list is only asked for after the group info.
		GATEWAY.answer("GetGroupInfo", "{\"result\":true,\"payload\":{\"groupInfo\":{\"group_no\":\"G1\"}}}");
		GATEWAY.answer("ListGroupMembers", "{\"result\":true,\"payload\":{\"list\":[{\"account\":\"A100\"},"
				+ "{\"account\":\"A200\",\"nickname\":\"小李\",\"cellphone\":\"13900000009\"}]}}");
		TeamMessageActivity team = Robolectric.buildActivity(TeamMessageActivity.class).setup().get();
		final ListView members = (ListView) team.findViewById(R.id.lv_list_litem);
		waitFor(() -> members.getAdapter().getCount() == 2);
		assertTrue(GATEWAY.received("ListGroupMembers").get(0).get("payload").contains("\"group_no\":\"G1\""));
		// A member without a nickname is listed by account alone.
		assertEquals("A100", members.getAdapter().getItem(0));
		// A member with a nickname is listed as nickname, two spaces, then phone.
		assertEquals("小李  13900000009", members.getAdapter().getItem(1));
	}

	@Test
	public void joiningAPartnerSavesHimAsTheUpper() throws Exception {
		GATEWAY.reset();
		Constants.ACCOUNT = "A100";
		// Clearing PARTNER first means the final assertion proves the join itself set it.
		Constants.PARTNER = "";
		GATEWAY.answer("FindAccountByCell", "{\"result\":true,\"payload\":{\"accountInfo\":{\"account\":\"A300\"}}}");
		// Gender Female from the basic info must reappear in the modify request, so the user's
		// info is fetched and sent back along with the new parent A300.
		GATEWAY.answer("GetUserBasicInfo", "{\"result\":true,\"payload\":{\"accountInfo\":{\"account\":\"A100\",\"nickname\":\"小王\",\"gender\":\"Female\"}}}");
		final JoinPartnerActivity join = Robolectric.buildActivity(JoinPartnerActivity.class).setup().get();
		((EditText) join.findViewById(R.id.et_partner_phone)).setText("13900000003");
		join.findViewById(R.id.btn_join_partner).performClick();
		// The screen finishes itself once the join has gone through.
		waitFor(join::isFinishing);
		assertTrue(GATEWAY.received("FindAccountByCell").get(0).get("payload").contains("\"cellphone\":\"13900000003\""));
		String modify = GATEWAY.received("ModifyAccountBasickInfo").get(0).get("payload");
		assertTrue(modify, modify.contains("\"parent\":\"A300\"") && modify.contains("\"gender\":\"Female\""));
		assertEquals("A300", Constants.PARTNER);
	}

	@Test
	public void teamPageOpensEmptyWithoutGroupInfo() throws Exception {
		// No answers are set after the reset, yet the page must still build its pager adapter and
		// show the no-partner toast.
		GATEWAY.reset();
		Constants.ACCOUNT = "A100";
		MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
		final ViewPager periods = (ViewPager) team.findViewById(R.id.viewpager);
		waitFor(() -> periods.getAdapter() != null);
		assertEquals("没有伙伴数据", ShadowToast.getTextOfLatestToast());
	}
}
