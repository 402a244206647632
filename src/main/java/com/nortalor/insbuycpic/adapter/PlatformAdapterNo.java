/*
 * Adapter for the platform message list that binds each MessageInfo's title, time and text into
 * one row. The list is kept as passed in, so the caller's changes show after a redraw.
 */
package com.nortalor.insbuycpic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.telnedex.message.api.MessageInfo;

import java.util.List;

/**
 * 平台消息列表：每行显示标题、时间与消息内容
 */
public class PlatformAdapterNo extends BaseAdapter {

	private List<MessageInfo> messageInfos;
	private LayoutInflater inflater;

	public PlatformAdapterNo(Context context, List<MessageInfo> messageInfos) {
		this.messageInfos = messageInfos;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return messageInfos == null ? 0 : messageInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return messageInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with the parent but not attached, so the row layout's own parameters apply;
			// recycled rows are rebound below.
			convertView = inflater.inflate(R.layout.item_platform_message, parent, false);
		}
		MessageInfo info = messageInfos.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(info.getTitle());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(info.getTime());
		((TextView) convertView.findViewById(R.id.tv_msg)).setText(info.getMessage());
		return convertView;
	}
}
