/*
 * Shows Area entries as province rows, each a divider strip plus a name. The row at isPosition
 * gets a green divider and green text on white, while the rest sit on the layout background with
 * black text. isPosition starts at 0, so the first row is marked before any caller sets it, and
 * the setter does not trigger a redraw by itself.
 */
package com.nortalor.insbuycpic.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.telnedex.mobile.basic.response.Area;

import java.util.List;

public class RegionProvinceAdaper extends BaseAdapter {
	private List<Area> provinces = null;
	private Activity mActivity = null;
	private LayoutInflater mInflater = null;
	/**
	 * Marked row; the default 0 highlights the first province, and a value outside 0..count-1
	 * marks no row.
	 */
	private int isPosition = 0;

	public RegionProvinceAdaper(List<Area> provinces, Activity mActivity) {
		this.provinces = provinces;
		this.mActivity = mActivity;
		mInflater = LayoutInflater.from(this.mActivity);
	}

	@Override
	public int getCount() {
		return provinces.size();
	}

	@Override
	public Object getItem(int position) {
		return provinces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates only when no recycled view is offered; otherwise the ViewHolder stored as the
		// tag is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_region_provice_item,
					null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.tv_region_province_name.setText(provinces.get(position)
				.getAreaCName());// 省份
		// Every color is set in both branches, since a recycled view may come from the previously
		// marked row and would otherwise keep its green styling.
		if(isPosition==position){
			viewHolder.tv_region_province_line.setBackgroundColor(mActivity
					.getResources().getColor(com.nortalor.insbuycpic.R.color.dbb_green));
			// ColorStateList.valueOf gives one color for all view states, so pressed or focused
			// rows show the same green text.
			viewHolder.tv_region_province_name.setTextColor(
					ColorStateList.valueOf(mActivity.getResources().getColor(
							com.nortalor.insbuycpic.R.color.dbb_green)));
			viewHolder.tv_region_province_name.setBackgroundColor(mActivity.getResources().getColor(R.color.color_white));
		}else{
			viewHolder.tv_region_province_line.setBackgroundColor(mActivity
					.getResources().getColor(R.color.color_layout_background));
			viewHolder.tv_region_province_name.setTextColor(
					ColorStateList.valueOf(mActivity.getResources().getColor(
							R.color.color_black)));
			viewHolder.tv_region_province_name.setBackgroundColor(mActivity.getResources().getColor(R.color.color_layout_background));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_region_province_line = null;
		TextView tv_region_province_name = null;

		public ViewHolder(View convertView) {
			tv_region_province_line = (TextView) convertView
					.findViewById(R.id.tv_region_province_line);// 分割线
			tv_region_province_name = (TextView) convertView
					.findViewById(R.id.tv_region_province_name);// 省份

		}
	}

	public int getIsPosition() {
		return isPosition;
	}

	/**
	 * Caller must call notifyDataSetChanged afterwards for visible rows to pick up the new mark.
	 */
	public void setIsPosition(int isPosition) {
		this.isPosition = isPosition;
	}
}
