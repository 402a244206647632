/*
 * Shows a list of platform notices in a ListView, filtered by a date picked in a wheel dialog.
 * Tapping the date area opens the dialog, and confirming or cancelling it calls getMessageByTime,
 * which fetches the notices and rebuilds the adapter. The list in pfmlists is shared between the
 * fetch callback, which replaces it, and onItemClick, which reads it by position to open a detail
 * screen. tv_date holds the chosen date and is also where the picker's selection is read from.
 */
package com.nortalor.insbuycpic.fragment.messenger;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.byl.datepicker.DateWheelView;
import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.platform.MessageInfoActivity;
import com.nortalor.insbuycpic.activity.platform.MessengerActivity;
import com.nortalor.insbuycpic.adapter.PlatformAdapterNo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.base.BaseFragment;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.DateUtil;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.StringUtil;
import com.telnedex.message.api.MessageInfo;
import com.telnedex.mobile.message.request.ReqListMessage;
import com.telnedex.mobile.message.response.ResListMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoticeFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private View root;
	private LinearLayout lin_messenger;
	private ListView list_messenger;
	private TextView tv_date;
	private PlatformAdapterNo adapter;
	private Dialog dateDialog = null;
	/**
	 * Starts empty and is replaced on each successful fetch; it must stay the same list the
	 * current adapter shows, because onItemClick indexes it by list position.
	 */
	private List<MessageInfo> pfmlists = new ArrayList<MessageInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (root == null) {
			root = inflater.inflate(R.layout.layout_messenger, null);
		}
		// The cached root may still be attached to the container from an earlier view creation,
		// and a View with a parent cannot be added again, so it is detached first.
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		initViews(root);
		initEvents();
		return root;
	}

	@Override
	public void initViews(View view) {
		lin_messenger = (LinearLayout) view
				.findViewById(R.id.lin_messenger);
		list_messenger = (ListView) view.findViewById(R.id.list_messenger);
		tv_date = (TextView) view.findViewById(R.id.tv_date);
	}

	@Override
	public void initEvents() {
		lin_messenger.setOnClickListener(this);
		list_messenger.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_messenger:
			showTimePackerDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 时间
	 */
	public void showTimePackerDialog() {
		Date selectedDate;
		// A label without "-", such as the placeholder set on cancel, cannot be parsed as
		// yyyy-MM-dd, so the picker then starts at today's date.
		if (StringUtil.isEmpty(tv_date.getText().toString())
				|| !tv_date.getText().toString().contains("-")) {
			selectedDate = Calendar.getInstance().getTime();
		} else {
			String date = tv_date.getText().toString();
			selectedDate = DateUtil.string2Date(date, "yyyy-MM-dd");
		}
		// installDateEnd (five years back) is passed as the first bound and installDateStart
		// (twelve months ahead) as the second, giving the wheel a span of about six years around
		// now.
		Calendar installDateStart = Calendar.getInstance();
		installDateStart.add(Calendar.MONTH,12);
		Calendar installDateEnd = Calendar.getInstance();
		installDateEnd.add(Calendar.YEAR, -5);
		DateWheelView dateWheel = new DateWheelView(getActivity(),
				installDateEnd, installDateStart);
		dateWheel.setVisibility(View.VISIBLE);
		dateDialog = dateWheel.showDateDialog(tv_date, selectedDate);
		dateWheel.setClick(new DateWheelView.Click() {

			@Override
			public void onClick(View v) {
				// The selection is read back from tv_date, the view handed to showDateDialog
				// above, rather than from the wheel itself.
				getMessageByTime(tv_date.getText().toString());
				dismissDatePopupWindow();
			}

			@Override
			public void onCancel(View v) {
				// Cancelling resets the label and reloads with an empty time, and does not close
				// the dialog here.
				tv_date.setText("年月");
				getMessageByTime("");
			}
		});
	}
	/**
	 * 获取平台公告查询
	 */
	public void getMessageByTime(String time) {
		ReqListMessage reqListMessage = new ReqListMessage();
		reqListMessage.setAccount(Constants.ACCOUNT);
		// Only page 1 with up to 1000 entries is requested, so the list comes from one call and
		// has no paging.
		reqListMessage.setPageno(1);
		reqListMessage.setPagesize(1000);
		reqListMessage.setType("平台公告");
		reqListMessage.setTime(time);
		reqListMessage.setCmd("ListMessage");
		try {
			CustomHttp customHttp = CustomHttp.getInstance(AppConfig.MESSAGE_URL,
					getActivity(), reqListMessage);
			customHttp
					.showMsg(true, getResources().getString(R.string.geting),
							false)
					.setInterf(new CustomHttp.Callback() {

						@Override
						public void onSuccess(String action, Res result) {
							if (result.getResult() && result.getPayload() != null) {
								ResListMessage resListMessage = JsonUtil
										.json2entity(result.getPayload()
												.toString(),
												ResListMessage.class);
								// The list and adapter are replaced together, so positions in
								// onItemClick match what is shown. If the call fails or throws,
								// the previous list stays on screen.
								pfmlists = resListMessage.getInMessageInfos();
								adapter=new PlatformAdapterNo(getActivity(), pfmlists);
								list_messenger.setAdapter(adapter);
							}
						}

						@Override
						public void onFailure(String string, Object onject,
								Throwable t) {

						}

					}).runGet();

		} catch (Exception e) {
		}
		
	}
	/**
	 * 关闭日期弹出窗口
	 */
	private void dismissDatePopupWindow() {
		if (dateDialog != null) {
			dateDialog.dismiss();
			// Clearing the reference keeps a later call from dismissing the same dialog again.
			dateDialog = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// Assumes the host activity is a MessengerActivity; any other host fails on the cast
		// below.
		MessageInfo messageInfo=pfmlists.get(position);
		bundle.putString("title", messageInfo.getTitle());
		bundle.putString("time", messageInfo.getTime());
		bundle.putString("content", messageInfo.getMessage());
		bundle.putString("messageNo", messageInfo.getMessage_no());
		((MessengerActivity) getActivity()).openActivity(
				MessageInfoActivity.class, bundle);
	}
	/**
	 * 返回标签恢复默认状态
	 */
	public void returnCondition(){
		// After this reset the label has no "-", so the next picker opens at today's date.
		tv_date.setText("年月");
	}
}
