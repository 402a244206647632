/*
 * Shows service groups; each row holds a title and a nested list driven by
 * ServicesDialogItemAdapter. listsFlag keeps one Boolean flag list per group. Each getView builds
 * a fresh child adapter over that group's flags, so a tap in the nested list edits the shared
 * flags, and notifyDataSetChanged on this adapter then rebuilds every row. listsFlag must hold one
 * inner list per group before rows are drawn.
 */
package com.nortalor.insbuycpic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.listview.ChildLiistView;
import com.telnedex.mobile.activity.response.ActivityServiceConfig;

import java.util.ArrayList;
import java.util.List;

public class ServicesDialogListAdapter extends BaseAdapter{
	private Context activity;
	private List<ActivityServiceConfig> serviceConfigs;
	private LayoutInflater layoutInflater = null;
	private List<List<Boolean>> listsFlag = new ArrayList<List<Boolean>>();
	public ServicesDialogListAdapter(Context activity,List<ActivityServiceConfig> serviceConfigs) {
		this.activity = activity;
		this.serviceConfigs = serviceConfigs;
		layoutInflater = LayoutInflater.from(activity);
	}
	/**
	 * The outer index is the group position and the inner index the entry within that group; both
	 * levels are kept by reference.
	 */
	public void setServiceConfigsFlag(List<List<Boolean>> listsFlag) {
		this.listsFlag = listsFlag;
	}
	public List<List<Boolean>> getServiceConfigsFlag(){
		return listsFlag;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if(convertView==null){
			convertView = layoutInflater.inflate(R.layout.view_dialog_list, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		final ActivityServiceConfig activityServiceConfig = serviceConfigs.get(position);
		// Gift flag "001" titles the group as choose one of two and "000" as required; any other
		// value leaves whatever title the recycled view had.
		if(activityServiceConfig.getGiftFlag().equals("001")){
			holder.tv_title.setText("二选一");
		}else if (activityServiceConfig.getGiftFlag().equals("000")) {
			holder.tv_title.setText("必选");
		}
		// A new child adapter per bind, sharing this group's flag list, keeps the nested rows in
		// step with listsFlag after each redraw.
		ServicesDialogItemAdapter servicesDialogItemAdapter=new ServicesDialogItemAdapter(activity, activityServiceConfig.getServiceConfigInfos());
		servicesDialogItemAdapter.setServiceConfigsInfoFlag(listsFlag.get(position));
		holder.lv_list_litem.setAdapter(servicesDialogItemAdapter);
		// Copies the outer position because the click callback's own position parameter, the
		// tapped entry, hides it.
		final int positionF = position;
		holder.lv_list_litem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only "001" groups react to taps; for "000" groups the flags stay as given.
				if(activityServiceConfig.getGiftFlag().equals("001")){//二选一
					// The ternary yields true whether the flag was true or false, so the tapped
					// entry ends selected. The loop then clears every other entry, leaving one
					// true flag; e.g. tapping entry 1 of [true,false] gives [false,true].
					listsFlag.get(positionF).set(position, listsFlag.get(positionF).get(position)?listsFlag.get(positionF).get(position):true);
					for (int i = 0; i < listsFlag.get(positionF).size(); i++) {
						if(i!=position){
							listsFlag.get(positionF).set(i, false);
						}
						
					}
					notifyDataSetChanged();
				}else if (activityServiceConfig.getGiftFlag().equals("000")) {//必选
					
				}				
			}
		});
		return convertView;
	}
	
	class Holder{
		TextView tv_title = null;
		ChildLiistView lv_list_litem = null;
		public Holder(View convertView) {
			tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			lv_list_litem = (ChildLiistView) convertView.findViewById(R.id.lv_list_litem);
		}
		
	}
	/**
	 * 选中事件监听器
	 */
	public interface OnServiceConfigItem{
		public abstract void onServiceItem(int position,boolean checked);
	}
	private OnServiceConfigItem onServiceConfigItem;
	public void setOnChoiceItem(OnServiceConfigItem onChoiceItem){
		this.onServiceConfigItem = onChoiceItem;
	}
	
}
