/*
 * Binds car Model records to list rows and reuses recycled rows through a ViewHolder stored in the
 * view's tag. For each row, getView shows the marker image on the first row only, then fills in a
 * summary line built by introduction, the purchase price, the brand name and the alias. addAll and
 * clearAll change the list given to the constructor and notify the list view so that it redraws.
 */
package com.nortalor.insbuycpic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.telnedex.mobile.basic.response.Model;

import java.util.List;

public class CarModeAdaper extends BaseAdapter {
	private List<Model> modelList = null;
	private Activity mActivity = null;
	private LayoutInflater mInflater = null;

	public CarModeAdaper(List<Model> modelList, Activity mActivity) {
		super();
		this.modelList = modelList;
		// The list reference is kept as given, so the caller's list and this adapter share the
		// same contents.
		this.mActivity = mActivity;
		mInflater = LayoutInflater.from(mActivity);
	}

	@Override
	public int getCount() {
		return modelList.size();
	}

	@Override
	public Object getItem(int position) {
		return modelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_car_mode_list_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		// Visibility is set in both branches, so a recycled first row does not carry the marker to
		// a later position.
		if(position==0){
			viewHolder.iv_zuidi.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv_zuidi.setVisibility(View.GONE);
		}
		viewHolder.tv_car_mode_introduction.setText(introduction(modelList.get(position)));
		viewHolder.tv_car_mode_price.setText(modelList.get(position).getPurchasePrice());
		viewHolder.tv_car_mode_name.setText(modelList.get(position).getBrandName());// 品牌名称
		viewHolder.tv_car_mode_othername.setText(modelList.get(position).getVehicleAlias());


		return convertView;
	}

	/**
	 * The models are appended to the list held since construction, and notifyDataSetChanged makes
	 * the list view call getCount and getView again.
	 */
	public void addAll(List<Model> modelList) {
		this.modelList.addAll(modelList);
		notifyDataSetChanged();
	}

	/**
	 * Empties the shared list, so getCount returns 0 until addAll is called again.
	 */
	public void clearAll() {
		this.modelList.clear();
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tv_car_mode_name = null;
		TextView tv_car_mode_price = null;
		TextView tv_car_mode_introduction = null;
		TextView tv_car_mode_othername = null;
		ImageView iv_zuidi = null;
		public ViewHolder(View convertView) {
			tv_car_mode_name = (TextView) convertView.findViewById(R.id.tv_car_mode_name);
			
			tv_car_mode_price = (TextView) convertView.findViewById(R.id.tv_car_mode_price);
			tv_car_mode_introduction = (TextView) convertView.findViewById(R.id.tv_car_mode_introduction);
			tv_car_mode_othername = (TextView)convertView.findViewById(R.id.tv_car_mode_othername);
			iv_zuidi = (ImageView) convertView.findViewById(R.id.iv_zuidi);

		}
	}

	
	/**
	 * getSeatCount() is converted with intValue, so it must be non-null. For example, a model
	 * named "X" with 5 seats, exhaust 1598 and derailleur "AT" gives "X\t\t5座\t1598ML\tAT".
	 * Without a derailleur type, the result stops after "1598ML".
	 */
	private String introduction(Model model){
		String roduc;
		if(model.getDerailleurType()!=null){
			roduc = String.format("%s\t\t%s座\t%sML\t%s", model.getModelName(),Integer.valueOf(model.getSeatCount().intValue()),model.getExhaustScale(),model.getDerailleurType());
		}else{
			roduc = String.format("%s\t\t%s座\t%sML", model.getModelName(),Integer.valueOf(model.getSeatCount().intValue()),model.getExhaustScale());
		}
		return roduc;
	}
}
