/*
 * Shows claims settings for one area and partner in a bundled HTML template, filled by calling the
 * page's initPage JavaScript function with a JSON string. initData closes the screen when the gist
 * extra is empty; otherwise it builds the cache key area and requests ClaimsSetinfo from the
 * server. On success the result is merged with the cached copy, its content base64-encoded and
 * cached under area in the thb_claims preferences, and an image download is started. A main-thread
 * Handler then fills the page: message 3 after the request, 1 after the image is saved, 2 after a
 * failed download.
 */
package com.nortalor.insbuycpic.activity.claims;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.ImgSaveDownLoad;
import com.nortalor.insbuycpic.util.base64;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.message.request.ReqClaimsSetinfo;
import com.telnedex.mobile.message.response.ResClaimsSetinfo;

import java.io.File;

/**
 * 描述："地区"理赔
 */

public class ClaimsContentActivity extends BaseInsbuyActivity {

    /**
     * Loads H5configtext.html and fills it through the page's JS initPage. The data is
     * claims-settings JSON cached in the "thb_claims" preferences under the area key, its content
     * base64-encoded as the page reads it.
     */
    private WebView wv_claims_content;
    /**
     * Created in initData on the main thread; the HTTP callback and the download callbacks post to
     * it, so page updates happen on that thread.
     */
    private Handler handler;
    private String gist = "";
    private String areaCode = "";
    private String area = "";
    /**
     * Latest server result; messages 2 and 3 serialize it for the page.
     */
    private ResClaimsSetinfo resClaimsSetinfo = new ResClaimsSetinfo();

    @Override
    protected void contentView() {
        setContentView(R.layout.activity_claims_content);
    }

