/*
 * Splash screen that picks the API host, fades in the logo, prefetches area data, and then opens
 * either the guide or the login screen. onCreate stores the host in MainActivity.RESOLVE,
 * resolving it to an IP on a worker thread only on API levels below 22 with a network present.
 * Each onResume starts the area request and the logo animation, and the animation's end listener
 * chooses the next screen from the "loading" preferences. login() starts a separate callback
 * chain: a successful cellphone login caches account data, then both registers the device and
 * fetches the activity list. A successful device registration loads the user's basic info and
 * opens MainActivity.
 */
package com.nortalor.insbuycpic.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.login.DBBLoginActivity;
import com.nortalor.insbuycpic.util.ActivityUtil;
import com.nortalor.insbuycpic.util.MdrUtil;
import com.nortalor.insbuycpic.util.Utils;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.base.BaseActivity;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.NetUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.message.api.DeviceType;
import com.telnedex.mobile.account.request.ReqGetUserBasicInfo;
import com.telnedex.mobile.account.request.ReqLoginByCellphone;
import com.telnedex.mobile.account.response.ResGetUserBasicInfo;
import com.telnedex.mobile.account.response.ResLoginByCellphone;
import com.telnedex.mobile.activity.request.ReqListActivity;
import com.telnedex.mobile.basic.request.ReqArea;
import com.telnedex.mobile.basic.response.ResArea;
import com.telnedex.mobile.message.request.ReqRegisterDevice;

import java.io.File;
import java.net.InetAddress;

public class AppStart extends BaseActivity {

    /**
     * animation() calls startAnimation on this view, so initViews must have bound it before
     * onResume runs.
     */
    private ImageView iv_app_start_logo = null;

