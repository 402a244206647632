/*
 * Backs a list of the user's vehicles, each row showing plate number, owner, brand name, a date
 * and a status icon. getView inflates layout_car_business_item only for rows without a recycled
 * view and keeps the looked-up children in a ViewHolder set as the tag. It then binds the item at
 * the given position from the list passed to the constructor. The status icon is decoded from a
 * resource bitmap on every bind.
 */
package com.nortalor.insbuycpic.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.util.CircleImageView2;
import com.telnedex.account.api.MyVehicleInfo;
import com.telnedex.account.api.MyVehicleStatus;

import java.util.List;

public class MyCarAdapter extends BaseAdapter {
    private Context context;

    /**
     * Read directly by getCount, getItem and getView; the caller owns it and must refresh the list
     * view after changing it.
     */
    private List<MyVehicleInfo> list;
    private LayoutInflater mInflater = null;


    public MyCarAdapter(Context context, List<MyVehicleInfo> list) {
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
        // Item ids equal positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_car_business_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getStatus() must not be null. It is compared with equals against three MyVehicleStatus
        // values, and any other status clears the icon here.
        if (list.get(position).getStatus().equals(MyVehicleStatus.Nobid)) {
            viewHolder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_weibaojia));

        } else if (list.get(position).getStatus().equals(MyVehicleStatus.Paid)) {
            viewHolder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_yitoubao));
        } else if (list.get(position).getStatus().equals(MyVehicleStatus.Quotation)) {
            viewHolder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_yibaojia));
        } else {
            // Clearing the icon keeps a recycled row from showing the previous vehicle's status.
            viewHolder.iv_order_status.setImageDrawable(null);
        }


        // All four text fields are set on every bind, so a recycled row is fully overwritten; a
        // null value shows as empty text.
        viewHolder.txt_car_number.setText(list.get(position).getLicno());
        viewHolder.txt_owner.setText(list.get(position).getCarowner());
        viewHolder.txt_car_name.setText(list.get(position).getBrandName());
        viewHolder.txt_car_time.setText(list.get(position).getUsedate());

        return convertView;
    }

    /**
     * Caches the row's child views, found once when the row is inflated.
     */
    class ViewHolder {
        TextView txt_car_number = null;
        CircleImageView2 iv_order_status = null;
        TextView txt_owner = null;
        TextView txt_car_name = null;
        TextView txt_car_time = null;
        TextView txt_operation = null;

        public ViewHolder(View convertView) {
            txt_car_number = (TextView) convertView.findViewById(R.id.txt_car_number);
            iv_order_status = (CircleImageView2) convertView.findViewById(R.id.iv_order_status);
            txt_owner = (TextView) convertView.findViewById(R.id.txt_owner);
            txt_car_name = (TextView) convertView.findViewById(R.id.txt_car_name);
            txt_car_time = (TextView) convertView.findViewById(R.id.txt_car_time);
            txt_operation = (TextView)convertView.findViewById(R.id.txt_operation);



        }
    }

}
