/*
 * Shows the members of the account's team as plain text rows. Two group-service calls run in
 * order: GetGroupInfo finds the team number, and only when a team comes back does listMembers ask
 * for its members. Those members refill the list behind the ArrayAdapter.
 */
package com.nortalor.insbuycpic.activity.me.team;

import java.util.ArrayList;
import java.util.List;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.common.gateway.Res;
import com.telnedex.group.api.GroupInfo;
import com.telnedex.group.api.GroupMemberInfo;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.mobile.group.request.ReqGetGroupInfo;
import com.telnedex.mobile.group.request.ReqListGroupMembers;
import com.telnedex.mobile.group.response.ResGetGroupInfo;
import com.telnedex.mobile.group.response.ResListGroupMembers;

/**
 * 团队消息：账号所在团队（GetGroupInfo）的成员（ListGroupMembers）
 */
public class TeamMessageActivity extends BaseInsbuyActivity {

	/**
	 * The adapter holds this same list object, so it must be changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private final List<String> members = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_list_page);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_team_message);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, members);
		((ListView) findViewById(R.id.lv_list_litem)).setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		ReqGetGroupInfo req = new ReqGetGroupInfo();
		req.setCmd("GetGroupInfo");
		CustomHttp.getInstance(AppConfig.GROUP_URL, this, req).showMsg(true, "正在获取团队...", false).setInterf(new CustomHttp.Callback() {
			@Override
			public void onSuccess(String url, Res response) {
				GroupInfo group = response.getResult() && response.getPayload() != null
						? JsonUtil.json2entity(response.getPayload().toString(), ResGetGroupInfo.class).getGroupInfo() : null;
				if (group != null) {
					listMembers(group.getGroup_no());
				} else {
					// A granted answer with no team means the account has none; a refusal shows
					// the server's error.
					Toast(response.getResult() ? "您还没有团队" : response.getError());
				}
			}

			@Override
			public void onFailure(String url, Object request, Throwable ex) {
			}
		}).runGet();
	}

	private void listMembers(String groupNo) {
		ReqListGroupMembers req = new ReqListGroupMembers();
		req.setCmd("ListGroupMembers");
		req.setGroup_no(groupNo);
		// Only the first page of up to 100 members is fetched; members beyond that are not shown.
		req.setPageno(1);
		req.setPagesize(100);
		CustomHttp.getInstance(AppConfig.GROUP_URL, this, req).showMsg(true, "正在获取成员...", false).setInterf(new CustomHttp.Callback() {
			@Override
			public void onSuccess(String url, Res response) {
				if (response.getResult() && response.getPayload() != null) {
					List<GroupMemberInfo> list = JsonUtil.json2entity(response.getPayload().toString(), ResListGroupMembers.class).getList();
					// Clearing before adding makes a reload replace the rows instead of
					// duplicating them.
					members.clear();
					if (list != null) {
						for (GroupMemberInfo m : list) {
							members.add(name(m));
						}
					}
					adapter.notifyDataSetChanged();
				} else {
					Toast(response.getError());
				}
			}

			@Override
			public void onFailure(String url, Object request, Throwable ex) {
			}
		}).runGet();
	}

	/** the member's nickname and phone; its account when it has neither */
	private static String name(GroupMemberInfo m) {
		// For example, nickname Ann with phone 123 gives "Ann  123", and a phone alone gives just
		// "123".
		String name = (TextUtils.isEmpty(m.getNickname()) ? "" : m.getNickname() + "  ")
				+ (TextUtils.isEmpty(m.getCellphone()) ? "" : m.getCellphone());
		// Trimming drops the two spaces left when a nickname has no phone after it, e.g. "Ann  "
		// becomes "Ann"; when both are empty the account is shown.
		return name.trim().isEmpty() ? m.getAccount() : name.trim();
	}
}
