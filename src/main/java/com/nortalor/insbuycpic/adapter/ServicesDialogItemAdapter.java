/*
 * Lists the gift entries of one service group as text rows. Each row's background comes from a
 * parallel list of Boolean flags: true gives the chosen drawable, false the normal one. The flag
 * list is held by reference, so whoever set it can change the selection and refresh without
 * handing in a new list.
 */
package com.nortalor.insbuycpic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.telnedex.mobile.activity.response.ActivityServiceConfigInfo;

import java.util.ArrayList;
import java.util.List;

public class ServicesDialogItemAdapter extends BaseAdapter{
	private Context activity;
	private List<ActivityServiceConfigInfo> serviceConfigs;
	private LayoutInflater layoutInflater = null;
	/**
	 * Starts empty, so getView fails at any position until setServiceConfigsInfoFlag supplies a
	 * list with at least one flag per entry.
	 */
	private List<Boolean> listsFlag = new ArrayList<Boolean>();
	public ServicesDialogItemAdapter(Context activity,List<ActivityServiceConfigInfo> serviceConfigs) {
		this.activity = activity;
		this.serviceConfigs = serviceConfigs;
		layoutInflater = LayoutInflater.from(activity);
	}
	/**
	 * Stores the given list itself; later writes to it show on the next redraw.
	 */
	public void setServiceConfigsInfoFlag(List<Boolean> listsFlag) {
		this.listsFlag = listsFlag;
	}
	
	@Override
	public int getCount() {
		return serviceConfigs.size();
	}

	@Override
	public Object getItem(int position) {
		return serviceConfigs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if(convertView==null){
			convertView = layoutInflater.inflate(R.layout.view_dialog_list_item, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		holder.tv_msg.setText(serviceConfigs.get(position).getGiftDetailContent());
		// The Boolean is unboxed, so a null entry throws, and a position beyond the flag list's
		// size throws too.
		if(listsFlag.get(position)){
			holder.tv_msg.setBackgroundResource(R.drawable.item_dialog_choiced);
		}else{
			holder.tv_msg.setBackgroundResource(R.drawable.item_dialog_normal);
		}
		
		return convertView;
	}
	
	class Holder{
		TextView tv_msg = null;
		public Holder(View convertView) {
			tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
		}
		
	}
	/**
	 * 选中事件监听器
	 */
	public interface OnChoiceItem{
		public abstract void onChoiceItem(int position,boolean checked);
	}
	private OnChoiceItem onChoiceItemL;
	public void setOnChoiceItem(OnChoiceItem onChoiceItem){
		this.onChoiceItemL = onChoiceItem;
	}
	
}
