/*
 * Shows one app configuration entry, chosen by the type extra, in a bundled HTML template filled
 * through its initPage JavaScript function. initViews sets the title from the title extra and
 * loads the template. initEvents then creates the main-thread Handler and requests AppSet for the
 * type. A successful response is merged with the copy cached under the type in the thb_claims
 * preferences, cached again and pushed to the page with its text base64-encoded. Meanwhile the
 * image downloads on a worker thread and later triggers a refresh with the local image path. A
 * failed request falls back to the cached copy.
 */
package com.nortalor.insbuycpic.activity.claims;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.fragment.main.HelperFragment;
import com.nortalor.insbuycpic.util.ImgSaveDownLoad;
import com.nortalor.insbuycpic.util.base64;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.message.request.ReqAppSet;
import com.telnedex.mobile.message.response.ResAppSet;

import java.io.File;

public class ConfigAppContentActivity extends BaseInsbuyActivity {

    private WebView wv_claims_content;
    private Handler handler;
    private String title = "";
    /**
     * Set to the type extra; it is the key for the cached JSON and for the saved image lookups.
     */
    private String imgAddres;
    private String type = "";
    /**
     * Latest server result, null until a request succeeds; messages 2 and 3 serialize it.
     */
    private ResAppSet resAppSet;

    @Override
    protected void contentView() {
        setContentView(R.layout.activity_claims_content);
    }

    @Override
    protected void initViews() {
        super.initHead();
        super.initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.INVISIBLE);
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        imgAddres = type;
        txt_head_centre.setText(title);
        Log.e("url_title_type", "initViews: title"+title+",type"+type);

        wv_claims_content = (WebView) findViewById(R.id.wv_claims_content);
        wv_claims_content.getSettings().setJavaScriptEnabled(true);

