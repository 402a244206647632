/*
 * Shows the result of an ID card scan and lets the user edit the recognised text before returning
 * it. contentView reads an image path and the result object from the intent. It feeds both image
 * paths to initPagerView, which builds a two-page zoomable pager linked to a radio group. It then
 * fills either the front-side fields or the back-side fields, chosen by isFront. initViews finds
 * the buttons that initEvents later uses, so it must run first. Confirming returns the current
 * field text and the result with code 2200; cancel or back returns "-1" with code 3000.
 */
package com.nortalor.insbuycpic.activity.me.recogresult;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.MyZoomImageView;
import com.nortalor.onlineservice.ViewPagerAdapter;
import com.pelrofen.idcardscan.sdk.ResultData;

import java.util.ArrayList;
import java.util.List;

public class RecogResultIDActivity extends BaseInsbuyActivity {

    /**
     * Set in contentView. Its isFront flag decides both which layout is shown and which extras are
     * returned on confirm.
     */
    private ResultData result;
    private String image_path;
    private Button btn_ok, btn_cancel;
    private EditText tv_label_name;
    private EditText tv_label_sex;
    private TextView tv_label_birthday;
    private EditText tv_label_id;
    private EditText tv_label_address;
    private TextView tv_label_validity;
    private EditText tv_label_issueauthority;
    private EditText tv_label_national;

    private ViewPager vp;
    private ViewPagerAdapter vpAdapter;
    private RadioGroup group;
    /**
     * Index of the visible pager page; both the radio listener and the page listener write it.
     */
    private int currentItem = 0;

    @Override
    protected void contentView() {
        setContentView(R.layout.ac_recog_id);

        Intent intent = getIntent();
        image_path = intent.getStringExtra("EXTRA_KEY_RESULT_IMAGE");

        // The top image is only loaded for a non-empty path. loadBitmap returns null on a failed
        // decode, and the view is then left untouched.
        if (!TextUtils.isEmpty(image_path)) {
            Bitmap bmp = loadBitmap(image_path);
            if (bmp != null) {
                ImageView image_trim = (ImageView) findViewById(R.id.img_trim);
                image_trim.setImageBitmap(bmp);
            }
        }
        result = (ResultData) intent.getSerializableExtra("EXTRA_KEY_RESULT");
        // The argument order sets the page order: the trimmed image becomes page 0 and image_path
        // becomes page 1.
        initPagerView(image_path, result.getTrimImagePath());
        Log.e("RecogResultIDActivity", "image angel >>> " + result.getAngel());

        final View front = findViewById(R.id.layout_front);
        final View back = findViewById(R.id.layout_back);
        tv_label_name = (EditText) findViewById(R.id.tv_label_name);
        tv_label_sex = (EditText) findViewById(R.id.tv_label_sex);
        tv_label_id = (EditText) findViewById(R.id.tv_label_id);
        tv_label_issueauthority = (EditText) findViewById(R.id.tv_label_issueauthority);
        tv_label_national = (EditText) findViewById(R.id.tv_label_national);
        tv_label_birthday = (TextView) findViewById(R.id.tv_label_birthday);
        tv_label_address = (EditText) findViewById(R.id.tv_label_address);
        tv_label_validity = (TextView) findViewById(R.id.tv_label_validity);

        result.getAngel();

        // Front and back scans fill different views. Only one of the two layouts is visible, and
        // the timing text goes to that side's own label.
        if (result.isFront()) {
            ((TextView) findViewById(R.id.use_time_id)).setText(result.getRegtime() + "ms");
            front.setVisibility(View.VISIBLE);
            back.setVisibility(View.GONE);
            tv_label_name.setText(result.getName());
            tv_label_sex.setText(result.getSex());
            tv_label_national.setText(result.getNational());
            tv_label_birthday.setText(result.getBirthday());
            tv_label_address.setText(result.getAddress());
            tv_label_id.setText(result.getId());


            //显示头像
            String avatar_path = intent.getStringExtra("EXTRA_KEY_RESULT_AVATAR");
            ImageView avatar = (ImageView) findViewById(R.id.img_avatar);
            // The avatar is hidden when the path is empty or its decode fails, so an empty image
            // never takes up space.
            if (!TextUtils.isEmpty(avatar_path)) {
                Bitmap bmp = loadBitmap(avatar_path);
                if (bmp != null) {

                    avatar.setImageBitmap(bmp);
                    avatar.setVisibility(View.VISIBLE);
                } else {
                    avatar.setVisibility(View.GONE);
                }
            } else {
                avatar.setVisibility(View.GONE);
            }

        } else {
            ((TextView) findViewById(R.id.use_time_id_back)).setText(result.getRegtime() + "ms");
            front.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            tv_label_issueauthority.setText(result.getIssueauthority());
            tv_label_validity.setText(result.getValidity());
        }

    }

