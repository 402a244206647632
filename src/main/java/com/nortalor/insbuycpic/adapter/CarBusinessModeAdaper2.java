/*
 * Binds Order records to swipeable list rows. Each row has a left content area plus right-side
 * delete and re-order buttons inside a SwipeMenuLayout. getView fills in the same order fields as
 * the plain order adapter, then shows the re-order button only for statuses "2" and "3". It
 * rewires the three click listeners to the current position on every bind. Callers register
 * onRightItemClickListener and onLeftItemClickListener. Clicks are ignored while these are unset,
 * and the right-hand buttons close the swipe menu before calling back.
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
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.util.CircleImageView2;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.response.Order;

import java.util.List;

/**
 * 我的业务订单列表适配器（可侧滑显示删除、重新下单按钮）
 */
public class CarBusinessModeAdaper2 extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private List<Order> list = null;
	private Context context = null;
	private Spanned text;
	

	// 此布局文件右侧可以横向滑动来显示两个按钮
	private int mRightWidth = 0;

	// 定义接口
	public interface onRightItemClickListener {
		/**
		 * Receives the parent of the delete button and the row position. The menu has already been
		 * closed when this is called.
		 */
		void onRightItemDeleteClick(View v, int position);
		/**
		 * Called like the delete callback, but from the re-order button, which is visible only for
		 * statuses "2" and "3".
		 */
		void onRightItemReoOrderClick(View v, int position);
	}

	// 左侧item点击的接口
	public interface onLeftItemClickListener {
		/**
		 * Receives the row position from a click on the left content area.
		 */
		void onLeftItemClick(int i);
	}

	// 再定义一个成员变量
	private onRightItemClickListener mListener = null;
	private onLeftItemClickListener mLeftListener = null;

	// 写一个设置接口的方法
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		// Either listener may be set at any time. Each click handler reads the field when the
		// click happens, so a listener set after binding still works.
		mListener = listener;
	}

	// 写一个设置接口的方法
	public void setOnLeftItemClickListener(onLeftItemClickListener listener) {
		mLeftListener = listener;
	}

	/**
	 * rightWidth is stored in mRightWidth, which getView does not read.
	 */
	public CarBusinessModeAdaper2(Context context, List<Order> list, int rightWidth) {
		this.context = context;
		this.list = list;
		mRightWidth = rightWidth;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// When convertView is null, the swipe row is inflated and its holder is cached in the tag.
		// Otherwise the cached holder is reused, so visibility and listeners must be reset on each
		// bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_my_business_swipe_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		// Hidden first so that a recycled row from a status "2" or "3" order does not keep the
		// button. Only the status "2" and "3" branches show it again.
		viewHolder.item_right_renew.setVisibility(View.GONE); 
		// 根据状态更新图标
		if (list.get(position).getOrderStatus().equals("1")) {
			// getOrderStatus() must be non-null. Statuses "1" to "8" and "10" each set a drawable;
			// any other value leaves the previous icon.
			viewHolder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_failed));
		} else if (list.get(position).getOrderStatus().equals("2")) {
			viewHolder.item_right_renew.setVisibility(View.VISIBLE); 
			viewHolder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_underwrite));
		} else if (list.get(position).getOrderStatus().equals("3")) {
			viewHolder.item_right_renew.setVisibility(View.VISIBLE); 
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
		}else if (list.get(position).getOrderStatus().equals("10")) {
			viewHolder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_chedan));
		}
		
		viewHolder.txt_car_number.setText(list.get(position).getCarOwner());
		viewHolder.txt_owner.setText(list.get(position).getOrderDate());

		if (list.get(position).getLicenseNo() != null && !"".equals(list.get(position).getLicenseNo())) {
			viewHolder.txt_car_name.setText(list.get(position).getLicenseNo());
		} else {
			viewHolder.txt_car_name.setText("新车无牌照");
		}
		// A null or zero balance makes the view INVISIBLE, which keeps its space. A nonzero value
		// is shown in bold red before 金豆.
		if (list.get(position).getBalance() != null && list.get(position).getBalance().doubleValue() != 0.0) {
			viewHolder.tv_jindou.setVisibility(View.VISIBLE);
			text = Html.fromHtml("<font color=#FF0000><b>" + list.get(position).getBalance() + "</b></font>" + "金豆");
			viewHolder.tv_jindou.setText(text);
		} else {
			viewHolder.tv_jindou.setVisibility(View.INVISIBLE);
		}

		Spanned text1 = Html.fromHtml("<font color=#FF9000><b>" + list.get(position).getSumPremium() + "</b></font>" + "金额");
		viewHolder.txt_car_time.setText(text1);

		// 为item子项设置宽高均填满父布局
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Replaces the layout params on every bind so that the left content fills the swipe layout
		// in both width and height.
		viewHolder.item_left.setLayoutParams(lp1);

		// A copy is needed because viewHolder is reassigned above and so cannot be captured by the
		// anonymous listeners below.
		ViewHolder viewHolderF = viewHolder;
		// New listeners are attached on every bind and capture the current position. A recycled
		// row therefore never reports the position it showed before.
		viewHolder.item_right_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// 关闭菜单
					((SwipeMenuLayout) viewHolderF.item_left.getParent()).quickClose();
					// The cast requires item_left's direct parent to be a SwipeMenuLayout.
					// quickClose runs before the callback, so the menu is closed whatever the
					// listener does.
					mListener.onRightItemDeleteClick(((View) v.getParent()), position);
				}
			}
		});

		viewHolder.item_right_renew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// 关闭菜单
					((SwipeMenuLayout) viewHolderF.item_left.getParent()).quickClose();
					// Works the same way as the delete path, but calls onRightItemReoOrderClick.
					mListener.onRightItemReoOrderClick(((View) v.getParent()), position);
				}
			}
		});

		viewHolder.item_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mLeftListener != null) {
					mLeftListener.onLeftItemClick(position);
				}
			}
		});
		
		// The preference defaults to true when the key is absent. In that case this block is
		// skipped and tr_jindou keeps whatever visibility the layout or a recycled row gave it.
		boolean isShowStar = PreferenceUtil.getInstance(context, "loading").getPrefBoolean("isCommission", true);
		if(isShowStar==false){
			//已完成的订单显示星星
			if(list.get(position).getOrderStatus().equals("5")){
				// Shown only for status "5" and hidden otherwise. This applies only when the
				// isCommission preference is false.
				viewHolder.tr_jindou.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tr_jindou.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView txt_car_number = null;
		CircleImageView2 iv_order_status = null;
		TextView txt_owner = null;
		TextView txt_car_name = null;
		TextView txt_car_time = null;
		TextView tv_jindou = null;
		TextView item_right_renew;
		TextView item_right_txt;
		LinearLayout item_left;
		LinearLayout item_right;
		TableRow tr_jindou;
		

		public ViewHolder(View convertView) {
			txt_car_number = (TextView) convertView.findViewById(R.id.txt_car_number);
			iv_order_status = (CircleImageView2) convertView.findViewById(R.id.iv_order_status);
			txt_owner = (TextView) convertView.findViewById(R.id.txt_owner_my);
			txt_car_name = (TextView) convertView.findViewById(R.id.txt_car_name_my);
			tv_jindou = (TextView) convertView.findViewById(R.id.tv_jindou);
			txt_car_time = (TextView) convertView.findViewById(R.id.txt_car_time);

			// Both right-hand buttons must be in the inflated swipe layout. The click handlers
			// pass their parent view to the listener.
			item_right_renew = (TextView)convertView.findViewById(R.id.item_right_renew);
			item_right_txt = (TextView)convertView.findViewById(R.id.item_right_txt);
			item_left = (LinearLayout)convertView.findViewById(R.id.item_left);
			item_right = (LinearLayout)convertView.findViewById(R.id.item_right);
			
			tr_jindou = (TableRow)convertView.findViewById(R.id.tr_jindou);
			
		}
	}

}
