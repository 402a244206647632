/*
 * Shows three helper panels: a list of insurance partners and two web views that load the same
 * local asset page and are each fed one settings entry, fetched under the key "userCheats" or
 * "taxRule". changeUrl picks the visible panel from substrings of a url and, for the two web
 * panels, sets the imgAddres field and refetches. Each fetched entry is cached as JSON in the
 * "thb_claims" preferences under its key, and its image is downloaded on a background thread.
 * Network and download callbacks post numbered messages to a Handler, which passes the entry to
 * the page through the script function initPage. The imgAddres field is shared state: it selects
 * the key the handler reads and the web view it writes to.
 */
package com.nortalor.insbuycpic.fragment.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.AppContext;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.claims.ClaimsContentActivity;
import com.nortalor.insbuycpic.adapter.ClaimsAdapter;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyFragment;
import com.nortalor.insbuycpic.util.ImgSaveDownLoad;
import com.nortalor.insbuycpic.util.StringUtil;
import com.nortalor.insbuycpic.util.base64;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.request.ReqPartner;
import com.telnedex.mobile.basic.response.Partner;
import com.telnedex.mobile.basic.response.ResPartner;
import com.telnedex.mobile.message.request.ReqAppSet;
import com.telnedex.mobile.message.response.ResAppSet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HelperFragment extends BaseInsbuyFragment implements AdapterView.OnItemClickListener {

    /**
     * Inflated once and kept, so a recreated view reuses the same layout and the view fields found
     * in it.
     */
    private View perlayout;
    private ListView lv_claims;
    private WebView wv_helper;
    private WebView wv_helper_1;
    private ResAppSet resAppSet;
    private Handler handler;
    private String imgAddres = ("userCheats");
    private ResAppSet resAppSetMIJi;
    private ResAppSet resAppSetTax;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (perlayout == null) {
            perlayout = inflater.inflate(R.layout.fragment_helper_main, null);
        }
        // A View can have only one parent, and returning one still attached elsewhere would make
        // the container's addView throw IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) perlayout.getParent();
        if (parent != null) {
            parent.removeView(perlayout);
        }
        return perlayout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews also runs in onResume, so listeners, page loads, the handler and the fetch are
        // all set up again on each resume.
        initViews(perlayout);
    }

    /**
     * Backs the claims list; onItemClick indexes it by row position, so it must be the same list
     * the adapter shows.
     */
    private List<Partner> partnerList = new ArrayList<>();

    @Override
    public void initViews(View view) {
        wv_helper = (WebView) view.findViewById(R.id.wv_helper);
        wv_helper_1 = (WebView) view.findViewById(R.id.wv_helper_1);
        // Script must be enabled for the javascript: urls that call DefineName and initPage.
        wv_helper.getSettings().setJavaScriptEnabled(true);//允许使用js脚本
        wv_helper_1.getSettings().setJavaScriptEnabled(true);//允许使用js脚本
        lv_claims = (ListView) view.findViewById(R.id.lv_claims);
        this.initEvents();
    }

    @Override
    public void initEvents() {
        wv_helper.getSettings().setJavaScriptEnabled(true);//允许使用js脚本
        // Both views load the same page; which content each shows depends only on the initPage
        // data it receives.
        wv_helper.loadUrl("file:///android_asset/H5configapp.html");
        wv_helper_1.loadUrl("file:///android_asset/H5configapp.html");

        lv_claims.setOnItemClickListener(this);

        // Only wv_helper gets this client, so only it receives the app name through DefineName
        // once its page has finished loading.
        wv_helper.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.loadUrl("javascript:DefineName('" + HelperFragment.this.getMyActivity().getResources().getString(R.string.app_name_thb) + "')");
            }
        });
        // inithandler must run before getTaxData, since the fetch callbacks post to the handler.
        // The fetch uses the current key, which is "taxRule" after a deTax switch, so a resume
        // refetches the panel last shown.
        try {
            inithandler();
            getTaxData(imgAddres);
        } catch (Exception e) {
            Log.e("helpFragment", "initEvents: " + e.getMessage());
        }



    }

    /**
     * With the "dedicate" flag set, partners come from the comma-separated "partner" preference,
     * e.g. "A,B" gives two Partner objects holding only codes; an empty preference still splits to
     * one partner with an empty code. Without the flag the list is fetched from the server.
     */
    public void initData() {
        partnerList.clear();
        if (PreferenceUtil.getInstance(AppContext.getInstance(), "account").getPrefBoolean("dedicate", false)) {
            String partnerCode = PreferenceUtil.getInstance(AppContext.getInstance(),"account").getPrefString("partner", "");
            String[] partnerName = partnerCode.split(",");//以,分割的保险公司列表
            for (int i = 0; i < partnerName.length; i++) {
                //对保险公司列表进行循环，把获取的保险公司名化成对象添加到 list中
                Partner partner = new Partner();
                partner.setPartnerCode(partnerName[i]);
                partnerList.add(partner);
            }
            if (partnerList != null) {
                ClaimsAdapter claimsAdapter = new ClaimsAdapter(AppContext.getInstance(), partnerList);
                lv_claims.setAdapter(claimsAdapter);
            }
        } else
            getPartner();



    }


    /**
     * Tests run in order, so a url containing both "lipei" and "miji" shows the list. The null
     * checks cover wv_helper and lv_claims only; wv_helper_1 is set in the same initViews call. A
     * url matching none of the three substrings changes nothing, and a null url throws.
     */
    public void changeUrl(String url) {
        if (url.indexOf("lipei") != -1) {
            if (wv_helper != null && lv_claims != null) {
                wv_helper.setVisibility(View.GONE);
                lv_claims.setVisibility(View.VISIBLE);
                wv_helper_1.setVisibility(View.GONE);
            }
        } else if (url.indexOf("miji") != -1) {
            if (wv_helper != null && lv_claims != null) {
                wv_helper.setVisibility(View.VISIBLE);
                wv_helper_1.setVisibility(View.GONE);
                lv_claims.setVisibility(View.GONE);
                imgAddres = ("userCheats");
                getTaxData(imgAddres);
            }
        } else if (url.indexOf("deTax") != -1) {
            if (wv_helper != null && lv_claims != null) {
                wv_helper.setVisibility(View.GONE);
                wv_helper_1.setVisibility(View.VISIBLE);
                lv_claims.setVisibility(View.GONE);
                imgAddres = ("taxRule");
                getTaxData(imgAddres);
            }

        }
    }

    /**
     * True until initViews has found the views.
     */
    public boolean getIsRefresh() {
        if (wv_helper == null || lv_claims == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On failure nothing happens, so the list keeps whatever initData left, which is empty after
     * its clear.
     */
    private void getPartner() {
        ReqPartner reqPartner = new ReqPartner();
        reqPartner.setAreaCode(null);
        reqPartner.setRiskCode("0501");
        reqPartner.setCmd("Partner");
        try {
            CustomHttp.getInstance(AppConfig.BASIC_URL, getActivity(), reqPartner).showMsg(
                    true,
                    getResources().getString(R.string.geting),
                    false).setInterf(new CustomHttp.Callback() {
                @Override
                public void onSuccess(String url, com.telnedex.common.gateway.Res response) {
                    if (response.getResult()) {
                        if (response.getPayload() != null) {
                            ResPartner resPartner = JsonUtil.json2entity(response.getPayload().toString(), ResPartner.class);
                            if (resPartner.getPartners() != null) {
                                List<Partner> partnerList1 = resPartner.getPartners();
                                // The field is replaced with the server list so click positions
                                // map to the rows the adapter shows.
                                HelperFragment.this.partnerList = partnerList1;
                                ClaimsAdapter claimsAdapter = new ClaimsAdapter(HelperFragment.this.getActivity(), partnerList1);
                                lv_claims.setAdapter(claimsAdapter);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String url, Object request, Throwable ex) {

                }
            }).runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the clicked partner's code as "gist" with an empty area code; the host activity must
     * be a BaseInsbuyActivity or the cast throws.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        bundle.putString("gist", partnerList.get(position).getPartnerCode());
        bundle.putString("areaCode", "");
        ((BaseInsbuyActivity) getActivity()).openActivity(ClaimsContentActivity.class, bundle);
    }

    @Override
    public void onResume() {
        initViews(perlayout);
        super.onResume();
    }

    /**
     * Every message here arrives from network or download callbacks. Message 1 means the image was
     * saved: the cached entry gets the local image path and is pushed to the page. Messages 2 and
     * 3 push the last fetched entry of the current key.
     */
    private void inithandler() {
        // The Handler binds to the looper of the thread that runs inithandler, so the web view
        // calls below run there, not on the download thread. Each fetch can cause two initPage
        // calls: one from message 3, then one from message 1 or 2 once the image download ends.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Reads the plain-text cache entry; a missing or unparsable entry returns
                        // early, skipping both the push and super.handleMessage.
                        ResAppSet resAppSet2 = JsonUtil.obj2entity(PreferenceUtil.getInstance(HelperFragment.this.getMyActivity(), "thb_claims").getPrefString(imgAddres, ""), ResAppSet.class);
                        if (resAppSet2 != null) {
                            resAppSet2.setImgurl(ImgSaveDownLoad.getImgPathClaim(HelperFragment.this.getMyActivity(), imgAddres));
                            // Saved before encoding, so the cache keeps plain text and the local
                            // path.
                            PreferenceUtil.getInstance(HelperFragment.this.getMyActivity(), "thb_claims").setPrefString(imgAddres, JsonUtil.obj2Str(resAppSet2));
                            encodeTxtcontent(resAppSet2);
                            initLoadUrl(resAppSet2);
                            break;
                        }
                        return;
                    case 2:
                        // The stored per-key entry was already encoded in onSuccess and is pushed
                        // as is, without encoding again.
                        initLoadUrl("taxRule".equals(imgAddres) ? resAppSetTax : resAppSetMIJi);
                        break;
                    case 3:
                        initLoadUrl("taxRule".equals(imgAddres) ? resAppSetTax : resAppSetMIJi);
                        break;
                }

                super.handleMessage(msg);
            }
        };
    }

    /**
     * The page reads txtcontent as base64, while the cached copy keeps plain text.
     * Line breaks the encoder may insert are removed, so the page gets one unbroken base64 string.
     */
    public static void encodeTxtcontent(ResAppSet resAppSet) {
        if (resAppSet != null && resAppSet.getTxtcontent() != null) {
            try {
                // The pattern \r|\n drops both carriage returns and line feeds. If encoding
                // throws, the text stays plain.
                resAppSet.setTxtcontent(base64.encryptBASE64(resAppSet.getTxtcontent()).replaceAll("\r|\n", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The target view follows the current field, not the entry passed in; any other key pushes
     * nothing. The JSON goes through StringUtil.toJsStringContent before being placed inside the
     * single-quoted script argument.
     */
    private void initLoadUrl(ResAppSet resAppSet) {
        if ("userCheats".equals(imgAddres)) {
            wv_helper.loadUrl(String.format("javascript:initPage('%s')", StringUtil.toJsStringContent(JsonUtil.obj2Str(resAppSet))));
        } else if ("taxRule".equals(imgAddres)) {
            wv_helper_1.loadUrl(String.format("javascript:initPage('%s')", StringUtil.toJsStringContent(JsonUtil.obj2Str(resAppSet))));
        }
    }

    /**
     * The parameter hides the field of the same name. The callbacks use the parameter for the
     * preference key, but initLoadUrl reads the field, which changeUrl may have changed in the
     * meantime.
     */
    private void getTaxData(final  String imgAddres) {
        ReqAppSet reqAppSet = new ReqAppSet();
        // The key is sent as the request type, so each key fetches its own entry.
        reqAppSet.setTypeinfo(imgAddres);
        reqAppSet.setCmd("AppSet");
        try {
            CustomHttp.getInstance(AppConfig.MESSAGE_URL, getMyActivity(), reqAppSet).showMsg(false,
                    getResources().getString(R.string.geting), false).setInterf(new CustomHttp.Callback() {
                @Override
                public void onSuccess(String url, Res response) {
                    if (response.getResult() && response.getPayload() != null) {
                        // The shared field is overwritten on every success; the two key-specific
                        // fields below keep one entry per key.
                        resAppSet = JsonUtil.obj2entity(response.getPayload(), ResAppSet.class);
                        if (resAppSet != null) {
                            if ("userCheats".equals(imgAddres)) {
                                resAppSetMIJi = resAppSet;
                            } else if ("taxRule".equals(imgAddres)) {
                                resAppSetTax = resAppSet;
                            }



                            // A local image path is kept only when the cached entry has one and
                            // the file for this key still exists; otherwise the server's imgurl
                            // stays. The download below is started with whichever url remains.
                            ResAppSet resAppSet2 = JsonUtil.obj2entity(PreferenceUtil.getInstance(HelperFragment.this.getMyActivity(), "thb_claims").getPrefString(imgAddres, ""), ResAppSet.class);
                            if (resAppSet2 != null && resAppSet2.getImgurl() != null && ImgSaveDownLoad.getImgPathClaimIsExists(HelperFragment.this.getMyActivity(), imgAddres))
                                resAppSet.setImgurl(resAppSet2.getImgurl());
                            // Stored before encodeTxtcontent runs, so the cached copy stays plain
                            // text; every reader of the cache encodes it once.
                            PreferenceUtil.getInstance(HelperFragment.this.getMyActivity(), "thb_claims").setPrefString(imgAddres, JsonUtil.obj2Str(resAppSet));
                            downLoadSaveImg(resAppSet.getImgurl(),imgAddres);
                            // 文本内容以 base64 编码后传给页面脚本
                            encodeTxtcontent(resAppSet);

                            // Pushes the entry now, without waiting for the image download.
                            handler.sendEmptyMessage(3);
                        } else {
                            // The payload could not be turned into an entry, so only a short toast
                            // is shown and the page gets nothing.
                            Toast.makeText(HelperFragment.this.getMyActivity(), "返回数据为空...", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Shows the gateway's error text; with a failed result the page is left as
                        // it was.
                        Toast.makeText(HelperFragment.this.getMyActivity(), "" + response.getError(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(String url, Object request, Throwable ex) {
                    // Falls back to the cached entry for the requested key, or an empty string if
                    // nothing is cached, and targets the web view of that key.
                    ResAppSet cached = JsonUtil.obj2entity(PreferenceUtil.getInstance(HelperFragment.this.getMyActivity(), "thb_claims").getPrefString(imgAddres, ""), ResAppSet.class);
                    // Null-safe, so an empty cache passes through to the empty-string branch
                    // below.
                    encodeTxtcontent(cached);
                    ("taxRule".equals(imgAddres) ? wv_helper_1 : wv_helper).loadUrl(String.format("javascript:initPage('%s')", StringUtil.toJsStringContent(cached == null ? "" : JsonUtil.obj2Str(cached))));
                }
            }).runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key is passed as the save path, which ImgSaveDownLoad.getImgPathClaim later resolves for
     * the same key. The download runs on its own thread, and each callback only posts a message,
     * so all view work stays on the handler's thread. The File overload posts nothing; a Bitmap
     * posts 1 and a failure posts 2.
     */
    private void downLoadSaveImg(String url, String path) {
        ImgSaveDownLoad service = new ImgSaveDownLoad(getMyActivity(), url, path, new ImgSaveDownLoad.ImageDownLoadCallBack() {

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
        Thread thread = new Thread(service);
        thread.start();
    }

}
