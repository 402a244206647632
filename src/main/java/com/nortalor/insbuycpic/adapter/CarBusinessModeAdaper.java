/*
 * Binds Order records to rows of a list view, reusing recycled rows through a ViewHolder stored in
 * the view's tag. getView chooses a status icon from the order status string, then fills in the
 * owner, the order date and the licence number. It also shows an optional balance line and a
 * premium line, both built as HTML spans. The Context is used only to load the status drawables.
 */
package com.nortalor.insbuycpic.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.util.CircleImageView2;
import com.telnedex.mobile.basic.response.Order;

import java.util.List;

/**
 * 我的业务订单列表适配器
 */
public class CarBusinessModeAdaper extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private List<Order> list = null;
	private Context context = null;
	private Spanned text;

	public CarBusinessModeAdaper(Context context, List<Order> list) {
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
		// When convertView is null, the row layout is inflated and its holder is cached in the
		// tag. Otherwise the cached holder is reused, so every field set below must be reset for
		// each row.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_my_business_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		// getOrderStatus() is dereferenced directly, so each order needs a non-null status. Each
		// of the strings "1" to "8" maps to one drawable. Any other value sets no image, and a
		// recycled row keeps its previous icon.
		if (list.get(position).getOrderStatus().equals("1")) {
			viewHolder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_failed));
		} else if (list.get(position).getOrderStatus().equals("2")) {
			viewHolder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_underwrite));
		} else if (list.get(position).getOrderStatus().equals("3")) {
			viewHolder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_daizhifu));
		} else if (list.get(position).getOrderStatus().equals("4")) {
			viewHolder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_yizhifu));
		} else if (list.get(position).getOrderStatus().equals("5")) {
			viewHolder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_yiwancheng));
		} else if (list.get(position).getOrderStatus().equals("6")) {
			viewHolder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_hebaoshibai));
		} else if (list.get(position).getOrderStatus().equals("7")) {
			viewHolder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_zhifushibai));
		} else if (list.get(position).getOrderStatus().equals("8")) {
			viewHolder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_luodishibai));
		}
		// The owner goes into the view held as txt_car_number and the order date into txt_owner.
		// The holder names do not match the data they show.
		viewHolder.txt_car_number.setText(list.get(position).getCarOwner());
		viewHolder.txt_owner.setText(list.get(position).getOrderDate());

		// Both null and an empty string count as missing, and in either case the fixed "新车无牌照"
		// label is shown instead.
		if (list.get(position).getLicenseNo() != null && !"".equals(list.get(position).getLicenseNo())) {
			viewHolder.txt_car_name.setText(list.get(position).getLicenseNo());
		} else {
			viewHolder.txt_car_name.setText("新车无牌照");
		}
		// A null or zero balance hides the view with INVISIBLE, so it keeps its space in the
		// layout. For example, a balance of 12.5 renders a bold red "12.5" followed by 金豆.
		if (list.get(position).getBalance() != null && list.get(position).getBalance().doubleValue() != 0.0) {
			viewHolder.tv_jindou.setVisibility(View.VISIBLE);
			// Stored in a field, but it is rebuilt before use on every row that shows a balance.
			text = Html.fromHtml("<font color=#FF0000><b>" + list.get(position).getBalance() + "</b></font>" + "金豆");
			viewHolder.tv_jindou.setText(text);
		} else {
			viewHolder.tv_jindou.setVisibility(View.INVISIBLE);
		}

		// The premium is concatenated as is, so a null sum shows as the text "null" in bold orange
		// before 金额.
		Spanned text1 = Html.fromHtml("<font color=#FF9000><b>" + list.get(position).getSumPremium() + "</b></font>" + "金额");
		viewHolder.txt_car_time.setText(text1);

		return convertView;
	}

	class ViewHolder {
		TextView txt_car_number = null;
		CircleImageView2 iv_order_status = null;
		TextView txt_owner = null;
		TextView txt_car_name = null;
		TextView txt_car_time = null;
		TextView tv_jindou = null;

		public ViewHolder(View convertView) {
			txt_car_number = (TextView) convertView.findViewById(R.id.txt_car_number);
			iv_order_status = (CircleImageView2) convertView.findViewById(R.id.iv_order_status);
			txt_owner = (TextView) convertView.findViewById(R.id.txt_owner_my);
			txt_car_name = (TextView) convertView.findViewById(R.id.txt_car_name_my);
			tv_jindou = (TextView) convertView.findViewById(R.id.tv_jindou);
			txt_car_time = (TextView) convertView.findViewById(R.id.txt_car_time);

		}
	}

}