    @Override
    protected void initViews() {
        initHead();
        super.initViewVisible(0, 8, 8, 0, 8, 4);
        // These buttons are found here rather than in contentView. initEvents dereferences them,
        // so it needs this method to have run first.
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        txt_head_centre.setText("识别结果");

    }

    @Override
    protected void initEvents() {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                // Only the fields of the scanned side are sent, each trimmed. The edited text from
                // the fields is sent, not the raw recognised values. The image path and result
                // object are always added.
                if (result.isFront()) {
                    in.putExtra("id_name", tv_label_name.getText().toString().trim());
                    in.putExtra("id_id", tv_label_id.getText().toString().trim());
                    in.putExtra("id_sex", tv_label_sex.getText().toString().trim());
                    in.putExtra("id_national", tv_label_national.getText().toString().trim());
                    in.putExtra("id_address", tv_label_address.getText().toString().trim());
                    in.putExtra("id_birthday", tv_label_birthday.getText().toString().trim());
                } else {
                    in.putExtra("id_validity", tv_label_validity.getText().toString().trim());
                    in.putExtra("id_issueauthority", tv_label_issueauthority.getText().toString().trim());
                }
                in.putExtra("id_img_path", image_path);
                in.putExtra("result", result);
                // Code 2200 marks an ID confirmation. The bank card screen uses 2000 for the same
                // purpose.
                setResult(2200, in);
                finish();
            }
        });
        fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                // The back control and the cancel button behave the same: the string "-1" under
                // "result" with code 3000.
                in.putExtra("result", "-1");
                setResult(3000, in);
                finish();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.putExtra("result", "-1");
                setResult(3000, in);
                finish();
            }
        });

    }

    /**
     * Clicks are handled by the listeners attached in initEvents, so this override does nothing.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * 加载图片
     */
    public static Bitmap loadBitmap(String pathName) {
        Bitmap b = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // RGB_565 halves per-pixel memory compared with ARGB_8888 and drops transparency,
            // which lowers the risk of running out of memory on large scans.
            opts.inPreferredConfig = Bitmap.Config.RGB_565; //设置内存中图片格式

            b = BitmapFactory.decodeFile(pathName, opts);


        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return b;
    }

    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // radio1 selects page 0 (trimmed image) and radio2 selects page 1; other ids are
            // ignored.
            switch (checkedId) {
                case R.id.radio1:
                    vp.setCurrentItem(0);
                    currentItem = 0;
                    break;
                case R.id.radio2:
                    vp.setCurrentItem(1);
                    currentItem = 1;
                    break;
            }
        }
    };

    /**
     * path2 is added before path1, so page indices follow that order. If either path is empty, the
     * radio group is hidden because at most one page exists. A non-empty path whose decode fails
     * still adds a page with no image.
     */
    public void initPagerView(final String path1, String path2) {
        vp = (ViewPager) findViewById(R.id.viewpager);
        group = (RadioGroup) findViewById(R.id.RadioGroup);
        group.setOnCheckedChangeListener(listener);

        List<View> views = new ArrayList<>();

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the 20 px spacing looks different on screens of different
        // density.
        mParams.setMargins(20, 20, 20, 20);
        if (!TextUtils.isEmpty(path2)) {
            MyZoomImageView iv2 = new MyZoomImageView(this);
            iv2.setLayoutParams(mParams);
            Bitmap bmp = loadBitmap(path2);
            if (bmp != null) {
                iv2.setImageBitmap(bmp);
            }
            iv2.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv2.initUI();
            views.add(iv2);
        } else {
            group.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(path1)) {
            MyZoomImageView iv = new MyZoomImageView(this);
            iv.setLayoutParams(mParams);
            Bitmap bmp = loadBitmap(path1);
            if (bmp != null) {
                iv.setImageBitmap(bmp);
            }
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.initUI();
            views.add(iv);
        } else {
            group.setVisibility(View.GONE);
        }


        vpAdapter = new ViewPagerAdapter(views);
        vp.setAdapter(vpAdapter);
        // The radio group is kept in step with swipes by checking its child at the selected page
        // index. This requires child i to be a RadioButton for every page index.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                ((RadioButton) group.getChildAt(i)).setChecked(true);
                currentItem = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * An alpha of exactly 1 clears the dim-behind flag; any other value sets it. For example, 0.5
     * turns dimming on and makes the window half transparent.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (bgAlpha == 1) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
