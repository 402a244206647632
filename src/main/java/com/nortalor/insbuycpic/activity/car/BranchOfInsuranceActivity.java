package com.nortalor.insbuycpic.activity.car;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.claims.ClaimsContentActivity;
import com.nortalor.insbuycpic.activity.claims.InfoNoticeActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.model.TicketModel;
import com.nortalor.insbuycpic.util.MdrUtil;
import com.nortalor.insbuycpic.util.UrlUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.BasePacket;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.log.TLog;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.request.ReqPartnerDifference;
import com.telnedex.mobile.basic.request.ReqQueryPlatformInfo;
import com.telnedex.mobile.basic.request.ReqQuotation;
import com.telnedex.mobile.basic.response.Model;
import com.telnedex.mobile.basic.response.ResPartnerDifference;
import com.telnedex.mobile.basic.response.ResQuotation;
import com.telnedex.mobile.basic.response.ResVehicleInfo;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 分支险种
 *
 */
@SuppressLint("ResourceAsColor")
public class BranchOfInsuranceActivity extends BaseInsbuyActivity {
    private WebView wv_branch_of_insurance = null;
    private Button btn_layout_bottom_left = null;
    private Button btn_layout_bottom_right = null;
    /**
     * Filled from the stored "reqquote" JSON in getPurchasePrice and then read by getCarFairValue
     * and getDiscount, so those two must run after it.
     */
    private ReqQuotation reqQuotation;
    /**
     * Loaded from stored "resquote" in initData and replaced after each successful requote; the
     * web client and QuoteHttp read its quota, dates and query codes.
     */
    private ResQuotation resQuotation;

    /**
     * The same value is passed to startActivityForResult and compared in onActivityResult, so the
     * two must match.
     */
    private int requestCode = 100;

    /**
     * Both start empty and are copied into the requote request in onActivityResult.
     */
    private String tfCheckCodeBI = "";
    private String tfCheckCodeCI = "";

