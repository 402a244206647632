/*
 * Lists every tag as a text chip, and chips whose text is in the chosen list get the selected
 * state and the highlighted background. Both lists are kept as passed in, so later changes to them
 * show once the list is redrawn.
 */
package com.nortalor.insbuycpic.adapter;

import java.util.List;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;

/**
 * 客户标签选择：所有标签，客户已有的标签高亮
 */
public class MyCarBusinesTabelAdapter extends BaseAdapter {

	private final Activity context;
	private final List<String> listTags;
	private final List<String> chosen;

	/** chosen may be null: the customer has no tags */
	public MyCarBusinesTabelAdapter(Activity context, List<String> listTags, List<String> chosen) {
		this.context = context;
		this.listTags = listTags;
		this.chosen = chosen;
	}

	@Override
	public int getCount() {
		return listTags.size();
	}

	@Override
	public Object getItem(int position) {
		return listTags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.layout_car_busines_item_table, parent, false);
		}
		TextView tag = (TextView) convertView.findViewById(R.id.txt_busines_table);
		// The match is by equal string; a null chosen list leaves every tag off.
		boolean on = chosen != null && chosen.contains(listTags.get(position));
		tag.setText(listTags.get(position));
		// Selected state and background are set on every bind because a recycled view may still
		// carry the previous row's look.
		tag.setSelected(on);
		tag.setBackgroundResource(on ? R.drawable.biaoqian3 : R.drawable.biaoqian4);
		return convertView;
	}
}
