/*
 * Feeds the share panel grid from two fixed parallel arrays, where row position picks both the
 * label and the icon. The constructor that is used decides how many rows are shown, 2 or 3, so
 * only the leading entries of the arrays appear.
 */
package com.nortalor.insbuycpic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;

/**
 * 分享面板的宫格：0 微信朋友圈，1 微信好友；带分享方式参数时再加 2 短信
 */
public class MyCardShareAdapter extends BaseAdapter {

	/**
	 * Same order as ICONS: an entry at index i goes with ICONS[i], so both arrays must be changed
	 * together.
	 */
	private static final String[] NAMES = {"朋友圈", "微信好友", "短信"};

	private static final int[] ICONS = {R.drawable.ico_share_pyq, R.drawable.ico_share_wx, R.drawable.ico_share_sms};

	private final LayoutInflater mInflater;

	/**
	 * This value is the only difference between the two constructors and caps which array entries
	 * getView can reach.
	 */
	private final int count;

	/**
	 * 只含微信的两项
	 */
	public MyCardShareAdapter(Context context) {
		this.mInflater = LayoutInflater.from(context);
		this.count = 2;
	}

	/**
	 * 微信两项之外再加短信
	 */
	public MyCardShareAdapter(Context context, String type) {
		this.mInflater = LayoutInflater.from(context);
		this.count = 3;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Icon and label are set again below on every call, so a recycled view shows the
			// current position.
			convertView = mInflater.inflate(R.layout.item_mycard_share, null);
		}
		((ImageView) convertView.findViewById(R.id.iv_share_icon)).setImageResource(ICONS[position]);
		((TextView) convertView.findViewById(R.id.tv_share_name)).setText(NAMES[position]);
		return convertView;
	}
}
