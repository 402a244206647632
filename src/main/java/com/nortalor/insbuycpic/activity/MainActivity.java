/*
 * Runs the main screen: a three-page ViewPager (messenger, helper, personage fragments) switched
 * by a bottom tab bar, plus a side drawer with profile, about, guide, FAQ and exit entries. Two
 * TimerTasks post messages to a main-thread Handler: one every 30 seconds sends a keep-alive
 * report, and one every 10 minutes refreshes the static RESOLVE host string. An app-wide
 * screenshot listener opens a bottom share sheet that sends the captured image to WeChat.
 * Broadcasts start and stop that listener, and onDestroy cancels the timer and releases the
 * listener and receiver. Header label colours come from the shared isClick/isClick1 flags, and
 * finishUpdate in the pager adapter keeps the bottom tabs in step with the visible page.
 */
package com.nortalor.insbuycpic.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.AppContext;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.assist.AboutActivity;
import com.nortalor.insbuycpic.activity.login.DBBLoginActivity;
import com.nortalor.insbuycpic.activity.me.MeActivity;
import com.nortalor.insbuycpic.adapter.MyCardShareAdapter;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.fragment.main.HelperFragment;
import com.nortalor.insbuycpic.fragment.main.MessengerFragment;
import com.nortalor.insbuycpic.fragment.main.PersonageFragment;
import com.nortalor.insbuycpic.util.ActivityUtil;
import com.nortalor.insbuycpic.util.AnimUtil;
import com.nortalor.insbuycpic.util.CircleImageView2;
import com.nortalor.insbuycpic.util.DialogUtil;
import com.nortalor.insbuycpic.util.MdrUtil;
import com.nortalor.insbuycpic.util.ScreenShotListenManager;
import com.nortalor.insbuycpic.util.Utils;
import com.nortalor.insbuycpic.util.WechatUtil;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.AppManager;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.log.TLog;
import com.telnedex.library.util.DateUtil;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.NetUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.library.util.StringUtil;
import com.telnedex.mobile.account.request.ReqGetHeadImageUrl;
import com.telnedex.mobile.account.request.ReqGetUserBasicInfo;
import com.telnedex.mobile.account.response.ResGetHeadImageUrl;
import com.telnedex.mobile.account.response.ResGetUserBasicInfo;
import com.telnedex.mobile.basic.request.ReqArea;
import com.telnedex.mobile.basic.response.ResArea;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseInsbuyActivity {

    /**
     * The same id is passed to createWXAPI and to registerApp in onCreate, and wxApi then sends
     * every share request made from this screen.
     */
    private static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";

    // 首页界面
    private MessengerFragment messengerFragment;

    // 助手界面
    private HelperFragment helperFragment;

    private FragmentTransaction transaction;

    private FragmentManager manager;

    private RelativeLayout relat_main_home, relat_main_assistant, relat_main_message;

    private ImageView img_main_home, img_main_assistant, img_main_message;

    private TextView txt_main_home, txt_main_assistant, txt_main_message;

    /**
     * img_headicon and iv_head_photo always get the same avatar, whether it is the downloaded
     * image or the default photo.
     */
    private CircleImageView2 img_headicon;

    //左侧内容分布
    private LinearLayout tr_person, tr_baout, tr_guide, tr_faq, tr_exit,tl_sideslip;
    /**
     * Clicking this avatar opens the left drawer (leftLayout) in onClick.
     */
    CircleImageView2 iv_head_photo;
    private DrawerLayout mDrawerLayout;
    private TextView txt_code, txt_name,is_vip_head;
    private RelativeLayout leftLayout;
    private TextView txt_main_date, txt_main_level;
    /**
     * Stays at -1 until the first finishUpdate records the current page. finishUpdate restyles the
     * header and tabs only when the pager reports this same page again.
     */
    int currenttab = -1;
    int screenWidth;
    /**
     * Rebuilt each time the helper header is shown, from whichever header TextViews findViewById
     * returns at that moment.
     */
    private List<TextView> textviewList;
    /**
     * Together with isClick1 this records the selected helper header label. isClick true means the
     * right label is selected, isClick false with isClick1 true means the left label, and both
     * false means the centre label. The start values (false, true) therefore select the left
     * label.
     */
    private boolean isClick = false;
    private boolean isClick1 = true;
    /**
     * Public and static. Message 2 of handler writes it, sometimes from a background thread.
     */
    public static String RESOLVE = "gateway.example";
    /**
     * Both periodic tasks are scheduled on this one timer, so the single cancel in onDestroy stops
     * them both.
     */
    private Timer timer = new Timer();
    private Timer timer2 = new Timer();
    private TimerTask timerTask;
    private TimerTask timerTask2;

    /**
     * Built in contentView with the "ReportKeepAlive" tag. Its recordMdr runs once per 30-second
     * tick.
     */
    private MdrUtil mdrUtil1;
    ViewPager mViewpager;
    private MyFrageStatePagerAdapter fragePageAdapter;
    /**
     * The list order fixes the page positions: 0 is messenger, 1 is helper and 2 is personage.
     * onClick and onPageSelected depend on index 1 being the helper page.
     */
    List<Fragment> fragmentList;
    private ReceiveBroadCast receiveBroadCast;
    private LinearLayout level_img;
    /**
     * Holds the last payload parsed in getUserBasicInfo. It stays null until the drawer has been
     * opened and that request succeeds.
     */
    ResGetUserBasicInfo resGetUserBasicInfo;

    private IWXAPI wxApi;

    /**
     * The screenshot is squeezed to a 150 by 150 thumbnail for WeChat, so its aspect ratio is not
     * kept.
     */
    private final static int THUMB_SIZE = 150;

    // 监听截屏
    ScreenShotListenManager screenManage = null;
    /**
     * Kept so that onDestroy can check by identity whether the app-wide manager still holds this
     * screen's listener.
     */
    private ScreenShotListenManager.OnScreenShotListener shotListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object must exist before registerApp and before any wechatShare call uses wxApi.
        wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APPID, false);
        wxApi.registerApp(WECHAT_APPID);
        // Clears the "kindcustom" key of the "car" preferences every time this screen is created.
        PreferenceUtil.getInstance(this, "car").removeKey("kindcustom");
        // 开始监听截屏
        screenManage = AppContext.getScreenManage();
        screenManage.setListener(shotListener = new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                // A null or empty path opens no share sheet.
                if (!TextUtils.isEmpty(imagePath)) {
                    showChooseShare(MainActivity.this, imagePath);
                }
            }
        });

        // From here on the ReceiveBroadCast broadcasts stop and restart listening. onDestroy stops
        // it only while this screen's listener is still installed.
        screenManage.startListen();

        //注册广播接受者
        registerBoradcastReceiver();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100);
    }

    /**
     * 注册广播接受者
     */
    public void registerBoradcastReceiver() {
        // Registered once per onCreate. onDestroy unregisters this same instance, so the two calls
        // must stay paired.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.nortalor.insbuy.isReception");
        filter.addAction("com.nortalor.insbuy.isBackstage");
        this.registerReceiver(receiveBroadCast,filter);
    }

    @Override
    protected void contentView() {
        // Finishing the login activity here means Back from this screen does not return to the
        // login page.
        setContentView(R.layout.layout_messenger_main);
        AppManager.getAppManager().finishActivity(DBBLoginActivity.class);

        //定时上报保活
        mdrUtil1 = new MdrUtil(MainActivity.this,"ReportKeepAlive");
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The timer thread touches no UI and no reporter itself. It only posts what=1 to
                // handler, which runs on the main thread where the activity created it.
                Message message=Message.obtain();
                message.what=1;
                handler.sendMessage(message);
            }
        };
        // A delay of 0 and a period of 30000 ms give one report at once and then one every 30
        // seconds until timer.cancel.
        timer.schedule(timerTask,0,30000);

        //10分钟获取ip地址
        timerTask2 = new TimerTask() {
            @Override
            public void run() {
                Message message=Message.obtain();
                message.what=2;
                handler.sendMessage(message);
            }
        };
        // 600000 ms is 10 minutes. This task shares the first timer, so the same cancel stops it.
        timer.schedule(timerTask2,0,600000);
    }

    /**
     * Handles the two timer messages. what=1 sends one keep-alive report, and what=2 refreshes
     * RESOLVE.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
           if (msg.what==1){
               mdrUtil1.recordMdr();
               Log.e("---30s---","调用一次");
           }
           if (msg.what==2){
               // With no network, or on API 22 and above, RESOLVE is set to the host name. Only
               // below API 22 is the name resolved to an address.
               if(!NetUtil.isNet(MainActivity.this)){
                   RESOLVE = "gateway.example";
               }else {
                   if (Build.VERSION.SDK_INT >= 22) {
                       RESOLVE = "gateway.example";
                   } else {
                       // InetAddress.getByName can block on a DNS lookup, and Android refuses
                       // network work on the main thread, so the lookup runs on a new thread that
                       // writes RESOLVE when it finishes.
                       new Thread(new Runnable() {
                           @Override
                           public void run() {
                               RESOLVE = getIP("gateway.example");
                               Log.e("---10m---","调用一次");
                           }
                       }).start();
                   }
               }
           }
        }
    };

    // 解析域名，获取ip
    public String getIP(String host) {
        // Returns the textual form of the address that getByName gives for host, for example a
        // dotted IPv4 string. If the host cannot be resolved, or the address text is null, it
        // returns the fixed gateway host name instead.
        InetAddress ia = null;
        try {
            ia = InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            Log.e("解析Ip:","错误");
            return "gateway.example";
        }
        String ip_string = null;
        if (ia == null || ia.getHostAddress() == null) {
            ip_string = "gateway.example";
        } else {
            ip_string = ia.getHostAddress().toString();
        }
        return ip_string;
    }
    @Override
    protected void initViews() {
        // Applies the same header layout that returnTitleView and the home and "my" tabs use, so
        // the first page opens with the default header.
        super.initHead();
        super.initViewVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        relat_main_home = (RelativeLayout) findViewById(R.id.relat_main_home);
        relat_main_assistant = (RelativeLayout) findViewById(R.id.relat_main_assistant);
        relat_main_message = (RelativeLayout) findViewById(R.id.relat_main_message);

        img_main_home = (ImageView) findViewById(R.id.img_main_home);
        img_main_assistant = (ImageView) findViewById(R.id.img_main_assistant);
        img_main_message = (ImageView) findViewById(R.id.img_main_message);

        txt_main_home = (TextView) findViewById(R.id.txt_main_home);
        txt_main_assistant = (TextView) findViewById(R.id.txt_main_assistant);
        txt_main_message = (TextView) findViewById(R.id.txt_main_message);

        iv_head_photo = (CircleImageView2) findViewById(R.id.iv_head_photo);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        tl_sideslip = (LinearLayout) findViewById(R.id.tl_sideslip);
        leftLayout = (RelativeLayout) findViewById(R.id.left);
        txt_main_date = (TextView) findViewById(R.id.txt_main_date);
        txt_main_level = (TextView) findViewById(R.id.txt_main_level);
        tr_person = (LinearLayout) findViewById(R.id.tr_person);
        img_headicon =(CircleImageView2) findViewById(R.id.img_headicon);
        tr_baout = (LinearLayout) findViewById(R.id.tr_baout);
        tr_guide = (LinearLayout) findViewById(R.id.tr_guide);
        tr_faq = (LinearLayout) findViewById(R.id.tr_faq);
        tr_exit = (LinearLayout) findViewById(R.id.tr_exit);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_code = (TextView) findViewById(R.id.txt_code);
        // The version label is a tab character, then " v", then Constants.VERSION_NAME.
        txt_code.setText("\t v" + Constants.VERSION_NAME);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);

        // Shows the stored first-login time as stored, or an empty text if none was saved.
        txt_main_date.setText(PreferenceUtil.getInstance(this, "account").getPrefString("firstlogintime", ""));
        helperFragment = new HelperFragment();
        messengerFragment = new MessengerFragment();

        // Adding in this order gives the page positions that changeView(0), (1) and (2) and
        // fragmentList.set(1, …) rely on.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(messengerFragment);
        fragmentList.add(helperFragment);
        PersonageFragment personageFragment = new PersonageFragment();
        fragmentList.add(personageFragment);
        relat_main_home.measure(0, 0);


        // The adapter reads fragmentList directly, so the list has to be filled before this line.
        fragePageAdapter = new MyFrageStatePagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(fragePageAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the helper page rebuilds the header here. The headers of pages 0 and 2 are
                // restored in the adapter's finishUpdate.
                if (position == 1) {
                    initHelperTitle();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // vip用户显示头像标识
        is_vip_head = (TextView) findViewById(R.id.is_vip_head);
        level_img = (LinearLayout) findViewById(R.id.level_img);
        // is_vip_head must be looked up first, because isVip changes its visibility.
        isVip();
    }

    // 是否是vip
    public void isVip(){
        // The badge appears only when "bigvflag" is "true". Then "userisvip" "1" shows ico_myvip,
        // "2" shows ico_vip, and any other value hides it. When "bigvflag" is "false" the badge is
        // hidden, and for any other flag value its visibility is left as it was.
        String isvip = PreferenceUtil.getInstance(this,"user").getPrefString("userisvip","0");
        // 显示-true 不显示--false
        String prefString = PreferenceUtil.getInstance(this, "user").getPrefString("bigvflag", "false");
        if (prefString.equals("true")){
            if (isvip.equals("1")){
                is_vip_head.setVisibility(View.VISIBLE);
                is_vip_head.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.ico_myvip));
            }else if (isvip.equals("2")){
                is_vip_head.setVisibility(View.VISIBLE);
                is_vip_head.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.ico_vip));
            }else{
                is_vip_head.setVisibility(View.GONE);
            }
        }else if(prefString.equals("false")){
            is_vip_head.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen. A stored image number loads the avatar from the
        // formatted download URL. With none stored, the default photo is shown and a delayed fetch
        // is scheduled, which saves "imgno" when it succeeds.
        String imgno = PreferenceUtil.getInstance(this, "account").getPrefString("imgno", "");
        BitmapUtils btm = new BitmapUtils(MainActivity.this);
        if (!StringUtil.isEmpty(imgno)) {
            btm.display(img_headicon, String.format(AppConfig.IMAGE_DOWNLOAD_URL, imgno));
            btm.display(iv_head_photo, String.format(AppConfig.IMAGE_DOWNLOAD_URL, imgno));
        } else {
            getHeadImageUrl();
            img_headicon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_null_photo));
            iv_head_photo.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_null_photo));
        }
        txt_name.setText(PreferenceUtil.getInstance(this, "account").getPrefString("nickname", ""));
        String level = PreferenceUtil.getInstance(this, "account").getPrefString("level", "");
        txt_main_level.setText(com.nortalor.insbuycpic.util.StringUtil.getLevel(level));
    }

    /**
     * Waits 1.5 seconds on a new thread, then sends arg1=0 to mHandler. mHandler starts the actual
     * request from the main thread through getHeadImageUrl(String).
     */
    private void getHeadImageUrl() {
        // 延迟1.5秒后获取头像
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    Message msg = mHandler.obtainMessage();
                    msg.arg1 = 0;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void getHeadImageUrl(String account) {
        // The request names the account from Constants.ACCOUNT.
        final ReqGetHeadImageUrl imageurl = new ReqGetHeadImageUrl();
        imageurl.setAccount(Constants.ACCOUNT);
        imageurl.setCmd("GetHeadImageUrl");
        try {
            CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, imageurl).showMsg(false, "", false).setInterf(new CustomHttp.Callback() {
                @Override
                public void onSuccess(String url, Res response) {
                    // Needs both a true result and a non-null payload. On any other success
                    // response, and on failure, the default photo stays.
                    if (response.getResult() && response.getPayload() != null) {
                        ResGetHeadImageUrl res = JsonUtil.obj2entity(response.getPayload(), ResGetHeadImageUrl.class);
                        if (!StringUtil.isEmpty(res.getImage_no())) {
                            // Keeps the text after the first '=', so "no=123" becomes "123". With
                            // no '=', indexOf gives -1 and substring(0) keeps the whole string.
                            String imageNo = res.getImage_no().substring(res.getImage_no().indexOf('=') + 1);
                            // Saving it under "imgno" lets the next onResume load the avatar
                            // directly, without another fetch.
                            PreferenceUtil.getInstance(MainActivity.this, "account").setPrefString("imgno", imageNo);
                            BitmapUtils btm = new BitmapUtils(MainActivity.this);
                            btm.display(img_headicon, String.format(AppConfig.IMAGE_DOWNLOAD_URL, imageNo));
                            btm.display(iv_head_photo, String.format(AppConfig.IMAGE_DOWNLOAD_URL, imageNo));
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
     * Switches on arg1, not on what. Only arg1=0 (sent by getHeadImageUrl()) does anything.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.arg1) {
                case 0:
                    getHeadImageUrl(Constants.ACCOUNT);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initEvents() {
        // Every one of these views sends its clicks to this activity's onClick, which dispatches
        // on the view id.
        relat_main_home.setOnClickListener(this);
        relat_main_assistant.setOnClickListener(this);
        relat_main_message.setOnClickListener(this);
        iv_head_photo.setOnClickListener(this);
        tr_person.setOnClickListener(this);
        tr_baout.setOnClickListener(this);
        tr_guide.setOnClickListener(this);
        tr_faq.setOnClickListener(this);
        tr_exit.setOnClickListener(this);
        tl_sideslip.setOnClickListener(this);

        // Each time the drawer opens, the user's basic info is fetched again and the drawer's
        // avatar, name and level are refreshed.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                getUserBasicInfo();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, then this switch handles the ids of this screen.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_head_photo:
                mDrawerLayout.openDrawer(leftLayout);
                break;
            case R.id.txt_head_left_centre:
                txt_head_left_centre.setTextColor(getResources().getColor(R.color.dbb_green));
                txt_head_right_centre.setTextColor(getResources().getColor(R.color.color_black));
                txt_head_centre.setTextColor(getResources().getColor(R.color.color_black));
                // When the helper fragment asks for a refresh, it is put back into slot 1, and
                // notifyDataSetChanged rebuilds the pages because getItemPosition returns
                // POSITION_NONE.
                if (helperFragment == null) {
                    helperFragment = new HelperFragment();
                }
                if (helperFragment.getIsRefresh()) {
                    fragmentList.set(1, helperFragment);
                    fragePageAdapter.notifyDataSetChanged();
                }
                helperFragment.changeUrl("file:///android_asset/miji.html");
                // false and true mark the left label as selected, so setHeadChoise shows it green
                // again when the helper header is rebuilt.
                isClick = false;
                isClick1 = true;
                break;
            case R.id.txt_head_centre:
                txt_head_centre.setTextColor(getResources().getColor(R.color.dbb_green));
                txt_head_right_centre.setTextColor(getResources().getColor(R.color.color_black));
                txt_head_left_centre.setTextColor(getResources().getColor(R.color.color_black));
                Log.e("helperFragment", "onClick: 222222222----");
                if (helperFragment == null) {
                    Log.e("helperFragment", "onClick: 222222222");
                    helperFragment = new HelperFragment();
                }
                if (helperFragment.getIsRefresh()) {
                    fragmentList.set(1, helperFragment);
                    fragePageAdapter.notifyDataSetChanged();
                }
                helperFragment.changeUrl("file:///android_asset/lipei.html");
                // Only the centre label also calls initData after changing the URL.
                helperFragment.initData();
                // Both flags false mark the centre label as selected for the next setHeadChoise.
                isClick = false;
                isClick1 = false;
                break;
            case R.id.txt_head_right_centre:
                txt_head_right_centre.setTextColor(getResources().getColor(R.color.dbb_green));
                txt_head_centre.setTextColor(getResources().getColor(R.color.color_black));
                txt_head_left_centre.setTextColor(getResources().getColor(R.color.color_black));
                Log.e("helperFragment", "onClick: 11111111-----");
                if (helperFragment == null) {
                    Log.e("helperFragment", "onClick: 11111111");
                    helperFragment = new HelperFragment();
                }
                if (helperFragment.getIsRefresh()) {
                    fragmentList.set(1, helperFragment);
                    fragePageAdapter.notifyDataSetChanged();
                }
                helperFragment.changeUrl("file:///android_asset/deTax.html");
                // isClick true marks the right label as selected, whatever isClick1 holds.
                isClick = true;
                isClick1 = false;
                break;
            case R.id.relat_main_home:
                // The header is set here right away. The bottom tab colours change later, in
                // finishUpdate, once the pager has settled on page 0.
                super.initHead();
                super.initViewVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                txt_head_centre.setText("太惠保");
                txt_head_centre.setTextColor(getResources().getColor(R.color.color_black));
                // 改变tab界面
                changeView(0);
                break;
            case R.id.relat_main_assistant:
                super.initHead();
                // Builds the same three-label header as initHelperTitle. onPageSelected also runs
                // that method when page 1 is reached by a swipe.
                super.initViewVisible(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
                initViewTitle(R.string.tv_mj, R.string.tv_lpfw, R.string.tv_bxgs);

                textviewList = new ArrayList<TextView>();
                textviewList.add((TextView) findViewById(R.id.txt_head_left_centre));
                textviewList.add((TextView) findViewById(R.id.txt_head_centre));
                textviewList.add((TextView) findViewById(R.id.txt_head_right_centre));
                textviewList.get(0).setOnClickListener(this);
                textviewList.get(1).setOnClickListener(this);
                textviewList.get(2).setOnClickListener(this);
                setHeadChoise(isClick, isClick1);
                // 改变
                changeView(1);
                break;
            case R.id.relat_main_message:
                super.initHead();
                super.initViewVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                txt_head_centre.setText("我的");
                txt_head_centre.setTextColor(getResources().getColor(R.color.color_black));
                // 改变tab界面
                changeView(2);
                break;
            case R.id.tr_person:
                openActivity(MeActivity.class);
                break;
            case R.id.tr_baout:
                openActivity(AboutActivity.class);
                break;
            case R.id.tr_guide:
                openConfigAppContent("userGuide", getResources().getString(R.string.useguid));
                break;
            case R.id.tr_faq:
                openConfigAppContent("userIssue", getResources().getString(R.string.commonpro));
                break;
            case R.id.tr_exit:

                // 退出应用
                DialogUtil.getInstance(this, true).showDialog("提示", "请确定是否退出？", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 重置会员标识
                        PreferenceUtil.getInstance(MainActivity.this, "user").setPrefString("userisvip", "0");

                        returnActivity(DBBLoginActivity.class);
                        PreferenceUtil.getInstance(getApplicationContext(), "app").setPrefBoolean("islogin", false);
                        DialogUtil.getInstance(MainActivity.this).dissMissDialog();
                        finish();
                        try {
                            // Run time in ms is now minus Constants.STARTTIME, both parsed as
                            // "yyyy-MM-dd HH:mm:ss". For example, 10:00:00 to 10:05:30 is 330000
                            // ms, which is reported as 330 seconds. Any parse or number error
                            // skips the report without a message.
                            long time = DateUtil.string2Date(DateUtil.getNow(), "yyyy-MM-dd HH:mm:ss").getTime() -
                                    DateUtil.string2Date(Constants.STARTTIME, "yyyy-MM-dd HH:mm:ss").getTime();
                            MdrUtil mdrUtil = new MdrUtil(MainActivity.this, "ReportRuntime", Integer.parseInt(time / 1000 + ""));
                            Log.e("---退出时间---", DateUtil.getNow());
                            Log.e("---运行时长---", time / 1000 + "");
                            mdrUtil.recordMdr();
                        } catch (Exception e) {

                        }
                    }
                }, "取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DialogUtil.getInstance(MainActivity.this).dissMissDialog();
                    }
                }).show();
                break;
            default:
                break;
        }

    }

    /**
     * Scrolls smoothly to the target page. The header and tab colours for that page follow through
     * onPageSelected and finishUpdate.
     */
    private void changeView(int desTab) {
        mViewpager.setCurrentItem(desTab, true);
    }

    /**
     * 设置默认导航条
     */
    private void returnTitleView() {
        super.initHead();
        super.initViewVisible(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    /**
     * 设置助手界面导航条
     */
    private void initHelperTitle() {
        super.initHead();
        super.initViewVisible(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
        initViewTitle(R.string.tv_mj, R.string.tv_lpfw, R.string.tv_bxgs);

        textviewList = new ArrayList<TextView>();
        textviewList.add((TextView) findViewById(R.id.txt_head_left_centre));
        textviewList.add((TextView) findViewById(R.id.txt_head_centre));
        textviewList.add((TextView) findViewById(R.id.txt_head_right_centre));
        textviewList.get(0).setOnClickListener(this);
        textviewList.get(1).setOnClickListener(this);
        textviewList.get(2).setOnClickListener(this);
        setHeadChoise(isClick, isClick1);
    }

    @Override
    public void onBackPressed() {
        // Back never goes back directly. It goes through the double-press check in ExitApp.
        ExitApp();
    }


    /**
     * Handles the two actions registered in registerBoradcastReceiver. "isReception" restarts
     * screenshot listening and "isBackstage" stops it. Other actions are ignored.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null){
                if(intent.getAction().equals("com.nortalor.insbuy.isReception")){
                    if (screenManage != null) {
                        screenManage.startListen();
                    }
                }else if (intent.getAction().equals("com.nortalor.insbuy.isBackstage")){
                    if (screenManage != null) {
                        screenManage.stopListen();
                    }
                }
            }
        }
    }

    /**
     * The time of the last Back press that showed the toast, in ms. At 0 the first press always
     * shows the toast.
     */
    private long exitTime = 0;

    /**
     * 退出应用
     */
    public void ExitApp() {
        // A second press within 2000 ms exits. For example, presses at 0 ms and 1500 ms exit,
        // while presses at 0 ms and 2500 ms show the toast again and restart the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            AppManager.getAppManager().ExitApp(this);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // 不保存状态
    }

    /**
     * Fetches the user's basic info and saves its account info. It then fills the avatar, name and
     * level from the same preference keys that onResume reads. Unlike onResume, it starts no image
     * fetch when "imgno" is empty.
     */
    private void getUserBasicInfo() {
        ReqGetUserBasicInfo reqGetUserBasicInfo = new ReqGetUserBasicInfo();
        reqGetUserBasicInfo.setAccount(Constants.ACCOUNT);
        reqGetUserBasicInfo.setCmd("GetUserBasicInfo");
        try {
            CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, reqGetUserBasicInfo).showMsg(false, "", false).setInterf(new CustomHttp.Callback() {
                @Override
                public void onSuccess(String url, Res response) {
                    if (response.getResult() && response.getPayload() != null) {
                        TLog.e("用户信息", JsonUtil.obj2Str(response) + "");
                        resGetUserBasicInfo = JsonUtil.obj2entity(response.getPayload(), ResGetUserBasicInfo.class);
                        TLog.e("对象", resGetUserBasicInfo + "");
                        TLog.e("对象1111", JsonUtil.obj2Str(resGetUserBasicInfo) + "");
                        if (resGetUserBasicInfo != null) {
                            if (resGetUserBasicInfo.getAccountInfo() != null) {
                                //保存用户信息
                                ActivityUtil.saveUserInfo(MainActivity.this, resGetUserBasicInfo.getAccountInfo());
                            }
                        }

                        String imgno = PreferenceUtil.getInstance(MainActivity.this, "account").getPrefString("imgno", "");
                        BitmapUtils btm = new BitmapUtils(MainActivity.this);
                        if (!StringUtil.isEmpty(imgno)) {
                            btm.display(img_headicon, String.format(AppConfig.IMAGE_DOWNLOAD_URL, imgno));
                            btm.display(iv_head_photo, String.format(AppConfig.IMAGE_DOWNLOAD_URL, imgno));
                        } else {
                            img_headicon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_null_photo));
                            iv_head_photo.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_null_photo));
                        }
                        txt_name.setText(PreferenceUtil.getInstance(MainActivity.this, "account").getPrefString("nickname", ""));
                        String level = PreferenceUtil.getInstance(MainActivity.this, "account").getPrefString("level", "");
                        txt_main_level.setText(com.nortalor.insbuycpic.util.StringUtil.getLevel(level));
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

    @Override
    protected void onDestroy() {
        // cancel ends both periodic tasks. A cancelled Timer cannot take new tasks.
        super.onDestroy();
        timer.cancel();
        // The screenshot manager is app-wide: it stops listening and drops this screen's listener,
        // unless a newer main screen has already set its own.
        if (screenManage.getListener() == shotListener) {
            screenManage.stopListen();
            screenManage.setListener(null);
        }
        // Pairs with the registration in onCreate. Calling it a second time would throw, because
        // the receiver would no longer be registered.
        unregisterReceiver(receiveBroadCast);
    }

    /**
     * The share sheet currently on show and its inflated view. A new screenshot replaces both, and
     * the close button clears both.
     */
    private Dialog dialog = null;
    private View view = null;

    // 截屏分享
    private void showChooseShare(Activity mActivity, final String path) {
        // The sheet is built and shown only when this returns false.
        boolean farme = com.nortalor.insbuycpic.util.StringUtil.getOpenWeChat(MainActivity.this);
        // 未提示
        if (!farme) {


            // Dismisses any earlier sheet first, so this activity shows at most one share sheet at
            // a time.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            view = mActivity.getLayoutInflater().inflate(
                    R.layout.dialog_mycard_share, null);

            dialog = new Dialog(mActivity, R.style.dialog);
            // With the overlay permission (always granted before Android 6) the sheet takes an
            // overlay window type (TYPE_APPLICATION_OVERLAY from Android 8, which refuses
            // TYPE_SYSTEM_ALERT to apps), so it is not tied to this activity's window token.
            // Without it the sheet stays an ordinary dialog of this activity.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(mActivity)) {
                dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The height is the screen height divided by 3.5 and truncated: a 1920-pixel screen
            // gives 548. The width is the full screen width, and the sheet sits at the bottom.
            lp.height = (int) (getResources().getDisplayMetrics().heightPixels / 3.5);
            lp.width = getResources().getDisplayMetrics().widthPixels;
            lp.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(lp);
            AnimUtil.translationYAnim(view, 300, lp.height, 0.0f);

            GridView gv_mycardshare = (GridView) view.findViewById(R.id.gv_mycardshare);
            MyCardShareAdapter adaper = new MyCardShareAdapter(
                    mActivity.getBaseContext());
            gv_mycardshare.setAdapter(adaper);
            gv_mycardshare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> pater, View view, int position, long id) {
                    // Item 0 becomes flag 1 (timeline) and any other item becomes flag 0 (chat
                    // session).
                    int _position = position == 0 ? 1 : 0;
                    wechatShare(_position, path);
                    // Only dismisses the sheet. The dialog and view fields stay set until the next
                    // screenshot or the close button.
                    dialog.dismiss();
                }
            });


            ImageButton ib_close = (ImageButton) view
                    .findViewById(R.id.ib_close);
            ib_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses the sheet if it is showing, then clears both fields so a later
                    // screenshot builds a fresh sheet.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = null;
                    view = null;
                }
            });


            dialog.show();
        }

    }

    /**
     * flag != 0 posts to the WeChat timeline, 0 sends to a chat session. Nothing is sent if WeChat
     * is not installed or the screenshot does not decode.
     */
    private void wechatShare(int flag, String path) {
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            // The full-size decode is used only to make the thumbnail. The shared image itself is
            // referenced by its file path below.
            Bitmap bmp = BitmapFactory.decodeFile(path);
            // A screenshot file not yet fully written, or unreadable, does not decode.
            if (bmp == null) {
                Toast.makeText(this, "分享失败，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            // The full-size bitmap is recycled once the scaled copy exists, because only the
            // thumbnail is needed from here on.
            bmp.recycle();

            WXWebpageObject webpage = new WXWebpageObject();
            WXMediaMessage msg = new WXMediaMessage();
            WXImageObject imageObject = new WXImageObject();
            imageObject.setImagePath(path);

            msg.description = "太惠保~省本该花掉的钱；挣本挣不到的钱！";
            msg.title = "太惠保~省本该花掉的钱；挣本挣不到的钱！";
            msg.mediaObject = imageObject;
            msg.thumbData = WechatUtil.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in ms serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = flag != 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
            // Set right after sendReq, whatever WeChat later answers.
            application.getApp().setIsWechatLogin("card");
        }

    }

    /**
     * 设置导航条颜色
     *
     * @param isClick
     * @param isClick1
     */
    public void setHeadChoise(boolean isClick, boolean isClick1) {
        if (isClick) {
            txt_head_left_centre.setTextColor(getResources().getColor(R.color.color_black));
            txt_head_centre.setTextColor(getResources().getColor(R.color.color_black));
            txt_head_right_centre.setTextColor(getResources().getColor(R.color.dbb_green));
        } else if (isClick1){
            txt_head_left_centre.setTextColor(getResources().getColor(R.color.dbb_green));
            txt_head_centre.setTextColor(getResources().getColor(R.color.color_black));
            txt_head_right_centre.setTextColor(getResources().getColor(R.color.color_black));
        } else{
            txt_head_right_centre.setTextColor(getResources().getColor(R.color.color_black));
            txt_head_centre.setTextColor(getResources().getColor(R.color.dbb_green));
            txt_head_left_centre.setTextColor(getResources().getColor(R.color.color_black));
        }
    }

    // 获取地区数据
    private void getArea(boolean isShow) {
        Log.e("url_isShow", "是否显示：" + isShow);
        ReqArea req = new ReqArea();
        req.setCmd("Area");
        req.setRiskCode("0501");
        try {
            CustomHttp.getInstance(AppConfig.BASIC_URL, this, req).showMsg(isShow, isShow ? "信息获取中..." : " ", false).setInterf(new CustomHttp.Callback() {
                @Override
                public void onSuccess(String url, Res response) {
                    if (response.getResult() && response.getPayload() != null) {
                        AsyncHttpClient.log.e("areaS-----", "" + response.getPayload().toString());
                        ResArea resArea = JsonUtil.json2entity(PreferenceUtil.getInstance(MainActivity.this, "loading").getPrefString("area", ""), ResArea.class);
                        Utils.resArea = resArea;
                        PreferenceUtil.getInstance(MainActivity.this, "loading").setPrefString("area", JsonUtil.obj2Str(response.getPayload()));
                    }
                }

                @Override
                public void onFailure(String url, Object request, Throwable ex) {
                }
            }).runGet();


        } catch (
                Exception e
                )

        {
            e.printStackTrace();
        }
    }

    /**
     * Pages come straight from fragmentList. Because getItemPosition always returns POSITION_NONE,
     * every notifyDataSetChanged destroys and rebuilds all pages, and that is how a fragment put
     * into slot 1 takes effect.
     */
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFrageStatePagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * After each paging update, the first call that sees a new page only records it in
         * currenttab. The next call that sees the same page restyles the header and colours the
         * active tab green. For example, going from page 0 to page 1: the first call sets
         * currenttab to 1, and a later call with page 1 shows the helper header and turns the
         * assistant tab green.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            int currentItem = mViewpager.getCurrentItem();
            if (currentItem == currenttab) {
                switch (currenttab) {
                    case 0:
                        returnTitleView();
                        txt_head_centre.setText("太惠保");
                        txt_head_centre.setTextColor(getResources().getColor(R.color.color_black));

                        txt_main_home.setTextColor(getResources().getColor(R.color.dbb_green));// 底部主页文字选中后的颜色
                        txt_main_assistant.setTextColor(getResources().getColor(R.color.color_black));
                        txt_main_message.setTextColor(getResources().getColor(R.color.color_black));

                        break;
                    case 1:

                        initHelperTitle();

                        txt_main_home.setTextColor(getResources().getColor(R.color.color_black));
                        txt_main_assistant.setTextColor(getResources().getColor(R.color.dbb_green));
                        txt_main_message.setTextColor(getResources().getColor(R.color.color_black));

                        break;
                    case 2:
                        returnTitleView();
                        txt_head_centre.setText("我的");
                        txt_head_centre.setTextColor(getResources().getColor(R.color.color_black));

                        txt_main_home.setTextColor(getResources().getColor(R.color.color_black));
                        txt_main_assistant.setTextColor(getResources().getColor(R.color.color_black));
                        txt_main_message.setTextColor(getResources().getColor(R.color.dbb_green));

                        break;
                    default:
                        break;
                }
            } else {
                currenttab = mViewpager.getCurrentItem();
            }
        }
    }
}
