/*
 * Drives a user's personal-center screen, where each table row opens a further screen or runs a
 * server check before opening one. The layout is inflated once and reused across onCreateView
 * calls, and every row click is routed through onClick. On each resume, getUserBasicInfo fetches
 * account data and then always chains into getListBankno, which refreshes the status hints and
 * stores the audit status in a field. Rows for bank cards, qualifications and exams pass through
 * getDialogUtil, which lets them proceed only when that stored audit status is "2". A
 * forced-update dialog and a shop lookup, which branches on a 0/1 flag, build their requests and
 * handle the replies the same way.
 */
package com.nortalor.insbuycpic.fragment.main;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.AppContext;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.car.MyBusinessActivity2;
import com.nortalor.insbuycpic.activity.dialog.DialogIncludeActivity;
import com.nortalor.insbuycpic.activity.hybridwebview.CustomWebActivity;
import com.nortalor.insbuycpic.activity.me.card.BusinessCardActivity;
import com.nortalor.insbuycpic.activity.me.card.RemindActivity;
import com.nortalor.insbuycpic.activity.me.certification.CertificationActivity;
import com.nortalor.insbuycpic.activity.me.exam.ExamWebActivity;
import com.nortalor.insbuycpic.activity.me.mywallet.WalletActivity;
import com.nortalor.insbuycpic.activity.me.mywallet.bank.AddBankCardActivity;
import com.nortalor.insbuycpic.activity.me.mywallet.bank.ChoseBankCarActivity;
import com.nortalor.insbuycpic.activity.me.team.MyTeamActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyFragment;
import com.nortalor.insbuycpic.model.ReqShopBase;
import com.nortalor.insbuycpic.model.ResShopBase;
import com.nortalor.insbuycpic.util.ActivityUtil;
import com.nortalor.insbuycpic.util.AutoUpdateUtil;
import com.nortalor.insbuycpic.util.CommonRequestlUtil;
import com.nortalor.insbuycpic.util.DialogUtil;
import com.nortalor.insbuycpic.util.StatusUtils;
import com.nortalor.insbuycpic.util.Utils;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.account.request.ReqGetUserBasicInfo;
import com.telnedex.mobile.account.request.ReqListBankno;
import com.telnedex.mobile.account.response.ResGetUserBasicInfo;
import com.telnedex.mobile.account.response.ResListBankno;
import com.telnedex.mobile.wallet.request.ReqExam;
import com.telnedex.mobile.wallet.response.ResExam;

public class PersonageFragment extends BaseInsbuyFragment {
    /**
     * Raw payload text of the latest successful ListBankno reply; both getListBankno and
     * getListBanknoInfo overwrite it.
     */
    private String infos;
    private View perlayout;
    /**
     * Audit status copied from the account info. It stays null until a GetUserBasicInfo reply
     * carries account info. getDialogUtil and the hint code branch on "2", "1" and "0", and any
     * other value matches none of their branches.
     */
    private String audit;
    private Object id_card;

    private TableRow tbr_card; //名片
    private TableRow tbr_business; //我的业务
    private TableRow tbr_wallet; //我的钱包
    private TableRow tbr_team; //我的团队
    private TableRow tbr_bankcard; //银行卡
    private TableRow tbr_certification; //实名认证
    private TableRow tbr_qualifications; //保险资格认证
    private TableRow tbr_commission; //置空金额
    private TableRow tbr_remind; //提醒设置
    private TableRow tbr_openstore; //开店
    private TableRow tbr_mystore;   //我的店铺
    private TableRow tbr_myexam;

    /**
     * In-memory copy of the "isCommission" flag kept in the "loading" preference store; true pairs
     * with the open-eye icon and false with the closed-eye icon.
     */
    private Boolean isCommission;
    private TextView txt_me_id_card;
    private TextView txt_me_id_qualifications;
    private TextView txt_me_car_mode;
    private ImageView img_me_commission;

