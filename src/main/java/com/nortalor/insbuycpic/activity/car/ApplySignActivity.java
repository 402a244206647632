/*
 * Hosts the signing page named by the "signStageUrl" extra and drives the payment that follows it.
 * initViews restores the insure response, quotation request, quotation response and insure request
 * from JSON in the "car" preferences and starts loading the page. initEvents applies the WebView
 * settings and installs ApplySignClient. When the page navigates to the payment pseudo address,
 * getCaicPayUrl sends the order details to the basic service, and only a parsable reply leads on
 * to getCaicPayQRCode. That method asks the payment service for a pay address and opens
 * CaicPayActivity on it. Server errors appear in a dialog and network failures in a toast.
 */
package com.nortalor.insbuycpic.activity.car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.hybridwebview.CaicPayActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.DialogUtil;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.request.ReqGetCaicPayUrl;
import com.telnedex.mobile.basic.request.ReqInsure;
import com.telnedex.mobile.basic.request.ReqQuotation;
import com.telnedex.mobile.basic.response.Pay;
import com.telnedex.mobile.basic.response.ResGetCaicPayUrl;
import com.telnedex.mobile.basic.response.ResInsure;
import com.telnedex.mobile.basic.response.ResQuotation;
import com.telnedex.mobile.payment.request.ReqPayQRCode;
import com.telnedex.mobile.payment.response.ResPayQRCode;
import com.telnedex.payment.api.PaymentType;

import java.text.DecimalFormat;

public class ApplySignActivity extends BaseInsbuyActivity {

    private WebView wv_applysign;
    private ResInsure insure = null;//投保返回数据
    private ReqQuotation reqQuotation = null;//核保录入请求数据
    private ResQuotation resQuotation = null;//核保返回数据
    private ReqInsure reqInsure = null;//投保录入请求数据

    @Override
    protected void contentView() {
        this.setContentView(R.layout.layout_apply_sign);
    }

    @Override
    protected void initViews() {
        super.initHead();
        super.initViewVisible(View.VISIBLE,
                View.GONE,
                View.INVISIBLE,
                View.VISIBLE,
                View.INVISIBLE,
                LinearLayout.VISIBLE);

        // All four snapshots are read once, here, from the same preference file. The payment
        // requests later take the order number, premium and payment numbers from insure, the area
        // and partner codes from reqQuotation, and the issue code from reqInsure.
        insure = JsonUtil.json2entity(PreferenceUtil.getInstance(this, "car").getPrefString("resinsure", ""), ResInsure.class);

        reqQuotation = JsonUtil.json2entity(PreferenceUtil.getInstance(this, "car").getPrefString("reqquote", ""), ReqQuotation.class);
        resQuotation = JsonUtil.json2entity(PreferenceUtil.getInstance(this, "car").getPrefString("resquote", ""), ResQuotation.class);
        reqInsure = JsonUtil.json2entity(PreferenceUtil.getInstance(this, "car").getPrefString("insure", ""), ReqInsure.class);
        txt_head_centre.setText("投保单签名");
        wv_applysign = (WebView) this.findViewById(R.id.wv_applysign);
        // The extra's value is passed to loadUrl unchanged as the signing page address.
        if (this.getIntent() != null) {
            wv_applysign.loadUrl(this.getIntent().getStringExtra("signStageUrl"));
        }

    }

    @Override
    protected void initEvents() {
        setWebView();
        wv_applysign.setWebViewClient(new ApplySignClient());

    }

    /**
     * Called from initEvents. Pages that declare no charset are decoded as GBK, and DOM storage
     * and the database API are turned on for the signing page's scripts. Overview mode with a wide
     * viewport opens the page fitted to the screen width.
     */
    @SuppressLint("SetJavaScriptEnabled")
    void setWebView() {
        wv_applysign.getSettings().setJavaScriptEnabled(true);
        wv_applysign.getSettings().setDefaultTextEncodingName("GBK");
        wv_applysign.getSettings().setDomStorageEnabled(true);
        wv_applysign.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_applysign.getSettings().setAllowFileAccess(true);
        wv_applysign.getSettings().setDatabaseEnabled(true);
        wv_applysign.getSettings().setAppCacheEnabled(false);
        wv_applysign.getSettings().setUseWideViewPort(true);
        wv_applysign.getSettings().setLoadWithOverviewMode(true);
        wv_applysign.getSettings().setUseWideViewPort(true);
        wv_applysign.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

    }


    class ApplySignClient extends WebViewClient {
        /**
         * Any certificate problem cancels the request, so a page served with an invalid
         * certificate is not shown and its load stops there.
         */
        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The base class's answer is ignored; the decision returned is the local result flag.
            super.shouldOverrideUrlLoading(view, url);
            boolean result = false;
            // The signing page signals payment through this pseudo address
            if (url.startsWith("http://zaol/payment?")) {
                // Returning true keeps the WebView from requesting the pseudo address. The query
                // part after the question mark is not read; the order data comes from the stored
                // snapshots instead.
                getCaicPayUrl();
                result = true;
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                startActivity(intent);
                result = true;
            }

