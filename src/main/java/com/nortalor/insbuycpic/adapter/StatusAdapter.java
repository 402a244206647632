/*
 * Lists withdrawal types as checkable text rows and checks every row whose name equals the string
 * set through setType. With no type set, or one that matches no name, no row is checked. setType
 * does not redraw, so callers refresh the adapter afterwards.
 */
package com.nortalor.insbuycpic.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.nortalor.insbuycpic.R;
import com.telnedex.mobile.wallet.response.ResWithdrawType;

import java.util.ArrayList;
import java.util.List;

public class StatusAdapter extends BaseAdapter {
	private Activity mActivity = null;
	/**
	 * The empty default list is replaced by the constructor's argument, which is kept by
	 * reference.
	 */
	private List<ResWithdrawType> resListWithdrawType = new ArrayList<ResWithdrawType>();
	private String type;

	public StatusAdapter(Activity mActivity,
			List<ResWithdrawType> resListWithdrawType) {
		this.mActivity = mActivity;
		this.resListWithdrawType = resListWithdrawType;
	}
	public void setType(String type){
		this.type=type;
	}
	@Override
	public int getCount() {
		return resListWithdrawType.size();
	}

	@Override
	public Object getItem(int position) {
		return resListWithdrawType.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoler viewHolder = null;
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.popupwindow_status_item, null);
			viewHolder = new ViewHoler(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHoler) convertView.getTag();
		}
		// equals is called on the row name, so each name must be non-null; a null type matches
		// nothing. Both branches set the state because recycled rows keep their old check mark.
		if (resListWithdrawType.get(position).getName().equals(type)) {
			viewHolder.ctv_status.setChecked(true);
		}else{
			viewHolder.ctv_status.setChecked(false);
		}
		viewHolder.ctv_status.setText(resListWithdrawType.get(position)
				.getName());
		return convertView;
	}

	class ViewHoler {
		CheckedTextView ctv_status = null;

		public ViewHoler(View convertView) {
			ctv_status = (CheckedTextView) convertView
					.findViewById(R.id.ctv_status);// 状态

		}
	}
}
