/*
 * Backs a customer list. Each row shows the owner, a phone number or placeholder text, a plate
 * number or placeholder text, and a grid of tag labels, and tapping the phone area starts a call.
 * getView binds these from the list given to the constructor and builds a new nested TableAdapter
 * for the tag grid on every bind. TableAdapter inflates tag cells with the hosting activity's
 * inflater and picks each cell's background from its tag text. Both adapters recycle rows through
 * a holder object kept in the view tag.
 */
package com.nortalor.insbuycpic.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.account.api.CustomInfo;

import java.util.List;

/**
 * 客户列表适配器
 * <p>
 * 包含手机号拨打电话功能和标签gridview
 */
public class MyCarBusinesAdapter extends BaseAdapter {
    /**
     * Kept as the activity type because it is passed on to TableAdapter and used to start the call
     * activity.
     */
    private BaseInsbuyActivity context;

    private List<CustomInfo> list;
    private LayoutInflater mInflater = null;

    public MyCarBusinesAdapter(BaseInsbuyActivity context, List<CustomInfo> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_car_busines_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txt_car_busines_name.setText(list.get(position).getCarowner());
        // A null or empty phone shows placeholder text instead of the number.
        if (list.get(position).getCellphone() != null && !"".equals(list.get(position).getCellphone())) {
            viewHolder.txt_car_busines_phone.setText(list.get(position).getCellphone());

        } else {
            viewHolder.txt_car_busines_phone.setText("暂无手机号");
        }
        // A non-empty plate is shown with a trailing space appended; a null or empty plate shows
        // placeholder text.
        if (list.get(position).getLicno() != null && !"".equals(list.get(position).getLicno())) {
            viewHolder.txt_car_busines_num.setText(list.get(position).getLicno() + " ");
        } else {
            viewHolder.txt_car_busines_num.setText("新车无牌照");
        }


        // A new TableAdapter is built on each bind. Rows whose tags are null have the adapter
        // cleared here.
        if (list.get(position).getTags() != null)
            viewHolder.grid_table.setAdapter(new TableAdapter(context, list.get(position).getTags()));
        else
            viewHolder.grid_table.setAdapter(null);
        // These are set on every bind because the holder's grid is reused. The long-click listener
        // below returns false, which reports the event as not consumed.
        viewHolder.grid_table.setClickable(false);
        viewHolder.grid_table.setPressed(false);
        viewHolder.grid_table.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                return false;
            }
        });


        // A new listener is attached on every bind and replaces the one from the row's previous
        // position. position is final so the listener can capture it, and the phone number is read
        // from the list again at click time.
        viewHolder.ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getCellphone() != null && !"".equals(list.get(position).getCellphone())) {
                    // ACTION_CALL places the call directly and needs the CALL_PHONE permission on
                    // Android; without it startActivity throws a SecurityException.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list.get(position).getCellphone()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // Without a number only a short toast is shown and no call is made.
                    Toast.makeText(context, "无电话号码", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView txt_car_busines_num = null;
        TextView txt_car_busines_name = null;
        TextView txt_car_busines_phone = null;
        GridView grid_table = null;
        LinearLayout ll_phone = null;

        public ViewHolder(View convertView) {
            txt_car_busines_num = (TextView) convertView.findViewById(R.id.txt_car_busines_num);
            txt_car_busines_name = (TextView) convertView.findViewById(R.id.txt_car_busines_name);
            txt_car_busines_phone = (TextView) convertView.findViewById(R.id.txt_car_busines_phone);
            grid_table = (GridView) convertView.findViewById(R.id.grid_table);
            ll_phone = (LinearLayout) convertView.findViewById(R.id.ll_phone);

        }
    }

    /**
     * Adapter for one customer's tag strings, built anew each time the outer row is bound. It
     * reads only the list it was given and inflates cells with the activity's own inflater.
     */
    class TableAdapter extends BaseAdapter {

        private Activity context = null;
        private List<String> listtable;

        public TableAdapter(BaseInsbuyActivity context, List<String> listtable) {
            this.context = context;

            this.listtable = listtable;
        }

        @Override
        public int getCount() {
            return listtable.size();
        }

        @Override
        public Object getItem(int position1) {
            return listtable.get(position1);
        }

        @Override
        public long getItemId(int position1) {
            return position1;
        }

        @Override
        public View getView(int position1, View convertView, ViewGroup parent) {
            ViewHoler viewHolder = null;
            if (convertView == null) {
                convertView = context.getLayoutInflater()
                        .inflate(
                                R.layout.layout_car_busines_item_table,
                                null);
                viewHolder = new ViewHoler(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHoler) convertView.getTag();
            }

            // Tags map in pairs to four backgrounds, so "VIP" and "沟通中" share the first one.
            // Strings must match exactly, and any other tag gets no background call here.
            if ("VIP".equals(listtable.get(position1)) || "沟通中".equals(listtable.get(position1))) {
                viewHolder.txt_busines_table.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.biaoqian1));
            } else if ("正常".equals(listtable.get(position1)) || "潜在".equals(listtable.get(position1))) {
                viewHolder.txt_busines_table.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.biaoqian2));
            } else if ("新客户".equals(listtable.get(position1)) || "老客户".equals(listtable.get(position1))) {
                viewHolder.txt_busines_table.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.biaoqian3));
            } else if ("无效".equals(listtable.get(position1))) {
                viewHolder.txt_busines_table.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.biaoqian4));
            }

            viewHolder.txt_busines_table.setText(listtable.get(position1));
            // Disabled, non-clickable and unpressed, so the tag cells do not take clicks.
            viewHolder.txt_busines_table.setEnabled(false);
            viewHolder.txt_busines_table.setClickable(false);
            viewHolder.txt_busines_table.setPressed(false);


            return convertView;
        }

        /**
         * Caches the single label view of a tag cell.
         */
        class ViewHoler {
            TextView txt_busines_table = null;

            public ViewHoler(View convertView) {
                txt_busines_table = (TextView) convertView.findViewById(R.id.txt_busines_table);
            }

        }
    }
}
