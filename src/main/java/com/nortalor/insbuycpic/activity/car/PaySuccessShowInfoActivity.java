/*
 * Shows the details of a paid order in a bundled HTML page, and lets the user share the order to
 * WeChat or open image docking for its quote. Data arrives through a chain of GET requests started
 * from initEvents: first the order item, then the kind list for risk code 0501 in the intent's
 * city, then the partner's identity-type configuration. Each step starts the next from its
 * onSuccess callback. The results are kept as JSON strings in fields and pushed into the page by
 * the WebViewClient whenever the page finishes loading, so the final reload is what delivers the
 * complete data. When the intent marks the screen as reached after payment, leaving it returns to
 * MainActivity.
 */
package com.nortalor.insbuycpic.activity.car;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.adapter.MyCardShareAdapter;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.ActivityUtil;
import com.nortalor.insbuycpic.util.AnimUtil;
import com.nortalor.insbuycpic.util.MdrUtil;
import com.nortalor.insbuycpic.util.StringUtil;
import com.nortalor.insbuycpic.util.WechatUtil;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.log.TLog;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.mobile.basic.request.ReqKindProject;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.request.ReqPartnerDifference;
import com.telnedex.mobile.basic.request.ReqShareOrder;
import com.telnedex.mobile.basic.response.Kind;
import com.telnedex.mobile.basic.response.ResKindProject;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.ResShareOrder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 订单详情
 *
 */
public class PaySuccessShowInfoActivity extends BaseInsbuyActivity {

    /**
     * Renders the asset page PolicyInfo.html, whose JavaScript functions saveKindList,
     * initIdentityType and initPage receive the fetched data.
     */
    private WebView wv_order_item_info;
    /**
     * WeChat API handle created and registered in onCreate; wechatShare uses it to check that the
     * client is installed and to send the share request.
     */
    private IWXAPI wxApi;
    private String wxUrl;
    /**
     * Raw payload of the OrderItem response. Both JSON fields start as empty strings rather than
     * null, so the null check in onPageFinished already passes on the first load, before any
     * request has returned.
     */
    private String orderItemJson = "";
    /**
     * Serialized kind detail list of the matched package; it keeps its earlier value if the kind
     * list response has no entries.
     */
    private String kindListJson = "";
    /**
     * Area code taken from the intent and sent with both the KindProject and the PartnerDifference
     * requests.
     */
    private String cityCode = "";
    /**
     * Edge length in pixels of the square thumbnail attached to a WeChat share.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * True when the intent's payFlag extra is set; then both the system back key and the header
     * back view send the user to MainActivity.
     */
    private boolean payFlag = false;

    /**
     * Payload of the PartnerDifference response; it is null until that request succeeds and is
     * passed to initIdentityType on every page load.
     */
    private String zjpayload;
    /**
     * Share dialog and its inflated view, rebuilt on each share click and set back to null by the
     * close button.
     */
    private Dialog dialog = null;
    private View view = null;
    /**
     * Parsed order, used for the package id in kind matching, the partner code in
     * getPurchasePrice, the quote number for image docking and the order number and texts for
     * sharing. It stays null until the OrderItem request succeeds.
     */
    private ResOrderItem resOrderItem;

