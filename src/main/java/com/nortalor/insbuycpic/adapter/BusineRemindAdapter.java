/*
 * Binds AlertInfo records to list rows and reuses recycled rows through a ViewHolder kept in each
 * row's tag. For each row, getView picks an icon from the alert type. It then parses the alert
 * time to decide whether to grey the text, and finally fills in the car owner and the time string.
 * The parsed time and the current time are held in adapter fields that every getView call shares.
 */
package com.nortalor.insbuycpic.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.util.CircleImageView2;
import com.telnedex.account.api.AlertInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 业务提醒列表适配器
 */
public class BusineRemindAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private List<AlertInfo> list = null;
	private Context context = null;
	private Date systemDate;
	/**
	 * Set in getView only when parsing succeeds. Because these are fields, a failed parse leaves
	 * the previous row's values in place, and the colour check below reuses them.
	 */
	private long systemTime,currentTimeMillis;

	public BusineRemindAdapter(Context context, List<AlertInfo> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means the list has no row to recycle, so a new one is inflated and
		// its holder is cached in the tag. Otherwise the cached holder is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_me_business_remind_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		// Types other than "message" and "system", including null, set no image. A recycled row
		// then keeps the icon of the row it last showed.
		if(list.get(position).getAlerttype()!=null&&list.get(position).getAlerttype().equals("message")){
			viewHolder.iv_remind_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.msgalert));
		}else if(list.get(position).getAlerttype()!=null&&list.get(position).getAlerttype().equals("system")){
			viewHolder.iv_remind_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.sysalert));
		}
		
		// A new formatter is built on each call; it parses in the default time zone, and a string
		// in any other shape throws ParseException.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			systemDate = sf.parse(list.get(position).getAlerttime());
			systemTime = systemDate.getTime();
			currentTimeMillis = System.currentTimeMillis();
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// 提醒时间已过则置灰显示
		if(currentTimeMillis-systemTime>1){
			// Reached when the alert time is more than 1 ms in the past. For example, an alert one
			// second old gives 1000 > 1, so both texts are greyed.
			viewHolder.txt_remind_name.setTextColor(Color.parseColor("#CDCDCD"));
			viewHolder.txt_remind_time.setTextColor(Color.parseColor("#CDCDCD"));
		}else{
			// These are the colours captured from the layout when the holder was built. Restoring
			// them is required because a recycled row may still carry the grey.
			viewHolder.txt_remind_name.setTextColor(viewHolder.nameColors);
			viewHolder.txt_remind_time.setTextColor(viewHolder.timeColors);
		}
		
		viewHolder.txt_remind_name.setText(list.get(position).getCarowner());
		viewHolder.txt_remind_time.setText(list.get(position).getAlerttime());

		return convertView;
	}

	class ViewHolder {
		TextView txt_remind_name = null;
		TextView txt_remind_time = null;
		CircleImageView2 iv_remind_status = null;
		ColorStateList nameColors = null;
		ColorStateList timeColors = null;


		public ViewHolder(View convertView) {
			txt_remind_name = (TextView) convertView.findViewById(R.id.txt_remind_name);
			txt_remind_time = (TextView) convertView.findViewById(R.id.txt_remind_time);
			iv_remind_status = (CircleImageView2) convertView.findViewById(R.id.iv_remind_status);
			// Read once per inflated view, before any row greys the text, so they hold the
			// layout's own colours.
			nameColors = txt_remind_name.getTextColors();
			timeColors = txt_remind_time.getTextColors();

		}
	}

}
