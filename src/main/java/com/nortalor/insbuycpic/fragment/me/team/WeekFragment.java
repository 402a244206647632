/*
 * Week variant of the team list: newInstance attaches the group-number bundle and periodKey picks
 * the "week" entry.
 */
package com.nortalor.insbuycpic.fragment.me.team;

/**
 * 团队本周业绩
 */
public class WeekFragment extends PerformanceListFragment {

	public static WeekFragment newInstance(String groupNo) {
		WeekFragment fragment = new WeekFragment();
		fragment.setArguments(groupArgs(groupNo));
		return fragment;
	}

	@Override
	protected String periodKey() {
		return "week";
	}
}
