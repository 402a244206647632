/*
 * Backs a list of previous quotation results, one row per insurer quote with an icon, the insurer
 * name, the premium and either payment figures or placeholder star icons. Which of the last two is
 * shown depends on a stored preference read once in the constructor, so a change in that
 * preference only applies to adapters built afterwards. getView reuses recycled rows through a
 * Holder kept in the row tag and reads every figure from the list passed in.
 */
package com.nortalor.insbuycpic.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.util.CircleImageView2;
import com.telnedex.account.api.MyQuotationItemInfo;
import com.telnedex.library.util.PreferenceUtil;

import java.util.List;

public class LastQuotedPriceAdapter extends BaseAdapter {

    private List<MyQuotationItemInfo> list;
    private Activity mActivity;
    private LayoutInflater inflater;
    /**
     * Read from the "loading" preferences under key isCommission and true when unset; false hides
     * the amounts behind star icons.
     */
    private Boolean isCommission;

    public LastQuotedPriceAdapter(Activity mActivity, List<MyQuotationItemInfo> list) {
        this.mActivity = mActivity;
        this.list = list;
        isCommission = PreferenceUtil.getInstance(mActivity, "loading").getPrefBoolean("isCommission", true);
        inflater = LayoutInflater.from(mActivity);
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
        Holder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_lastquoted_price_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Partner numbers are compared exactly, and a null number matches nothing. Any unmatched
        // number falls back to the same icon as CAIC.
        if ("CPIC".equals(list.get(position).getParter_no())) {
            holder.iv_bank_icon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.icon_taipingyang));
        } else if ("CAIC".equals(list.get(position).getParter_no())) {
            holder.iv_bank_icon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.icon_changan));
        } else if ("CCIC".equals(list.get(position).getParter_no())) {
            holder.iv_bank_icon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.icon_dadi));
        } else {
            holder.iv_bank_icon.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.icon_changan));
        }
        holder.tv_comName.setText(list.get(position).getParter_name() == null ? "" : list.get(position).getParter_name());
        // getIns_fee() must not be null, since toString() is called on it directly.
        holder.tv_baofei.setText(list.get(position).getIns_fee().toString());

        if (!isCommission) {
            holder.tv_sum.setText("");
            holder.tv_jin.setText("");
            holder.tv_yin.setText("");

            // One star drawable is shared by the three views. setBounds is needed because
            // setCompoundDrawables draws with the drawable's own bounds. The star goes to the
            // right of the sum and to the left of the other two.
            Drawable img = mActivity.getResources().getDrawable(R.drawable.icon_xinghao);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            holder.tv_sum.setCompoundDrawables(null, null, img, null);
            holder.tv_jin.setCompoundDrawables(img, null, null, null);
            holder.tv_yin.setCompoundDrawables(img, null, null, null);
        } else {
            // The total is the payment plus the ticket value as given by intValue(), which drops
            // any fraction; a missing side counts as zero. Example: payment 100.5 and ticket 20.8
            // give 100.5 + 20 = 120.5, and both missing give 0.
            double sum = 0;
            if (list.get(position).getPayment() != null && list.get(position).getValid_ticket() != null) {
                sum = list.get(position).getPayment() + list.get(position).getValid_ticket().intValue();
            } else if (list.get(position).getPayment() != null && list.get(position).getValid_ticket() == null) {
                sum = list.get(position).getPayment();
            } else if (list.get(position).getPayment() == null && list.get(position).getValid_ticket() != null) {
                sum = list.get(position).getValid_ticket().intValue();
            }
            // String concatenation writes the word null for a missing side, so the text can read
            // "100.5+null" while the total above counts that side as zero.
            holder.tv_jin.setText(list.get(position).getPayment() + "+" + list.get(position).getValid_ticket());
            holder.tv_yin.setText(list.get(position).getGen_ticket() + "");
            // sum is a double, so a whole total still prints with a decimal, for example 120 shows
            // as "120.0".
            holder.tv_sum.setText(sum + "");
        }
        return convertView;
    }

    /**
     * Caches the six child views, looked up once per inflated row.
     */
    class Holder {
        CircleImageView2 iv_bank_icon = null;
        TextView tv_comName = null;
        TextView tv_baofei = null;
        TextView tv_sum = null;
        TextView tv_jin = null;
        TextView tv_yin = null;

        public Holder(View convertView) {
            iv_bank_icon = (CircleImageView2) convertView.findViewById(R.id.iv_bank_icon_last);
            tv_comName = (TextView) convertView.findViewById(R.id.tv_comName);
            tv_baofei = (TextView) convertView.findViewById(R.id.tv_baofei);
            tv_sum = (TextView) convertView.findViewById(R.id.tv_sum);
            tv_jin = (TextView) convertView.findViewById(R.id.tv_jin);
            tv_yin = (TextView) convertView.findViewById(R.id.tv_yin);
        }
    }
}
