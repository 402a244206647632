/*
 * Shows a recognised bank card passed in through the launching intent, then returns a choice to
 * the caller. contentView reads the result object and two images, and fills or hides each table
 * row. It also finds both buttons and stores the result object. initEvents needs both, so
 * contentView must run before it. Confirming sends the result object back with code 2000. Cancel
 * or the header back control sends the string "-1" with code 3000.
 */
package com.nortalor.insbuycpic.activity.me.recogresult;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.pelrofen.ccrengine.CCREngine;

public class RecogResultBankCardActivity extends BaseInsbuyActivity {
    /**
     * Set once in contentView from the intent extra and handed back unchanged when the user
     * confirms.
     */
    private CCREngine.ResultData result;
    private Button btn_ok, btn_cancel;

    @Override
    protected void contentView() {

        setContentView(R.layout.ac_recog_bank_card);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        Intent intent = getIntent();
        // The caller must supply this extra, because the lines below call its getters without a
        // null check.
        result = (CCREngine.ResultData) intent.getSerializableExtra("EXTRA_KEY_RESULT");

        String tmp = null;
        tmp = result.getCardNumber();
        ((TextView) findViewById(R.id.label_card_id)).setText(tmp);
        // At most the first 13 characters of the card number are passed on; a shorter one is passed
        // whole.
        if (null != tmp) {
            tmp = tmp.substring(0, Math.min(13, tmp.length()));
        }
        // Receives the shortened number, or null when the engine found no card number.
        CCREngine.GetInstitution(tmp);


        ((TextView) findViewById(R.id.label_holder_name)).setText(result.getCardHolderName());
        // The valid-thru row is hidden for both a null and an empty date, so no blank row is
        // shown.
        if (TextUtils.isEmpty(result.getCardValidThru())) {
            findViewById(R.id.tableRow_valid_thru).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tableRow_valid_thru).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.label_valid_thru)).setText(result.getCardValidThru());
        }

        tmp = result.getCardInsName();
        // Only a null name hides the bank row; an empty name still shows it. When an institution
        // id exists it is appended in brackets, so name "N" with id "123" shows "N(123)".
        if (null == tmp) {
            findViewById(R.id.tableRow_bank_name).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tableRow_bank_name).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(result.getCardInsId())) {
                tmp += "(" + result.getCardInsId() + ")";
            }
            ((TextView) findViewById(R.id.label_institution)).setText(tmp);
        }
        // Codes 1, 2 and 3 get their own labels; any other code shows the unknown label.
        tmp = getBankCardType(result.getBankCardType());
        ((TextView) findViewById(R.id.label_card_type)).setText(tmp);

        // Credit and quasi-credit cards show the card scheme row
        if (1 == result.getBankCardType() || 3 == result.getBankCardType()) {

            // The scheme text and icon both come from the same credit-card type code.
            tmp = getCreditCardType(result.getCreditCardType());
            findViewById(R.id.tableRow_cc_type).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.label_credit_card_type)).setText(tmp);
            ((ImageView) findViewById(R.id.ic_credit_card_type)).setImageResource(getCreditCardIcon(result
                    .getCreditCardType()));

        } else {
            findViewById(R.id.tableRow_cc_type).setVisibility(View.GONE);
        }

        // The cropped number image arrives as a Parcelable extra. When it is absent the bitmap is
        // null and the image view stays empty.
        Bitmap bmp = intent.getParcelableExtra("EXTRA_KEY_GET_NUMBER_IMG");
        ((ImageView) findViewById(R.id.imageView1)).setImageBitmap(bmp);

        // The full card photo is read from a fixed file path. decodeFile returns null when the
        // file is missing or unreadable, which leaves the view blank.
        Bitmap bigBmp = BitmapFactory.decodeFile("/sdcard/temp_bank.jpg");
        ((ImageView) findViewById(R.id.img_card)).setImageBitmap((bigBmp));

    }

    @Override
    protected void initViews() {
        initHead();
        super.initViewVisible(0, 8, 8, 0, 8, 4);
        txt_head_centre.setText("银行卡信息");

    }

    @Override
    protected void initEvents() {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.putExtra("result", result);
                // Code 2000 together with the "result" extra is how the caller tells a
                // confirmation apart from the 3000 cancel code below.
                setResult(2000, in);
                finish();
            }
        });
        fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                // The back control and the cancel button do exactly the same thing: the string
                // "-1" with code 3000.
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
     * 加载图片
     */
    public static Bitmap loadBitmap(String pathName) {
        Bitmap b = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha. A
            // 1000x600 image then takes about 1.2 MB rather than 2.4 MB.
            opts.inPreferredConfig = Bitmap.Config.RGB_565; //设置内存中图片格式

            b = BitmapFactory.decodeFile(pathName, opts);


        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return b;
    }

    /**
     * Maps the bank card type code to a display label: 1 credit, 2 debit, 3 quasi-credit, anything
     * else unknown.
     */
    private String getBankCardType(int cardType) {
        String str = null;
        switch (cardType) {
            case 1:
                str = "贷记卡";
                break;
            case 2:
                str = "借记卡 ";
                break;
            case 3:

                str = "准贷记卡 ";
                break;
            default:
                str = " 未知";
                break;
        }

        return str;
    }

    /**
     * Returns a drawable id for codes 4, 5, 6, 7, 10 and 11; every other code leaves the initial
     * -1.
     */
    private int getCreditCardIcon(int cardType) {
        int iconRes = -1;
        switch (cardType) {
            case 4:
                iconRes = com.nortalor.insbuycpic.R.drawable.ic_visa;
                break;
            case 5:
                iconRes = com.nortalor.insbuycpic.R.drawable.ic_mastercard;
                break;
            case 6:
            case 7:
                iconRes = com.nortalor.insbuycpic.R.drawable.ic_amexpress;
                break;
            case 10:
                iconRes = com.nortalor.insbuycpic.R.drawable.ic_jcb;
                break;
            case 11:
                iconRes = com.nortalor.insbuycpic.R.drawable.ic_unionpay;
                break;
        }
        return iconRes;
    }

    /**
     * Maps scheme codes 4 to 11 to scheme names; any other code yields a single space, so the
     * label shows nothing readable.
     */
    private String getCreditCardType(int cardType) {
        String ccType;
        switch (cardType) {
            case 4:
                ccType = "Visa";
                break;
            case 5:
                ccType = "MasterCard";
                break;
            case 6:
                ccType = "Maestro";
                break;
            case 7:
                ccType = "American Express";
                break;
            case 8:
                ccType = "Diners Club";
                break;
            case 9:
                ccType = "Discover";
                break;
            case 10:
                ccType = "JCB";
                break;
            case 11:
                ccType = "银联";
                break;
            default:
                ccType = " ";
        }
        return ccType;
    }
}
