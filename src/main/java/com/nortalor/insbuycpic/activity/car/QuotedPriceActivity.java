/*
 * Shows a quote screen with one row per partner read from stored preferences, and a ticker that
 * moves a progress bar and cycles partner names once per second until loading ends. contentView
 * registers the row-tap receiver, then initViews builds the list through initData and starts the
 * ticker with doProgress. The ticker thread and mHandler share loading, progressRun and name. A
 * tapped row with a successful quote is saved to preferences as "resquote" and "reqquote", then
 * opens a repeat-insurance screen (whose result restarts quoting) or a branch screen. The header's
 * right icon opens customer chat, first initializing the chat SDK while AppContext.isKFSDK is
 * false.
 */
package com.nortalor.insbuycpic.activity.car;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppContext;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.adapter.QuotedPriceAdapter2;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.DialogUtil;
import com.nortalor.insbuycpic.util.MdrUtil;
import com.nortalor.insbuycpic.util.SharedPrefsStrListUtil;
import com.nortalor.insbuycpic.util.Utils;
import com.nortalor.onlineservice.ChatActivity;
import com.nortalor.onlineservice.FaceConversionUtil;
import com.nortalor.onlineservice.LoadingFragmentDialog2;
import com.nortalor.onlineservice.PeerDialog;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.request.ReqQuotation;
import com.telnedex.mobile.basic.response.Partner;
import com.telnedex.mobile.basic.response.ResQuotation;
import com.moor.imkf.GetPeersListener;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.InitListener;
import com.moor.imkf.model.entity.Peer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuotedPriceActivity extends BaseInsbuyActivity {
    private ProgressBar pb_programme_load_schedule = null;
    /**
     * Read by both the ticker thread and mHandler: the handler shows progress while it is true and
     * the finished state once it is false.
     */
    public boolean loading = true;
    /**
     * Each doProgress call increments this. A ticker keeps looping only while its captured run
     * number still equals it, so starting a new run retires older tickers. It is volatile so the
     * ticker thread sees the change.
     */
    private volatile int progressRun;
    /**
     * Last quote parsed from a tapped row's payload, kept for the follow-up screen choice in the
     * receiver.
     */
    ResQuotation quotation;
    private QuotedPriceAdapter2 quotedPriceAdapter = null;
    private static final String TAG = "QuotedPriceActivity";
    private RecyclerView lv_quoted_price = null;
    private TextView txt_1;
    private TextView txt_2;
    private TextView txt_compaay;
    private TextView noticeMessage;
    /**
     * Partners parsed from the "providers" string in the "car" preferences. When this is null or
     * empty no list is built and quotedPriceAdapter stays null.
     */
    private List<Partner> partenr = null;
    /**
     * Static flag: doProgress clears it when a run starts and the handler's completion branch sets
     * it.
     */
    public static boolean isFinish = false;
    /**
     * Mirrors the stored "isCommission" flag and chooses between the open-eye and closed-eye
     * header icons.
     */
    private boolean isShow;
    private RelativeLayout rl_star;
    /**
     * Gate for row taps: the receiver ignores broadcasts until the handler has handled a tick with
     * at least one name, or has shown completion.
     */
    private boolean isflog = false;
    /**
     * Partner names in the same order as partenr; the ticker cycles its index over this list to
     * choose which name mHandler displays.
     */
    List<String> name = new ArrayList<>();
    private SharedPreferences sp;
    /**
     * Request code for the repeat-insurance screen; onActivityResult restarts quoting only for
     * this code.
     */
    public static final int CODE_NEW = 200;

    @Override
    protected void contentView() {
        setContentView(R.layout.layout_quoted_price);
        // Records a stay-time report for the quote page as soon as its layout is set.
        MdrUtil mdrUtil = new MdrUtil(this,"ReportStaytime","buy_quotation","报价");
        mdrUtil.recordMdr();
        // The receiver is registered here because onDestroy unregisters it unconditionally, and
        // unregistering a receiver that was never registered throws.
        registerBoradcastReceiver();
        // Blanks the stored check code and check number when the screen opens, so later steps
        // start with empty values.
        PreferenceUtil.getInstance(this, "car").setPrefString("dd_checkcode", "");
        PreferenceUtil.getInstance(this, "car").setPrefString("dd_checkno", "");
    }

    @Override
    protected void initViews() {
        super.initHead();
        super.initViewVisible(View.VISIBLE, View.GONE,View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE);
        super.initViewTitle(R.string.quoted);
        txt_1 = (TextView) findViewById(R.id.txt_1);
        txt_compaay = (TextView)findViewById(R.id.txt_compaay);
        txt_2 = (TextView) findViewById(R.id.txt_2);
        lv_quoted_price = (RecyclerView) findViewById(R.id.lv_quoted_price);
        pb_programme_load_schedule = (ProgressBar) findViewById(R.id.pb_programme_load_schedule);
        rl_star=(RelativeLayout) findViewById(R.id.rl_star);
        noticeMessage = (TextView) findViewById(R.id.noticeMessage);
        if(Utils.getIsDongGuan(this)){
            //东莞隐藏佣金提示
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so this is a 60 px gap, not a dp value.
            lp.bottomMargin = 60;
            rl_star.setLayoutParams(lp);
            noticeMessage.setVisibility(View.GONE);
        }
        // The notice text is set even when the view has just been hidden, so it is ready if the
        // view is made visible again.
        String message = "      根据监管规定，若给自己的车辆投保，无推广费用和佣金（"+getResources().getString(R.string.app_name)+"用户与投保人、被保险人和车主中任一角色的证件号相同，视同为给自己的车辆投保）。";
        noticeMessage.setText(message);
        // 设置咨询图标
        Drawable img = getResources().getDrawable(R.drawable.ico_smallkefu_dubaoba);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon in this
        // class gets its minimum size as bounds first.
        img.setBounds(0, 0, img.getMinimumWidth(),img.getMinimumHeight());
        txt_head_right.setCompoundDrawables(img,null, null, null);
        txt_head_right.setTranslationX(getResources().getDimension(R.dimen.dimension_px_020));
         // Defaults to true, so before any toggle is stored the open-eye icon is shown.
         isShow = PreferenceUtil.getInstance(this, "loading").getPrefBoolean("isCommission",true);
        if (isShow){
            Drawable show = getResources().getDrawable(R.drawable.ico_eyes);
            show.setBounds(0, 0, show.getMinimumWidth(),show.getMinimumHeight());
            txt_head_right_left.setCompoundDrawables(show,null, null, null);
            txt_head_right_left.setTranslationX(getResources().getDimension(R.dimen.dimension_px_020));
        }else {
            Drawable noshow = getResources().getDrawable(R.drawable.ico_closeeyes);
            noshow.setBounds(0, 0, noshow.getMinimumWidth(),noshow.getMinimumHeight());
            txt_head_right_left.setCompoundDrawables(noshow,null, null, null);
            txt_head_right_left.setTranslationX(getResources().getDimension(R.dimen.dimension_px_020));
        }
        sp = getSharedPreferences("setting", MODE_PRIVATE);
        // Created here because init() shows it on a header tap, which can happen any time after
        // this.
        loadingDialog = new LoadingFragmentDialog2();
        // initData runs before doProgress so name is filled before the ticker first reads
        // name.size().
        initData();
        doProgress(false, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes to the front, this stores a null boolean array under
        // SP_S_C_KEY and removes the SP_TEYUE string list, resetting both stored entries.
        final boolean[] arrayBool = null;
        SharedPrefsStrListUtil.setSPBooleanArray(this, "SP_S_C",
                "SP_S_C_KEY", arrayBool);
        SharedPrefsStrListUtil.removeStrList(this, "SP_TEYUE",
                "SP_TEYUE_KEY");
    }

    /**
     * isReset is boxed into each message so the handler can show the "quoting" text. With one tick
     * per 1000 ms and a 360-tick cap, a run lasts at most about six minutes. Example with 3 names:
     * j starts at 0 and becomes 1, 2, 0, 1, … so the first tick shows the second name. With one
     * name j stays 0. With no names size()-1 is -1, j grows without wrapping, and the handler's
     * bounds check skips the name update.
     */
    public void doProgress(final boolean isReset, final String partner) {
        isFinish = false;
        loading = true;
        // The pre-incremented value is captured, so this ticker can tell when a later doProgress
        // call has superseded it.
        final int run = ++progressRun;
        new Thread(new Runnable() {
            public void run() {
                try {
                    int i = 0;
                    int j = 0;
                    // The ticker runs on its own thread and posts one message per second for at
                    // most 360 ticks, stopping early once loading turns false or a newer run has
                    // started. arg1 carries the tick count and arg2 the index of the partner name
                    // to show.
                    while (loading && run == progressRun && i < 360) {
                        Message msg = mHandler.obtainMessage();
                        Thread.sleep(1000);
                        i++;
                        if (j == name.size() - 1) {
                            j = 0;
                        } else {
                            j++;
                        }
                        msg.arg2 = j;
                        msg.arg1 = i;
                        msg.obj = isReset;
                        mHandler.sendMessage(msg);
                    }
                    // No message is posted after this, so the completion branch of the handler
                    // runs only for a message that is handled after loading has already turned
                    // false. A ticker that a newer run replaced leaves loading to that run.
                    if (run == progressRun) {
                        loading = false;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reads the stored providers JSON (default "") into partenr. When there are partners it fills
     * name and attaches a vertical list adapter; otherwise it only reports that there are no
     * partners.
     */
    private void initData() {
        partenr = JsonUtil.json2list(PreferenceUtil.getInstance(this, "car")
                .getPrefString("providers", ""), Partner.class);
        if (partenr == null || partenr.size() == 0) {
            Toast("暂无合作方");
        } else {
            for (int i = 0; i < partenr.size(); i++) {//显示进度条读秒用
                name.add(partenr.get(i).getPartnerName());
            }
            quotedPriceAdapter = new QuotedPriceAdapter2(QuotedPriceActivity.this, partenr);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            lv_quoted_price.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            lv_quoted_price.setAdapter(quotedPriceAdapter);
        }
    }
    /**
     * Created in a field initializer during activity construction, so it is bound to the main
     * thread's looper and its UI updates run there. While loading it shows the tick as progress
     * (tick 30 sets progress 30) and the cycled name; otherwise it shows the finished state and
     * fills the bar.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loading) {
                if ((boolean) msg.obj) {
                    txt_1.setText("正在报价..");
                }
                // Accepting taps from the first tick handled means a row can be opened as soon as
                // its own quote is back, before the run ends.
                if (name.size() > 0) {
                    isflog = true;
                }
                // This bounds check guards the empty-list case, where the ticker's index keeps
                // growing.
                if (msg.arg2 < name.size()) {
                    txt_compaay.setText(name.get(msg.arg2));
                }
                pb_programme_load_schedule.setProgress(msg.arg1);
            }else {
                // The completion path also opens the tap gate, so taps are accepted after the run
                // even when there were no names.
                isFinish = true;
                isflog= true;
                txt_1.setText("报价完毕");
                txt_2.setVisibility(View.GONE);
                txt_compaay.setVisibility(View.GONE);
                // Also records a stay-time report for the result page each time this branch runs.
                setProgressBarProgtessMax();
            }
        }
    };

    @Override
    protected void initEvents() {
        // Both header icons route to onClick below, which tells them apart by view id.
        txt_head_right.setOnClickListener(this);
        txt_head_right_left.setOnClickListener(this);
    }

    private LoadingFragmentDialog2 loadingDialog;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        boolean toggle = true;
        switch (v.getId()) {
            // Flips isShow, stores it as "isCommission" and swaps the eye icon.
            case R.id.txt_head_right_left:
                if (isShow) {
                    isShow = false;
                    PreferenceUtil.getInstance(this, "loading").setPrefBoolean("isCommission", isShow);
                    Drawable show = getResources().getDrawable(R.drawable.ico_closeeyes);
                    show.setBounds(0, 0, show.getMinimumWidth(),show.getMinimumHeight());
                    txt_head_right_left.setCompoundDrawables(show,null, null, null);
                    txt_head_right_left.setTranslationX(getResources().getDimension(R.dimen.dimension_px_020));
                } else {
                    isShow = true;
                    PreferenceUtil.getInstance(this, "loading").setPrefBoolean("isCommission", isShow);
                    Drawable show = getResources().getDrawable(R.drawable.ico_eyes);
                    show.setBounds(0, 0, show.getMinimumWidth(),show.getMinimumHeight());
                    txt_head_right_left.setCompoundDrawables(show,null, null, null);
                    txt_head_right_left.setTranslationX(getResources().getDimension(R.dimen.dimension_px_020));
                }

                // Flips the adapter's static isShowStar (true becomes false, false becomes toggle,
                // which is true). It changes on its own, not from isShow. The redraw is skipped
                // when no adapter was built.
                QuotedPriceAdapter2.isShowStar = QuotedPriceAdapter2.isShowStar ? false : toggle;
                if (quotedPriceAdapter != null) {
                    quotedPriceAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.txt_head_right:
                // Below API 23 permissions are granted at install, so chat starts at once.
                // Otherwise chat starts only if READ_PHONE_STATE is already granted; if not, this
                // tap only requests it.
                if (android.os.Build.VERSION.SDK_INT < 23) {
                    init();
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED) {
                        init();
                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_PHONE_STATE}, 4369);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setProgressBarProgtessMax() {
        // Fills the bar to whatever maximum the layout gives it, instead of leaving it at the last
        // tick.
        pb_programme_load_schedule.setProgress(pb_programme_load_schedule.getMax());
        MdrUtil mdrUtil = new MdrUtil(this,"ReportStaytime","buy_result","报价结果");
        mdrUtil.recordMdr();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the stored "uuid" from the "car" preferences when the screen is destroyed.
        PreferenceUtil.getInstance(this, "car").removeKey("uuid");
        unregisterReceiver(receiveBroadCast);
    }

    /**
     * Shows the loading dialog. If the SDK still needs initializing, the init callbacks dismiss
     * the dialog later; otherwise it is dismissed here and peers are fetched.
     */
    private void init() {
        loadingDialog.show(getFragmentManager(), "");
        if (!AppContext.isKFSDK) {
            startKFService();
        } else {
            loadingDialog.dismiss();
            getPeers();
        }
    }
    /**
     * More than one peer opens a PeerDialog to choose from. Exactly one goes straight to chat with
     * that peer's id. Zero starts chat with an empty peer id. A failed fetch does nothing.
     */
    private void getPeers(){
        IMChatManager.getInstance().getPeers(new GetPeersListener() {
            @Override
            public void onSuccess(List<Peer> peers) {
                if(peers.size()>1){
                    PeerDialog dialog = new PeerDialog();
                    Bundle bundle=new Bundle();
                    // The cast requires the list returned by the SDK to be Serializable so it can
                    // go into the Bundle.
                    bundle.putSerializable("Peers", (Serializable) peers);
                    dialog.setArguments(bundle);
                    dialog.show(getFragmentManager(),"");
                }else if(peers.size()==1){
                    startChatActivity(peers.get(0).getId());
                }else {
                    startChatActivity("");
                }
            }
            @Override
            public void onFailed() {

            }
        });
    }
    /**
     * Runs on a new thread. The init listener is set before init is called so the success or
     * failure callback is not missed.
     */
    private void startKFService() {
        new Thread() {
            public void run() {
                IMChatManager.getInstance().setOnInitListener(new InitListener() {
                    @Override
                    public void oninitSuccess() {
                        // Once set, later header taps skip initialization and go straight to
                        // getPeers.
                        AppContext.isKFSDK = true;
                        loadingDialog.dismiss();
                        getPeers();
                        Log.d("MobileApplication", "sdk初始化成功");
                        // The face text is loaded on its own thread so the init callback can
                        // return without waiting for it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                FaceConversionUtil.getInstace().getFileText(AppContext.getInstance());
                            }
                        }).start();
                    }

                    @Override
                    public void onInitFailed() {
                        AppContext.isKFSDK = false;
                        loadingDialog.dismiss();
                        Toast.makeText(QuotedPriceActivity.this, "客服初始化失败",
                                Toast.LENGTH_SHORT).show();
                        Log.d("MobileApplication", "sdk初始化失败");
                    }
                });
                PreferenceUtil.getInstance(QuotedPriceActivity.this, "user").getPrefString("useraccount","0");
                nickName = PreferenceUtil.getInstance(QuotedPriceActivity.this, "account").getPrefString("nickname","");
                cellPhone = PreferenceUtil.getInstance(QuotedPriceActivity.this, "account").getPrefString("cellphone","");
                userName = PreferenceUtil.getInstance(QuotedPriceActivity.this, "account").getPrefString("name","");
                // Chooses the chat display name. An empty nickname uses the stored name; a set
                // nickname with an empty name uses the cellphone; both set uses the nickname. For
                // example, nickname "" and name "A" gives "A".
                String onlineName ;
                if (nickName == null || "".equals(nickName)) {
                    onlineName = userName;
                } else if (userName == null || "".equals(userName)) {
                    onlineName = cellPhone;
                } else {
                    onlineName = nickName;
                }
                IMChatManager.getInstance().init(
                        AppContext.getInstance(), "action",account_id,
                        "太惠保" + onlineName, Constants.ACCOUNT);
            }
        }.start();
    }
    private void startChatActivity(String peerId) {
        Intent intent3 = new Intent(QuotedPriceActivity.this, ChatActivity.class);
        intent3.putExtra("PeerId", peerId);
        startActivity(intent3);
    }
    /**
     * Created in registerBoradcastReceiver and unregistered in onDestroy.
     */
    private ReceiveBroadCast receiveBroadCast;

    private String nickName;
    private String cellPhone;
    private String userName;
    private static final String account_id = "YOUR_KF_ACCESS_ID";
    /**
     * Listens only for the positions action that carries a tapped row's position.
     */
    public void registerBoradcastReceiver() {
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.telnedex.quotedprice.positions_thb");
        //注册广播
        registerReceiver(receiveBroadCast, myIntentFilter);
    }

    /**
     * Handles a tapped row. It looks the position up in the adapter's result map, which is keyed
     * by row position and holds one Res per quote.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals("com.telnedex.quotedprice.positions_thb")) {
                    // A missing extra gives -1, which is not a key in the result map. Such a tap
                    // takes the failure branch, where get(-1) is null and an empty-message dialog
                    // is shown.
                    int position = intent.getIntExtra("position", -1);
                    // Taps that arrive before the gate opens are dropped silently.
                    if (isflog) {
                        // The success path needs an entry for the position whose getResult() is
                        // true.
                        if(quotedPriceAdapter.getResult().containsKey(position)&& quotedPriceAdapter.getResult().get(position).getResult()){
                            Res res = quotedPriceAdapter.getResult().get(position);
                            quotation = JsonUtil.obj2entity(res.getPayload(), ResQuotation.class);
                            PreferenceUtil.getInstance(QuotedPriceActivity.this, "car").setPrefString("resquote", JsonUtil.obj2Str(quotation));

                            // Parses the request JSON that the adapter stored for the same
                            // position. Only non-empty start dates and hours from the quote
                            // overwrite the request's values, so empty fields never blank out what
                            // was sent.
                            ReqQuotation q = JsonUtil.json2entity(quotedPriceAdapter.getReqQuotes().get(position), ReqQuotation.class);
                            if (quotation.getStartDateBI() != null && !"".equals(quotation.getStartDateBI())) {
                                q.setStartDateBI(quotation.getStartDateBI());
                            }
                            if (quotation.getStartHourBI() != null && !"".equals(quotation.getStartHourBI())) {
                                q.setStartHourBI(quotation.getStartHourBI());
                            }
                            if (quotation.getStartDateCI() != null && !"".equals(quotation.getStartDateCI())) {
                                q.setStartDateCI(quotation.getStartDateCI());
                            }
                            if (quotation.getStartHourCI() != null && !"".equals(quotation.getStartHourCI())) {
                                q.setStartHourCI(quotation.getStartHourCI());
                            }
                            // Both check codes are cleared before the request is stored as
                            // "reqquote".
                            q.setTfCheckCodeCI("");
                            q.setTfCheckCodeBI("");
                            PreferenceUtil.getInstance(QuotedPriceActivity.this, "car").setPrefString("reqquote", JsonUtil.obj2Str(q));
                            Log.e(TAG, "onReceive: ResQuotationBI__" + quotation.getTfCheckCodeBI()  );
                            Log.e(TAG, "onReceive: ResQuotationCI__" + quotation.getTfCheckCodeCI() );
                            Log.e(TAG, "onReceive: ReqQuotationBI__" + q.getTfCheckCodeBI());
                            Log.e(TAG, "onReceive: ReqQuotationCI__" + q.getTfCheckCodeCI());
                            // When the quote carries a check code, nothing more happens here after
                            // the saves above.
                            if (quotation.getCheckCode() == null || quotation.getCheckCode().equals("")) {// 判断是否手机短信验证码

                                // A non-empty reinsurance or unsupported-kind list opens
                                // BusinessRepetition for a result, with the three lists passed as
                                // JSON. Otherwise the branch screen opens with the partner code
                                // and name.
                                if ((quotation.getReinsureInfoList() != null && quotation.getReinsureInfoList().size() != 0)
                                        ||(quotation.getUnsupportKindList()!=null&&quotation.getUnsupportKindList().size()!=0)){
                                    Bundle bundle = new Bundle();
                                    Intent intent2 = new Intent(QuotedPriceActivity.this, BusinessRepetition.class);
                                    bundle.putString("reinsureInfoList",JsonUtil.obj2Str(quotation.getReinsureInfoList()));
                                    bundle.putString("claimInfoList",JsonUtil.obj2Str(quotation.getClaimInfoList()));
                                    bundle.putString("UnsupportKindList",JsonUtil.obj2Str(quotation.getUnsupportKindList()));
                                    intent2.putExtras(bundle);
                                    startActivityForResult(intent2,CODE_NEW);
                                }else {
                                    Log.e("Quote_onActivity","TfCheckCodeBI_" + q.getTfCheckCodeBI());
                                    Bundle bundle = new Bundle();
                                    bundle.putString("partnerCode", q.getPartnerCode());
                                    bundle.putString("partnerName", q.getPartnerName());
                                    openActivity(BranchOfInsuranceActivity.class,bundle);
                                }
                            }
                        }   else{
                            // The failure path: a failed or missing quote is explained only while
                            // progress has not passed the bar's maximum; otherwise a wait message
                            // is shown.
                            if (pb_programme_load_schedule.getMax() >= pb_programme_load_schedule.getProgress()) {
                                if (quotedPriceAdapter.getResult().get(position) != null
                                        && quotedPriceAdapter.getResult().get(position).getError() != null) {
                                    String errMsg = quotedPriceAdapter.getResult().get(position).getError();
                                    // An error exactly equal to this marker string suppresses the
                                    // dialog.
                                    if(("出现验证码不能点击以此作为判断").equals(errMsg)){// 验证码判断，不提示
                                        return;
                                    }
                                    DialogUtil.getInstance(QuotedPriceActivity.this, true).showDialog("提示", "" + errMsg,
                                            "确认", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    DialogUtil.getInstance(QuotedPriceActivity.this).dissMissDialog();
                                                }
                                            }).show();
                                }
                                // A failed entry with no error text still gets a dialog, with an
                                // empty message.
                                if (quotedPriceAdapter.getResult().get(position) != null
                                        && quotedPriceAdapter.getResult().get(position).getError() == null) {
                                    DialogUtil.getInstance(QuotedPriceActivity.this, true).showDialog("提示", "",
                                            "确认", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    DialogUtil.getInstance(QuotedPriceActivity.this).dissMissDialog();

                                                }
                                            }).show();
                                }

                                // A missing entry also gets an empty-message dialog.
                                if (quotedPriceAdapter.getResult().get(position) == null | "".equals(quotedPriceAdapter.getResult().get(position))) {
                                    DialogUtil.getInstance(QuotedPriceActivity.this, false).showDialog("提示", "",
                                            "确认", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    DialogUtil.getInstance(QuotedPriceActivity.this).dissMissDialog();
                                                }
                                            }).show();
                                }
                            } else {
                                Toast.makeText(QuotedPriceActivity.this, "报价未完成，请等待", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " + resultCode);
        switch (requestCode) {
            case CODE_NEW:
                if (data != null) {
                    String endData = data.getStringExtra("endData");
                    loading = true;
                    // Clearing first keeps names from doubling: with 3 partners, skipping the
                    // clear would give 6 entries and the ticker would show each name twice per
                    // cycle.
                    name.clear();
                    for (int i = 0; i < partenr.size(); i++) {//显示进度条读秒用
                        name.add(partenr.get(i).getPartnerName());
                    }
                    // This restarts the ticker (a ticker still running from the earlier run stops)
                    // and the loading state so the fresh adapter's quotes are shown with progress,
                    // the same way as on first entry.
                    doProgress(false,"");
                    // Re-shows the views that the completion branch hid.
                    txt_2.setVisibility(View.VISIBLE);
                    txt_compaay.setVisibility(View.VISIBLE);
                    // The new adapter replaces the old one, so later taps read its fresh result
                    // map. isflog stays true from the earlier run, so taps are accepted at once.
                    quotedPriceAdapter = new QuotedPriceAdapter2(QuotedPriceActivity.this, partenr);
                    // The endData extra from the returned screen becomes the new adapter's start
                    // date.
                    quotedPriceAdapter.setStartDateBI(endData);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    lv_quoted_price.setLayoutManager(layoutManager);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    lv_quoted_price.setAdapter(quotedPriceAdapter);
                }
                break;
        }
    }
}