    private TextView txt_app_version_name = null;
    /**
     * Push registration id read from the "loading" preferences in getRegisterDevice and sent as
     * push_udid; it is an empty string when nothing was stored.
     */
    private String registration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a network no lookup is attempted and the plain host name is used.
        if (!NetUtil.isNet(this)) {
            MainActivity.RESOLVE = "api.service.example";
        } else {
            // Below API 22 the name is resolved on a worker thread, because network I/O on the
            // main thread throws NetworkOnMainThreadException; RESOLVE keeps its earlier value
            // until that thread assigns the result.
            if (Build.VERSION.SDK_INT < 22) {
                // 在子线程中解析域名
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.RESOLVE = getIP("api.service.example");
                    }
                }).start();
            } else {
                MainActivity.RESOLVE = "api.service.example";
            }
        }
        Constants.PACKNAME = getApplication().getPackageName();
        // A launcher MAIN intent that reaches an activity which is not the task root means the app
        // is already running, so the splash closes instead of starting a second flow on top of it.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
    }

    /**
     * Blocking DNS lookup that returns the dotted address text, or the host name itself when
     * resolution throws or yields no address.
     */
    public String getIP(String hostname) {
        InetAddress ipAddress = null;
        try {
            ipAddress = InetAddress.getByName(hostname);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("解析Ip:", "错误");
            return "api.service.example";
        }
        if (ipAddress != null
                && !TextUtils.isEmpty(ipAddress.getHostAddress())) {
            return ipAddress.getHostAddress().toString();
        } else {
            return "api.service.example";
        }

    }

    @Override
    protected void contentView() {
        setContentView(R.layout.layout_app_start);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);

        // Both calls run on every resume, not only on first creation, so returning to this screen
        // re-requests areas and replays the routing animation.
        getArea(false);
        animation();
    }

    /**
     * Only regular files are removed; a missing path or a directory is left alone, and any
     * exception is logged rather than rethrown.
     */
    public void deleteFile(File path) {
        try {
            if (path.exists()) {
                if (path.isFile()) {
                    path.delete();
                    Log.e("delete", "success");
                }
            }
        } catch (Exception e) {
            Log.e("delete", "faile" + e.toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void initViews() {
        iv_app_start_logo = (ImageView) findViewById(R.id.iv_app_start_logo);

        txt_app_version_name = (TextView) findViewById(R.id.txt_app_version_name);

    }

    @Override
    protected void initEvents() {
    }

    /**
     * logo动画效果
     */
    private void animation() {
        // Opacity rises from 0.3 to 1.0 over 2500 ms; routing happens only when the animation
        // ends, so the splash is shown for at least that long.
        AlphaAnimation alphaAnim = new AlphaAnimation(0.3f, 1.0f);
        alphaAnim.setDuration(2500);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                PreferenceUtil
                        .getInstance(AppStart.this, "loading").getPrefBoolean("issouye", true);

                // Routing example: on a fresh install "frist" defaults to true, so it is cleared,
                // the current version code is stored and the guide opens; later, a stored code of
                // 5 with VERSION_CODE 6 opens the guide again, while a stored 6 opens the login
                // screen.
                if (PreferenceUtil.getInstance(AppStart.this, "loading").getPrefBoolean(
                        "frist", true)) {
                    PreferenceUtil.getInstance(AppStart.this, "loading").setPrefBoolean("frist", false);
                    PreferenceUtil.getInstance(AppStart.this, "loading").setPrefInt(
                            "versionCode", Constants.VERSION_CODE);
                    openActivity(GuideActivity.class);
                    // The report record is made only on this first-launch path.
                    MdrUtil mdr = new MdrUtil(AppStart.this, "ReportInvoke");
                    mdr.recordMdr();
                    Log.e("---首次进入app---", "首次");
                } else if (Constants.VERSION_CODE > PreferenceUtil
                        .getInstance(AppStart.this, "loading")
                        .getPrefInt("versionCode", 0)) {
                    // 有新版本
                    PreferenceUtil.getInstance(AppStart.this, "loading").setPrefInt(
                            "versionCode", Constants.VERSION_CODE);
                    openActivity(GuideActivity.class);
                } else {
                    openActivity(DBBLoginActivity.class);
                }
                // Finishing here takes the splash off the back stack whichever screen was opened.
                AppStart.this.finish();
            }
        });
        iv_app_start_logo.startAnimation(alphaAnim);
    }

    private void login() {
        getLoginByCellphone();
    }

    /**
     * The request is sent as a GET with a progress message; onFailure does nothing, so a network
     * failure leaves the user on the current screen without feedback.
     */
    private void getLoginByCellphone() {
        final ReqLoginByCellphone loginInfo = new ReqLoginByCellphone();
        loginInfo.setCellphone("000000000000000001");
        loginInfo.setPasswd("PASSWD_PLACEHOLDER");
        loginInfo.setCmd("LoginByCellphone");
        try {
            CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, loginInfo).showMsg(true, getResources().getString(R.string.melogining), false).setInterf(new CustomHttp.Callback() {
                @Override
                public void onSuccess(String url, Res response) {
                    // When the result is false the server error is shown as a toast, and the
                    // device-registration chain does not start.
                    if (response.getResult()) {
                        if (response.getPayload() != null) {
                            PreferenceUtil.getInstance(AppStart.this, "loading").setPrefBoolean("issouye", true);
                            ResLoginByCellphone loginReturn = JsonUtil.obj2entity(response.getPayload().toString(), ResLoginByCellphone.class);
                            // The Constants fields are shared globals; readAccountInfo later reads
                            // Constants.ACCOUNT, so they must be set before that request is built.
                            Constants.ACCOUNT = loginReturn.getAccountInfo().getAccount();
                            Constants.PARTNER = loginReturn.getAccountInfo().getParent();
                            Constants.PASSWORD = "PASSWORD_PLACEHOLDER";
                            Log.e("login", response.getPayload().toString());
                            PreferenceUtil.getInstance(AppStart.this, "user").setPrefString("loginreturn", response.getPayload().toString());
                            PreferenceUtil.getInstance(AppStart.this, "user").setPrefString("userName", "000000000000000002");
                            PreferenceUtil.getInstance(AppStart.this, "user").setPrefString("useraccount", loginReturn.getAccountInfo().getAccount());
                            PreferenceUtil.getInstance(AppStart.this, "id").setPrefString("useraccount", loginReturn.getAccountInfo().getAccount());
                            PreferenceUtil.getInstance(AppStart.this, "id").setPrefString("logincode", loginReturn.getAccountInfo().getLoginCode());
                            PreferenceUtil.getInstance(AppStart.this, "user").setPrefString("the_user", loginReturn.getAccountInfo().getAccount());
                            Log.e("登录account", loginReturn.getAccountInfo().getAccount());

                            AccountExtInfo extInfo = loginReturn.getAccountInfo().getExtInfo();
                            // bigvflag ends up "false" when the login payload has no extended
                            // info, and "true" with the VIP flag stored when it has one.
                            if (extInfo==null||"".equals(extInfo)){
                                PreferenceUtil.getInstance(AppStart.this, "user").setPrefString("bigvflag", "false");
                            }
                            if(extInfo!=null){
                                PreferenceUtil.getInstance(AppStart.this, "user").setPrefString("bigvflag", "true");
                                PreferenceUtil.getInstance(AppStart.this, "user").setPrefString("userisvip",loginReturn.getAccountInfo().getExtInfo().getVipFlag());
                                PreferenceUtil.getInstance(AppStart.this, "user").getPrefString("userisvip", "0");
                            }
                        }
                        // Both follow-up requests run whenever the result is true, even if the
                        // payload was null and no account data was cached.
                        getRegisterDevice();
                        getActivityList();
                    } else {
                        Toast.makeText(AppStart.this, response.getError(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(String url, Object response, Throwable ex) {
                }
            }).runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取活动信息
    private void getActivityList() {
        // On success the raw payload string is cached under "activity"/"activityList"; no result
        // or an empty payload leaves any earlier cache untouched.
        ReqListActivity reqListActivity = new ReqListActivity();
        reqListActivity.setCmd("ListActivity");
        try {
            CustomHttp.getInstance(AppConfig.ACTIVITYS_URL, this, reqListActivity)
                    .showMsg(false, "", false)
                    .setInterf(new CustomHttp.Callback() {
                        @Override
                        public void onSuccess(String url, Res response) {
                            JsonUtil.obj2Str(response);
                            if (response.getResult()) {
                                if (response.getPayload() != null) {
                                    PreferenceUtil.getInstance(AppStart.this, "activity").setPrefString("activityList", response.getPayload().toString());
                                }
                            }
                        }

                        @Override
                        public void onFailure(String url, Object request, Throwable ex) {

                        }
                    })
                    .runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getRegisterDevice() {

        // Both ids come from preferences with empty-string defaults, so registration is still sent
        // when neither was stored.
        registration = PreferenceUtil.getInstance(this, "loading").getPrefString(
                "registration", "");
        String uuid = PreferenceUtil.getInstance(this, "app").getPrefString(
                "Unique_serial_number", "");
        final ReqRegisterDevice rd = new ReqRegisterDevice();
        rd.setCmd("RegisterDevice");
        rd.setBundle_id("com.nortalor.insbuy");
        rd.setType(DeviceType.android);
        rd.setDev_udid(uuid);
        rd.setPush_udid(registration);
        try {


            CustomHttp
                    .getInstance(AppConfig.MESSAGE_URL, AppStart.this, rd)
                    .showMsg(false, "", false)
                    .setInterf(new CustomHttp.Callback() {
                        @Override
                        public void onSuccess(String url, Res response) {
                            // The next step runs on any transport success, whether or not
                            // response.getResult() is true.
                            readAccountInfo();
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
     * 读取用户信息
     */
    @SuppressLint("SimpleDateFormat")
    public void readAccountInfo() {
        ReqGetUserBasicInfo reqGetUserBasicInfo = new ReqGetUserBasicInfo();
        // Depends on Constants.ACCOUNT having been set by the login callback; called before a
        // login, it sends whatever value that global holds.
        reqGetUserBasicInfo.setAccount(Constants.ACCOUNT);
        reqGetUserBasicInfo.setCmd("GetUserBasicInfo");
        try {
            CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, reqGetUserBasicInfo)
                    .showMsg(false, this.getResources().getString(R.string.reading), false)
                    .setInterf(new CustomHttp.Callback() {
                        @Override
                        public void onSuccess(String url, Res response) {
                            if (response.getResult() && response.getPayload() != null) {
                                ResGetUserBasicInfo resGetUserBasicInfo = JsonUtil.obj2entity(response.getPayload(), ResGetUserBasicInfo.class);
                                // The user info is saved before MainActivity is opened, so the
                                // next screen can read it; a false result or a missing payload
                                // shows a retry toast instead.
                                ActivityUtil.saveUserInfo(AppStart.this.getBaseContext(), resGetUserBasicInfo.getAccountInfo());
                                openActivity(MainActivity.class, new Bundle());
                            } else {
                                Toast.makeText(AppStart.this, "个人信息读取失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(String url, Object request, Throwable ex) {
                            Toast.makeText(AppStart.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }).runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得地区信息
     */
    private void getArea(final boolean isShow) {
        // isShow controls only the progress message: true shows a loading text, while onResume
        // passes false and the request runs silently.
        Log.e("url_isShow", "是否显示：" + isShow);
        final ReqArea req = new ReqArea();
        req.setCmd("Area");
        req.setRiskCode("0501");
        try {
            CustomHttp.getInstance(AppConfig.BASIC_URL, this, req)
                    .showMsg(isShow, isShow ? "信息获取中..." : " ", true)
                    .setInterf(new CustomHttp.Callback() {
                        @Override
                        public void onSuccess(String url, Res response) {
                            if (response.getResult() && response.getPayload() != null) {
                                Log.e("areaS-----", "" + response.getPayload().toString());
                                ResArea resArea = JsonUtil.json2entity(response.getPayload().toString(), ResArea.class);
                                // The parsed areas go into the shared static Utils.resArea for
                                // in-process use, and the payload JSON is also cached under
                                // "loading"/"area"; a failed request keeps the previous values.
                                Utils.resArea = resArea;
                                PreferenceUtil.getInstance(AppStart.this, "loading").setPrefString("area", JsonUtil.obj2Str(response.getPayload()));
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
}