    @Override
    protected void initViews() {
        super.initHead();
        super.initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.INVISIBLE);
        txt_head_centre.setText("服务");
        wv_claims_content = (WebView) findViewById(R.id.wv_claims_content);
        wv_claims_content.getSettings().setJavaScriptEnabled(true);
        initData();
    }

    @Override
    protected void initEvents() {
    }

    private void initData() {
        String gist = getIntent().getStringExtra("gist");
        String areaCode = getIntent().getStringExtra("areaCode");

        if (TextUtils.isEmpty(gist)) {
            finish();
        } else {
            Log.e("url===", "initData: " + gist);
            wv_claims_content.loadUrl("");
            wv_claims_content.loadUrl("file:///android_asset/H5configtext.html");

            String city = PreferenceUtil.getInstance(ClaimsContentActivity.this, "account").getPrefString("city", "");
            // Key for both the cached settings and the saved image. For example, area code 310000
            // with gist P01 gives 310000_P01, and with no area code the stored city takes the area
            // code's place.
            area = TextUtils.isEmpty(areaCode) ? city + "_" + gist : areaCode + "_" + gist;

            // The gist extra is sent as the partner code. The response comes back through
            // callbacks that use handler, which is assigned just below.
            getSpecialAgreement(areaCode, gist);//网络接口请求业务数据
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // After the image is saved, the cached JSON is read again and its image
                        // URL is replaced by the local file path. The result is stored back and
                        // sent to the page.
                        case 1: {
                            ResClaimsSetinfo resClaimsSetinfo = JsonUtil.obj2entity(PreferenceUtil.getInstance(ClaimsContentActivity.this, "thb_claims").getPrefString(area, ""), ResClaimsSetinfo.class);
                            resClaimsSetinfo.setClaimimgurl(ImgSaveDownLoad.getImgPathClaim(ClaimsContentActivity.this,area)+"");
                            //刷新本地图片数据
                            PreferenceUtil.getInstance(ClaimsContentActivity.this, "thb_claims").setPrefString(area, JsonUtil.obj2Str(resClaimsSetinfo));
                            wv_claims_content.loadUrl(String.format("javascript:initPage('%s')", toJsLiteral(JsonUtil.obj2Str(resClaimsSetinfo))));
                            break;
                        }
                        // The download failed, so the server result is sent with its remote image
                        // URL and already-encoded content.
                        case 2:
                            wv_claims_content.loadUrl(String.format("javascript:initPage('%s')", toJsLiteral(JsonUtil.obj2Str(resClaimsSetinfo))));
                            break;
                        // The request is done, so the page is filled right away without waiting
                        // for the image.
                        case 3:
                            wv_claims_content.loadUrl(String.format("javascript:initPage('%s')", toJsLiteral(JsonUtil.obj2Str(resClaimsSetinfo))));
                            break;
                    }
                    super.handleMessage(msg);
                }
            };

        }
    }

    private static String toJsLiteral(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 描述：http业务数据设置 - 理赔
     */
    private void getSpecialAgreement(String areaCode, final String partnerCode) {
        ReqClaimsSetinfo reqClaimsSetinfo = new ReqClaimsSetinfo();
        reqClaimsSetinfo.setAreacode(areaCode);
        reqClaimsSetinfo.setCmd("ClaimsSetinfo");
        reqClaimsSetinfo.setPartnerCode(partnerCode);
        try {
            CustomHttp.getInstance(AppConfig.MESSAGE_URL, this, reqClaimsSetinfo)
                    .showMsg(true, getResources().getString(R.string.geting), false)
                    .setInterf(new CustomHttp.Callback() {//异步http请求
                        @Override
                        public void onSuccess(String api, Res resp) {

                            // A failed result or a missing payload only shows the error; nothing
                            // is cached and initPage is not called.
                            if (!resp.getResult() || resp.getPayload() == null) {
                                Toast(resp.getError());
                            } else {
                                //解析返回数据
                                resClaimsSetinfo = JsonUtil.obj2entity(resp.getPayload(), ResClaimsSetinfo.class);
                                if (resClaimsSetinfo != null) {

                                    // Reads the previously cached copy for this area. Its image
                                    // URL, which after an earlier download is the local path,
                                    // replaces the server's URL only if the saved image file for
                                    // area still exists.
                                    ResClaimsSetinfo resClaimsSetinfo = JsonUtil.obj2entity(PreferenceUtil.getInstance(ClaimsContentActivity.this, "thb_claims").getPrefString(area, ""), ResClaimsSetinfo.class);
                                    if (resClaimsSetinfo != null && resClaimsSetinfo.getClaimimgurl() != null) {
                                        if (ImgSaveDownLoad.getImgPathClaimIsExists(ClaimsContentActivity.this,area)){
                                            ClaimsContentActivity.this.resClaimsSetinfo.setClaimimgurl(resClaimsSetinfo.getClaimimgurl());
                                        }
                                    }
                                    //下载保存图片
                                    downLoadSaveImg(ClaimsContentActivity.this.resClaimsSetinfo.getClaimimgurl(), area);
                                    if(ClaimsContentActivity.this.resClaimsSetinfo.getContent() != null){
                                        try {
                                            // The content is base64-encoded, then any CR or LF in
                                            // the encoded text is removed so it fits on one line
                                            // inside the JS string.
                                            ClaimsContentActivity.this.resClaimsSetinfo.setContent(base64.encryptBASE64(ClaimsContentActivity.this.resClaimsSetinfo.getContent()));
                                            ClaimsContentActivity.this.resClaimsSetinfo.setContent(ClaimsContentActivity.this.resClaimsSetinfo.getContent().replaceAll("\r|\n", ""));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    //缓存数据
                                    PreferenceUtil.getInstance(ClaimsContentActivity.this, "thb_claims").setPrefString(area, JsonUtil.obj2Str(ClaimsContentActivity.this.resClaimsSetinfo));
                                    Log.e("url_img", "onSuccess: "+ClaimsContentActivity.this.resClaimsSetinfo.getClaimimgurl());
                                    // Fills the page now with the encoded result; the image
                                    // refresh comes later as message 1 or 2.
                                    handler.sendEmptyMessage(3);
                                } else {
                                    Toast("返回数据为空...");
                                }
                            }
                        }

                        @Override
                        public void onFailure(String api, Object req, Throwable err) {
                        }
                    }).runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载保存图片，并刷新缓存中的图片地址
     */
    private void downLoadSaveImg(String downLoadUrl, String order) {
        // The callbacks only post to handler, which does the page work on the main thread. A saved
        // bitmap sends 1, a failure sends 2, and the File overload does nothing.
        ImgSaveDownLoad imgSaveDownLoad = new ImgSaveDownLoad(ClaimsContentActivity.this, downLoadUrl, order, new ImgSaveDownLoad.ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {
            }

            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onDownLoadFailed() {
                handler.sendEmptyMessage(2);
            }
        });
        new Thread(imgSaveDownLoad).start();
    }

}