        wv_claims_content.loadUrl("file:///android_asset/H5configapp.html");

    }

    @Override
    protected void initEvents() {
        // The Handler has to exist before the request starts, because the success callback and the
        // download callbacks post to it.
        inithandler();
        getTaxData();
    }

    @Override
    protected void onDestroy() {
        wv_claims_content.loadUrl("about:blank");// 清空WebView
        super.onDestroy();
    }

    private void initData() {

    }

    /**
     * Built on the main thread in initEvents, so it handles messages there. Message 1 follows a
     * saved image, 2 a failed download and 3 a finished request.
     */
    private void inithandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Image downloaded: reload the cached JSON for this type, swap in the local
                    // image path, re-cache it and push it to the page with its text encoded.
                    case 1: {
                        ResAppSet resAppSet = JsonUtil.obj2entity(PreferenceUtil.getInstance(ConfigAppContentActivity.this, "thb_claims").getPrefString(imgAddres, ""), ResAppSet.class);
                        resAppSet.setImgurl(ImgSaveDownLoad.getImgPathClaim(ConfigAppContentActivity.this, imgAddres));
                        //刷新本地图片数据
                        PreferenceUtil.getInstance(ConfigAppContentActivity.this, "thb_claims").setPrefString(imgAddres, JsonUtil.obj2Str(resAppSet));
                        HelperFragment.encodeTxtcontent(resAppSet);
                        wv_claims_content.loadUrl(String.format("javascript:initPage('%s')", toJsLiteral(JsonUtil.obj2Str(resAppSet))));
                        break;
                    }
                    // The download failed, so the server result is sent without a local image
                    // path, with its text already encoded in onSuccess.
                    case 2:
                        wv_claims_content.loadUrl(String.format("javascript:initPage('%s')", toJsLiteral(JsonUtil.obj2Str(resAppSet))));
                        break;
                    // The request is done, so the page is filled at once while the image may still
                    // be downloading.
                    case 3:
                        wv_claims_content.loadUrl(String.format("javascript:initPage('%s')", toJsLiteral(JsonUtil.obj2Str(resAppSet))));
                        break;
                }
                super.handleMessage(msg);
            }
        };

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
     * 描述：app通用配置接口请求
     */
    private void getTaxData() {
        // The type extra selects which configuration the server returns.
        ReqAppSet reqTaxGuidanceInfo = new ReqAppSet();
        reqTaxGuidanceInfo.setTypeinfo(type);
        reqTaxGuidanceInfo.setCmd("AppSet");
        try {
            CustomHttp.getInstance(AppConfig.MESSAGE_URL, this, reqTaxGuidanceInfo)
                    .showMsg(true, getResources().getString(R.string.geting), false)
                    .setInterf(new CustomHttp.Callback() {
                        @Override
                        public void onSuccess(String api, Res resp) {

                            // A failed result or a missing payload only shows the error; the page
                            // is not filled and nothing is cached.
                            if (!resp.getResult() || resp.getPayload() == null) {
                                Toast.makeText(ConfigAppContentActivity.this, resp.getError() + "", Toast.LENGTH_SHORT).show();
                            } else {
                                resAppSet = JsonUtil.obj2entity(resp.getPayload(), ResAppSet.class);
                                // initPage is called once with an empty string before the parsed
                                // result is checked, so it runs even when parsing yields null.
                                wv_claims_content.loadUrl(String.format("javascript:initPage('%s')", ""));
                                if (resAppSet != null) {
                                    // Reads the cached copy for this type. Its image URL replaces
                                    // the server's only when the saved image file for the type
                                    // still exists, so a previously downloaded local path is
                                    // reused.
                                    ResAppSet resAppSet = JsonUtil.obj2entity(PreferenceUtil.getInstance(ConfigAppContentActivity.this, "thb_claims").getPrefString(imgAddres, ""), ResAppSet.class);
                                    if (resAppSet != null && resAppSet.getImgurl() != null) {
                                        if (ImgSaveDownLoad.getImgPathClaimIsExists(ConfigAppContentActivity.this, imgAddres)) {
                                            ConfigAppContentActivity.this.resAppSet.setImgurl(resAppSet.getImgurl());
                                        }
                                    }
                                    //缓存数据
                                    PreferenceUtil.getInstance(ConfigAppContentActivity.this, "thb_claims").setPrefString(imgAddres, JsonUtil.obj2Str(ConfigAppContentActivity.this.resAppSet));
                                    //下载保存图片
                                    downLoadSaveImg(ConfigAppContentActivity.this.resAppSet.getImgurl(), imgAddres);
                                    //处理内容编码
                                    if (ConfigAppContentActivity.this.resAppSet.getTxtcontent() != null) {
                                        try {
                                            // Encoding happens after caching, so the cache keeps
                                            // plain text while the page receives base64 with CR
                                            // and LF removed.
                                            ConfigAppContentActivity.this.resAppSet.setTxtcontent(base64.encryptBASE64(ConfigAppContentActivity.this.resAppSet.getTxtcontent()));
                                            ConfigAppContentActivity.this.resAppSet.setTxtcontent(ConfigAppContentActivity.this.resAppSet.getTxtcontent().replaceAll("\r|\n", ""));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Fills the page with the encoded result without waiting for
                                    // the image download.
                                    handler.sendEmptyMessage(3);
                                } else {
                                    Toast.makeText(ConfigAppContentActivity.this, "返回数据为空...", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String api, Object req, Throwable err) {
                            // On a request failure the page gets the last cached JSON for this
                            // type with its text encoded, or an empty string when nothing is cached.
                            ResAppSet cached = JsonUtil.obj2entity(PreferenceUtil.getInstance(ConfigAppContentActivity.this, "thb_claims").getPrefString(imgAddres, ""), ResAppSet.class);
                            HelperFragment.encodeTxtcontent(cached);
                            wv_claims_content.loadUrl(String.format("javascript:initPage('%s')", toJsLiteral(cached == null ? "" : JsonUtil.obj2Str(cached))));
                        }
                    }).runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //下载保存图片，并刷新缓存中的图片地址
    private void downLoadSaveImg(String downLoadUrl, String order) {

        // The callbacks only post to handler so the page work runs on the main thread. A saved
        // bitmap sends 1, a failure sends 2, and the File overload does nothing.
        ImgSaveDownLoad imgSaveDownLoad = new ImgSaveDownLoad(ConfigAppContentActivity.this, downLoadUrl, order, new ImgSaveDownLoad.ImageDownLoadCallBack() {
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
