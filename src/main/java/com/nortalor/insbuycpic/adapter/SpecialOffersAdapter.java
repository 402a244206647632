/*
 * Renders promotional activity entries as cards showing a status date, a title, the activity
 * period, body text and an image loaded through xUtils BitmapUtils. The period line parses the
 * start and end strings as yyyy-MM-dd and prints them as yyyy.MM.dd, joined by a dash after a
 * fixed label reading activity time.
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
import com.lidroid.xutils.BitmapUtils;
import com.telnedex.activity.api.ActivityNewInfo;
import com.telnedex.library.util.DateUtil;

import java.util.List;

public class SpecialOffersAdapter extends BaseAdapter{
	private Context context;
	private List<ActivityNewInfo> listActivityInfo;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	public SpecialOffersAdapter(Context context,List<ActivityNewInfo> listActivityInfo) {
		this.context=context;
		this.listActivityInfo=listActivityInfo;
		inflater = LayoutInflater.from(context);
		// One BitmapUtils per adapter, reused for every row's image load.
		bitmapUtils = new BitmapUtils(context);
	}
	
	@Override
	public int getCount() {
		
		return listActivityInfo.size();
	}

	@Override
	public Object getItem(int position) {
		
		return listActivityInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder=null;
		// Inflates only when no recycled view is offered; the four text fields and the image are
		// set on every bind, so a reused card shows the new entry's values.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.layout_specialoffers_item, null);
			holder=new Holder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		// 日期
		holder.tv_time.setText(listActivityInfo.get(position).getStatusDate());
		// 标题
		holder.tv_content_title.setText(listActivityInfo.get(position).getTitle());
		//活动日期
		holder.tv_content_date.setText(String.format("活动时间：%s-%s", DateUtil.date2String(DateUtil.string2Date(listActivityInfo.get(position).getStartDate(), "yyyy-MM-dd"),"yyyy.MM.dd"),DateUtil.date2String(DateUtil.string2Date(listActivityInfo.get(position).getEndDate(), "yyyy-MM-dd"),"yyyy.MM.dd")));
		// 内容文字
		holder.tv_content_text.setText(listActivityInfo.get(position).getContent());
		//内容图片 
		bitmapUtils.display(holder.iv_content_image, listActivityInfo.get(position).getImageNoSmall());
		return convertView;
	}
	
	class Holder{
		TextView tv_time,tv_content_title,tv_content_date;
		ImageView iv_content_image;
		TextView tv_content_text,tv_bottom_left;
		/**
		 * Looks up each view once per inflated card; the holder is then kept as the card's tag.
		 */
		public Holder(View convertView) {
			tv_time=(TextView) convertView.findViewById(R.id.tv_time);
			tv_content_title=(TextView) convertView.findViewById(R.id.tv_content_title);
			tv_content_date=(TextView) convertView.findViewById(R.id.tv_content_date);
			iv_content_image=(ImageView) convertView.findViewById(R.id.iv_content_image);
			tv_content_text=(TextView) convertView.findViewById(R.id.iv_content_text);
			tv_bottom_left=(TextView) convertView.findViewById(R.id.tv_bottom_left);
		}
		
	}

}