    /**
     * Latest parsed bank-card list, set by both bank requests.
     */
    private ResListBankno resListBankno;
    /**
     * Null until the first successful user-info reply; the certification click checks it and shows
     * a toast instead of opening the screen while it is missing.
     */
    private ResGetUserBasicInfo resGetUserBasicInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating only when perlayout is null keeps the same view tree for the fragment's whole
        // life, so widget state survives a view re-creation.
        if (perlayout == null) {
            perlayout = inflater
                    .inflate(R.layout.fragment_personage_main, null);
        }
        // A reused view may still be attached to its previous container. A View can have only one
        // parent, so returning it while still attached would make the framework's addView throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) perlayout.getParent();
        if (parent != null) {
            parent.removeView(perlayout);
        }
        // These run on every onCreateView, so views are looked up again and the eye icon is reset
        // from preferences each time.
        initViews(perlayout);
        initEvents();

        return perlayout;
    }

    @Override
    public void initViews(View view) {
        tbr_card = (TableRow) view.findViewById(R.id.tbr_card);
        tbr_business = (TableRow) view.findViewById(R.id.tbr_business);
        tbr_wallet = (TableRow) view.findViewById(R.id.tbr_wallet);
        tbr_team = (TableRow) view.findViewById(R.id.tbr_team);
        tbr_bankcard = (TableRow) view.findViewById(R.id.tbr_bankcard);
        tbr_certification = (TableRow) view.findViewById(R.id.tbr_certification);
        tbr_qualifications = (TableRow) view.findViewById(R.id.tbr_qualifications);
        tbr_commission = (TableRow) view.findViewById(R.id.tbr_commission);
        tbr_remind = (TableRow) view.findViewById(R.id.tbr_remind);
        tbr_openstore = (TableRow) view.findViewById(R.id.tbr_openstore);
        tbr_mystore = (TableRow) view.findViewById(R.id.tbr_mystore);
        tbr_myexam = (TableRow) view.findViewById(R.id.tbr_myexam);

        txt_me_id_card = (TextView) view.findViewById(R.id.txt_me_id_card);
        txt_me_id_qualifications = (TextView) view.findViewById(R.id.txt_me_id_qualifications);
        txt_me_car_mode = (TextView) view.findViewById(R.id.txt_me_car_mode);
        img_me_commission = (ImageView) view
                .findViewById(R.id.img_me_commission);

        // The preference defaults to true when the key is absent. Writing true back in that branch
        // stores the default, so the key exists after the first display.
        isCommission = PreferenceUtil.getInstance(getActivity(), "loading").getPrefBoolean("isCommission", true);
        if (isCommission) {
            PreferenceUtil.getInstance(getActivity(), "loading").setPrefBoolean("isCommission", isCommission);
            img_me_commission.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.ico_eyes));

        } else {
            img_me_commission.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), R.drawable.ico_closeeyes));
        }
        // The exam row is hidden on every initViews call, although initEvents still attaches its
        // click listener.
        tbr_myexam.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on each resume, audit status and the status hints are re-fetched after
        // the user returns from any other screen.
        getUserBasicInfo();
    }

    @Override
    public void initEvents() {
        // The fragment itself is the listener for all twelve rows, so every row click lands in
        // onClick below.
        tbr_card.setOnClickListener(this);
        tbr_business.setOnClickListener(this);
        tbr_wallet.setOnClickListener(this);
        tbr_team.setOnClickListener(this);
        tbr_bankcard.setOnClickListener(this);
        tbr_certification.setOnClickListener(this);
        tbr_qualifications.setOnClickListener(this);
        tbr_commission.setOnClickListener(this);
        tbr_remind.setOnClickListener(this);
        tbr_openstore.setOnClickListener(this);
        tbr_mystore.setOnClickListener(this);
        tbr_myexam.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base-class handler runs before the row switch for every click.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tbr_card:
                ((BaseInsbuyActivity) getActivity())
                        .openActivity(BusinessCardActivity.class);
                break;
            case R.id.tbr_business:
                ((BaseInsbuyActivity) getActivity())
                        .openActivity(MyBusinessActivity2.class);
                break;
            case R.id.tbr_wallet:
                ((BaseInsbuyActivity) getActivity())
                        .openActivity(WalletActivity.class);
                break;
            case R.id.tbr_team:
                ((BaseInsbuyActivity) getActivity())
                        .openActivity(MyTeamActivity.class);
                break;
            // Bank card, qualifications and exam rows do not navigate directly; getDialogUtil
            // first checks the stored audit status.
            case R.id.tbr_bankcard:
                getDialogUtil("ListBankno");
                break;
            case R.id.tbr_remind:
                ((BaseInsbuyActivity) getActivity())
                        .openActivity(RemindActivity.class);
                break;
            // This uses the cached user-info reply instead of issuing a new request. A null reply
            // or null account info shows the same toast and leaves the switch without opening
            // anything.
            case R.id.tbr_certification:
                Bundle bundle = new Bundle();
                if (resGetUserBasicInfo == null) {
                    Toast.makeText(getActivity(), "用户信息获取失败，请退出后重试!", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    if (resGetUserBasicInfo.getAccountInfo() == null) {
                        Toast.makeText(getActivity(), "用户信息获取失败，请退出后重试!", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        bundle.putSerializable("AccountInfo", resGetUserBasicInfo.getAccountInfo());
                        ((BaseInsbuyActivity) getActivity()).openActivity(CertificationActivity.class, bundle);
                    }
                }
                break;
            case R.id.tbr_qualifications:
                getDialogUtil("CertJumpUrl");
                break;
            // Each tap flips the flag, persists it under the same key read in initViews, and swaps
            // the icon, so two taps restore the starting state.
            case R.id.tbr_commission:
                if (isCommission) {
                    isCommission = false;
                    PreferenceUtil.getInstance(getActivity(), "loading").setPrefBoolean("isCommission", isCommission);
                    img_me_commission.setImageBitmap(BitmapFactory.decodeResource(
                            getResources(), R.drawable.ico_closeeyes));
                } else {
                    isCommission = true;
                    PreferenceUtil.getInstance(getActivity(), "loading").setPrefBoolean("isCommission", isCommission);
                    img_me_commission.setImageBitmap(BitmapFactory.decodeResource(
                            getResources(), R.drawable.ico_eyes));
                }
                break;
            // Flag 0 asks getshopNo to open a new store, and flag 1 asks it to show the existing
            // store.
            case R.id.tbr_openstore: //开店
                getshopNo(0);
                break;
            case R.id.tbr_mystore: //我的店铺
                getshopNo(1);
                break;
            case R.id.tbr_myexam: //考题
                getDialogUtil("Exam");
                break;
            default:
                break;
        }
    }

    /**
     * 自动更新
     */
    public boolean isUpdate() {
        // Reads static results left in AutoUpdateUtil. The dialog appears only when an update is
        // needed and force_upgrade is exactly "1". The return value is needUpdate alone, so
        // needUpdate true with force_upgrade "0" shows nothing but still returns true.
        final boolean needUpdate = AutoUpdateUtil.needUpdate;
        final String force_upgrade = AutoUpdateUtil.force_upgrade;
        if (needUpdate && "1".equals(force_upgrade)) {

            DialogUtil.getInstance(getMyActivity(), false)
                    .showDialog(
                            "提示",
                            "检测到新的太惠保版本，为确保您顺利完成车险购买以及获得金豆，必须进行版本更新！",
                            "更新", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Every press of the update button starts a new DownloadApk
                                    // task.
                                    new DownloadApk().execute();
                                }
                            }, "取消", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The cancel button closes the dialog through the DialogUtil
                                    // single-argument getInstance.
                                    DialogUtil.getInstance(getMyActivity())
                                            .dissMissDialog();
                                }
                            }).show();

        }
        return needUpdate;
    }

    /**
     * 更新最新版本
     */
    class DownloadApk extends AsyncTask<Void, Void, Boolean> {

        private String url_ver;
        private String urlApk;
        private AutoUpdateUtil autoUpdateUtils;

        public DownloadApk() {
            urlApk = AppConfig.APK_URL;
            url_ver = AppConfig.VERSION_URL;

            // The helper is built on the UI thread in the constructor, with the version and APK
            // URLs from AppConfig.
            autoUpdateUtils = new AutoUpdateUtil(getMyActivity(), url_ver,
                    urlApk, "2", "");
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                autoUpdateUtils.updateVersionInfo();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Comparing through Boolean.FALSE.equals accepts the null success result without an
            // unboxing NullPointerException.
            if (Boolean.FALSE.equals(result)) {
                Toast.makeText(getMyActivity(), "下载失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

    }

    /**
     * 获取是否已当前经销商已经开店
     */
    public void getshopNo(final int flag) {
        String loginCode = PreferenceUtil.getInstance(getActivity(), "id").getPrefString("logincode", "");
        final ReqShopBase reqShopBase = new ReqShopBase();
        reqShopBase.setCmd("ShopBase");
        reqShopBase.setLoginCode(loginCode);
        try {
            CustomHttp.getInstance(AppConfig.WECHAT_GATEWAY_URL, getMyActivity(), reqShopBase).showMsg(false, "", false)
                    .setInterf(new CustomHttp.Callback() {

                        @Override
                        public void onSuccess(String url, Res response) {
                            Log.e("tag", "success");
                            if (response.getResult() && response.getPayload() != null) {
                                // The payload is converted to a string and then parsed, whereas
                                // the user-info reply is mapped from the payload object with
                                // obj2entity.
                                ResShopBase resShopBase = JsonUtil.json2entity(response.getPayload().toString(), ResShopBase.class);
                                if (resShopBase != null) {
                                    if (resShopBase.getShopBase() != null) {
                                        String shopNo = resShopBase.getShopBase().getShopNo();
                                        if (flag == 0 && !TextUtils.isEmpty(shopNo)) {
                                            String tip = "您已开店,请点击\"我的店铺\"";
                                            getTips("" + tip);
                                        } else if (flag == 0) {
                                            //跳转开店功能
                                            Bundle mBun = new Bundle();
                                            mBun.putString("flag", "open");
                                            mBun.putString("url", AppConfig.OPENSHOP);
                                            ((BaseInsbuyActivity) getMyActivity()).openActivity(CustomWebActivity.class, mBun);
                                        } else if (flag == 1 && !TextUtils.isEmpty(shopNo)) {
                                            //跳转我的店铺
                                            Bundle bun = new Bundle();
                                            bun.putString("flag", "mystore");
                                            bun.putString("shopNo", shopNo);
                                            bun.putString("url", AppConfig.MYSTORE);
                                            ((BaseInsbuyActivity) getMyActivity()).openActivity(CustomWebActivity.class, bun);
                                        } else if (flag == 1) {
                                            getTips("您还没有开店");
                                        }
                                    }
                                }
                            } else {
                                Log.e("tag", "error==" + response.getError());
                                // On any unsuccessful reply, flag 0 still opens the store-opening
                                // page, while flag 1 shows the server error text as a tip.
                                if (flag == 0) {
                                    //跳转开店功能
                                    Bundle mBun = new Bundle();
                                    mBun.putString("flag", "open");
                                    mBun.putString("url", AppConfig.OPENSHOP);
                                    ((BaseInsbuyActivity) getMyActivity()).openActivity(CustomWebActivity.class, mBun);
                                } else {
                                    getTips("" + response.getError());
                                }
                            }
                        }

                        @Override
                        public void onFailure(String url, Object request, Throwable ex) {
                            Log.e("tag", "" + ex.toString());
                            // Network or transport failures show a toast whatever the flag.
                            Toast.makeText(getMyActivity(), "获取店铺信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }).runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a message by opening DialogIncludeActivity with fixed title, "clear" true and "ok"
     * false. Concatenating with "" turns a null message into the text "null" instead of storing a
     * null extra.
     */
    public void getTips(String message) {
        Bundle bundle3 = new Bundle();
        bundle3.putBoolean("clear", true);
        bundle3.putBoolean("ok", false);
        bundle3.putString("title", "提示");
        bundle3.putString("flag", "");
        bundle3.putString("message", "" + message);
        ((BaseInsbuyActivity) getMyActivity())
                .openActivity(DialogIncludeActivity.class,
                        bundle3);
    }

    /**
     * 获取用户基本信息并刷新认证状态
     */
    private void getUserBasicInfo() {
        ReqGetUserBasicInfo reqGetUserBasicInfo = new ReqGetUserBasicInfo();
        reqGetUserBasicInfo.setAccount(Constants.ACCOUNT);
        reqGetUserBasicInfo.setCmd("GetUserBasicInfo");
        try {
            CustomHttp.getInstance(AppConfig.ACCOUNT_URL, getActivity(),
                    reqGetUserBasicInfo).showMsg(false, "", false).setInterf(new CustomHttp.Callback() {

                @Override
                public void onSuccess(String url, Res response) {
                    if (response.getResult() && response.getPayload() != null) {
                        // This overwrites the field that the certification click reads, so that
                        // row works only after one successful refresh.
                        resGetUserBasicInfo = JsonUtil.obj2entity(response.getPayload(), ResGetUserBasicInfo.class);
                        if (resGetUserBasicInfo.getAccountInfo() != null) {
                            ActivityUtil.saveUserInfo(
                                    AppContext.getInstance(),
                                    resGetUserBasicInfo.getAccountInfo());
                            audit = resGetUserBasicInfo.getAccountInfo()
                                    .getAudit_status();
                            String certStatus = resGetUserBasicInfo.getAccountInfo().getCertStatus();
                            // The qualification hint text comes from StatusUtils for whatever cert
                            // status arrives.
                            txt_me_id_qualifications.setHint(StatusUtils.getCertStatus(certStatus));
                            // Null shows not-verified; "2", "1" and "0" show approved, pending and
                            // rejected. Any other value leaves the previous hint in place.
                            if (audit == null) {
                                txt_me_id_card.setHint("未实名");
                            } else if ("2".equals(audit)) {
                                txt_me_id_card.setHint("审核通过");
                            } else if ("1".equals(audit)) {
                                txt_me_id_card.setHint("审核中");
                            } else if ("0".equals(audit)) {
                                txt_me_id_card.setHint("审核不通过");
                            }
                        }
                        //获取银行卡状态
                        getListBankno();
                    } else {
                        //获取银行卡状态
                        getListBankno();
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
     * Refreshes only the bank hint. A non-empty card list gives the bound text and a null or empty
     * list gives the unbound text. An unsuccessful reply or transport failure leaves the hint as
     * it was.
     */
    private void getListBankno() {
        ReqListBankno reqListBankno = new ReqListBankno();
        reqListBankno.setAccount(Constants.ACCOUNT);
        reqListBankno.setCmd("ListBankno");
        try {
            CustomHttp.getInstance(AppConfig.ACCOUNT_URL, getActivity(),
                    reqListBankno).showMsg(false, "", false)
                    .setInterf(new CustomHttp.Callback() {

                        @Override
                        public void onSuccess(String url, Res response) {
                            if (response.getResult() && response.getPayload() != null) {
                                resListBankno = JsonUtil.json2entity(response.getPayload().toString(),
                                        ResListBankno.class);
                                infos = response.getPayload().toString();
                                if (resListBankno.getbInfos() != null
                                        && resListBankno.getbInfos().size() > 0) {
                                    txt_me_car_mode.setHint("已绑定银行卡");
                                } else {
                                    txt_me_car_mode.setHint("未绑定银行卡");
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
     * 获取用户基本信息并打开实名认证页面
     */
    private void getBasicInfo() {
        ReqGetUserBasicInfo reqGetUserBasicInfo = new ReqGetUserBasicInfo();
        reqGetUserBasicInfo.setAccount(Constants.ACCOUNT);
        reqGetUserBasicInfo.setCmd("GetUserBasicInfo");
        try {
            CustomHttp.getInstance(AppConfig.ACCOUNT_URL, getActivity(),
                    reqGetUserBasicInfo).showMsg(false, "", false).setInterf(new CustomHttp.Callback() {

                @Override
                public void onSuccess(String url, Res response) {
                    if (response.getResult() && response.getPayload() != null) {
                        ResGetUserBasicInfo resGetUserBasicInfo = JsonUtil.obj2entity(response.getPayload(),
                                ResGetUserBasicInfo.class);
                        ActivityUtil.saveUserInfo(
                                getActivity(),
                                resGetUserBasicInfo.getAccountInfo());
                        audit = resGetUserBasicInfo.getAccountInfo()
                                .getAudit_status();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("AccountInfo",
                                resGetUserBasicInfo.getAccountInfo());
                        ((BaseInsbuyActivity) getActivity()).openActivity(
                                CertificationActivity.class, bundle);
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
     * Gatekeeper for audit-dependent rows. Only audit "2" dispatches on the flag, and under "2" a
     * flag other than the three listed does nothing. Null, "1" and "0" each show a toast, and any
     * other audit value shows nothing.
     */
    private void getDialogUtil(String flag) {
        if (audit == null) {
            Toast.makeText(getActivity(), "您未实名认证，需先实名认证！", Toast.LENGTH_SHORT).show();
        } else if ("2".equals(audit)) {
            if ("ListBankno".equals(flag)) {
                getListBanknoInfo();
            } else if ("Exam".equals(flag)) { //获取考试
                getExam();
            } else if ("CertJumpUrl".equals(flag)) {
                CommonRequestlUtil.getCertJumpUrl(getMyActivity(), true);
            }
        } else if ("1".equals(audit)) {
            Toast.makeText(getActivity(), "您的实名认证正在审核中！", Toast.LENGTH_SHORT).show();
        } else if ("0".equals(audit)) {
            Toast.makeText(getActivity(), "您的实名认证不通过，请重新提交认证", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the same ListBankno request as getListBankno but navigates instead of updating the
     * hint. With at least one card it opens card selection with "bank" false; with none it opens
     * card adding with "isfalog" false. The cached reply and infos are refreshed as well.
     */
    private void getListBanknoInfo() {
        ReqListBankno reqListBankno = new ReqListBankno();
        reqListBankno.setAccount(Constants.ACCOUNT);
        reqListBankno.setCmd("ListBankno");
        try {
            CustomHttp.getInstance(AppConfig.ACCOUNT_URL, getActivity(),
                    reqListBankno).showMsg(false, "", false)
                    .setInterf(new CustomHttp.Callback() {

                        @Override
                        public void onSuccess(String url, Res response) {
                            if (response.getResult() && response.getPayload() != null) {
                                resListBankno = JsonUtil.json2entity(response.getPayload().toString(),
                                        ResListBankno.class);
                                infos = response.getPayload().toString();
                                if (resListBankno.getbInfos() != null
                                        && resListBankno.getbInfos().size() > 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("bank", false);
                                    ((BaseInsbuyActivity) getMyActivity()).openActivity(ChoseBankCarActivity.class, bundle);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isfalog", false);
                                    ((BaseInsbuyActivity) getMyActivity()).openActivity(AddBankCardActivity.class, bundle);
                                }
                            } else {
                                // An unsuccessful reply shows the server error text through
                                // Utils.noticeMessage.
                                Utils.noticeMessage(getMyActivity(), "" + response.getError());
                            }
                        }

                        @Override
                        public void onFailure(String url, Object request, Throwable ex) {
                            Log.e("tag", "" + ex);
                            Toast.makeText(getMyActivity(), "获取银行卡信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }).runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the exam address from EXAM_URL and opens it in ExamWebActivity. An empty address
     * shows a toast, an unsuccessful reply shows the server error, and a transport failure does
     * nothing.
     */
    private void getExam() {
        ReqExam reqExam = new ReqExam();
        reqExam.setAccount(Constants.ACCOUNT);
        reqExam.setCmd("Exam");
        try {
            CustomHttp.getInstance(AppConfig.EXAM_URL, getActivity(),
                    reqExam).showMsg(false, "", false)
                    .setInterf(new CustomHttp.Callback() {

                        @Override
                        public void onSuccess(String url, Res response) {
                            if (response.getResult() && response.getPayload() != null) {
                                ResExam resExam = JsonUtil.obj2entity(response.getPayload(), ResExam.class);
                                if (!TextUtils.isEmpty(resExam.getExamurl())) {
                                    Bundle bun = new Bundle();
                                    bun.putString("examurl", resExam.getExamurl());
                                    ((BaseInsbuyActivity) getMyActivity()).openActivity(ExamWebActivity.class, bun);
                                } else {
                                    Toast.makeText(getActivity(), "地址不能为空", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Utils.noticeMessage(getMyActivity(), "" + response.getError());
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