    /**
     * Only the request code is checked, not resultCode, so any return from ProgrammeActivity with
     * code 100 starts a requote.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 根据上面发送过去的请求码来区别
         */
        if(this.requestCode == requestCode) {
            // The buy button stays disabled until QuoteHttp's success or failure handler enables
            // it again.
            btn_layout_bottom_right.setEnabled(false);
            // Reads the "quote" key, not "reqquote"; this is presumably the plan saved by
            // ProgrammeActivity and becomes the base of the new request.
            String reqques = PreferenceUtil.getInstance(this, "car").getPrefString("quote", "");
            ReqQuotation reqquotation = JsonUtil.json2entity(reqques, ReqQuotation.class);
            reqquotation.setTfCheckCodeCI(tfCheckCodeCI);
            reqquotation.setTfCheckCodeBI(tfCheckCodeBI);
            new QuoteHttp().quoteHttp(this,reqquotation);
        }
    }

    @Override
    protected void contentView() {
        this.setContentView(R.layout.layout_branch_of_insurance);
    }

    /**
     * Sets the title from the intent's partner code, labels the bottom and header buttons, and
     * prepares the WebView before loading the page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews(){
        super.initHead();
        super.initViewVisible(View.VISIBLE,View.GONE,View.INVISIBLE,View.VISIBLE,View.INVISIBLE,View.VISIBLE);
        this.wv_branch_of_insurance = (WebView) findViewById(R.id.wv_branch_of_insurance);
        this.btn_layout_bottom_left = (Button) findViewById(R.id.btn_layout_bottom_left);
        this.btn_layout_bottom_right = (Button) findViewById(R.id.btn_layout_bottom_right);
        // init views
        //根据企业定制显示标题
        if("CPIC".equals(getIntent().getStringExtra("partnerCode"))){
            // The first matching partner code picks a fixed title; other codes fall through to the
            // partnerName extra.
            txt_head_centre.setText("太平洋保险");
        } else if("CCIC".equals(getIntent().getStringExtra("partnerCode"))){
            txt_head_centre.setText("大地保险");
        }else if("GPIC".equals(getIntent().getStringExtra("partnerCode"))){
            txt_head_centre.setText("中国人寿保险");
        }else if("APIC".equals(getIntent().getStringExtra("partnerCode"))){
            txt_head_centre.setText("亚太保险");
        }else{
            // An empty or missing partnerName gives a fixed default title; otherwise the name gets
            // a suffix appended.
            if(TextUtils.isEmpty(getIntent().getStringExtra("partnerName"))){
                txt_head_centre.setText("长安保险");
            }else {
                txt_head_centre.setText(getIntent().getStringExtra("partnerName") + "保险");
            }
        }
        this.btn_layout_bottom_left.setText("分享");
        this.btn_layout_bottom_right.setText("投保");
        this.txt_head_right.setText("修改方案");
        this.wv_branch_of_insurance.getSettings().setJavaScriptEnabled(true);
        // Fixing text zoom at 100 keeps the page layout independent of the system font scale.
        this.wv_branch_of_insurance .getSettings().setTextZoom(100);
        btn_layout_bottom_left.setEnabled(true);
        btn_layout_bottom_left.setBackgroundColor(getResources().getColor(R.color.color_font_gray));
        // Loading runs last, after the views above exist.
        this.initData();
    }

    @Override
    protected void initEvents() {
        this.btn_layout_bottom_left.setOnClickListener(this);
        this.btn_layout_bottom_right.setOnClickListener(this);
        this.txt_head_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_layout_bottom_left:
                this.wv_branch_of_insurance.loadUrl("javascript:shareBJ();");
                break;
            case R.id.btn_layout_bottom_right:
                // The page collects the selected tickets and navigates to the tickets/confirm URL,
                // where the purchase chain starts.
                this.wv_branch_of_insurance.loadUrl("javascript:getSelectedTickets();");
                break;
            case R.id.txt_head_right:
                MdrUtil mdrUtil = new MdrUtil(BranchOfInsuranceActivity.this, "ReportStaytime","buy_reinsuance", "重新调整方案");
                mdrUtil.recordMdr();
                Intent intent = new Intent(BranchOfInsuranceActivity.this,ProgrammeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("reprogramme", true);
                intent.putExtras(bundle);
                // The flag tells ProgrammeActivity it is re-editing a plan; its return is handled
                // in onActivityResult.
                startActivityForResult(intent, requestCode);
                break;
        }
    }

    /**
     * The response is parsed before the page loads, so resQuotation is set before any page
     * callback reads it.
     */
    private void initData(){
        String resquote = PreferenceUtil.getInstance(this,"car").getPrefString("resquote","");
        resQuotation = JsonUtil.json2entity(resquote, ResQuotation.class);
        this.wv_branch_of_insurance.loadUrl("file:///android_asset/QuotationResult.html");
        this.wv_branch_of_insurance.setWebViewClient(new BranchOfInsuranceWebClient());
    }

    class BranchOfInsuranceWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            // Example: a ticket amount of 50 with a quota of 50 buys straight away. An amount of
            // 30 with a quota of 50 shows a notice and buys with 30. An amount of 80 with a quota
            // of 50 asks first and buys with 50.
            if (url.startsWith("kitapps://quotationResult/tickets/confirm?param=")) {

                // The "param" query value holds the TicketModel JSON chosen on the page.
                Map<String, String> map = UrlUtils.parseUrl(url);
                TLog.e("获得点击时当前页面上显示的值", ""+JsonUtil.obj2Str(map.get("param")));
                final TicketModel ticketModel = JsonUtil.json2entity(map.get("param"), TicketModel.class);

                /**
                 *  !没有优惠券
                 */
                if (ticketModel.getTicketAmount()==null) {
                    // A missing ticket amount counts as zero, which keeps the int comparisons
                    // below from unboxing null.
                    ticketModel.setTicketAmount(0);
                }
                /**
                 *  !银豆不足，不可减免
                 */
                if(resQuotation.getQuotaTicket() == null){
                    // A missing quota also counts as zero, so with no tickets and no quota the
                    // amounts match and the purchase goes ahead directly.
                    resQuotation.setQuotaTicket(0);
                }

                // When the wallet amount equals the quota, no dialog appears and the ticket goes
                // to the price lookup unchanged.
                if(ticketModel.getTicketAmount().intValue() == resQuotation.getQuotaTicket().intValue()) {

                    Bundle bundle = new Bundle();
                    bundle.putString("param", JsonUtil.obj2Str(ticketModel));
                    getPurchasePrice(bundle);

                } else {

                    final Bundle bundle = new Bundle();
                    // A negative difference means the wallet holds less than the quota. This
                    // dialog only informs: its cancel row is hidden, so OK is the only way on.
                    if(ticketModel.getTicketAmount() - resQuotation.getQuotaTicket() < 0){
                        final Dialog dialog = new Dialog(BranchOfInsuranceActivity.this,R.style.MyDialog);
                        dialog.show();

                        /**
                         * 点击对话框外部不关闭
                         */
                        dialog.setCanceledOnTouchOutside(false);

                        /**
                         * 填充对话框内容
                         */
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.dialog);

                        Button btnOk  = (Button) window.findViewById(R.id.btnok);
                        btnOk.setText("好的，我知道了");
                        Button btnCancel = (Button) window.findViewById(R.id.btncancel);
                        TextView txtchgedpay = (TextView) window.findViewById(R.id.txtchgedpay);
                        LinearLayout ll_btncancel = (LinearLayout) window.findViewById(R.id.ll_btncancel);

                        txtchgedpay.setText("此单可转银豆" + resQuotation.getQuotaTicket() +
                                "，现有银豆不足，实际可转银豆" + ticketModel.getTicketAmount() + "，请您确认！");
                        ll_btncancel.setVisibility(View.GONE);
                        final Dialog finalDialog = dialog;
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The amount the page sent is kept here; only the other branch
                                // caps it.
                                ticketModel.setTicketAmount(ticketModel.getTicketAmount());
                                bundle.putString("param", JsonUtil.obj2Str(ticketModel));
                                getPurchasePrice(bundle);
                                finalDialog.dismiss();
                            }
                        });

                    }
                    else{
                        // The wallet holds more than the quota. This dialog offers cancel, which
                        // ends the flow, and OK, which continues.
                        final Dialog dialog = new Dialog(BranchOfInsuranceActivity.this,R.style.MyDialog);
                        dialog.show();

                        /**
                         * 点击对话框外部不关闭
                         */
                        dialog.setCanceledOnTouchOutside(false);

                        /**
                         * 填充对话框内容
                         */
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.dialog);

                        Button btnOk  = (Button) window.findViewById(R.id.btnok);
                        Button btnCancel = (Button) window.findViewById(R.id.btncancel);
                        TextView txtchgedpay = (TextView) window.findViewById(R.id.txtchgedpay);

                        txtchgedpay.setText("此单可转银豆" + resQuotation.getQuotaTicket() + "，但您的钱包中银豆为"+ ticketModel.getTicketAmount() + "，到期日期分别为" + ticketModel.getTicketEnd() + "，请您确认是否将" + ticketModel.getTicketAmount() + "转为金豆，转金豆额度为" + resQuotation.getQuotaTicket() + "，银豆转金豆后，" + ticketModel.getTicketAmount() +"不可继续使用！");
                        btnOk.setText("好的，我知道了");
                        final Dialog finalDialog = dialog;
                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming caps the amount used at the quota. Example: wallet
                                // 80, quota 50, so 50 is sent on.
                                ticketModel.setTicketAmount(resQuotation.getQuotaTicket());
                                bundle.putString("param", JsonUtil.obj2Str(ticketModel));
                                getPurchasePrice(bundle);
                                finalDialog.cancel();
                            }
                        });
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finalDialog.cancel();
                            }
                        });
                    }

                }
            }


            else if(url.startsWith("kitapps://quotationResult/service/show?param=")) {
                // Reads partner and area codes from the stored request rather than from the URL,
                // and passes them to ClaimsContentActivity.
                ReqQuotation reqquotation = JsonUtil.json2entity(PreferenceUtil.getInstance(
                        BranchOfInsuranceActivity.this, "car").getPrefString("reqquote", ""), ReqQuotation.class);
                UrlUtils.parseUrl(url);
                Bundle bundle = new Bundle();
                bundle.putString("gist", reqquotation.getPartnerCode());
                bundle.putString("areaCode",reqquotation.getAreaCode());
                openActivity(ClaimsContentActivity.class,bundle);
            }
            /**
             * 分享
             */
            else if(url.startsWith("kitapps://quotationResult/shareBJ/shareBJ")){
                // The header title becomes the "partner" extra only when it is non-empty.
                Bundle bun = new Bundle();
                String patner = "";
                if(txt_head_centre.getText() != null) patner = txt_head_centre.getText().toString();
                if(!TextUtils.isEmpty(patner)) bun.putString("partner",patner);
                openActivity(QuoteShareActivity.class,bun);
            } else if(url.startsWith("kitapps://quotationResult/QueryPlatformInfo?param=")){
                final Map<String, String> map = UrlUtils.parseUrl(url);
                String gist = map.get("param");
                String req = PreferenceUtil.getInstance(BranchOfInsuranceActivity.this,"car").getPrefString("reqquote","");
                ReqQuotation reqquote = JsonUtil.json2entity(req, ReqQuotation.class);
                if(reqquote.getPartnerCode().equals("CAIC")){
                    getReqQuotationPlatformInfo(gist,reqquote.getPartnerCode());
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("gist", gist);
                    bundle.putString("partnerCode", reqquote.getPartnerCode());
                    openActivity(InfoNoticeActivity.class,bundle);
                }
            }
            // Every URL is reported as handled, so the WebView never navigates on its own. URLs
            // that match none of the prefixes are ignored.
            return true;
        }

        /**
         * Pushes the partner name and code first, then the stored response and request JSON, into
         * the loaded page. The stored JSON strings go in as quoted JavaScript string arguments.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
               super.onPageFinished(view, url);
               String req = PreferenceUtil.getInstance(BranchOfInsuranceActivity.this, "car").getPrefString("reqquote", "");
               ReqQuotation reqquote = JsonUtil.json2entity(req, ReqQuotation.class);
               // If the stored request does not parse, the partner call is skipped, but initPage
               // still runs below.
               if(reqquote!=null) {
                   view.loadUrl(String.format("javascript:savepantercode(%s,%s)", JSONObject.quote("" + reqquote.getPartnerName()), JSONObject.quote(""+reqquote.getPartnerCode())));
               }
               Log.e("享服务2:", req);
               // After a requote, wv_branch_of_insurance.reload() brings this method back, so the
               // page gets the newly stored JSON.
               view.loadUrl(String.format("javascript:initPage(%s,%s)", JSONObject.quote(PreferenceUtil.getInstance(BranchOfInsuranceActivity.this, "car").getPrefString("resquote", "")), JSONObject.quote(PreferenceUtil.getInstance(BranchOfInsuranceActivity.this, "car").getPrefString("reqquote", ""))));
            // The commission flag defaults to true, which sends '0'. Only a stored false sends
            // '1'.
            if (!PreferenceUtil.getInstance(BranchOfInsuranceActivity.this, "loading").getPrefBoolean("isCommission", true)) {
                view.loadUrl(String.format("javascript:hiddenDou('%s')",1));
            } else {
                view.loadUrl(String.format("javascript:hiddenDou('%s')",0));
            }
        }
    }
    /**
     * First of three chained PartnerDifference lookups, each started from the previous one's
     * success callback. The bundle gathers "param", "payload", "carFairValue" and "discount", then
     * goes to InsureConfirmActivity.
     */
    private void getPurchasePrice(final Bundle bundle) {
        reqQuotation = JsonUtil.obj2entity(PreferenceUtil.getInstance(this,"car").getPrefString("reqquote",""), ReqQuotation.class);
        ReqPartnerDifference partnerDifference = new ReqPartnerDifference();
        partnerDifference.setPartnerCode(reqQuotation.getPartnerCode());
        // The three steps differ only in this value ("priceDefault", "carFairValue", "discount").
        // Risk code, area code and command stay the same.
        partnerDifference.setFuelType("priceDefault");
        partnerDifference.setRiskCode("0501");
        partnerDifference.setAreaCode(PreferenceUtil.getInstance(this,"car").getPrefString("areacode",""));
        partnerDifference.setCmd("PartnerDifference");
        try {
            CustomHttp.getInstance(AppConfig.BASIC_URL, this, partnerDifference)
                    .showMsg(true,"数据获取中...",false)
                    .setInterf(new CustomHttp.Callback() {

                        @Override
                        public void onSuccess(String action, Res response) {
                            // An unsuccessful or empty result still continues to getCarFairValue,
                            // just without a "payload" key.
                            if(response.getResult() && response.getPayload() != null) {
                                String reqquotation = response.getPayload().toString();
                                bundle.putString("payload", reqquotation);
                                getCarFairValue(bundle);
                            } else {
                                // Unlike the success branch, this goes on to the next request
                                // without a payload.
                                getCarFairValue(bundle);
                            }
                        }

                        // A transport failure ends the chain here with a message. No screen opens,
                        // and the ticket bundle is dropped.
                        @Override
                        public void onFailure(String action, Object errorCode, Throwable errorMsg) {
                            Toast("网络请求失败...");
                        }
                    })
                    .runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the reqQuotation field set by getPurchasePrice for the partner code, and shows no
     * progress message of its own.
     */
    private void getCarFairValue(final Bundle bundle) {
        ReqPartnerDifference partnerDifference = new ReqPartnerDifference();
        partnerDifference.setPartnerCode(reqQuotation.getPartnerCode());
        partnerDifference.setFuelType("carFairValue");
        partnerDifference.setRiskCode("0501");
        partnerDifference.setAreaCode(PreferenceUtil.getInstance(this,"car").getPrefString("areacode",""));
        partnerDifference.setCmd("PartnerDifference");
        try {
            CustomHttp.getInstance(AppConfig.BASIC_URL, this, partnerDifference)
                    .showMsg(false,"",false)
                    .setInterf(new CustomHttp.Callback() {

                        @Override
                        public void onSuccess(String action, Res response) {
                            if(response.getResult() && response.getPayload() != null) {
                                // The parsed ResPartnerDifference is not used further; the raw
                                // payload string is what goes into the bundle.
                                ResPartnerDifference resPartnerDifference= JsonUtil.obj2entity(response.getPayload(), ResPartnerDifference.class);
                                String carFairValue = response.getPayload().toString();
                                bundle.putString("carFairValue", carFairValue);
                                getDiscount(bundle);
                            } else {
                                // As in the previous step, an unsuccessful result still continues
                                // to getDiscount.
                                getDiscount(bundle);
                            }
                        }

                        @Override
                        public void onFailure(String action, Object errorCode, Throwable errorMsg) {
                            Toast("网络请求失败...");
                        }
                    })
                    .runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Last step of the chain. Any successful callback opens InsureConfirmActivity, with "discount"
     * added only when a payload came back.
     */
    private void getDiscount(final Bundle bundle) {
        ReqPartnerDifference partnerDifference = new ReqPartnerDifference();
        partnerDifference.setPartnerCode(reqQuotation.getPartnerCode());
        partnerDifference.setFuelType("discount");
        partnerDifference.setRiskCode("0501");
        partnerDifference.setAreaCode(PreferenceUtil.getInstance(this,"car").getPrefString("areacode",""));
        partnerDifference.setCmd("PartnerDifference");
        try {
            CustomHttp.getInstance(AppConfig.BASIC_URL, this, partnerDifference)
                    .showMsg(false,"",false)
                    .setInterf(new CustomHttp.Callback() {

                        @Override
                        public void onSuccess(String action, Res response) {
                            if(response.getResult() && response.getPayload() != null) {
                                String discount = response.getPayload().toString();
                                bundle.putString("discount", discount);
                                openActivity(InsureConfirmActivity.class,bundle);
                            } else {
                                openActivity(InsureConfirmActivity.class,bundle);
                            }
                        }

                        @Override
                        public void onFailure(String action, Object errorCode, Throwable errorMsg) {
                            // A transport failure here, as in the previous step, shows a message
                            // and opens nothing.
                            Toast("网络请求失败...");
                        }
                    })
                    .runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only reached for the "CAIC" partner. Builds the platform query from the current response's
     * two sequence numbers and opens InfoNoticeActivity with the result, gist and partner code.
     */
    private void getReqQuotationPlatformInfo(final String gist, final String partnerCode) {
        ReqQueryPlatformInfo reqQueryPlatformInfo = new ReqQueryPlatformInfo();
        reqQueryPlatformInfo.setSourceCode("taihuibao");
        reqQueryPlatformInfo.setProposalNo("");
        reqQueryPlatformInfo.setCmd("QueryPlatformInfo");
        reqQueryPlatformInfo.setDemandBI(resQuotation.getQuerySequenceNo());//BI 商业险
        reqQueryPlatformInfo.setDemandCI(resQuotation.getQuerySequenceBZNo());//CI 交强险
        try {
            CustomHttp.getInstance(AppConfig.BASIC_URL, this, reqQueryPlatformInfo)
                    .showMsg(true,"数据获取中...",false)
                    .setInterf(new CustomHttp.Callback() {

                        @Override
                        public void onSuccess(String action, Res response) {
                            if(response.getResult() && response.getPayload() != null) {
                                Bundle bundle = new Bundle();
                                String quotatonPlatformInfo = response.getPayload().toString();
                                bundle.putString("quotatonPlatformInfo", quotatonPlatformInfo);
                                bundle.putString("gist", gist);
                                bundle.putString("partnerCode", partnerCode);
                                openActivity(InfoNoticeActivity.class,bundle);
                            } else {
                                // A false or empty result shows the server's error text, and no
                                // screen opens.
                                Toast("" + response.getError());
                            }
                        }

                        @Override
                        public void onFailure(String action, Object errorCode, Throwable errorMsg) {
                            Toast("网络请求失败...");
                        }
                    })
                    .runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a second-round quote as a GET with AsyncHttpClient, outside CustomHttp. It shows its
     * own progress dialog and updates the stored quote and page on success.
     */
    class QuoteHttp {

        private AsyncHttpClient client = new AsyncHttpClient();
        private String url = null;
        /**
         * Created in onStart and dismissed in onFinish of the same request.
         */
        private ProgressDialog pDialog = null;

        /**
         * Builds the new request from the edited plan plus values from the stored response, stored
         * request, vehicle and model prefs, then sends it.
         */
        public synchronized void quoteHttp(final Activity mActivity, final ReqQuotation quotation) {
            String checkcode = PreferenceUtil.getInstance(mActivity, "car").getPrefString("dd_checkcode", "");
            PreferenceUtil.getInstance(mActivity, "car").getPrefString("dd_checkno", "");
            // When a check code is stored, the code and number are sent empty.
            if (!TextUtils.isEmpty(checkcode)) {
                quotation.setCheckCode("");
                quotation.setCheckNo("");
            }
            // When enterprise_ischeck is set, the stored org_code replaces the car's use-nature
            // code.
            if (PreferenceUtil.getInstance(mActivity, "car").getPrefBoolean("enterprise_ischeck", false)) {
                quotation.getCarInfo().setUseNatureCode(PreferenceUtil.getInstance(mActivity, "car").getPrefString("org_code", ""));
            }
            quotation.setQuoteTimes("2");
            quotation.setCmd("Quotation");

            String resques = PreferenceUtil.getInstance(BranchOfInsuranceActivity.this,"car").getPrefString("resquote","");
            ResQuotation resquotations = JsonUtil.json2entity(resques, ResQuotation.class);
            // The car info from the last response is reused, with enroll date and base price taken
            // from the edited request, and then replaces the request's car info.
            resquotations.getCarInfo().setEnrollDate(quotation.getCarInfo().getEnrollDate());
            resquotations.getCarInfo().setBasePrice(quotation.getCarInfo().getBasePrice());
            quotation.setCarInfo(resquotations.getCarInfo());
            // Start dates are carried over only when the current response has them. Any exception
            // is logged and the request is still sent.
            try{
                if(!TextUtils.isEmpty(resQuotation.getBusinessEffectiveDate())){
                    quotation.setStartDateBI(resQuotation.getBusinessEffectiveDate());
                }
                if(!TextUtils.isEmpty(resQuotation.getCompelEffectiveDate())){
                    quotation.setStartDateCI(resQuotation.getCompelEffectiveDate());
                }
            }catch (Exception e){
                Log.e("url_BICI", e.getMessage());
            }

            ReqQuotation oldQuotation = JsonUtil.json2entity(PreferenceUtil.getInstance(mActivity,"car").getPrefString("reqquote",""), ReqQuotation.class);
            if(!TextUtils.isEmpty(resQuotation.getApplyQueryCode())){
                quotation.setApplyQueryCode(resQuotation.getApplyQueryCode());
            }
            if(!TextUtils.isEmpty(resQuotation.getForceQueryCode())){
                quotation.setApplyQueryCode(resQuotation.getForceQueryCode());
            }
            // Ties the new request to the previous quote number and keeps the partner code and
            // name from the stored request.
            quotation.setUniqueID(resQuotation.getQuoteNo());
            quotation.setPartnerCode(oldQuotation.getPartnerCode());
            quotation.setPartnerName(oldQuotation.getPartnerName());

            Model model = JsonUtil.json2entity(PreferenceUtil.getInstance(mActivity, "car").getPrefString("car_mode", ""), Model.class);
            ResVehicleInfo vehicleInfo = JsonUtil.json2entity(PreferenceUtil.getInstance(mActivity,"car").getPrefString("vehicleInfo",""), ResVehicleInfo.class);
            quotation.getCarInfo().setEngineNo(vehicleInfo.getEngineNo());
            quotation.setBrandName(model.getBrandName());
            String id = PreferenceUtil.getInstance(BranchOfInsuranceActivity.this,"user").getPrefString("the_user","");
            // The quote is wrapped with the stored user id, and the packet's parameters become the
            // query string.
            BasePacket packet = new BasePacket(quotation, id);
            StringBuilder sb = new StringBuilder(AppConfig.BASIC_URL);
            sb.append("?");
            // Each pair is followed by "&". The substring below removes the last one, so
            // "base?a=1&b=2&" becomes "base?a=1&b=2".
            for (NameValuePair param : packet.getParams()) {
                sb.append(param.getName());
                sb.append("=");
                sb.append(param.getValue());
                sb.append("&");
            }
            url = new String(sb.substring(0, sb.length() - 1));
            TLog.e("URL", url);

            // 2 * 60 * 1000 is 120000 ms, a two-minute limit for the overall, response and connect
            // timeouts.
            client.setTimeout(2 * 60 * 1000);
            client.setResponseTimeout(2 * 60 * 1000);
            client.addHeader("Content-Type", "application/json");
            client.addHeader("charset", "UTF-8");
            client.setUserAgent("Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            client.setConnectTimeout(2 * 60 * 1000);
            // The handler runs on the calling thread's looper, so its callbacks can touch the
            // views directly.
            client.get(url, new JsonHttpResponseHandler() {

                @Override
                public void onStart() {
                    pDialog = new ProgressDialog(mActivity);
                    pDialog.setMessage("正在重新报价...");
                    pDialog.setCancelable(false);
                    pDialog.show();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    TLog.e("onFailure", throwable);
                    BranchOfInsuranceActivity.this.Toast(throwable.getMessage());
                    // Both buttons are enabled again after a transport failure, so the user can
                    // retry.
                    btn_layout_bottom_left.setEnabled(true);
                    btn_layout_bottom_right.setEnabled(true);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    final Res res = JsonUtil.json2entity(response.toString(), Res.class);
                    if (res.getResult() && res.getPayload() != null) {
                        // The new request and response replace the stored JSON that initData,
                        // onPageFinished and the purchase chain read.
                        PreferenceUtil.getInstance(mActivity, "car").setPrefString("reqquote", JsonUtil.obj2Str(quotation));
                        PreferenceUtil.getInstance(mActivity, "car").setPrefString("resquote", JsonUtil.obj2Str(res.getPayload()));
                        resQuotation = JsonUtil.obj2entity(res.getPayload(), ResQuotation.class);
                        // Reloading triggers onPageFinished, which pushes the newly stored JSON
                        // into the page.
                        wv_branch_of_insurance.reload();
                        btn_layout_bottom_right.setEnabled(true);
                        btn_layout_bottom_left.setEnabled(true);
                        } else {
                        // A rejected quote keeps the previous stored data and page, and shows the
                        // server's error.
                        btn_layout_bottom_right.setEnabled(true);
                        btn_layout_bottom_left.setEnabled(true);
                        BranchOfInsuranceActivity.this.Toast(res.getError());
                    }
                }
                @Override
                public void onFinish() {
                    // Closes the dialog opened in onStart once the request finishes, whether it
                    // succeeded or failed.
                    pDialog.dismiss();
                }
            });
        }
    }

}
