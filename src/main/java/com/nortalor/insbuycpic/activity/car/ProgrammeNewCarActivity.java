/*
 * Lets the user enter a new car's certificate date, certificate type and certificate number, and
 * saves them as JSON under the "newcar" key of the "car" preferences. initViews shows today's date
 * and "销售发票" by default, then replaces them with any saved JSON, turning the stored code "01"–"09"
 * back into its label. Tapping the date row opens a year-month-day picker, and tapping the type
 * row opens or closes a popup list whose choice is written into tv_newcar_genre. The submit button
 * checks that all three fields are filled, maps the label back to its code, stores the model and
 * finishes. The nine labels must match exactly in initViews, in onClick and in
 * StatusAdapter.STATUS, because codes are found only by comparing text.
 */
package com.nortalor.insbuycpic.activity.car;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.model.NewCarProgrammeModel;
import com.telnedex.library.util.DateUtil;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.library.util.StringUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 输入新车方案界面
 */
public class ProgrammeNewCarActivity extends BaseInsbuyActivity {

    /**
     * pvTime is rebuilt on every tap of the date row, so it only holds the most recently built
     * picker.
     */
    private TimePickerView pvCustomTime, pvTime;
    private TableRow tab_newcar_date, tab_newcar_genre, tab_newcar_id;
    private TextView tv_newcar_date, tv_newcar_genre;
    private EditText ed_newcar_id;
    private Button btn_car_pogramme;
    /**
     * These starting values are replaced each time showTimePackerDialog runs, so the picker range
     * is always measured from the moment it opens.
     */
    private Calendar maxCal = Calendar.getInstance(), minCal = Calendar.getInstance();


    @Override
    protected void contentView() {
        setContentView(R.layout.layout_programmenewcar);
    }

    @Override
    protected void initViews() {
        super.initHead();
        super.initViewVisible(0, 4, 4, 0, 4, 4);
        super.initViewTitle(R.string.new_car);
        tab_newcar_date = (TableRow) findViewById(R.id.tab_newcar_date);
        tab_newcar_genre = (TableRow) findViewById(R.id.tab_newcar_genre);
        tab_newcar_id = (TableRow) findViewById(R.id.tab_newcar_id);
        tv_newcar_date = (TextView) findViewById(R.id.tv_newcar_date);
        tv_newcar_genre = (TextView) findViewById(R.id.tv_newcar_genre);
        ed_newcar_id = (EditText) findViewById(R.id.ed_newcar_id);
        btn_car_pogramme = (Button) findViewById(R.id.btn_car_pogramme);

        // Defaults used when nothing is saved; the block below overwrites them if the preference
        // holds JSON.
        tv_newcar_date.setText(DateUtil.currDay());
        tv_newcar_genre.setText("销售发票");
        // An empty string is the "not saved" marker here, because getPrefString is given "" as its
        // fallback.
        if (!"".equals(PreferenceUtil.getInstance(ProgrammeNewCarActivity.this, "car")
                .getPrefString("newcar", ""))) {
            NewCarProgrammeModel newCarProgrammeModel = JsonUtil
                    .json2entity(PreferenceUtil.getInstance(ProgrammeNewCarActivity.this, "car")
                                    .getPrefString("newcar", ""),
                            NewCarProgrammeModel.class);
            // If the stored code is not one of "01"–"09", state stays "" and the type row is shown
            // empty, so submitting fails with the "种类不能为空" toast until a type is picked.
            String state = "";
            if ("01".equals(newCarProgrammeModel.getCertificateType())) {
                state = "销售发票";
            }
            if ("02".equals(newCarProgrammeModel.getCertificateType())) {
                state = "法院调解书";
            }
            if ("03".equals(newCarProgrammeModel.getCertificateType())) {
                state = "法院裁定书";
            }
            if ("04".equals(newCarProgrammeModel.getCertificateType())) {
                state = "法院判决书";
            }
            if ("05".equals(newCarProgrammeModel.getCertificateType())) {
                state = "仲裁裁决书";
            }
            if ("06".equals(newCarProgrammeModel.getCertificateType())) {
                state = "相关文书";
            }
            if ("07".equals(newCarProgrammeModel.getCertificateType())) {
                state = "批准文件";
            }
            if ("08".equals(newCarProgrammeModel.getCertificateType())) {
                state = "调拨证明";
            }
            if ("09".equals(newCarProgrammeModel.getCertificateType())) {
                state = "修理发票";
            }
            // The saved date is shown as stored; showTimePackerDialog later parses it with
            // "yyyy-MM-dd", the same format onTimeSelect writes.
            tv_newcar_date.setText(newCarProgrammeModel.getCertificateDateBJ());
            tv_newcar_genre.setText(state);
            ed_newcar_id.setText(newCarProgrammeModel.getCertificateNo());
        }
    }

