/*
 * Lists one period's team performance rows, with the period chosen by each subclass through
 * periodKey(). onCreateView finds the list and empty-text views. onResume rereads the JSON stored
 * under that key in the "team" preferences, turns each entry into a "nickname    保费：fee" row and
 * shows the empty text when no rows result. Because the read happens on every resume, a rewritten
 * cache shows up the next time the fragment comes back. groupArgs builds the argument bundle that
 * the subclass factories attach.
 */
package com.nortalor.insbuycpic.fragment.me.team;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.telnedex.group.api.PerformanceStaInfo;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.group.response.ResGetListPerformanceStaInfos;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队业绩页（周、月、年）的共同部分：列出 MyTeamActivity 存入 "team" 偏好中该周期的成员业绩（姓名、保费）
 */
abstract class PerformanceListFragment extends Fragment {

	/**
	 * Argument key under which groupArgs stores the group number.
	 */
	protected static final String GROUP_NO = "group_no";

	private ListView lv_performance;

	private TextView txt_performance_empty;

	/** "team" 偏好中的键：week、month、year */
	protected abstract String periodKey();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_team_performance, container, false);
		lv_performance = (ListView) view.findViewById(R.id.lv_performance);
		txt_performance_empty = (TextView) view.findViewById(R.id.txt_performance_empty);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A missing key passes "" to the parser; the check below treats a null result or a null
		// list the same way and leaves rows empty.
		ResGetListPerformanceStaInfos res = JsonUtil.json2entity(
				PreferenceUtil.getInstance(getActivity(), "team").getPrefString(periodKey(), ""),
				ResGetListPerformanceStaInfos.class);
		List<String> rows = new ArrayList<String>();
		if (res != null && res.getListinfoInfos() != null) {
			for (PerformanceStaInfo info : res.getListinfoInfos()) {
				// A null nickname becomes an empty name, so the row still carries the fee label.
				rows.add((info.getNickname() == null ? "" : info.getNickname()) + "    保费：" + info.getInsurance_fee());
			}
		}
		// A new adapter on each resume replaces the earlier rows rather than adding to them.
		lv_performance.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
		// A failed parse and an empty list both show the empty text.
		txt_performance_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
	}

	protected static Bundle groupArgs(String groupNo) {
		Bundle args = new Bundle();
		args.putString(GROUP_NO, groupNo);
		return args;
	}
}
