/*
 * Shows the web page named by the intent extra "url" in a WebView and turns special "kitapps"
 * links from the page into screen actions. MyWebClient decides what each navigation does: it
 * finishes the screen, relaunches with a trimmed URL, sets backFlag, or loads the URL in place.
 * The chrome client caches page titles per URL, using mCurrentUrl set in onPageStarted, and
 * onPageFinished puts a cached title back into the header. For file inputs, the chrome client
 * keeps the WebView's callback, a dialog offers camera or gallery, and onActivityResult returns
 * the picked Uri or calls cancelCallback with null. The back button and back key close the screen
 * once backFlag is "backHome", and otherwise walk back through WebView history.
 */
package com.nortalor.insbuycpic.activity.car;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.DialogAlterSelectUtil;
import com.nortalor.insbuycpic.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QualificationsActivity extends BaseInsbuyActivity {

    /**
     * Request codes 10000 for gallery and 10001 for camera let the result handlers tell which
     * source answered.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    private static final int FILE_CHOOSER_TAKE_CODE = FILE_CHOOSER_RESULT_CODE + 1;
    /**
     * Pending file-chooser callbacks, uploadMessage for the single-Uri openFileChooser path and
     * uploadMessageAboveL for onShowFileChooser. Each must be given a value, a Uri or null, and
     * then cleared, so the page's next upload can start.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private String url = null;
    WebView webview;
    /**
     * Page titles keyed by URL, filled in onReceivedTitle and read in onPageFinished.
     */
    private Map<String, String> titles = new HashMap<>();
    private String mCurrentUrl;

    private String backFlag = "";

    @Override
    protected void contentView() {
        setContentView(R.layout.activity_qualifications);
        // The URL must be read here, before initViews passes it to loadUrl.
        url = getIntent().getStringExtra("url");
        Log.e("url_资质", url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initHead();
        super.initViewVisible(0, 8, 8, 0, 8, 0);
        txt_head_centre.setText("资质认证");
        webview = ((WebView) findViewById(R.id.web_qualifications));
        webview.loadUrl(url);
        webview.getSettings().setJavaScriptEnabled(true); //支持js
        webview.getSettings().setDefaultTextEncodingName("GBK");//设置网页编码
        webview.getSettings().setDomStorageEnabled(true); //开启本地DOM存储
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许js打开新窗口
        webview.getSettings().setAllowFileAccess(true);//设置可以访问文件
        webview.getSettings().setDatabaseEnabled(true);//启用数据库
        webview.getSettings().setAppCacheEnabled(false);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Remote WebView debugging exists from API 19 and is switched on only when the app is
        // built debuggable.
        if (Build.VERSION.SDK_INT >= 19) {
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        webview.setWebViewClient(new MyWebClient());
        webview.setWebChromeClient(new mWebChromeClient());
    }

    class mWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title is stored under mCurrentUrl, which onPageStarted set for the page now
            // loading.
            txt_head_centre.setText(title);
            titles.put(mCurrentUrl, "" + title);
            super.onReceivedTitle(view, title);
        }

        /**
         * These openFileChooser overloads are not overrides. Older WebView versions find them by
         * name, and all three keep the single-Uri callback and open the same dialog.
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

        /**
         * Returning true tells the WebView that this app will answer filePathCallback later,
         * through onActivityResult or cancelCallback.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }

    }

    class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("url_资质", url);
            if (url.startsWith("kitapps://goRootPage")) {
                QualificationsActivity.this.finish();
            } else if (url.endsWith("&action=closePageAndRefresh")) {
                // Cuts off the last "&" and what follows. For example,
                // "page?a=1&action=closePageAndRefresh" becomes "page?a=1", which opens in a new
                // instance of this screen while this one finishes.
                int index = url.lastIndexOf("&");
                String cutUrl = url.substring(0, index);
                Intent intent = new Intent(QualificationsActivity.this, QualificationsActivity.class);
                intent.putExtra("url", cutUrl);
                startActivity(intent);
                QualificationsActivity.this.finish();
            } else if (url.startsWith("kitapps")) {
                if (url.startsWith("kitapps://backHome")) {
                    backFlag = "backHome";
                }
            } else {
                view.loadUrl(url);// 页面内跳转
            }
            // Returning true for every URL means the WebView never navigates on its own; ordinary
            // links go through the loadUrl above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Restores a title cached under this URL, for example after goBack returns to an
            // earlier page.
            String titleStr = titles.get(url);
            if (!TextUtils.isEmpty(titleStr)) {
                txt_head_centre.setText(titleStr);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mCurrentUrl = url;
        }
    }


    @Override
    protected void initEvents() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fl_back:
                // Once the page has sent backHome, the header back button closes the screen;
                // otherwise it steps back in WebView history and finishes only when no history
                // remains.
                if (backFlag.equals("backHome")) {
                    QualificationsActivity.this.finish();
                } else {
                    if (webview.canGoBack()) {
                        webview.goBack();
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("InflateParams")
    public void showSelectDialog() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first. Cancel answers the page at once with null, while
                // camera and gallery answer later through onActivityResult.
                DialogAlterSelectUtil.dialogDismiss();
                switch (v.getId()) {
                    case R.id.tv_cancle:
                        cancelCallback();
                        break;
                    case R.id.tv_take_photo:
                        takePhoto();
                        break;
                    case R.id.tv_select_from_photo:
                        chosePic();
                        break;
                    default:
                        break;
                }
            }
        };
        DialogAlterSelectUtil.showAlterSelect(QualificationsActivity.this, listener);
        // Cancelling the dialog, for example with back, must also answer the pending callback with
        // null.
        DialogAlterSelectUtil.dialogOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelCallback();
            }
        });
    }

    private void openImageChooserActivity() {
        showSelectDialog();
    }

    public void cancelCallback() {
        // Both callback styles are answered with null and cleared, so calling this again does
        // nothing.
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }

    private void chosePic() {
        // Opens any app that can return an openable image; the chosen Uri comes back as
        // data.getData().
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app, the pending callback is answered with null at once.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            Uri imgUri = null;
            try {
                Log.e("url_path", "createImageFile: " + mCurrentPhotoPath);
                imgUri = Uri.fromFile(createImageFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The camera writes the photo to the file created above. onActivityResultAboveL finds
            // it through mCurrentPhotoPath rather than through the result intent.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            startActivityForResult(takePictureIntent, FILE_CHOOSER_TAKE_CODE);
        } else {
            cancelCallback();
        }
    }

    /**
     * Path of the latest camera file, set by createImageFile and checked in
     * onActivityResultAboveL.
     */
    String mCurrentPhotoPath = null;

    private File createImageFile() throws IOException {
        File dir = new File(FileUtil.DIR_ICR + "IMG");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Each photo gets a new name from the current time in milliseconds, so earlier shots are
        // not overwritten.
        File imgInfo = new File(FileUtil.DIR_ICR + "IMG/", System.currentTimeMillis() + ".jpg");
        mCurrentPhotoPath =imgInfo.getAbsolutePath();
        return imgInfo;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (uploadMessageAboveL == null)
            return;
        Uri result = null;
        Log.e("url_path00", "resultCode: " + resultCode + ",requestCode:" + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            // For the camera, the photo is used only if the file exists; otherwise the callback is
            // answered with null and the method returns early.
            if (requestCode == FILE_CHOOSER_TAKE_CODE) {
                Log.e("url_path11", "createImageFile: " + mCurrentPhotoPath);
                if (!TextUtils.isEmpty(mCurrentPhotoPath) && (new File(mCurrentPhotoPath)).exists()) {
                    File file = new File(mCurrentPhotoPath);
                    result = Uri.fromFile(file);
                } else {
                    Log.e("url_path22", "createImageFile: " + mCurrentPhotoPath);
                    cancelCallback();
                    return;
                }
            } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
                // For the gallery, a null data intent throws here, and the catch in
                // onActivityResult then answers with null.
                result = data.getData();
            }
            // The single picked Uri is returned as a one-element array, and both callback fields
            // are cleared.
            uploadMessageAboveL.onReceiveValue(new Uri[]{result});
            uploadMessageAboveL = null;
            if (uploadMessage != null) {
                uploadMessage = null;
            }
        } else {
            cancelCallback();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("url_path999", "resultCode: " + resultCode + ",requestCode:" + requestCode);
        try {
            // Any result other than RESULT_OK, such as the user backing out of the camera or
            // gallery, answers the pending callback with null.
            if (resultCode != RESULT_OK) {
                cancelCallback();
            } else {
                if (uploadMessage == null && uploadMessageAboveL == null) {
                    cancelCallback();
                } else if (requestCode == FILE_CHOOSER_RESULT_CODE || requestCode == FILE_CHOOSER_TAKE_CODE) {
                    Uri result = null;
                    // The single-Uri callback receives only data.getData(); the camera file path
                    // is used only on the uploadMessageAboveL path.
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
        } catch (Exception e) {
            // Any exception while handling the result still answers the pending callback with
            // null.
            cancelCallback();
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("url_onBackPressed", "onBackPressed: " + backFlag);
        // After backHome, system back closes the screen instead of using the default handling.
        if (backFlag.equals("backHome")) {
            QualificationsActivity.this.finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("url_onBackPressed", "onKeyDown: " + webview.canGoBack());
        // After backHome, the screen finishes and the key still goes to super. Otherwise, when
        // history exists, the back key goes back a page and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && backFlag.equals("backHome")) {
            QualificationsActivity.this.finish();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            // Child views are removed and the WebView destroyed after the activity's own teardown,
            // releasing the page.
            webview.removeAllViews();
            webview.destroy();
        }
    }
}