    @Override
    protected void initEvents() {
        tab_newcar_date.setOnClickListener(this);
        tab_newcar_genre.setOnClickListener(this);
        tab_newcar_id.setOnClickListener(this);
        btn_car_pogramme.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch only handles this screen's own view ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tab_newcar_date:
                // The keyboard is hidden before the picker appears, because the certificate-number
                // EditText may still have focus.
                hideKeyborad();
                showTimePackerDialog(tv_newcar_date.getText().toString());
                break;
            case R.id.tab_newcar_genre:
                // A null statusPopupWindow means the list is closed. dismissStatusPopupWindow sets
                // it back to null, so taps alternate between open and close.
                if (statusPopupWindow == null) {
                    showStatusPopupWindow(this);
                } else {
                    dismissStatusPopupWindow();
                }
                break;
            case R.id.btn_car_pogramme:
                // Fields are checked in the order date, type, number. Only the first empty one
                // gets a toast, and nothing is saved until all three are filled.
                if (StringUtil.isEmpty(tv_newcar_date.getText().toString().trim())) {
                    Toast("车辆来历凭证所载日期不能为空");
                } else if (StringUtil.isEmpty(tv_newcar_genre.getText().toString().trim())) {
                    Toast("车辆来历凭证种类不能为空");
                } else if (StringUtil.isEmpty(ed_newcar_id.getText().toString().trim())) {
                    Toast("车辆来历凭证编号不能为空");
                } else {
                    // Reverse of the code-to-label mapping in initViews. For example, "法院判决书"
                    // becomes "04"; a label outside the nine leaves state as "".
                    String state = "";
                    if (tv_newcar_genre.getText().toString().trim().equals("销售发票")) {
                        state = "01";
                    } else if (tv_newcar_genre.getText().toString().trim().equals("法院调解书")) {
                        state = "02";
                    } else if (tv_newcar_genre.getText().toString().trim().equals("法院裁定书")) {
                        state = "03";
                    } else if (tv_newcar_genre.getText().toString().trim().equals("法院判决书")) {
                        state = "04";
                    } else if (tv_newcar_genre.getText().toString().trim().equals("仲裁裁决书")) {
                        state = "05";
                    } else if (tv_newcar_genre.getText().toString().trim().equals("相关文书")) {
                        state = "06";
                    } else if (tv_newcar_genre.getText().toString().trim().equals("批准文件")) {
                        state = "07";
                    } else if (tv_newcar_genre.getText().toString().trim().equals("调拨证明")) {
                        state = "08";
                    } else if (tv_newcar_genre.getText().toString().trim().equals("修理发票")) {
                        state = "09";
                    }
                    NewCarProgrammeModel newCarProgrammeModel = new NewCarProgrammeModel();
                    newCarProgrammeModel.setCertificateDateBJ(tv_newcar_date.getText().toString().trim());
                    newCarProgrammeModel.setCertificateNo(ed_newcar_id.getText().toString().trim());
                    newCarProgrammeModel.setCertificateType(state);
                    // This overwrites any earlier entry, and initViews reads it back the next time
                    // this screen opens.
                    PreferenceUtil.getInstance(ProgrammeNewCarActivity.this, "car")
                            .setPrefString("newcar", JsonUtil.obj2Str(newCarProgrammeModel));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 时间选择器
     */
    private void showTimePackerDialog(String timeStr) {
        Date date;
        // Empty text falls back to the current time; otherwise the text is parsed as "yyyy-MM-dd",
        // the format this picker writes.
        if (StringUtil.isEmpty(timeStr)) {
            date = Calendar.getInstance().getTime();
        } else {
            date = DateUtil.string2Date(timeStr, "yyyy-MM-dd");
        }
        // The range runs from 100 years before to 100 years after the moment the picker opens.
        minCal = Calendar.getInstance();
        minCal.add(Calendar.YEAR, -100);
        maxCal = Calendar.getInstance();
        maxCal.add(Calendar.YEAR, 100);
        Calendar curr = Calendar.getInstance();
        curr.setTime(date);
        // On confirm, the picked date is formatted as "yyyy-MM-dd" into tv_newcar_date, which is
        // the value submit validates and saves.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_newcar_date.setText(DateUtil.date2String(date, "yyyy-MM-dd"));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setDate(curr)
                .setRangDate(minCal, maxCal)
                .setTitleText("")
                .build();
        pvTime.show();
    }

    /**
     * popupwindow
     * 凭证种类
     */
    private PopupWindow statusPopupWindow = null;

    private void showStatusPopupWindow(Activity mActivity) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.popupwindow_status, null);
        // The popup fills the parent in both directions and is anchored below the header title
        // view txt_head_centre.
        statusPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ListView lv_status = (ListView) view.findViewById(R.id.lv_status);
        lv_status.setAdapter(new StatusAdapter(mActivity));
        ColorDrawable dw = new ColorDrawable(mActivity.getResources().getColor(R.color.color_layout_background));
        statusPopupWindow.setBackgroundDrawable(dw);
        statusPopupWindow.showAsDropDown(txt_head_centre);
    }