    @Override
    protected void contentView() {
        setContentView(R.layout.layout_order_item_info);
        // Records a stay-time report tagged pay_success as soon as the layout is set.
        MdrUtil mdrUtil = new MdrUtil(this, "ReportStaytime", "pay_success", "支付成功");
        mdrUtil.recordMdr();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is registered here so that sendReq in wechatShare can hand messages to the
        // WeChat client later.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initViews() {
        super.initHead();
        super.initViewVisible(View.VISIBLE, View.GONE,
                View.GONE, View.VISIBLE,
                View.GONE, View.VISIBLE,
                View.VISIBLE);
        // The partner code picks the title: two known codes get their own string, and any other or
        // missing code gets the generic bill title.
        String code = getIntent().getStringExtra("partnercode");
        if ("CPIC".equals(code)) {
            super.initViewTitle(R.string.bill_tb);
        } else if ("CCIC".equals(code)) {
            super.initViewTitle(R.string.bill_dd);
        } else {
            super.initViewTitle(R.string.bill);
        }
        wv_order_item_info = (WebView) findViewById(R.id.wv_order_item_info);
        //分享按钮图标
        Drawable imgRightSel = getResources().getDrawable(R.drawable.ico_share_dubaoba);
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to its
        // minimum width and height; the same is done for the image docking icon below.
        imgRightSel.setBounds(0, 0, imgRightSel.getMinimumWidth(), imgRightSel.getMinimumHeight());
        txt_head_right.setCompoundDrawables(imgRightSel, null, null, null);
        // Shifts the share icon 20 pixels to the left.
        txt_head_right.setTranslationX(-20);
        //影像对接按钮图标
        Drawable imgcneter = getResources().getDrawable(R.drawable.ico_addpic_doubaoba);
        imgcneter.setBounds(0, 0, imgcneter.getMinimumWidth(), imgcneter.getMinimumHeight());
        txt_head_right_left.setCompoundDrawables(imgcneter, null, null, null);
        txt_head_right_left.setTranslationX(-20);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initEvents() {
        txt_head_right.setOnClickListener(this);
        txt_head_right_left.setOnClickListener(this);
        // The page loads asynchronously, so enabling JavaScript and attaching the client right
        // after this call still take effect before onPageFinished fires.
        wv_order_item_info.loadUrl("file:///android_asset/PolicyInfo.html");
        wv_order_item_info.getSettings().setJavaScriptEnabled(true);
        wv_order_item_info.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs on the first load with empty data and again after getPurchasePrice
                // reloads the page with all three values. The three JavaScript calls are issued in
                // this order: kind list, identity types, then the order itself.
                if (orderItemJson != null && kindListJson != null) {
                    wv_order_item_info.loadUrl("javascript:saveKindList('" + StringUtil.toJsStringContent(kindListJson) + "')");
                    wv_order_item_info.loadUrl(String.format("javascript:initIdentityType('%s')", StringUtil.toJsStringContent(zjpayload)));
                    wv_order_item_info.loadUrl("javascript:initPage('" + StringUtil.toJsStringContent(orderItemJson) + "')");
                }
            }
        });

        fl_back.setOnClickListener(this);

        // Starts the request chain only after the WebView and its client are in place.
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fl_back:

                // Without payFlag, a back-view click does nothing here beyond the base class
                // handling.
                if (v.getId() == R.id.fl_back && payFlag) {
                    ActivityUtil.removeKey(this);
                    returnActivity(MainActivity.class);
                    finish();
                }
                break;
            case R.id.txt_head_right_left: {
                // Ignored until the order has loaded, since the quote number comes from it.
                if (resOrderItem == null) {
                    break;
                }
                String QuoteNo = resOrderItem.getQuoteNo();
                Bundle bundle = new Bundle();
                bundle.putString("QuoteNo", QuoteNo);
                openActivity(ImageDockingActivity.class, bundle);
                break;
            }
            case R.id.txt_head_right:
                // Opens the bottom sheet whose grid picks the WeChat share target.
                showChooseShare(this);
                break;
        }
    }

    /**
     * 返回首页
     */
    @Override
    public void onBackPressed() {
        // The base handling runs first; when payFlag is set, the screen also calls
        // ActivityUtil.removeKey and then jumps to MainActivity.
        super.onBackPressed();
        if (payFlag) {
            ActivityUtil.removeKey(this);
            returnActivity(MainActivity.class);
            finish();
        }
    }

    public void initData() {
        if (null != getIntent()) {
            // payFlag and cityCode are read before the request because back navigation and the
            // later requests depend on them.
            payFlag = getIntent().getBooleanExtra("payFlag", false);
            cityCode = getIntent().getStringExtra("cityCode");
            ReqOrderItem reqOrderItem = new ReqOrderItem();
            reqOrderItem.setAccount(Constants.ACCOUNT);
            reqOrderItem.setOrderNo(getIntent().getStringExtra("orderNo"));
            reqOrderItem.setCmd("OrderItem");
            try {
                // First request of the chain; on success it keeps both the parsed order and its
                // raw JSON, then asks for the kind list.
                CustomHttp.getInstance(AppConfig.BASIC_URL, this, reqOrderItem)
                        .showMsg(true, getResources().getString(R.string.geting), false)
                        .setInterf(new CustomHttp.Callback() {
                            @Override
                            public void onSuccess(String url, Res response) {
                                if (response.getResult() && response.getPayload() != null) {
                                    resOrderItem = JsonUtil.json2entity(response.getPayload().toString(), ResOrderItem.class);
                                    orderItemJson = response.getPayload().toString();
                                    getKindList(cityCode);
                                } else {
                                    // A false result shows the server error and stops the chain,
                                    // so the page never receives the kind list or the identity
                                    // types.
                                    Toast(response.getError());
                                }
                            }

                            @Override
                            public void onFailure(String url, Object request, Throwable ex) {
                                Toast.makeText(PaySuccessShowInfoActivity.this, "信息获取失败...", Toast.LENGTH_SHORT).show();
                            }
                        }).runGet();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Second step: fetches the projects for risk code 0501 in the given area and keeps the detail
     * list of the project the order bought. onSuccess then calls getPurchasePrice even when the
     * result is false.
     */
    private void getKindList(String cityCode) {
        ReqKindProject reqKindProject = new ReqKindProject();
        reqKindProject.setRiskCode("0501");
        reqKindProject.setAreaCode(cityCode);
        reqKindProject.setCmd("KindProject");
        try {
            CustomHttp.getInstance(AppConfig.BASIC_URL, this, reqKindProject)
                    .showMsg(false, "", false)
                    .setInterf(new CustomHttp.Callback() {
                        @Override
                        public void onSuccess(String url, Res response) {
                            if (response.getResult() && response.getPayload() != null) {
                                ResKindProject kindProject = JsonUtil.json2entity(response.getPayload().toString(), ResKindProject.class);
                                Kind kind = null;
                                //取购买险种对应的按钮险种列表
                                for (int i = 0; i < kindProject.getKindList().size(); i++) {
                                    if (kindProject.getKindList().get(i).getProjectCode().equals(resOrderItem.getPackageId())) {
                                        // The matched entry is turned into JSON and parsed back
                                        // into a Kind before its detail list is read.
                                        kind = JsonUtil.json2entity(JsonUtil.obj2Str(kindProject.getKindList().get(i)), Kind.class);
                                        break;
                                    }
                                }
                                if (kind == null && kindProject.getKindList().size() > 0) {
                                    kind = JsonUtil.json2entity(JsonUtil.obj2Str(kindProject.getKindList().get(0)), Kind.class);
                                }
                                // With an empty project list, kind stays null and kindListJson
                                // keeps its previous value.
                                if (kind != null) {
                                    kindListJson = JsonUtil.obj2Str(kind.getKindDetailList());
                                }
                            } else {
                                Toast(response.getError());
                            }
                            getPurchasePrice();
                        }

                        @Override
                        public void onFailure(String url, Object request, Throwable ex) {
                            // A transport failure only shows a toast, so getPurchasePrice is not
                            // called and the page keeps its first-load data.
                            Toast.makeText(PaySuccessShowInfoActivity.this, "信息获取失败...", Toast.LENGTH_SHORT).show();
                        }
                    }).runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取合作方证件类型配置并刷新页面
     */
    private void getPurchasePrice() {
        // Asks for the partner's identityType configuration under the same risk code and area.
        // resOrderItem is already set here, because this method is reached only after the
        // OrderItem request succeeded.
        ReqPartnerDifference purchasePrice = new ReqPartnerDifference();
        purchasePrice.setPartnerCode(resOrderItem.getPartnerCode());
        purchasePrice.setFuelType("identifyType");
        purchasePrice.setRiskCode("0501");
        purchasePrice.setAreaCode(cityCode);
        purchasePrice.setCmd("PartnerDifference");
        try {
            CustomHttp.getInstance(AppConfig.BASIC_URL, this, purchasePrice)
                    .showMsg(true, "数据获取中...", false)
                    .setInterf(new CustomHttp.Callback() {
                        @Override
                        public void onSuccess(String url, Res response) {
                            if (response.getResult() && response.getPayload() != null) {
                                zjpayload = response.getPayload().toString();
                                // Reloading the page fires onPageFinished again, which injects all
                                // three stored values.
                                wv_order_item_info.reload();
                            } else {
                                Toast(response.getError());
                            }
                        }

                        @Override
                        public void onFailure(String url, Object request, Throwable ex) {
                            Toast.makeText(PaySuccessShowInfoActivity.this, "信息获取失败...", Toast.LENGTH_SHORT).show();
                        }
                    }).runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showChooseShare(Activity mActivity) {
        // Each share click inflates a new view and builds a new dialog.
        view = mActivity.getLayoutInflater().inflate(R.layout.dialog_mycard_share, null);

        dialog = new Dialog(mActivity, R.style.dialog);
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog is full width, pinned to the bottom and a fraction of the screen height; for
        // example, a 1920-pixel-high screen gives 1920 / 3.5 = 548.57, truncated to 548.
        lp.height = (int) (this.getResources().getDisplayMetrics().heightPixels / 3.5);
        lp.width = this.getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        AnimUtil.translationYAnim(view, 300, lp.height, 0f);
        GridView gv_mycardshare = (GridView) view.findViewById(R.id.gv_mycardshare);
        MyCardShareAdapter adaper = new MyCardShareAdapter(mActivity.getBaseContext());
        gv_mycardshare.setAdapter(adaper);
        gv_mycardshare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> pater, View view, int postion, long id) {
                // Grid position 0 yields flag 1 and every other position yields flag 0;
                // wechatShare maps 0 to a chat session and any other value to the timeline.
                int flag = 0;
                if (0 == postion) {
                    flag = 1;
                }
                wechatShare(flag);
            }
        });
        ImageButton ib_close = (ImageButton) view.findViewById(R.id.ib_close);
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog only if it is showing, then drops both references so the
                // next share builds fresh ones.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
                view = null;
            }
        });
        dialog.show();
    }

    private void wechatShare(final int flag) {

        // Sharing goes ahead only when StringUtil.getOpenWeChat returns false; otherwise the click
        // does nothing.
        if (!StringUtil.getOpenWeChat(this)) {
            if (!wxApi.isWXAppInstalled()) {
                Toast.makeText(PaySuccessShowInfoActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            } else {
                //获取分享json
                ReqShareOrder reqGetShareOrder = new ReqShareOrder();
                reqGetShareOrder.setCmd("ShareOrder");
                // The order must already be loaded, because the request needs its order number.
                if (resOrderItem == null) {
                    Toast.makeText(PaySuccessShowInfoActivity.this, "信息获取失败...", Toast.LENGTH_SHORT).show();
                    return;
                }
                reqGetShareOrder.setOrderNo(resOrderItem.getOrderNo());
                try {
                    CustomHttp.getInstance(AppConfig.BASIC_URL, this, reqGetShareOrder)
                            .showMsg(true, "分享信息获取中...", false)
                            .setInterf(new CustomHttp.Callback() {
                                @Override
                                public void onSuccess(String url, Res response) {
                                    if (response.getResult() && response.getPayload() != null) {
                                        ResShareOrder shareOrder = JsonUtil.obj2entity(response.getPayload(), ResShareOrder.class);
                                        // The app icon is scaled to a THUMB_SIZE square, and the
                                        // full-size bitmap is recycled right away since only the
                                        // scaled copy is used.
                                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app_dbb_official);
                                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                                        bmp.recycle();

                                        WXWebpageObject webPage = new WXWebpageObject();
                                        webPage.webpageUrl = shareOrder.getOrderUrl();
                                        WXMediaMessage mediaMessage = new WXMediaMessage(webPage);
                                        // parentName stays empty unless the partner name equals
                                        // one of two values, each of which gets its own suffix.
                                        String parentName = "";
                                        if (resOrderItem.getPartnerName() != null && !"".equals(resOrderItem.getPartnerName())) {
                                            if ("长安".equals(resOrderItem.getPartnerName())) {
                                                parentName = resOrderItem.getPartnerName() + "责任保险";
                                            } else if ("太平洋".equals(resOrderItem.getPartnerName())) {
                                                parentName = resOrderItem.getPartnerName() + "保险";
                                            }
                                        }
                                        // Title and description name the licence plate when it is
                                        // non-empty, otherwise the order number.
                                        if (resOrderItem.getCarInfo().getLicenseNo() != null && !"".equals(resOrderItem.getCarInfo().getLicenseNo())) {
                                            mediaMessage.description = "您的爱车“车牌号:" + resOrderItem.getCarInfo().getLicenseNo() + "在" + parentName + "成功投保，点击查看保单详情！";
                                            mediaMessage.title = "您的爱车“车牌号:" + resOrderItem.getCarInfo().getLicenseNo() + "”在" + parentName + "成功投保，点击查看保单详情！";
                                        } else {
                                            mediaMessage.description = "您的爱车“订单号:" + resOrderItem.getOrderNo() + "在" + parentName + "成功投保，点击查看保单详情！";
                                            mediaMessage.title = "您的爱车“订单号:" + resOrderItem.getOrderNo() + "”在" + parentName + "成功投保，点击查看保单详情！";
                                        }
                                        mediaMessage.thumbData = WechatUtil.bmpToByteArray(thumbBmp, true);
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        // The current time in milliseconds serves as the request's
                                        // transaction string.
                                        req.transaction = String.valueOf(System.currentTimeMillis());
                                        req.message = mediaMessage;
                                        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                                        wxApi.sendReq(req);
                                        application.getApp().setIsWechatLogin("card");
                                    } else {
                                        Toast.makeText(PaySuccessShowInfoActivity.this, "信息获取失败...", Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void onFailure(String url, Object request, Throwable ex) {
                                    Toast.makeText(PaySuccessShowInfoActivity.this, "信息获取失败...", Toast.LENGTH_SHORT).show();
                                }
                            }).runGet();

                } catch (Exception e) {
                    // Exceptions from building or running the share request are logged through
                    // TLog and printed, with nothing shown to the user.
                    TLog.e("", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }
}
