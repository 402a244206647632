/*
 * Lists the account's feedback entries and, on a tap, shows the messages filed under one entry.
 * The list is requested again on each onResume, so it refreshes after the user returns from the
 * new-feedback screen that the header button opens. The feedbacks field and the list rows are
 * built from the same list in the same order. That lets onItemClick map a row position straight to
 * its FeedbackInfo and send its back_no in ListQuesMessage. Replies appear in a dialog titled with
 * the entry's text.
 */
package com.nortalor.insbuycpic.activity.feedback;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.message.api.FeedbackInfo;
import com.telnedex.message.api.QusetionMessageInfo;
import com.telnedex.mobile.message.request.ReqListFeedback;
import com.telnedex.mobile.message.request.ReqListQuesMessage;
import com.telnedex.mobile.message.response.ResListFeedback;
import com.telnedex.mobile.message.response.ResListQuesMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的反馈：本账号的反馈（ListFeedback），点一条看它的往来消息（ListQuesMessage）；右上角写新反馈
 */
public class MyFeedBackActivity extends BaseInsbuyActivity implements AdapterView.OnItemClickListener {

	private ListView lv_list_litem;
	/**
	 * Backs the rows currently shown. It is replaced as a whole on each successful load and left
	 * unchanged when a load fails or has no payload.
	 */
	private List<FeedbackInfo> feedbacks = new ArrayList<FeedbackInfo>();

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_list_page);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
		initViewTitle(R.string.title_my_feedback);
		txt_head_right.setText(R.string.feedback_new);
		lv_list_litem = (ListView) findViewById(R.id.lv_list_litem);
	}

	@Override
	protected void initEvents() {
		txt_head_right.setOnClickListener(this);
		lv_list_litem.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ReqListFeedback req = new ReqListFeedback();
		req.setCmd("ListFeedback");
		CustomHttp.getInstance(AppConfig.MESSAGE_URL, this, req).showMsg(true, getString(R.string.geting), false)
				.setInterf(new CustomHttp.Callback() {
					@Override
					public void onSuccess(String url, Res res) {
						if (res.getResult() && res.getPayload() != null) {
							List<FeedbackInfo> infos = JsonUtil.json2entity(res.getPayload().toString(), ResListFeedback.class).getlInfos();
							// A null list from the server becomes an empty list, so the loop and a
							// later get(position) work on an empty list.
							feedbacks = infos == null ? new ArrayList<FeedbackInfo>() : infos;
							List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
							for (FeedbackInfo info : feedbacks) {
								rows.add(row(info.getBack_name(), info.getStart_time()));
							}
							// A new adapter is made on every load; the list rows and the reply
							// dialog use the same row layout through row().
							lv_list_litem.setAdapter(new SimpleAdapter(MyFeedBackActivity.this, rows, R.layout.item_platform_message,
									new String[] { "title", "time" }, new int[] { R.id.tv_title, R.id.tv_time }));
						}
					}

					@Override
					public void onFailure(String url, Object request, Throwable ex) {
					}
				}).runGet();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.txt_head_right) {
			openActivity(FeedBackActivity.class);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position equals the index in feedbacks because the rows were added in that same order.
		final FeedbackInfo feedback = feedbacks.get(position);
		ReqListQuesMessage req = new ReqListQuesMessage();
		req.setCmd("ListQuesMessage");
		req.setBack_no(feedback.getBack_no());
		CustomHttp.getInstance(AppConfig.MESSAGE_URL, this, req).showMsg(true, getString(R.string.geting), false)
				.setInterf(new CustomHttp.Callback() {
					@Override
					public void onSuccess(String url, Res res) {
						// Nothing is shown when the request fails or has no payload.
						if (!res.getResult() || res.getPayload() == null) {
							return;
						}
						List<QusetionMessageInfo> ques = JsonUtil.json2entity(res.getPayload().toString(), ResListQuesMessage.class).getListQues();
						List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
						if (ques != null) {
							for (QusetionMessageInfo q : ques) {
								rows.add(row(q.getBack_name(), q.getStart_time()));
							}
						}
						// The message is set only when there are no replies; with replies the
						// dialog shows just the adapter rows, and no click listener is attached to
						// them.
						new AlertDialog.Builder(MyFeedBackActivity.this).setTitle(feedback.getBack_name())
								.setMessage(rows.isEmpty() ? getString(R.string.feedback_no_reply) : null)
								.setAdapter(new SimpleAdapter(MyFeedBackActivity.this, rows, R.layout.item_platform_message,
										new String[] { "title", "time" }, new int[] { R.id.tv_title, R.id.tv_time }), null)
								.show();
					}

					@Override
					public void onFailure(String url, Object request, Throwable ex) {
					}
				}).runGet();
	}

	/**
	 * Builds one row keyed "title" and "time", the keys that both SimpleAdapters bind to tv_title
	 * and tv_time.
	 */
	private static Map<String, String> row(String title, String time) {
		Map<String, String> row = new HashMap<String, String>();
		row.put("title", title);
		row.put("time", time);
		return row;
	}
}
