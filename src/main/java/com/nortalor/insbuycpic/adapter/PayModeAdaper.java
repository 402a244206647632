/*
 * Grid of payment modes where at most one cell, the one at index, is drawn with white text on the
 * chosen background, and every other cell is drawn with black text on the normal background. The
 * caller sets index through setIndex and then asks for a redraw.
 */
package com.nortalor.insbuycpic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.telnedex.mobile.basic.response.Pay;

import java.util.List;

/**
 * 支付方式宫格：每格显示支付方式名称，选中的一格（index）高亮
 */
public class PayModeAdaper extends BaseAdapter {

	private List<Pay> payList;

	private LayoutInflater mInflater;

	private Activity mActivity;

	/** 选中的位置，-1 表示未选 */
	private int index = -1;

	public PayModeAdaper(Activity activity, List<Pay> payList) {
		this.mActivity = activity;
		this.payList = payList;
		this.mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells instead of failing.
		return payList == null ? 0 : payList.size();
	}

	@Override
	public Object getItem(int position) {
		return payList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 只记录位置，需再调用 notifyDataSetChanged 才会重画
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_pay_name;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_pay_mode, null);
		}
		tv_pay_name = (TextView) convertView.findViewById(R.id.tv_pay_name);
		tv_pay_name.setText(payList.get(position).getPayName());
		// Both branches set colour and background so a recycled cell never keeps the highlight;
		// with index -1 no position matches and every cell is normal.
		if (position == index) {
			tv_pay_name.setTextColor(mActivity.getResources().getColor(R.color.color_white));
			tv_pay_name.setBackgroundResource(R.drawable.item_dialog_choiced);
		} else {
			tv_pay_name.setTextColor(mActivity.getResources().getColor(R.color.color_black));
			tv_pay_name.setBackgroundResource(R.drawable.item_dialog_normal);
		}
		return convertView;
	}
}