    /**
     * Supplies the nine certificate labels to the popup list. Only the text matters, because codes
     * are derived from the label, not from the row position.
     */
    class StatusAdapter extends BaseAdapter {

        private String[] STATUS = {
                "销售发票", "法院调解书", "法院裁定书", "法院判决书", "仲裁裁决书", "相关文书", "批准文件", "调拨证明", "修理发票"
        };

        /**
         * The argument is not kept; getView inflates rows through the outer activity's
         * getLayoutInflater.
         */
        public StatusAdapter(Activity mActivity) {
        }

        @Override
        public int getCount() {
            return STATUS.length;
        }

        @Override
        public Object getItem(int position) {
            return STATUS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler viewHolder = null;
            // Recycled rows reuse the ViewHoler stored in their tag, so findViewById runs only
            // once per row view.
            if (null == convertView) {
                convertView = getLayoutInflater().inflate(R.layout.popupwindow_status_item, null);
                viewHolder = new ViewHoler(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHoler) convertView.getTag();
            }
            // The listener is set again on every getView and reads the text of the clicked view,
            // so a recycled row always reports the label it currently shows.
            viewHolder.ctv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((CheckedTextView) view).toggle();
                    // Dismissing clears statusPopupWindow, so the next tap on the type row opens
                    // the list again instead of trying to close it.
                    dismissStatusPopupWindow();
                    tv_newcar_genre.setText(((CheckedTextView) view).getText().toString());
                }
            });
            viewHolder.ctv_status.setText(STATUS[position]);
            return convertView;
        }

        class ViewHoler {
            CheckedTextView ctv_status = null;

            public ViewHoler(View convertView) {
                ctv_status = (CheckedTextView) convertView.findViewById(R.id.ctv_status);
            }
        }
    }

    //关闭popupwindow
    private void dismissStatusPopupWindow() {
        // The null check lets this run when the popup is already closed, and clearing the field
        // keeps the open/closed test in onClick in step.
        if (statusPopupWindow != null) {
            statusPopupWindow.dismiss();
            statusPopupWindow = null;
        }
    }
}
