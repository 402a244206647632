package com.nortalor.insbuycpic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.nortalor.insbuycpic.R;
import com.telnedex.mobile.basic.response.Area;

import java.util.List;

/**
 * Adapter for the city grid. At most one row, the one at selectionIndex, is drawn highlighted.
 */
public class RegionCityAdaper extends BaseAdapter {
	private List<Area> citys = null;
	private Activity mActivity = null;
	private LayoutInflater mInflater = null;
	/**
	 * -1 matches no position, so no row is highlighted until a selection is set.
	 */
	int selectionIndex = -1;

	public RegionCityAdaper(List<Area> citys, Activity mActivity) {
		this.citys = citys;
		this.mActivity = mActivity;
		mInflater = LayoutInflater.from(this.mActivity);
	}

	@Override
	public int getCount() {
		return citys.size();
	}

	@Override
	public Object getItem(int position) {
		return citys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHoler = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_region_city_item,
					null);
			viewHoler = new ViewHolder(convertView);
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHolder) convertView.getTag();
		}
		
		viewHoler.btn_region_city.setText(citys.get(position).getAreaCName());

		// Both branches set text and background colours because a recycled row keeps the colours
		// of the row it last showed.
		if (position == selectionIndex) {
			viewHoler.btn_region_city.setTextColor(mActivity.getResources()
					.getColor(R.color.color_white));
			viewHoler.btn_region_city.setBackgroundColor(mActivity
					.getResources().getColor(com.nortalor.insbuycpic.R.color.dbb_green));
		} else {
			viewHoler.btn_region_city.setTextColor(mActivity.getResources()
					.getColor(R.color.color_black));
			viewHoler.btn_region_city.setBackgroundColor(mActivity
					.getResources().getColor(R.color.color_font_gray));
		}

		return convertView;
	}

	class ViewHolder {
		Button btn_region_city = null;

		public ViewHolder(View convertView) {
			btn_region_city = (Button) convertView
					.findViewById(com.nortalor.insbuycpic.R.id.btn_region_city);// 城市

		}
	}
	public int getSelectionIndex() {
		return selectionIndex;
	}

	/**
	 * Only stores the index. The caller must call notifyDataSetChanged for the highlight to move.
	 */
	public void setSelectionIndex(int selectionIndex) {
		this.selectionIndex = selectionIndex;
	}
	/**刷新适配器
	 * @param citys
	 */
	public void refreshAdapter(List<Area> citys){
		// Empties and refills the list given to the constructor in place, so the caller's list
		// changes too.
		this.citys.clear();
		this.citys.addAll(citys);
		this.notifyDataSetChanged();
	}

}
