/*
 * A PerformanceListFragment that passes the group number through groupArgs and reports "month" as
 * its period key.
 */
package com.nortalor.insbuycpic.fragment.me.team;

/**
 * 团队本月业绩
 */
public class MonthFragment extends PerformanceListFragment {

	public static MonthFragment newInstance(String groupNo) {
		MonthFragment fragment = new MonthFragment();
		fragment.setArguments(groupArgs(groupNo));
		return fragment;
	}

	@Override
	protected String periodKey() {
		return "month";
	}
}
