/*
 * Switches fl_fragment between two fragments from the two header tabs, coloring the active tab
 * green and the other gray. The shared layout's list view is hidden, since only the fragment area
 * is used.
 */
package com.nortalor.insbuycpic.activity.me.team;

import android.view.View;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.fragment.me.team.invited.TeamInvitedGroupFragment;
import com.nortalor.insbuycpic.fragment.me.team.invited.TeamInvitedHelpLowerRegistFragment;

/**
 * 邀请伙伴：两个标签，微信群邀请（TeamInvitedGroupFragment）与帮伙伴注册（TeamInvitedHelpLowerRegistFragment），默认后者
 */
public class TeamInvitedActivity extends BaseInsbuyActivity {

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_list_page);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
		txt_head_left_centre.setText("帮伙伴注册");
		txt_head_right_centre.setText("微信群邀请");
		findViewById(R.id.lv_list_litem).setVisibility(View.GONE);
	}

	@Override
	protected void initEvents() {
		txt_head_left_centre.setOnClickListener(this);
		txt_head_right_centre.setOnClickListener(this);
		// Selecting the left tab in code shows the registration fragment when the screen opens.
		onClick(txt_head_left_centre);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == txt_head_left_centre || v == txt_head_right_centre) {
			boolean regist = v == txt_head_left_centre;
			txt_head_left_centre.setTextColor(getResources().getColor(regist ? R.color.dbb_green : R.color.color_font_gray));
			txt_head_right_centre.setTextColor(getResources().getColor(regist ? R.color.color_font_gray : R.color.dbb_green));
			// Each tap builds a fresh fragment, even on the tab already shown, so fragment state
			// is not kept between switches.
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment,
					regist ? new TeamInvitedHelpLowerRegistFragment() : new TeamInvitedGroupFragment()).commit();
		}
	}
}
