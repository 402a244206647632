/*
 * Opens a payment page whose URL comes from the reallyUrl extra and watches its navigation for the
 * payment's return address. When a link contains one of three frontNotify addresses, that link is
 * not followed. Instead FindBackSuccessActivity opens with a success bundle that carries the order
 * number, city code and partner code from the launching intent. Other links load in the WebView as
 * usual, with JavaScript on and the page fitted to the screen width.
 */
package com.nortalor.insbuycpic.activity.car;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.login.FindBackSuccessActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;

/**
 * 描述： 易宝支付跳转页
 */

public class YeeBaoPayActivity extends BaseInsbuyActivity {

    private WebView wv_yeebao;

    @Override
    protected void contentView() {
        setContentView(R.layout.layout_yeebao);
    }

    @Override
    protected void initViews() {
        super.initHead();
        super.initViewVisible(View.VISIBLE, View.GONE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
        txt_head_centre.setText("易宝支付");

        wv_yeebao = (WebView) findViewById(R.id.wv_yeebao);

        if (null != getIntent()) {
            wv_yeebao.loadUrl(getIntent().getStringExtra("reallyUrl"));
        }
    }

    @Override
    protected void initEvents() {
        setWebView();
        wv_yeebao.setWebViewClient(new yeebaoPayClient());
    }


    @SuppressLint("SetJavaScriptEnabled")
    void setWebView() {
        wv_yeebao.getSettings().setLoadWithOverviewMode(true);
        wv_yeebao.getSettings().setUseWideViewPort(true);
        wv_yeebao.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Client that turns the payment's front-notify redirect into a local success screen.
     */
    class yeebaoPayClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The base call's return value is ignored; isSuccess alone decides the result.
            super.shouldOverrideUrlLoading(view, url);
            boolean isSuccess = true;
            // A match anywhere in the URL counts, so query parameters after the address make no
            // difference. A matched URL returns true, so the WebView never loads the notify page
            // itself.
            if (url.indexOf("http://eshop.paygate.example/mobile/yeepay/frontNotify") != -1) {
                gotoSuccess();
            }else if (url.indexOf("http://euat.paygate.example/mobile/yeepay/frontNotify") != -1){
                gotoSuccess();
            }else if (url.indexOf("http://eprd.paygate.example/mobile/yeepay/frontNotify") != -1){
                gotoSuccess();
            }else {
                isSuccess = false;
            }
            return isSuccess;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 默认处理：取消加载
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * Copies orderNo, cityCode and partnercode from this activity's own intent into the bundle. It
     * sets payFlag to true and uses the success text for both the title and the result.
     */
    private void gotoSuccess() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "支付成功");
        bundle.putString("result", "支付成功");
        bundle.putBoolean("payFlag", true);
        bundle.putString("orderNo", getIntent().getStringExtra("orderNo"));
        bundle.putString("cityCode", getIntent().getStringExtra("cityCode"));
        bundle.putString("partnercode", getIntent().getStringExtra("partnercode"));
        openActivity(FindBackSuccessActivity.class, bundle);
    }
}
