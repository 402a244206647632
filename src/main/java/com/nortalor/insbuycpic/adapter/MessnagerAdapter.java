/*
 * Backs a message centre list whose rows hold two layouts in one inflated view, with each item's
 * flag choosing which is visible. One is a platform layout with a name, an image and an optional
 * count badge, and the other is a plain name and image. setData swaps in a new list and calls
 * notifyDataSetChanged so the list redraws, and all other methods read whichever list was set
 * last. Rows are recycled through a Holder kept in the view tag.
 */
package com.nortalor.insbuycpic.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.model.MessengerListBean;

import java.util.List;

public class MessnagerAdapter extends BaseAdapter {
    private List<MessengerListBean> messengerListBeen;
    private LayoutInflater layoutInflater;
    private Activity activity;


    public MessnagerAdapter(Activity activity, List<MessengerListBean> messengerListBeen) {
        this.activity = activity;
        this.messengerListBeen = messengerListBeen;
        this.layoutInflater = LayoutInflater.from(activity);

    }

    /**
     * Stores the given list reference as is and notifies observers, so later getCount and getView
     * calls use the new list.
     */
    public void setData(List<MessengerListBean> messengerListBeen) {
        this.messengerListBeen = messengerListBeen;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return messengerListBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return messengerListBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_messenger, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MessengerListBean messengerBean = messengerListBeen.get(position);
        // getMessengerFlag() must not be null, and only "ptxs" selects the platform layout. Both
        // layouts get their visibility set on every bind so a recycled row never shows both.
        if (messengerBean.getMessengerFlag().equals("ptxs")) {
            holder.ll_com.setVisibility(View.GONE);
            holder.ll_count.setVisibility(View.VISIBLE);
            holder.tv_NamePlatform.setText(messengerBean.getMessengerName());
            // getMessengerImg() is used as a drawable resource id.
            holder.iv_ImgPlatform.setImageResource(messengerBean.getMessengerImg());
            // TextUtils.isEmpty treats null and "" alike, so either hides the badge; any other
            // text, even "0", is shown.
            if (TextUtils.isEmpty(messengerBean.getMessengerCount())) {
                holder.rl_messenger_number.setVisibility(View.GONE);
            } else {
                holder.rl_messenger_number.setVisibility(View.VISIBLE);
                holder.tv_messenger_number.setText(messengerBean.getMessengerCount());
            }
        } else {
            holder.ll_com.setVisibility(View.VISIBLE);
            holder.ll_count.setVisibility(View.GONE);
            holder.tv_name.setText(messengerBean.getMessengerName());
            holder.iv_Img.setImageResource(messengerBean.getMessengerImg());
        }

        return convertView;
    }

    /**
     * Holds the views of both layouts, since a recycled row may switch from one layout to the
     * other.
     */
    class Holder {
        TextView tv_name;
        TextView tv_messenger_number;
        TextView tv_NamePlatform;

        LinearLayout ll_com;
        LinearLayout ll_count;
        RelativeLayout rl_messenger_number;
        ImageView iv_Img;
        ImageView iv_ImgPlatform;

        public Holder(View convertView) {
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_messenger_number = (TextView) convertView.findViewById(R.id.tv_messenger_number);
            tv_NamePlatform = (TextView) convertView.findViewById(R.id.tv_NamePlatform);


            ll_com = (LinearLayout) convertView.findViewById(R.id.ll_com);
            ll_count = (LinearLayout) convertView.findViewById(R.id.ll_count);

            rl_messenger_number = (RelativeLayout) convertView.findViewById(R.id.rl_messenger_number);


            iv_Img = (ImageView) convertView.findViewById(R.id.iv_Img);
            iv_ImgPlatform = (ImageView) convertView.findViewById(R.id.iv_ImgPlatform);
        }
    }
}
