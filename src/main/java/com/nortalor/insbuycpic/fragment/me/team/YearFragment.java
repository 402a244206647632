/*
 * Year variant of the team list: newInstance attaches the group-number bundle and periodKey picks
 * the "year" entry.
 */
package com.nortalor.insbuycpic.fragment.me.team;

/**
 * 团队本年业绩
 */
public class YearFragment extends PerformanceListFragment {

	public static YearFragment newInstance(String groupNo) {
		YearFragment fragment = new YearFragment();
		fragment.setArguments(groupArgs(groupNo));
		return fragment;
	}

	@Override
	protected String periodKey() {
		return "year";
	}
}
