/*
 * Hosts one WebView page for opening a shop or viewing one's own store. The start address is built
 * from intent extras and a stored login code, and the page talks to native code by navigating to
 * kitapps addresses. Setup is split across the contentView, initViews and initEvents overrides.
 * CustomClient decides every navigation, and CustomChromeClient records titles per address and
 * drives the refresh spinner. File-chooser callbacks wait in fields until onActivityResult
 * delivers the picked image, and back handling in onClick, onKeyDown and onBackPressed depends on
 * backFlag and isGoBack.
 */
package com.nortalor.insbuycpic.activity.hybridwebview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.adapter.MyCardShareAdapter;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.model.ShareInfoModel;
import com.nortalor.insbuycpic.util.ActivityUtil;
import com.nortalor.insbuycpic.util.AnimUtil;
import com.nortalor.insbuycpic.util.StringUtil;
import com.nortalor.insbuycpic.util.WechatUtil;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 我要开店和我要的店铺
 */
public class CustomWebActivity extends BaseInsbuyActivity {
    private static final String TAG = "CustomWebActivity";
    private WebView customWeb;
    /**
     * curUrl takes each non-kitapps address handed to shouldOverrideUrlLoading. reload holds the
     * last finished page so pull-to-refresh can load it again. mCurrentUrl holds the page that
     * most recently started, so its title can be stored under that address.
     */
    private String curUrl, baseUrl, flag, shopNo, reload, loginCode, mCurrentUrl;
    /**
     * Becomes "custom" once any kitapps address containing backHome arrives; from then on the
     * header back button and onBackPressed return to MainActivity instead of walking web history.
     */
    private String backFlag = "normal";
    /**
     * Set by onReceivedTitle when a title contains one of three fixed phrases and never reset, so
     * for the rest of this activity onBackPressed simply finishes.
     */
    private boolean isGoBack = false;
    private String mTitle;
    /**
     * Page titles keyed by the address from onPageStarted, read back in onPageFinished to restore
     * the header when that page finishes loading again.
     */
    private Map<String, String> titles = new HashMap<String, String>();
    /**
     * The share dialog and its inflated view; the close button dismisses the dialog and sets both
     * fields to null.
     */
    private Dialog dialog = null;
    private View view = null;
    private SwipeRefreshLayout swipeLayout;
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so wxApi is already set for any code reached from the
        // base onCreate.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void contentView() {
        setContentView(R.layout.activity_customweb);
        // Falls back to an empty login code when none is stored, so nothing is added to the URL.
        loginCode = PreferenceUtil.getInstance(this, "id").getPrefString("logincode", "");
        baseUrl = getIntent().getStringExtra("url");
        flag = getIntent().getStringExtra("flag");
        shopNo = getIntent().getStringExtra("shopNo");
        // With "open" the login code is appended to the URL. With "mystore" the URL is a format
        // pattern whose first two %s slots take shopNo and loginCode, e.g. "...?shop=%s&code=%s"
        // with shop 12 and code ab gives "...?shop=12&code=ab". Any other flag, including null,
        // leaves the URL unchanged.
        if (flag != null && flag.equals("open")) {
            baseUrl = baseUrl + loginCode;
        } else if (flag != null && flag.equals("mystore")) {
            baseUrl = String.format(baseUrl, shopNo, loginCode);
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @SuppressWarnings("deprecation")
    protected void initViews() {
        super.initHead();
        super.initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        // The store view puts a share icon in the right header slot, shifted 20 pixels left;
        // tapping it asks the page for share data through onClick.
        if (!TextUtils.isEmpty(flag) && flag.equals("mystore")) {
            txt_head_centre.setText("我的店铺");
            Drawable img = getResources().getDrawable(R.drawable.ico_share_dubaoba);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            txt_head_right.setCompoundDrawables(img, null, null, null);
            txt_head_right.setTranslationX(-20);
        } else {
            txt_head_centre.setText("我要开店");
        }

        customWeb = (WebView) findViewById(R.id.custom_webview);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeResources(R.color.color_font_green, R.color.dbb_green);
        customWeb.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = customWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages that declare no charset are decoded as GBK.
        webSettings.setDefaultTextEncodingName("gbk");
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(false);
        // 设置适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Pull-to-refresh reloads the last finished page. Before any page has finished, reload is
        // empty and the spinner is just stopped.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (TextUtils.isEmpty(reload)) {
                    swipeLayout.setRefreshing(false);
                    return;
                }
                customWeb.loadUrl(reload);
            }
        });
        // Remote WebView debugging is switched on only for debuggable builds on KitKat or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        customWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Both clients are attached before loadUrl, so the first page's callbacks already reach
        // them.
        customWeb.setWebViewClient(new CustomClient());
        customWeb.setWebChromeClient(new CustomChromeClient());
        customWeb.loadUrl(baseUrl);
        Log.e(TAG, "url==" + baseUrl);
    }

    @Override
    protected void initEvents() {
        txt_head_right.setOnClickListener(this);
        fl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With backFlag "custom", ActivityUtil.removeKey runs and MainActivity is returned to.
        // Otherwise the button steps back in web history and closes the activity only when there
        // is no history left.
        if (v.getId() == R.id.fl_back) {
            if (backFlag.equals("custom")) {
                ActivityUtil.removeKey(this);
                returnActivity(MainActivity.class);
            } else {
                if (customWeb.canGoBack()) {
                    customWeb.goBack();
                } else {
                    finish();
                }
            }
        } else if (v.getId() == R.id.txt_head_right) {
            customWeb.loadUrl("javascript:getShareInfo();");
        }
    }

    /**
     * shouldOverrideUrlLoading always returns true, so the WebView never loads an address on its
     * own; each navigation is either loaded, opened elsewhere or acted on here.
     */
    class CustomClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // kitapps addresses are commands rather than pages, so they do not replace curUrl.
            if (!url.startsWith("kitapps")) {
                curUrl = url;
            }
            Log.e(TAG, url);
            // An address ending in nextPage opens in a new CustomWebActivity with no flag extra,
            // so its URL is used unchanged and the header gets the default title.
            if (url.endsWith("nextPage")) {
                Intent in = new Intent(CustomWebActivity.this, CustomWebActivity.class);
                in.putExtra("url", url);
                startActivity(in);
            } else if (url.startsWith("kitapps")) {
                if (url.contains("disableRefresh")) {
                    swipeLayout.setEnabled(false);
                }
                if (url.startsWith("kitapps://setRightMenuShare")) {
                    Drawable img = getResources().getDrawable(R.drawable.ico_share_dubaoba);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    txt_head_right.setCompoundDrawables(img, null, null, null);
                    txt_head_right.setTranslationX(-20);
                    txt_head_right.setVisibility(View.VISIBLE);
                } else if (url.startsWith("kitapps://getShareInfo")) {
                    String params = url.substring(url.indexOf("para=") + 5, url.indexOf("&callback"));
                    params = params.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    try {
                        params = URLDecoder.decode(params, "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    ShareInfoModel shareInfoModel = JsonUtil.obj2entity(params, ShareInfoModel.class);
                    showChooseShare(CustomWebActivity.this, shareInfoModel);
                }

                if (url.contains("backHome")) {
                    backFlag = "custom";
                }
            } else {
                // Ordinary addresses are loaded into this same WebView.
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Kept as the target for pull-to-refresh.
            reload = url;
            // Restores the title onReceivedTitle stored for this address; a missing or empty entry
            // leaves the header as it is.
            String title = titles.get(url);
            if (!TextUtils.isEmpty(title)) {
                txt_head_centre.setText(title);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Lets onReceivedTitle file the title under the page that started loading.
            mCurrentUrl = url;
        }
    }

    /**
     * WebChromeClient充当WebView的助手，处理JavaScript的对话框、网站图标、网站title、加载进度等
     */
    class CustomChromeClient extends WebChromeClient {

        // 监听当前页面加载状态
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The spinner follows loading: it is on at any progress below 100 and off at 100,
            // which also ends a refresh started by a pull.
            if (newProgress == 100) {
                swipeLayout.setRefreshing(false);
            } else {
                if (!swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(true);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        //获取当前页面的title
        @Override
        public void onReceivedTitle(WebView view, String title) {
            mTitle = title;
            txt_head_centre.setText(title);
            // A title with any of the three phrases sets isGoBack. From then on onBackPressed
            // finishes instead of returning to MainActivity.
            if (title.contains("支付") || title.contains("核保失败") || title.contains("中国银联")) {
                isGoBack = true;
            }
            // Stored under the address from the latest onPageStarted, for onPageFinished to reuse.
            titles.put(mCurrentUrl, "" + title);
            super.onReceivedTitle(view, title);
        }


        /**
         * Older WebViews call these openFileChooser overloads by name rather than as overrides.
         * Each one stores the single-Uri callback and opens the image picker; onActivityResult
         * answers it.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadMessage = valueCallback;
            openImageChooserActivity();
        }

        // 5.0 该方法来调起对话框
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the callback will be answered later, from
            // onActivityResultAboveL.
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Reached only when onKeyDown did not step back in web history; isGoBack is checked before
        // backFlag.
        if (isGoBack) {
            finish();
        } else {
            if (backFlag.equals("custom")) {
                ActivityUtil.removeKey(this);
                returnActivity(MainActivity.class);
            } else {
                super.onBackPressed();
            }
        }
    }

    // 运行在android5.0以下
    private ValueCallback<Uri> uploadMessage;
    // 运行在android5.0或以上
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code shared by the picker launch and both result checks.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    // 打开图库
    private void openImageChooserActivity() {
        // Offers only openable image content, wrapped in a system chooser.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    // 版本在5.0或以上时，执行该方法给webview设置传参
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Ignores results for other requests and returns when no array callback is waiting.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        // results stays null when the user cancels or no data comes back. The callback still
        // receives that null, which WebView treats as a cancelled choice.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Clip data yields one URI per selected item. If the intent also carries a data
                // string, a one-element array with that URI replaces the list.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // 将结果返回给webview
        uploadMessageAboveL.onReceiveValue(results);
        // Cleared so the callback is answered only once.
        uploadMessageAboveL = null;
    }

    // 将图库选择结果交给等待中的文件选择回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FILE_CHOOSER_RESULT_CODE)
            return;
        // Acts only when a callback is waiting. The array callback takes precedence; otherwise the
        // older one gets the single URI, which is null on cancel or missing data.
        if (uploadMessage != null || uploadMessageAboveL != null) {
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks web history. Only when none is left does default handling run,
        // which leads to onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && customWeb.canGoBack()) {
            customWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a bottom dialog as wide as the screen and 1/3.5 of its height, e.g. 560 px on a 1960
     * px tall screen. AnimUtil moves it from that height offset to 0.
     */
    private void showChooseShare(final Activity mActivity, final ShareInfoModel shareInfoModel) {
        view = mActivity.getLayoutInflater().inflate(R.layout.dialog_mycard_share, null);
        dialog = new Dialog(mActivity, R.style.dialog);
        dialog.setContentView(view);
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = (int) (getResources().getDisplayMetrics().heightPixels / 3.5);
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        AnimUtil.translationYAnim(view, 300, lp.height, 0);
        GridView gv_mycardshare = (GridView) view.findViewById(R.id.gv_mycardshare);
        MyCardShareAdapter adaper = new MyCardShareAdapter(mActivity.getBaseContext());
        gv_mycardshare.setAdapter(adaper);
        gv_mycardshare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> pater, View view, int position, long id) {
                // Grid position 0 passes 1, which wechatShare maps to the Timeline scene; every
                // other position passes 0 for a chat session.
                wechatShare(position == 0 ? 1 : 0, shareInfoModel);
            }
        });
        ImageButton ib_close = (ImageButton) view.findViewById(R.id.ib_close);
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Both references are cleared after dismissal; each share request inflates a new
                // dialog.
                dialog = null;
                view = null;
            }
        });
        dialog.show();
    }

    private void wechatShare(int flag, ShareInfoModel shareInfoModel) {
        // Returns at once when StringUtil.getOpenWeChat returns true, and shows a toast when
        // WeChat is not installed.
        if (StringUtil.getOpenWeChat(this)) {
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(CustomWebActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // The app icon is scaled to a 150x150 thumbnail and the full-size bitmap is recycled; only
        // the scaled copy is sent.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app_dbb_official);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareInfoModel.getUrl();
        WXMediaMessage mediaMessage = new WXMediaMessage(webPage);
        // Appending "" turns a null propaganda or title into the text "null" rather than null.
        mediaMessage.description = shareInfoModel.getPropaganda() + "";
        mediaMessage.title = shareInfoModel.getTitle() + "";
        mediaMessage.thumbData = WechatUtil.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = mediaMessage;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
        application.getApp().setIsWechatLogin("card");
    }
}
