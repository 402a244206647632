/*
 * Backs a list of claim partners. Each row shows an icon and a display name chosen from the
 * partner code, and the partner's own name replaces that text when one is set. The caller supplies
 * the Context and the list, and getCount, getItem and getView all read that same list, so its size
 * must not change without the list view being told. getView inflates item_claims only when no
 * recycled row is given, and keeps the row's looked-up views in a Holder stored as the row's tag.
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
import com.telnedex.mobile.basic.response.Partner;

import java.util.List;

public class ClaimsAdapter extends BaseAdapter {
    private Context activity;
    private List<Partner> partnerList;
    /**
     * Created once from the constructor's Context and reused for every new row.
     */
    private LayoutInflater layoutInflater = null;

    public ClaimsAdapter(Context activity, List<Partner> partnerList) {
        this.activity = activity;
        this.partnerList = partnerList;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return partnerList.size();
    }

    @Override
    public Object getItem(int position) {
        return partnerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A null convertView means there is no recycled row, so one is inflated and given a new
        // Holder; otherwise the Holder set as the tag here is read back.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_claims, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Partner codes are matched by substring and the first match wins, so a code holding two
        // keys, such as "CAICPIC" (it contains both CAIC and CPIC), takes the first branch.
        // getPartnerCode() must not be null.
        if (-1 != partnerList.get(position).getPartnerCode().indexOf("CAIC")) {
            holder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_changan));
            holder.tv_name.setText("长安");
        } else if (-1 != partnerList.get(position).getPartnerCode().indexOf("CPIC")) {
            holder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_taipingyang));
            holder.tv_name.setText("太平洋");
        } else if (-1 != partnerList.get(position).getPartnerCode().indexOf("CCIC")) {
            holder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_dadi));
            holder.tv_name.setText("大地");
        } else if (-1 != partnerList.get(position).getPartnerCode().indexOf("GPIC")) {
            holder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ico_renshou));
            holder.tv_name.setText("中国人寿");
        } else if (-1 != partnerList.get(position).getPartnerCode().indexOf("APIC")) {
            holder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ico_yatai));
            holder.tv_name.setText("亚太");
        } else if (-1 != partnerList.get(position).getPartnerCode().indexOf("CICP")) {
            holder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ico_zhlh));
            holder.tv_name.setText("中华联合");
        } else if (-1 != partnerList.get(position).getPartnerCode().indexOf("PAIC")) {
            holder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ico_zhonan_pingan));
            holder.tv_name.setText("众安平安联合");
        } else if (-1 != partnerList.get(position).getPartnerCode().indexOf("ZAOL")) {
            holder.iv_order_status.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ico_zaol_88));
            holder.tv_name.setText("众安");
        } else {
            // Unmatched codes clear both icon and name so a recycled row does not keep the
            // previous partner's values.
            holder.iv_order_status.setImageDrawable(null);
            holder.tv_name.setText("");
        }
        // A non-null partner name overrides the text chosen above, while the icon picked from the
        // code stays.
        if (partnerList.get(position).getPartnerName() != null) {
            holder.tv_name.setText(partnerList.get(position).getPartnerName());
        }
        // The colour is set on every bind, so every row's name is black whatever the recycled row
        // or layout had.
        holder.tv_name.setTextColor(activity.getResources().getColor(R.color.black));
        return convertView;
    }

    /**
     * Caches the two child views, looked up once per inflated row.
     */
    class Holder {
        CircleImageView2 iv_order_status = null;
        TextView tv_name = null;

        public Holder(View convertView) {
            iv_order_status = (CircleImageView2) convertView.findViewById(R.id.iv_order_status);

            tv_name = (TextView) convertView.findViewById(R.id.tv_name);


        }
    }
}
