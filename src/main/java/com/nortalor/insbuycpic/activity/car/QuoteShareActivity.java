/*
 * Shares a car-insurance quote that was saved earlier. Setup reads the stored quote request and
 * response JSON from the "car" preferences. It then builds one Chinese summary text in sms from
 * the plate or frame number, the partner name, the per-item amounts, a coverage list and the
 * total. Grid positions 0 and 1 fetch a share URL from the server and post a webpage card to
 * WeChat, and position 2 opens a confirm dialog and then the SMS app. A WebView shows a local HTML
 * page and, once loaded, passes it the same saved quote data through page JavaScript functions.
 */
package com.nortalor.insbuycpic.activity.car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.adapter.MyCardShareAdapter;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.DialogUtil;
import com.nortalor.insbuycpic.util.StringUtil;
import com.nortalor.insbuycpic.util.WechatUtil;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.log.TLog;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.request.ReqQuotation;
import com.telnedex.mobile.basic.request.ReqShareQr;
import com.telnedex.mobile.basic.response.KindList;
import com.telnedex.mobile.basic.response.ResQuotation;
import com.telnedex.mobile.basic.response.ResShareQr;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class QuoteShareActivity extends BaseInsbuyActivity {
    private WebView wv_quoteshare;
    private GridView gv_mycardshare;
    private String licenseNo;
    private String sms;
    private String partner;
    private String nickName;
    private String partnerName;
    private String sumPremiumBI;
    private String sumPremiumCI;
    private String carShipTax;
    private String sumPremium;
    private String carNo;
    private String frameNo;
    private ResQuotation res;
    private ReqQuotation reqQuotation;
    private IWXAPI wxApi;
    /**
     * Edge length in pixels of the square thumbnail attached to the WeChat card.
     */
    private static final int THUMB_SIZE  = 150;

    private static final int WIDTH = 60;
    private static final int HEIGHT = 120;

    @Override
    protected void contentView() {
        setContentView(R.layout.activity_quoteshare);
        // The same app id is used for creating the API object and for registering it, and
        // wechatShare later sends its request through this object.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected void initViews() {
        initHead();
        super.initViewVisible(0,8,0,0,0,4);
        txt_head_centre.setText("分享");
        wv_quoteshare = (WebView) findViewById(R.id.wv_quoteshare);
        gv_mycardshare = (GridView) findViewById(R.id.gv_mycardshare);
        MyCardShareAdapter adaper = new MyCardShareAdapter(this, "");
        gv_mycardshare.setAdapter(adaper);
        gv_mycardshare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 shares to the WeChat timeline (flag 1), position 1 to a WeChat chat
                // (flag 0), and position 2 previews the text for SMS; any other position does
                // nothing.
                switch (position) {
                    case 0:
                        wechatShare(1);
                        break;
                    case 1:
                        wechatShare(0);
                        break;
                    case 2:
                        messageShare(sms);
                        break;
                    default:
                        break;
                }

            }
        });
        nickName = PreferenceUtil.getInstance(QuoteShareActivity.this, "account").getPrefString("nickname", "");
        partner = getIntent().getStringExtra("partner");
        // Both objects come from quote data stored under "reqquote" and "resquote", and the
        // following lines call methods on them directly, so this screen relies on a quote having
        // been saved first.
        reqQuotation = JsonUtil.obj2entity(PreferenceUtil.getInstance(this, "car").getPrefString("reqquote", ""), ReqQuotation.class);
        res = JsonUtil.json2entity(PreferenceUtil.getInstance(this, "car").getPrefString("resquote", ""), ResQuotation.class);
        partnerName = reqQuotation.getPartnerName();
        // Only this exact name gets the suffix, so "长安" becomes "长安责任", which the message then
        // follows with "保险公司报价".
        if ("长安".equals(partnerName)) {
            partnerName = partnerName + "责任";
        }

        carNo = reqQuotation.getCarInfo().getLicenseNo();
        frameNo = reqQuotation.getCarInfo().getFrameNo();
        // An empty plate number falls back to the frame number, so the greeting always shows some
        // vehicle identifier.
        if (TextUtils.isEmpty(carNo)) {
            carNo = frameNo;
        }

        // Each amount segment is empty when its value prints as "0.0", and otherwise reads label,
        // amount, "元; ". For example, 2000.0 gives "商业险2000.0元; ".
        sumPremiumBI = ("0.0".equals(res.getSumPremiumBI().toString()))?"":"商业险" + res.getSumPremiumBI().toString() + "元; ";
        sumPremiumCI = ("0.0".equals(res.getSumPremiumCI().toString()))?"":"交强险" + res.getSumPremiumCI() + "元; ";

        carShipTax = ("0.0".equals(res.getCarShipTax().toString()))?"":"车船税" + res.getCarShipTax().toString() + "元; ";
        sumPremium = res.getSumPremium() + "元。";
        // The order is compulsory premium, vessel tax, commercial premium, then the bracketed
        // coverage list and the total. For example: "尊敬的[X]车主，P保险公司报价：交强险950.0元; 商业险2000.0元;
        // (商业险包括：…)，保费合计2950.0元。".
        sms = "尊敬的[" + carNo + "]车主，" + partnerName + "保险公司报价：" + sumPremiumCI + carShipTax + sumPremiumBI + listToString(res.getKindList()) + "，保费合计" + sumPremium;
    }
    //遍历kindlist记录
    public String listToString(List<KindList> kindList) {
        // A null or empty list yields "". Otherwise, for kinds [BZ, A with 50000.0, F with mode
        // "1"] the result is "(商业险包括：A50000.0、国产玻璃)", where A stands for that entry's kind name.
        StringBuilder kindListStr = new StringBuilder();
            if (kindList != null && kindList.size() > 0) {
                kindListStr.append("(");
                kindListStr.append("商业险包括：");
                for (int i = 0; i < kindList.size(); i++) {
                    // Entries with kind code "BZ" are left out of this list.
                    if (!kindList.get(i).getKindCode().equals("BZ")) {
                        // String concatenation turns a zero amount into "0.0" and a null amount
                        // into "null", and both are turned into an empty string so that only a
                        // real amount follows the name.
                        String kindSumm = ("0.0".equals(kindList.get(i).getAmount() + ""))?"":kindList.get(i).getAmount() + "";
                        if (kindSumm.equals("null")) {
                            kindSumm = "";
                        }
                        //列表中风挡险显示为国产或进口
                        if (kindList.get(i).getKindCode().equals("F")) {
                            // Mode "1" renames the entry to domestic glass and any other mode to
                            // imported glass, and the amount is forced to 0.0 so no figure is
                            // printed. These setters change the entries inside res itself, so the
                            // stored names are replaced.
                            if (kindList.get(i).getModeCode().equals("1")) {
                                kindList.get(i).setKindName("国产玻璃");
                                kindList.get(i).setAmount(0.0);
                            } else {
                                kindList.get(i).setKindName("进口玻璃");
                                kindList.get(i).setAmount(0.0);
                            }
                            kindSumm = ("0.0".equals(kindList.get(i).getAmount() + ""))?"":kindList.get(i).getAmount() + "";
                            if (kindSumm.equals("null")) {
                                kindSumm = "";
                            }
                            kindListStr.append(kindList.get(i).getKindName()).append(kindSumm);
                            kindListStr.append("、");
                            continue;
                        }
                        kindListStr.append(kindList.get(i).getKindName()).append(kindSumm);
                        kindListStr.append("、");
                    }
                }
                // A trailing separator means at least one entry was appended; it is swapped for
                // the closing bracket. Otherwise only the "(商业险包括：" header is in the builder.
                if (kindListStr.charAt(kindListStr.length() - 1) == '、') {
                    kindListStr.deleteCharAt(kindListStr.length() - 1);
                    kindListStr.append(")");
                } else {
                    // No entry was listed, so the bracketed section is left out.
                    kindListStr.setLength(0);
                }
            }
        return kindListStr.toString();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs each time the activity returns after being stopped, for example when the SMS app or
        // WeChat opened from here hands control back.
        hideKeyborad();
    }

    @Override
    protected void initEvents() {
        wv_quoteshare.loadUrl("file:///android_asset/ShareQr.html");
        wv_quoteshare.getSettings().setJavaScriptEnabled(true);
        wv_quoteshare.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops every link navigation inside the page, so the WebView stays
                // on the local asset.
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page receives the raw saved quote JSON as a single-quoted JS string.
                // escapeJs keeps quotes and backslashes in that JSON from ending the literal
                // early.
                view.loadUrl(String.format("javascript:initPage('%s')", escapeJs(PreferenceUtil.getInstance(QuoteShareActivity.this,"car").getPrefString("resquote",""))));
                String req = PreferenceUtil.getInstance(QuoteShareActivity.this, "car").getPrefString("reqquote","");
                ReqQuotation reqquote = JsonUtil.json2entity(req,ReqQuotation.class);
                // The partner name and code come from a fresh parse of the stored request. A null
                // value makes String.format print the text null inside the quotes.
                view.loadUrl(String.format("javascript:savepantercode('%s','%s')", escapeJs(reqquote.getPartnerName()),escapeJs(reqquote.getPartnerCode())));
            }
        });
    }

    /**
     * 转义单引号JS字符串中的反斜杠和单引号
     */
    private static String escapeJs(String value) {
        // Null is passed through as null rather than turned into an empty string.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped; the reverse order would double the
        // backslashes just added for quotes. For example, a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * 一键分享
     */
    @SuppressLint("SdCardPath")
    private void wechatShare(final int flag) {
        // Sharing only proceeds when this check returns false; when it returns true the tap has no
        // effect.
        boolean isOpen = StringUtil.getOpenWeChat(QuoteShareActivity.this);
        if (!isOpen) {
            if (!wxApi.isWXAppInstalled()) {
                Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            } else {
                // The server call sends the quote number and benchmark premium under the "ShareQr"
                // command, and the answer's share URL becomes the link of the WeChat card.
                ReqShareQr reqShareQr = new ReqShareQr();
                reqShareQr.setShareNumber(res.getQuoteNo());
                reqShareQr.setCmd("ShareQr");
                reqShareQr.setBenchmarkSumPremium(res.getBenchmarkSumPremium());
                try {
                    CustomHttp.getInstance(AppConfig.BASIC_URL, QuoteShareActivity.this,reqShareQr)
                            .showMsg(true, "分享信息获取中...", false)
                            .setInterf(new CustomHttp.Callback() {
                                @Override
                                public void onSuccess(String url, Res response) {
                                    // A card is sent only when the call reports success and
                                    // carries a payload; any other answer shows the same failure
                                    // toast as a network failure.
                                    if (response.getResult() && response.getPayload() != null) {
                                        ResShareQr resShareQr = JsonUtil.obj2entity(response.getPayload(), ResShareQr.class);
                                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app_dbb_official);
                                        // The app icon is scaled to THUMB_SIZE square and the
                                        // full-size decode is recycled before the thumbnail is
                                        // converted to bytes.
                                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                                        bmp.recycle();
                                        WXWebpageObject webpage = new WXWebpageObject();
                                        webpage.webpageUrl = resShareQr.getShareUrl();
                                        WXMediaMessage msg = new WXMediaMessage(webpage);
                                        msg.description = sms;
                                        msg.title = sms;
                                        msg.thumbData = WechatUtil.bmpToByteArray(thumbBmp, true);

                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        // The current time in milliseconds serves as the
                                        // transaction tag of this send request.
                                        req.transaction = String.valueOf(System.currentTimeMillis());
                                        req.message = msg;
                                        // Any nonzero flag targets the timeline and zero targets a
                                        // single chat, matching the grid positions 0 and 1.
                                        req.scene = (flag != 0) ? SendMessageToWX.Req.WXSceneTimeline
                                                : SendMessageToWX.Req.WXSceneSession;
                                        wxApi.sendReq(req);
                                        application.getApp().setIsWechatLogin("card");
                                    } else {
                                        Toast.makeText(QuoteShareActivity.this, "信息获取失败...", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(String url, Object request, Throwable ex) {
                                    Toast.makeText(QuoteShareActivity.this, "信息获取失败...", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .runGet();
                } catch (Exception e) {
                    // Errors thrown while building or starting the request are only logged, with
                    // no message shown to the user.
                    TLog.e("", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 短信发送
     */
    private void sendSMS(String smsBody) {
        // The "smsto:" URI carries no recipient, so the user picks one in the messaging app, and
        // the text travels in the "sms_body" extra.
        Uri uri = Uri.parse("smsto:");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.putExtra("sms_body", smsBody);
        it.setType("vnd.android-dir/mms-sms");
        startActivityForResult(it,1002);
    }
    public void messageShare(final String sms){
        // The dialog shows the full message as a preview: "发送" closes it and opens the SMS
        // composer with that text, and "取消" only closes it.
        DialogUtil.getInstance(QuoteShareActivity.this,false).showDialog("提示", sms, "发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance(QuoteShareActivity.this).dissMissDialog();
                sendSMS(sms);
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance(QuoteShareActivity.this).dissMissDialog();
            }
        }).show();
    }

}