            // URLs that match neither prefix return false and load inside this WebView as usual.
            return result;

        }


    }

    /**
     * Builds the pay-URL request entirely from the snapshots restored in initViews, so those
     * fields must have been filled before the page can trigger it. The call is asynchronous, and
     * its callback decides whether to continue to the QR-code step.
     */
    public void getCaicPayUrl() {
        ReqGetCaicPayUrl reqGetCaicPayUrl = new ReqGetCaicPayUrl();
        reqGetCaicPayUrl.setParterId("baobei");
        reqGetCaicPayUrl.setCmd("GetCaicPayUrl");
        reqGetCaicPayUrl.setRegionCode(reqQuotation.getAreaCode());
        reqGetCaicPayUrl.setOrderType("01");
        reqGetCaicPayUrl.setOrderNo(insure.getOrderNo());
        Double sumPremium = insure.getSumPremium();
        // The pattern always gives two decimals and no grouping. For example, 1234.5 becomes
        // "1234.50", and 0.5 becomes ".50" because the integer digit is optional.
        DecimalFormat df = new DecimalFormat("#.00");
        String msumPremium = df.format(sumPremium);
        reqGetCaicPayUrl.setOrderFee(msumPremium);
        reqGetCaicPayUrl.setOrderSource("01");
        String PaymentNo = "";
        // TextUtils.isEmpty treats null and "" alike, so the BI payment number is used whenever it
        // has text and the CI number otherwise.
        if (!TextUtils.isEmpty(insure.getPaymentNoBI())) {
            PaymentNo = insure.getPaymentNoBI();
        } else {
            PaymentNo = insure.getPaymentNoCI();
        }
        reqGetCaicPayUrl.setPaymentNo(PaymentNo);
        reqGetCaicPayUrl.setIssueCode(reqInsure.getIssueCode());
        reqGetCaicPayUrl.setPartnerCode(reqQuotation.getPartnerCode());
        reqGetCaicPayUrl.setPaymentWay("");
        // Only exceptions thrown while building or starting the request reach this catch and are
        // printed. Results and network failures come back through the callback instead.
        try {
            CustomHttp.getInstance(AppConfig.BASIC_URL, this, reqGetCaicPayUrl)
                    .showMsg(true, "正在获取数据...", false)
                    .setInterf(new CustomHttp.Callback() {
                        @Override
                        public void onSuccess(String url, Res response) {
                            JsonUtil.obj2Str(response);
                            // The request counts as successful only when the result is true and a
                            // payload is present. Otherwise the server's error goes to the dialog;
                            // a null error shows as the text "null" because of the string
                            // concatenation.
                            if (response.getResult() && response.getPayload() != null) {
                                ResGetCaicPayUrl resGetCaicPayUrl = JsonUtil.json2entity(response.getPayload().toString(), ResGetCaicPayUrl.class);
                                // A successful parse is what starts the second request,
                                // getCaicPayQRCode; an unparsable payload stops the flow with a
                                // dialog.
                                if (resGetCaicPayUrl != null) {
                                    getCaicPayQRCode();
                                } else {
                                    noticeMessage("返回数据为空");

                                }
                            } else {
                                noticeMessage("" + response.getError());

                            }
                        }

                        @Override
                        public void onFailure(String url, Object request, Throwable ex) {
                            Toast.makeText(ApplySignActivity.this, "网络请求失败...", Toast.LENGTH_SHORT).show();
                        }
                    }).runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step of the payment flow, reached only from getCaicPayUrl's success path. It uses the
     * same stored order number and the partner and area codes from reqQuotation.
     */
    public void getCaicPayQRCode() {
        ReqPayQRCode reqPayQRCode = new ReqPayQRCode();
        reqPayQRCode.setCmd("PayQRCode");
        Pay mpay = new Pay();
        mpay.setPayCode("taibaoPay");
        // PaymentType.valueOf needs the exact name of an enum constant. A pay code with no
        // matching constant throws IllegalArgumentException before the request is sent.
        reqPayQRCode.setPayType(PaymentType.valueOf(mpay.getPayCode()));
        reqPayQRCode.setOrderNo(insure.getOrderNo());
        reqPayQRCode.setPartnerCode(reqQuotation.getPartnerCode());
        reqPayQRCode.setAreaCode(reqQuotation.getAreaCode());
        reqPayQRCode.setFlag("1");
        try {
            CustomHttp.getInstance(AppConfig.PAYMENT_URL, this, reqPayQRCode)
                    .showMsg(true, "正在支付...", false)
                    .setInterf(new CustomHttp.Callback() {
                        @Override
                        public void onSuccess(String url, Res response) {
                            if (response.getResult() && response.getPayload() != null) {
                                ResPayQRCode resPayQRCode = JsonUtil.json2entity(response.getPayload().toString(), ResPayQRCode.class);
                                // A missing or empty reallyUrl counts as no pay address and only
                                // shows a toast. Otherwise that address is handed to
                                // CaicPayActivity under the "url" key.
                                if (resPayQRCode != null && !TextUtils.isEmpty(resPayQRCode.getReallyUrl())) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", resPayQRCode.getReallyUrl());
                                    openActivity(CaicPayActivity.class, bundle);
                                } else {
                                    Toast("无支付地址，请联系客服！");
                                }

                            } else {
                                noticeMessage("" + response.getError());
                            }
                        }

                        @Override
                        public void onFailure(String url, Object request, Throwable ex) {
                            Toast.makeText(ApplySignActivity.this, "网络请求失败...", Toast.LENGTH_SHORT).show();
                        }
                    }).runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both buttons only dismiss the dialog, so there is no retry. The message is concatenated onto
     * an empty string, so a null message shows as "null".
     */
    private void noticeMessage(String message) {
        DialogUtil.getInstance(this, false).showDialog("提示", "" + message, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance(ApplySignActivity.this).dissMissDialog();
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance(ApplySignActivity.this).dissMissDialog();
            }
        }).show();
    }
}
