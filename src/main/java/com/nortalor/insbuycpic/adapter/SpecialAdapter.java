/*
 * Lists EngageInfo entries, each with a name and a check box whose state comes from a boolean
 * array indexed by position. A tap on a row's check area asks the registered listener to apply the
 * opposite state, then redraws. The adapter never writes the array itself, so the listener must
 * update it, or pass a new one through setListSpecialChoice, for the check box to change.
 */
package com.nortalor.insbuycpic.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.telnedex.mobile.basic.response.EngageInfo;

import java.util.List;

public class SpecialAdapter extends BaseAdapter{
	private Context activity;
	private List<EngageInfo> engageInfoList;
	private boolean[] listChoiceSpecial;
	private LayoutInflater layoutInflater = null;
	public SpecialAdapter(Context activity,List<EngageInfo> engageInfoList) {
		this.activity = activity;
		this.engageInfoList = engageInfoList;
		layoutInflater = LayoutInflater.from(activity);
		// Sized once from the list at construction, all false; if entries are added later the
		// array must be replaced, or getView reads past its end.
		listChoiceSpecial = new boolean[engageInfoList.size()];
	}
	/**
	 * Keeps the array by reference and redraws at once; it needs one slot per entry.
	 */
	public void setListSpecialChoice(boolean[] listChoiceSpecial){
		this.listChoiceSpecial = listChoiceSpecial;
		notifyDataSetChanged();
	}
	public boolean[] getListSpecialChoice(){
		return listChoiceSpecial;
	}
	
	@Override
	public int getCount() {
		return engageInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return engageInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if(convertView==null){
			convertView = layoutInflater.inflate(R.layout.item_special, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		holder.tv_engage_title.setText(engageInfoList.get(position).getEngageName());
		holder.cb_check.setChecked(listChoiceSpecial[position]);
		Log.e("listChoiceSpecial3",listChoiceSpecial[position]+"");
		// A new listener is attached on every bind, replacing the one left on a recycled row, so
		// the captured position matches the row now shown.
		holder.ll_check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a registered listener a tap does nothing, not even a redraw.
				if(onChoiceItemL!=null){
					onChoiceItemL.onChoiceItem(position, !listChoiceSpecial[position]);
					notifyDataSetChanged();

				}
			}
		});
		return convertView;
	}
	
	class Holder{
		private TextView tv_engage_title=null;
		private CheckBox cb_check;
		private LinearLayout ll_check;
		public Holder(View convertView) {
			tv_engage_title = (TextView) convertView.findViewById(R.id.tv_engage_title);
			cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
			ll_check = (LinearLayout) convertView.findViewById(R.id.ll_check);
			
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
