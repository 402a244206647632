/*
 * Shows the wallet total and a paged list of PresentdetailInfo entries from the wallet service,
 * narrowed by a type picked in a popup and a month picked on a date wheel. listinfo is shared with
 * the inner adapter, and the field i holds the next page index; each fresh load resets i to 1,
 * clears listinfo and calls updata before asking for page 1. The withdraw button runs a chain:
 * account status check, certification prompt, exam check, bucket dialog, zero check, channel
 * dialog, then a bank card lookup that opens the withdrawal or add-card screen. Setting
 * GoldenRiceFragment.isGetWallet on the way out makes onResume reload both the total and the list.
 */
package com.nortalor.insbuycpic.activity.me.mywallet.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.byl.datepicker.DateWheelView;
import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.dialog.DialogIncludeActivity;
import com.nortalor.insbuycpic.activity.me.certification.CertificationActivity;
import com.nortalor.insbuycpic.activity.me.exam.ExamWebActivity;
import com.nortalor.insbuycpic.activity.me.mywallet.bank.AddBankCardActivity;
import com.nortalor.insbuycpic.activity.me.mywallet.bank.WithdrawActivity;
import com.nortalor.insbuycpic.activity.me.mywallet.bank.WithdrawWeChatActivity;
import com.nortalor.insbuycpic.adapter.StatusAdapter;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.fragment.me.mywallet.GoldenRiceFragment;
import com.nortalor.insbuycpic.model.CertStatusModel;
import com.nortalor.insbuycpic.util.AnimUtil;
import com.nortalor.insbuycpic.util.CSwipeRefreshLayout;
import com.nortalor.insbuycpic.util.CommonRequestlUtil;
import com.nortalor.insbuycpic.util.DialogUtil;
import com.nortalor.insbuycpic.util.StatusUtils;
import com.nortalor.insbuycpic.util.Utils;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.DateUtil;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.library.util.StringUtil;
import com.telnedex.mobile.account.request.ReqCheckAccountStatus;
import com.telnedex.mobile.account.request.ReqListBankno;
import com.telnedex.mobile.account.response.ResCheckAccountStatus;
import com.telnedex.mobile.account.response.ResListBankno;
import com.telnedex.mobile.wallet.request.ReqExam;
import com.telnedex.mobile.wallet.request.ReqGetWallet;
import com.telnedex.mobile.wallet.request.ReqListWithdrawType;
import com.telnedex.mobile.wallet.request.ReqPresentdetail;
import com.telnedex.mobile.wallet.response.ResExam;
import com.telnedex.mobile.wallet.response.ResGetWallet;
import com.telnedex.mobile.wallet.response.ResListWithdrawType;
import com.telnedex.mobile.wallet.response.ResPresentdetail;
import com.telnedex.mobile.wallet.response.ResWithdrawType;
import com.telnedex.wallet.api.PresentdetailInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我的钱包 -> 开单金豆（明细）
 */
public class ShareOtayoniiDetailActivity extends BaseInsbuyActivity implements CSwipeRefreshLayout.OnRefreshListener, CSwipeRefreshLayout.OnLoadListener {


    /**
     * Filter labels filled by isVip(): seven entries when vipInfo is "true" and isvip is "1", six
     * otherwise; it stays null until isVip() runs with vipInfo set to "true" or "false".
     */
    public String[] STATUS;
    /**
     * Built over the same listinfo object, so appending to or clearing listinfo shows up once
     * updata() notifies it.
     */
    private ShareOtayoniiDetailAdapter adapter;
    /**
     * Set to the bigv "use" label each time getwithDraw builds its dialog; withDtawClick reads its
     * text as the amount for bucket 3.
     */
    TextView bigv_use;
    private Button btn_walle_share_detail;
    private CSwipeRefreshLayout cswiperefreshlayout;
    /**
     * Set to the gendan "use" label each time getwithDraw builds its dialog; withDtawClick reads
     * its text as the amount for bucket 1.
     */
    TextView gendan_use;
    /**
     * Set to the jiangli "use" label each time getwithDraw builds its dialog; withDtawClick reads
     * its text as the amount for bucket 2.
     */
    TextView jiangli_use;
    /**
     * Re-bound to the row of each new bucket dialog built by getwithDraw; MyonTouch changes its
     * background, so it must be bound before that listener fires.
     */
    public LinearLayout ll_gendan;
    LinearLayout ll_jiangli;
    LinearLayout ll_bigv;

    private ListView lv_walle_share_detail;
    /**
     * Amount text handed to WithdrawActivity; getListBankno reads this field inside its callback,
     * so callers assign it before the request starts.
     */
    private String money;
    /**
     * Type filter sent with each Presentdetail request; null leaves the type out. It comes from
     * the intent extra "type", from the popup, or from resListWithdrawType in getMyCarByStatus.
     */
    private String myStatus;
    /**
     * Wallet snapshot behind the total and the withdraw dialogs; first parsed from the cached
     * "walledata" JSON, then replaced by each successful getGetWallet.
     */
    private ResGetWallet resgroupinfo;
    /**
     * Channel dialog opened after a bucket is chosen; kept as a field so its confirm handler can
     * dismiss it.
     */
    AlertDialog toBankDialog;
    private TextView txt_walle_share_detail;
    /**
     * Channel choice, "bank" or "wechat"; reset to null whenever a withdraw dialog is built, so
     * confirming without a tap reports that no method was chosen.
     */
    private String type;
    /**
     * Bucket dialog; withDtawClick dismisses it after a row is tapped.
     */
    AlertDialog withDrawDialog;
    /**
     * WithdrawExam value from CheckAccountStatus; getwithDrawExam treats empty or "0" as passed
     * and any other value as a failed exam.
     */
    private String withdraw;
    private CheckedTextView ctv_status = null;
    private CheckedTextView ctv_date = null;
    /**
     * Each popup field is null while its popup is closed; the toggle handlers test for null to
     * choose between opening and closing, and the dismiss methods reset it to null.
     */
    private PopupWindow statusPopupWindow = null;
    private Dialog datePopupWindow = null;
    /**
     * Chosen bucket: 1 for ll_gendan, 2 for ll_jiangli, 3 for ll_bigv, 0 for none yet; passed on
     * as the string extra "lxType".
     */
    private int lxType = 0;
    /**
     * Next page index for Presentdetail. Each fresh load sets it to 1 and asks for page 1; a page
     * that returns entries advances it. Example: after pages 1 and 2 arrive it is 3, so onLoad
     * asks for index 3, while an empty page leaves it where it was.
     */
    private int i = 1;
    /**
     * Rows shown by the adapter, which holds this same list; it grows by whole pages and is
     * cleared on every fresh load.
     */
    List<PresentdetailInfo> listinfo = new ArrayList<>();
    /**
     * Set by onActivityResult so the onResume that follows a returned screen skips its own reload;
     * onResume clears it again.
     */
    private boolean isRefreshData = false;
    /**
     * Type filter entries; starts empty and is replaced by each ListWithdrawType response, which
     * may leave it null.
     */
    List<ResWithdrawType> resListWithdrawType = new ArrayList<>();
    /**
     * Index into resListWithdrawType of the selected filter entry; set by the popup tap and by the
     * match in getListWithdrawType.
     */
    private int resListWithdrawTypeFlag = 0;
    /**
     * Amount text copied from the tapped bucket's "use" label; checked by isMoneyMoreThanZero and
     * later handed on as money.
     */
    String toBankMoney = "";

    /**
     * Holds the "userisvip" preference, default "0"; only isVip() reads it.
     */
    private String isvip;

    /**
     * Holds the "bigvflag" preference, default "false"; getwithDraw uses it to decide whether
     * ll_bigv may be shown.
     */
    private String isVip;

    /**
     * Holds the "bigvflag" preference, default "false"; isVip() compares it to "true" and "false".
     */
    private String vipInfo;

    /**
     * Holds the "userisvip" preference, default "0"; getwithDraw shows ll_bigv only when it is
     * "1".
     */
    private String vipFlag;

    @Override
    protected void contentView() {
        setContentView(R.layout.layout_me_mywallet_share_otayoniis_detail);
        // Both flags come from the "user" preference file and are read only here and in initViews,
        // so a change made while this screen stays open is not picked up.
        isvip = PreferenceUtil.getInstance(ShareOtayoniiDetailActivity.this, "user").getPrefString("userisvip", "0");
        vipInfo = PreferenceUtil.getInstance(ShareOtayoniiDetailActivity.this, "user").getPrefString("bigvflag", "false");
    }

    /**
     * Reloads only when GoldenRiceFragment.isGetWallet is true, which the withdrawal steps in this
     * class set before opening the next screen. A reload fetches the wallet again for the total
     * and restarts the list at page 1 with the current type and date filters.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (GoldenRiceFragment.isGetWallet){
            // onActivityResult runs just before this when a started screen returns and has already
            // reloaded or chosen not to, so this pass only consumes the flag.
            if (isRefreshData){
                isRefreshData = false;
            } else {
                i = 1;
                listinfo.clear();
                getGetWallet();
                // The text "日期" is the placeholder meaning no date filter; any other text is
                // passed on as the date whose month bounds the request.
                if ("日期".equals(ctv_date.getText().toString())) {
                    initDate(1, 10, false, "", myStatus);
                } else {
                    initDate(1, 10, false, ctv_date.getText().toString(), myStatus);
                }
            }
        } else {
            // Cleared here too, so a flag left from an earlier result cannot suppress a later
            // reload.
            isRefreshData = false;
        }
    }

    /**
     * Order matters: views are looked up, the adapter is bound to listinfo, the total is drawn
     * from the cached wallet, and only then is page 1 requested with a visible progress message,
     * followed by a silent fetch of the filter types.
     */
    @Override
    protected void initViews() {
        super.initHead();
        super.initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        super.initViewTitle(R.string.push_share_otayonii_detail);

        // Reads the wallet JSON that getGetWallet caches; initDateMoney below dereferences
        // resgroupinfo, so this parse must come first.
        String walledata = PreferenceUtil.getInstance(this, "walle").getPrefString("walledata", "");
        resgroupinfo = JsonUtil.json2entity(walledata, ResGetWallet.class);
        isVip = PreferenceUtil.getInstance(this, "user").getPrefString("bigvflag", "false");
        vipFlag = PreferenceUtil.getInstance(this, "user").getPrefString("userisvip", "0");
        cswiperefreshlayout = ((CSwipeRefreshLayout) findViewById(R.id.cswiperefreshlayout));
        cswiperefreshlayout.setOnRefreshListener(ShareOtayoniiDetailActivity.this);
        cswiperefreshlayout.setOnLoadListener(this);
        ctv_status = ((CheckedTextView) findViewById(R.id.ctv_status));
        ctv_date = ((CheckedTextView) findViewById(R.id.ctv_date));
        lv_walle_share_detail = ((ListView) findViewById(R.id.lv_walle_share_detail));

        txt_walle_share_detail = ((TextView) findViewById(R.id.txt_walle_share_detail));
        btn_walle_share_detail = ((Button) findViewById(R.id.btn_walle_share_detail));
        adapter = new ShareOtayoniiDetailAdapter(ShareOtayoniiDetailActivity.this, listinfo);
        lv_walle_share_detail.setAdapter(adapter);
        initDateMoney();
        listinfo.clear();
        updata();
        //判断类型
        if (getIntent().getStringExtra("type") != null) {
            // An intent extra "type" preselects the filter; getListWithdrawType later finds its
            // entry and writes that entry's name onto ctv_status.
            myStatus = getIntent().getStringExtra("type");
            // Only this first load passes true, which shows "正在获取明细..." while waiting.
            initDate(1, 10, true, "", myStatus);
        } else {
            initDate(1, 10, true, "", null);
        }

        // Silent fetch; its result feeds the status popup and the name lookup for myStatus.
        getListWithdrawType(false);
    }

    /**
     * Picks what the total shows: with a balance and a reward surplus the three-part sum, with
     * only a balance that balance alone, with no balance the bal_reward value, and with neither
     * "0".
     */
    private void initDateMoney() {
        // Requires resgroupinfo and its wallet info to be non-null; neither is tested here.
        if (resgroupinfo.getWalletInfo().getBalance() != null) {
            if (resgroupinfo.getWalletInfo().getBal_reward_surplus() != null) {
                // This branch sums three parts: balance, the vip surplus and the reward surplus.
                // A missing vip surplus counts as zero.
                double f = resgroupinfo.getWalletInfo().getBalance() + (resgroupinfo.getWalletInfo().getBal_vip_surplus() != null ? resgroupinfo.getWalletInfo().getBal_vip_surplus() : 0d) + resgroupinfo.getWalletInfo().getBal_reward_surplus();
                // Rounds through BigDecimal to two places, half up, and the double's text drops
                // trailing zeros. Example: balance 1.0, vip surplus 0.5 and reward surplus 2.125
                // sum to 3.625, shown as "3.63"; with reward surplus 2.0 the sum 3.5 shows as
                // "3.5".
                double detail = new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                txt_walle_share_detail.setText(detail + "");
            } else {

                // Reward surplus missing: the vip surplus is not added in this branch even when
                // present.
                double f = resgroupinfo.getWalletInfo().getBalance();
                double detail = new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                txt_walle_share_detail.setText(detail + "");
            }

        } else if (resgroupinfo.getWalletInfo().getBal_reward() != null) {

            // No balance at all: the reward total stands in, rounded the same way.
            double f = resgroupinfo.getWalletInfo().getBal_reward();
            double detail = new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            txt_walle_share_detail.setText(detail + "");
        } else {
            txt_walle_share_detail.setText("0");
        }
    }

    /**
     * Requests one page of entries. A non-empty date is turned by DateUtil.getToMonthStart and
     * getToMonthEnd into a start and end date; a null myStatus sends no type. On success the page
     * is appended to listinfo, the list is redrawn and the swipe indicators stop. boole chooses
     * between a branch with a progress message and a silent branch that also handles transport
     * failure.
     */
    private void initDate(int indext, int size, Boolean boole, String date, final String myStatus) {
        final ReqPresentdetail reqPresentdetail = new ReqPresentdetail();
        // cmd names the service operation; index is the page number and size the page length, 10
        // at every call in this class.
        reqPresentdetail.setCmd("Presentdetail");
        reqPresentdetail.setIndex(indext);
        if (!"".equals(date)) {
            reqPresentdetail.setEndDate(DateUtil.getToMonthEnd(date));
            reqPresentdetail.setStartDate(DateUtil.getToMonthStart(date));
        }
        if (myStatus != null) {
            reqPresentdetail.setType(myStatus);
        }
        reqPresentdetail.setSize(size);

        // Both branches parse and append the same way; only the silent branch clears the
        // indicators and shows "信息获取失败..." when the request fails.
        if (boole) {
            try {
                CustomHttp.getInstance(AppConfig.WALLET_URL, this, reqPresentdetail).showMsg(true, "正在获取明细...", false).setInterf(new CustomHttp.Callback() {
                    @Override
                    public void onSuccess(String url, Res response) {
                        if (response.getResult() && response.getPayload() != null) {
                            ResPresentdetail resPresentdetail = JsonUtil.json2entity(response.getPayload().toString(), ResPresentdetail.class);
                            List<PresentdetailInfo> list = resPresentdetail.getPresentdetailInfos();
                            // i advances only for a non-empty page, so after an empty page the
                            // next onLoad asks for the same index again.
                            if (list != null && list.size() > 0) {
                                i++;
                                listinfo.addAll(list);
                                updata();
                            } else {
                                updata();
                            }
                            // Both indicators are cleared whether or not the page held entries.
                            cswiperefreshlayout.setRefreshing(false);
                            cswiperefreshlayout.setLoading(false);
                        } else {
                            if (response.getError() != null)
                                Toast(response.getError());
                            else
                                Toast("");
                        }
                    }

                    @Override
                    public void onFailure(String url, Object request, Throwable ex) {
                    }
                }).runGet();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                CustomHttp.getInstance(AppConfig.WALLET_URL, this, reqPresentdetail).showMsg(false, "", false).setInterf(new CustomHttp.Callback() {
                    @Override
                    public void onSuccess(String url, Res response) {
                        if (response.getResult() && response.getPayload() != null) {
                            ResPresentdetail resPresentdetail = JsonUtil.json2entity(response.getPayload().toString(), ResPresentdetail.class);
                            List<PresentdetailInfo> list = resPresentdetail.getPresentdetailInfos();
                            if (list != null && list.size() > 0) {
                                i++;
                                listinfo.addAll(list);
                                updata();
                            } else {
                                updata();
                            }
                            cswiperefreshlayout.setRefreshing(false);
                            cswiperefreshlayout.setLoading(false);
                        } else {
                            if (response.getError() != null)
                                Toast(response.getError());
                            else
                                Toast("");
                        }
                    }

                    @Override
                    public void onFailure(String url, Object request, Throwable ex) {
                        cswiperefreshlayout.setRefreshing(false);
                        cswiperefreshlayout.setLoading(false);
                        Toast.makeText(ShareOtayoniiDetailActivity.this, "信息获取失败...", Toast.LENGTH_SHORT).show();
                    }
                }).runGet();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Must follow every change to listinfo, since the adapter reads that same list; the null check
     * covers calls made before initViews creates the adapter.
     */
    public void updata() {
        if (adapter != null) {
            lv_walle_share_detail.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            lv_walle_share_detail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the date wheel's confirm and cancel; both restart paging and reload page 1 while
     * keeping the type filter.
     */
    class ChangeTime implements DateWheelView.Click {
        @Override
        public void onClick(View v) {
            // Confirm: the request uses whatever text ctv_date holds at this moment, so the
            // placeholder still means no date filter.
            dismissDatePopupWindow();
            i = 1;
            listinfo.clear();
            updata();
            if (!ctv_date.getText().toString().equals("日期")) {
                initDate(1, 10, false, ctv_date.getText().toString(), myStatus);
            } else {
                initDate(1, 10, false, "", myStatus);
            }
        }

        @Override
        public void onCancel(View v) {
            // Cancel: putting the placeholder back drops the date filter before the reload.
            ctv_date.setText("日期");
            // Reads resListWithdrawType at resListWithdrawTypeFlag when the list holds it;
            // otherwise the current type filter is kept.
            getMyCarByStatus(ctv_status.getText().toString());
        }
    }

    /**
     * Wires the list, the withdraw button and the two filter toggles; each toggle closes the
     * other's popup, so at most one is open.
     */
    @Override
    protected void initEvents() {

        lv_walle_share_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listinfo != null && listinfo.size() > 0) {
                    // Only rows with status "3" open ShareFailureDetailActivity, carrying the
                    // entry under "presentdetailInfo"; it is started for a result so
                    // onActivityResult can reload.
                    if ("3".equals(listinfo.get(i).getStatus())) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("presentdetailInfo", listinfo.get(i));
                        Intent intent = new Intent(ShareOtayoniiDetailActivity.this, ShareFailureDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, BANK_UPDATE_BACK);
                    }
                }
            }
        });

        btn_walle_share_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns without any request while Utils.isClickMore() is true.
                if (Utils.isClickMore()){
                    return;
                }
                // First link of the withdraw chain: the account status reply decides whether a
                // prompt appears or getwithDrawExam runs directly.
                getCheckAccountStatus();
            }
        });

        //选择类型按钮
        ctv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle() runs first, so isChecked() below reports the new state: checked opens,
                // unchecked closes.
                ctv_status.toggle();
                if (ctv_date.isChecked() && datePopupWindow != null && datePopupWindow.isShowing()) {
                    dismissDatePopupWindow();
                }
                if (ctv_status.isChecked() && statusPopupWindow == null) {
                    // Only a null list triggers a fetch with a visible message; an empty list
                    // still opens the popup.
                    if (resListWithdrawType == null) {
                        getListWithdrawType(true);
                    } else {
                        showStatusPopupWindow(ShareOtayoniiDetailActivity.this);
                    }
                } else {
                    dismissStatusPopupWindow();
                }
            }
        });

        //时间选择按钮
        ctv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle logic as the type button; a date dialog that already exists is
                // closed rather than rebuilt.
                ctv_date.toggle();
                if (ctv_status.isChecked() && statusPopupWindow != null && statusPopupWindow.isShowing()) {
                    dismissStatusPopupWindow();
                }
                if (ctv_date.isChecked() && datePopupWindow == null) {
                    showDatePopupWindow(ShareOtayoniiDetailActivity.this);
                } else {
                    dismissDatePopupWindow();
                }
            }
        });
    }

    /**
     * Asks the account service, with callNode "withdraw", whether withdrawal may go ahead. A good
     * reply is turned by StatusUtils.getCertStatusDialog into a CertStatusModel for
     * geCcertStatusDialog; a null parsed reply and a failed result each show a notice, and a
     * transport failure shows nothing.
     */
    private void getCheckAccountStatus() {
        final ReqCheckAccountStatus req = new ReqCheckAccountStatus();
        req.setCmd("CheckAccountStatus");
        req.setCallNode("withdraw");
        try {
            CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, req).showMsg(false, "", false).setInterf(new CustomHttp.Callback() {
                @Override
                public void onSuccess(String url, Res response) {
                    if (response.getResult() && response.getPayload() != null) {
                        ResCheckAccountStatus resCheckAccountStatus = JsonUtil.obj2entity(response.getPayload(), ResCheckAccountStatus.class);
                        if (resCheckAccountStatus != null) {
                            // withdraw is stored before the dialog step because
                            // geCcertStatusDialog may call getwithDrawExam at once, and that
                            // method reads it.
                            withdraw = resCheckAccountStatus.getWithdrawExam();
                            CertStatusModel certStatusModel = StatusUtils.getCertStatusDialog(resCheckAccountStatus, "withdraw");
                            try {
                                geCcertStatusDialog(certStatusModel);
                            } catch (Exception e) {

                            }
                        } else {
                            Utils.noticeMessage(ShareOtayoniiDetailActivity.this, "资质状态返回为空");
                        }
                    } else {
                        Utils.noticeMessage(ShareOtayoniiDetailActivity.this, response.getError());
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
     * isDirectPrice skips the prompt and goes on to withdrawal through the exam check. Otherwise each button passes
     * its status code to stateFunction after closing the prompt.
     */
    private void geCcertStatusDialog(CertStatusModel certStatusModel) {
        if (certStatusModel.isDirectPrice()) {
            getwithDrawExam();
        } else {
            // Copied into final locals so the two click handlers can capture them.
            final String toLeftStatus = certStatusModel.getToLeftStatus();
            final String toRightStatus = certStatusModel.getToRightStatus();
            // In this call the right button's label and handler come before the left's; each
            // handler closes the prompt before acting on its status code.
            DialogUtil.getInstance(ShareOtayoniiDetailActivity.this, true).showDialog("提示", "" + certStatusModel.getCertMessage(), certStatusModel.getRightBtnMsg(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.getInstance(ShareOtayoniiDetailActivity.this).dissMissDialog();
                    stateFunction(toRightStatus);
                }
            }, "" + certStatusModel.getLeftBtnMsg(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtil.getInstance(ShareOtayoniiDetailActivity.this).dissMissDialog();
                    stateFunction(toLeftStatus);
                }
            }).show();
        }
    }

    /**
     * Status codes from CertStatusModel: "0" only closes the prompt, "1" opens certification with
     * the stored AccountInfo, "2" opens the certification result page, and "3" continues to
     * withdrawal through the exam check. Unknown codes do nothing.
     */
    private void stateFunction(String status) {
        if ("0".equals(status)) {

        } else if ("1".equals(status)) {
            //去实名认证
            Bundle bundle = new Bundle();
            // The AccountInfo is parsed from the JSON stored under "accountinfo" in the "account"
            // preferences and passed on under the key "AccountInfo".
            AccountInfo accountInfo = JsonUtil.obj2entity(PreferenceUtil.getInstance(ShareOtayoniiDetailActivity.this, "account").getPrefString("accountinfo", ""), AccountInfo.class);
            bundle.putSerializable("AccountInfo", accountInfo);
            openActivity(CertificationActivity.class, bundle);
        } else if ("2".equals(status)) {
            //去认证结果页
            CommonRequestlUtil.getCertJumpUrl(ShareOtayoniiDetailActivity.this, true);
        } else if ("3".equals(status)) {
            //提现
            getwithDrawExam();
        }
    }

    /**
     * Builds a new popup each time it opens, listing resListWithdrawType; StatusAdapter receives
     * the current label through setType. A tap closes the popup, puts the tapped name on
     * ctv_status and reloads from page 1.
     */
    private void showStatusPopupWindow(Activity mActivity) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.popupwindow_status, null);
        // Both sizes are FILL_PARENT, and showAsDropDown below places the popup under ctv_status.
        statusPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        ListView lv_status = (ListView) view.findViewById(R.id.lv_status);

        StatusAdapter statusAdapter = new StatusAdapter(mActivity, resListWithdrawType);
        statusAdapter.setType(ctv_status.getText().toString());
        lv_status.setAdapter(statusAdapter);

        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.color_layout_background));
        statusPopupWindow.setBackgroundDrawable(dw);
        statusPopupWindow.showAsDropDown(ctv_status);
        lv_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismissStatusPopupWindow();
                ctv_status.setText(resListWithdrawType.get(position).getName());
                myStatus = resListWithdrawType.get(resListWithdrawTypeFlag).getType();
                resListWithdrawTypeFlag = position;
                // getMyCarByStatus reads resListWithdrawType at the updated
                // resListWithdrawTypeFlag, so the filter finally sent is the tapped entry's type.
                getMyCarByStatus(ctv_status.getText().toString());
            }
        });
    }


    // 初始化PopupWindow
    private void showDatePopupWindow(Activity mActivity) {
        Date date;
        if (StringUtil.isEmpty(ctv_date.getText().toString()) || !ctv_date.getText().toString().contains("-")){
            date = Calendar.getInstance().getTime();
        } else {
            // Parsed with the pattern yyyy-MM-dd, the same text that initDate later receives as
            // its date filter.
            date = DateUtil.string2Date(ctv_date.getText().toString(), "yyyy-MM-dd");
        }

        Calendar maxCal = Calendar.getInstance();
        maxCal.add(Calendar.MONTH, 12);

        Calendar minCal = Calendar.getInstance();
        minCal.add(Calendar.YEAR, -5);

        DateWheelView dateWheel = new DateWheelView(ShareOtayoniiDetailActivity.this, minCal, maxCal);
        dateWheel.setVisibility(View.VISIBLE);
        datePopupWindow = dateWheel.showDateDialog(ctv_date, date);
        // ChangeTime is attached after the dialog is shown; its confirm handler closes the dialog
        // through dismissDatePopupWindow.
        dateWheel.setClick(new ChangeTime());
    }

    //判断是否是大V和bigvflag
    private void isVip() {
        // Fills STATUS from vipInfo and isvip; a vipInfo other than "true" or "false" leaves
        // STATUS as it was.
        if (vipInfo.equals("true")) {  //后台设置为大V
            if (isvip.equals("1"))      //判断是否是大V
            {
                // Only this case adds the label "大V金豆".
                STATUS = new String[]{"全部", "提现", "个人金豆", "分享金豆", "奖励金豆", "大V金豆", "批改金豆"};
            } else {
                STATUS = new String[]{"全部", "提现", "个人金豆", "分享金豆", "奖励金豆", "批改金豆"};
            }
        } else if (vipInfo.equals("false")) { //后台设置为非大V
            STATUS = new String[]{"全部", "提现", "个人金豆", "分享金豆", "奖励金豆", "批改金豆"};
        }
    }

    /**
     * Nulling the field lets the next tap build a fresh popup; ctv_status is unchecked even when
     * no popup existed, keeping the toggle in step.
     */
    private void dismissStatusPopupWindow() {
        if (statusPopupWindow != null) {
            statusPopupWindow.dismiss();
            statusPopupWindow = null;
        }
        ctv_status.setChecked(false);
    }

    /**
     * Same pattern for the date dialog and ctv_date.
     */
    private void dismissDatePopupWindow() {
        if (datePopupWindow != null) {
            datePopupWindow.dismiss();
            datePopupWindow = null;
        }
        ctv_date.setChecked(false);
    }

    /**
     * Binds PresentdetailInfo rows from the list it is given, which is listinfo itself, as the
     * constructor stores the reference.
     */
    class ShareOtayoniiDetailAdapter extends BaseAdapter {
        private Context context;
        private List<PresentdetailInfo> list;
        private LayoutInflater mInflater = null;

        public ShareOtayoniiDetailAdapter(Context context, List<PresentdetailInfo> list) {
            this.context = context;
            this.list = list;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int i) {
            return this.list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses the recycled row and its ViewHolder from the tag; the weekday, date, text,
         * divider, amount and status are set on every call so a reused row does not keep its
         * previous entry's values.
         */
        @Override
        public View getView(int i, View view, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (view == null) {
                view = mInflater.inflate(R.layout.layout_me_mywallet_share_otayoniis_detail_item, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // "1" to "6" select the monday to saturday strings; any other value, null included,
            // selects the sunday string.
            if ("1".equals(list.get(i).getWeekday())) {
                viewHolder.txt_walle_share_detail_week.setText(R.string.push_share_otayonii_detail_monday);
            } else if ("2".equals(list.get(i).getWeekday())) {
                viewHolder.txt_walle_share_detail_week.setText(R.string.push_share_otayonii_detail_tuesday);
            } else if ("3".equals(list.get(i).getWeekday())) {
                viewHolder.txt_walle_share_detail_week.setText(R.string.push_share_otayonii_detail_wednesday);
            } else if ("4".equals(list.get(i).getWeekday())) {
                viewHolder.txt_walle_share_detail_week.setText(R.string.push_share_otayonii_detail_thursday);
            } else if ("5".equals(list.get(i).getWeekday())) {
                viewHolder.txt_walle_share_detail_week.setText(R.string.push_share_otayonii_detail_friday);
            } else if ("6".equals(list.get(i).getWeekday())) {
                viewHolder.txt_walle_share_detail_week.setText(R.string.push_share_otayonii_detail_saturday);
            } else {
                viewHolder.txt_walle_share_detail_week.setText(R.string.push_share_otayonii_detail_sunday);
            }

            // For text laid out as yyyy-MM-dd HH:mm:ss, substring(5, 16) keeps MM-dd HH:mm; text
            // shorter than 16 characters makes substring throw.
            viewHolder.txt_walle_share_detail_date.setText(list.get(i).getPresentdate().substring(5, 16));
            viewHolder.txt_walle_share_detail_draee.setText(list.get(i).getDescriptiones());
            // The last row hides its divider; the else branch is needed because a recycled row may
            // have had it hidden.
            if (i == list.size() - 1){
                viewHolder.txt_walle_share_detail_line.setVisibility(View.GONE);
            } else {
                viewHolder.txt_walle_share_detail_line.setVisibility(View.VISIBLE);
            }

            // Picks the icon by type. The amount text set in these branches is replaced by the
            // block below, which settles the sign.
            if ("withdrawals".equals(list.get(i).getType())) {
                viewHolder.txt_walle_share_partners.setText("- " + list.get(i).getAmount());
                viewHolder.iv_head_photo.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ico_tixian));
            } else if ("owner".equals(list.get(i).getType())) {
                viewHolder.txt_walle_share_partners.setText("+ " + list.get(i).getAmount());
                viewHolder.iv_head_photo.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ico_geren));
            } else if ("sharedOne".equals(list.get(i).getType())) {
                viewHolder.txt_walle_share_partners.setText("+ " + list.get(i).getAmount());
                viewHolder.iv_head_photo.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ico_fenxiang));
            } else if ("sharedTwo".equals(list.get(i).getType())) {
                viewHolder.txt_walle_share_partners.setText("+ " + list.get(i).getAmount());
                viewHolder.iv_head_photo.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ico_fenxiang));
            } else if ("vipOne".equals(list.get(i).getType())) {
                viewHolder.txt_walle_share_partners.setText("+ " + list.get(i).getAmount());
                viewHolder.iv_head_photo.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ico_fenxiang));
            } else if ("vipTwo".equals(list.get(i).getType())) {
                viewHolder.txt_walle_share_partners.setText("+ " + list.get(i).getAmount());
                viewHolder.iv_head_photo.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ico_fenxiang));
            } else if ("vip".equals(list.get(i).getType())) {
                viewHolder.txt_walle_share_partners.setText("+ " + list.get(i).getAmount());
                viewHolder.iv_head_photo.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ico_bigvjindou));
            } else if ("reward".equals(list.get(i).getType())) {
                viewHolder.txt_walle_share_partners.setText("+ " + list.get(i).getAmount());
                viewHolder.iv_head_photo.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ico_jiangli));
            } else if ("correct".equals(list.get(i).getType())) {
                viewHolder.txt_walle_share_partners.setText("" + list.get(i).getAmount());
                viewHolder.iv_head_photo.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ico_pigai_fenxiang));
            }

            // Final amount text: withdrawals get "- ", positive amounts "+ ", zero and negatives
            // their plain value, null "0". Example: a reward amount printing as 5.0 shows "+ 5.0",
            // one printing as -2.0 shows "-2.0", and a withdrawal printing as 3.0 shows "- 3.0".
            if ("withdrawals".equals(list.get(i).getType())) {//提现
                viewHolder.txt_walle_share_partners.setText("- " + list.get(i).getAmount());
            } else {
                if (list.get(i).getAmount() != null) {
                    if (list.get(i).getAmount()>0){
                        viewHolder.txt_walle_share_partners.setText("+ " + list.get(i).getAmount());
                    } else {
                        viewHolder.txt_walle_share_partners.setText("" + list.get(i).getAmount());
                    }
                } else {
                    viewHolder.txt_walle_share_partners.setText("0");
                }
            }

            String status = list.get(i).getStatus();
            Log.e("status", "getView: " +list.get(i).getType()+ ",status:" + status);
            //提现状态：0、1 待付；2 完成；3 失败；4 暂停打款；5 重新打款；6 联系客服
            if ("withdrawals".equals(list.get(i).getType())) {//提现
                viewHolder.tv_status.setVisibility(View.VISIBLE);
                // Codes "0" and "1" share the same text and colour.
                if ("0".equals(status) || "1".equals(status)) {
                    viewHolder.tv_status.setText("待付");
                    viewHolder.tv_status.setTextColor(getResources().getColor(R.color.color_waitpay));
                } else if ("2".equals(status)) {
                    viewHolder.tv_status.setText("完成");
                    viewHolder.tv_status.setTextColor(getResources().getColor(R.color.color_finish));
                } else if ("3".equals(status)) {
                    viewHolder.tv_status.setText("失败");
                    viewHolder.tv_status.setTextColor(getResources().getColor(R.color.color_failure));
                } else if ("4".equals(status)) {
                    viewHolder.tv_status.setText("暂停打款");
                    viewHolder.tv_status.setTextColor(getResources().getColor(R.color.color_failure));
                } else if ("5".equals(status)) {
                    viewHolder.tv_status.setText("重新打款");
                    viewHolder.tv_status.setTextColor(getResources().getColor(R.color.color_waitpay));
                } else if ("6".equals(status)) {
                    viewHolder.tv_status.setText("联系客服");
                    viewHolder.tv_status.setTextColor(getResources().getColor(R.color.color_failure));
                } else {
                    viewHolder.tv_status.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tv_status.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Caches the row's views once per inflated layout so getView does not look them up on
         * every bind.
         */
        class ViewHolder {
            ImageView iv_head_photo = null;
            TextView txt_walle_share_detail_date = null;
            TextView txt_walle_share_detail_draee = null;
            TextView txt_walle_share_detail_line = null;
            TextView txt_walle_share_detail_week = null;
            TextView txt_walle_share_partners = null;
            TextView tv_status;

            public ViewHolder(View convertView) {
                this.txt_walle_share_detail_week = (TextView) convertView.findViewById(R.id.txt_walle_share_detail_week);
                this.txt_walle_share_detail_date = (TextView) convertView.findViewById(R.id.txt_walle_share_detail_date);
                this.txt_walle_share_partners = (TextView) convertView.findViewById(R.id.txt_walle_share_partners);
                this.txt_walle_share_detail_line = (TextView) convertView.findViewById(R.id.txt_walle_share_detail_line);
                this.txt_walle_share_detail_draee = ((TextView) convertView.findViewById(R.id.txt_walle_share_detail_draee));
                this.iv_head_photo = (ImageView) convertView.findViewById(R.id.iv_head_photo);
                this.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            }
        }
    }

    /**
     * The status argument is not read. The filter comes from resListWithdrawType at
     * resListWithdrawTypeFlag; while that list is missing or too short, myStatus is kept. The date
     * filter is kept if one is chosen.
     */
    public void getMyCarByStatus(String status) {
        i = 1;
        listinfo.clear();
        // Same reset as onRefresh: page counter, list and adapter are cleared before page 1 is
        // requested.
        updata();
        if (resListWithdrawType != null && resListWithdrawTypeFlag < resListWithdrawType.size()) {
            myStatus = resListWithdrawType.get(resListWithdrawTypeFlag).getType();
        }
        if (!ctv_date.getText().toString().equals("日期")) {
            initDate(1, 10, false, ctv_date.getText().toString(), myStatus);
        } else {
            initDate(1, 10, false, "", myStatus);
        }
    }

    // 提现
    private void oldgetwithdraw() {
        // Bottom dialog with two buckets and a bank channel; lxType and type are reset first so no
        // earlier choice carries over. The left bucket shows balance as usable and bal_shared plus
        // bal_self as total; the right shows the reward values. Confirm needs a channel, then a
        // bucket, and then fetches bank cards.
        lxType = 0;
        type = null;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ShareOtayoniiDetailActivity.this);
        final android.app.AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        View views = getLayoutInflater().inflate(R.layout.dialog_me_wallet_payment, null);
        // Full screen width at the bottom edge; the content is then slid in by
        // AnimUtil.translationYAnim from three times dimension_40 to 0.
        WindowManager.LayoutParams l = dialog.getWindow().getAttributes();
        l.width = getResources().getDisplayMetrics().widthPixels;
        l.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(l);
        dialog.setContentView(views);
        AnimUtil.translationYAnim(views, 300, 3.f * getResources().getDimension(R.dimen.dimension_40), 0f);

        LinearLayout ll_bank_card = (LinearLayout) views.findViewById(R.id.ll_bank_card);// 银行卡
        LinearLayout ll_wechat = (LinearLayout) views.findViewById(R.id.ll_wechat);// 微信

        LinearLayout ll_walle_payment_left = (LinearLayout) views.findViewById(R.id.ll_walle_payment_left);// 左
        LinearLayout ll_walle_payment_right = (LinearLayout) views.findViewById(R.id.ll_walle_payment_right);// 右

        TextView txt_walle_payment_left_usable = (TextView) views.findViewById(R.id.txt_walle_payment_left_usable);//可用
        if (resgroupinfo.getWalletInfo().getBalance() != null) {
            txt_walle_payment_left_usable.setText(resgroupinfo.getWalletInfo().getBalance() + "");
        } else {
            txt_walle_payment_left_usable.setText("0");
        }
        TextView txt_walle_payment_left_rental = (TextView) views.findViewById(R.id.txt_walle_payment_left_rental);//总计

        if (resgroupinfo.getWalletInfo().getBal_shared() != null) {
            if (resgroupinfo.getWalletInfo().getBal_self() != null) {
                // Both parts present: the sum is rounded to two places half up. Example:
                // bal_shared 1.25 and bal_self 2.5 show "3.75".
                txt_walle_payment_left_rental.setText(new BigDecimal(resgroupinfo.getWalletInfo().getBal_shared() + resgroupinfo.getWalletInfo().getBal_self()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
            } else {
                txt_walle_payment_left_rental.setText(resgroupinfo.getWalletInfo().getBal_shared() + "");
            }
        } else {
            txt_walle_payment_left_rental.setText(resgroupinfo.getWalletInfo().getBal_self() + "");
        }
        TextView txt_walle_payment_right_usable = (TextView) views.findViewById(R.id.txt_walle_payment_right_usable);//可用
        // The usable text shows bal_reward_surplus, but only when bal_reward is present; otherwise
        // "0".
        if (resgroupinfo.getWalletInfo().getBal_reward() != null) {
            txt_walle_payment_right_usable.setText(resgroupinfo.getWalletInfo().getBal_reward_surplus() + "");
        } else {
            txt_walle_payment_right_usable.setText("0");
        }
        TextView txt_walle_payment_right_rental = (TextView) views.findViewById(R.id.txt_walle_payment_right_rental);//总计
        if (resgroupinfo.getWalletInfo().getBal_reward() != null) {
            txt_walle_payment_right_rental.setText(resgroupinfo.getWalletInfo().getBal_reward() + "");
        } else {
            txt_walle_payment_right_rental.setText("0");
        }

        ImageView img_walle_left = (ImageView) views.findViewById(R.id.img_walle_left);// 左
        ImageView img_walle_right = (ImageView) views.findViewById(R.id.img_walle_right);// 右
        Button btn_withdraw_ok = (Button) views.findViewById(R.id.btn_withdraw_ok);//确定

        ImageView img_walle_wechat_yinhang = (ImageView) views.findViewById(R.id.img_walle_wechat_yinhang);// 银行卡
        ImageView img_walle_wechat_weixin = (ImageView) views.findViewById(R.id.img_walle_wechat_weixin);// 微信

        ll_walle_payment_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lxType = 1;
                // Each bucket choice hides ll_wechat and swaps the check images to mark the chosen
                // side.
                ll_wechat.setVisibility(View.INVISIBLE);
                //img_walle_left
                img_walle_left.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_check_s));
                //img_walle_right
                img_walle_right.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_check));
            }
        });
        ll_walle_payment_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lxType = 2;
                ll_wechat.setVisibility(View.INVISIBLE);
                //img_walle_left
                img_walle_left.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_check));
                //img_walle_right
                img_walle_right.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_check_s));
            }
        });

        ll_bank_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "bank";
                img_walle_wechat_yinhang.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_yinhangkazhifu_s));
                img_walle_wechat_weixin.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_weixinzhifu));
            }
        });

        btn_withdraw_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The channel is checked before the bucket, so a confirm with nothing chosen
                // reports "请选择提现方式".
                if (type != null) {
                    if (lxType == 1) {
                        if ("bank".equals(type)) {
                            money = txt_walle_payment_left_usable.getText().toString();
                            // Set before leaving so onResume reloads the total and the list on
                            // return.
                            GoldenRiceFragment.isGetWallet = true;
                            getListBankno(lxType, type);
                            dialog.dismiss();
                        }
                    } else if (lxType == 2) {
                        if ("bank".equals(type)) {
                            money = txt_walle_payment_right_usable.getText().toString();
                            GoldenRiceFragment.isGetWallet = true;
                            getListBankno(lxType, type);
                            dialog.dismiss();
                        } else if ("wechat".equals(type)) {

                            //微信提现
                            String openid = PreferenceUtil.getInstance(ShareOtayoniiDetailActivity.this, "account").getPrefString("wechat_openid", "");
                            // An empty stored "wechat_openid" means no linked account; the dialog
                            // then closes with a toast instead of opening WithdrawWeChatActivity.
                            if (!"".equals(openid)) {
                                GoldenRiceFragment.isGetWallet = true;
                                money = txt_walle_payment_right_usable.getText().toString();
                                Bundle bundle = new Bundle();
                                bundle.putString("type", type);
                                bundle.putString("money", money);
                                bundle.putString("lxType", lxType + "");
                                bundle.putString("openid", openid);
                                openActivity(WithdrawWeChatActivity.class, bundle);
                                dialog.dismiss();
                            } else {
                                Toast("请先绑定微信号");
                                dialog.dismiss();
                            }

                        } else {
                            Toast.makeText(ShareOtayoniiDetailActivity.this, "请选择提现方式", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ShareOtayoniiDetailActivity.this, "请选择金豆类型", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ShareOtayoniiDetailActivity.this, "请选择提现方式", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Loads the next page using the current i. Each inner pair of branches sends the same request,
     * so only the date text and myStatus shape it.
     */
    @Override
    public void onLoad() { //上拉加载
        //加载数据
        if ("日期".equals(ctv_date.getText().toString())) {
            if ("类型".equals(ctv_status.getText().toString())) {  //无筛选情况下的上拉加载
                initDate(i, 10, false, "", myStatus);
            } else  //有筛选情况下的上拉加载
            {
                initDate(i, 10, false, "", myStatus);
            }
        } else {
            if ("类型".equals(ctv_status.getText().toString())) { //无筛选情况下的上拉加载
                initDate(i, 10, false, ctv_date.getText().toString(), myStatus);
            } else { //有筛选情况下的上拉加载
                initDate(i, 10, false, ctv_date.getText().toString(), myStatus);
            }
        }
    }

    /**
     * Restarts from page 1 with the current date text and myStatus; because the list is cleared
     * first, a failed request leaves it empty.
     */
    @Override
    public void onRefresh() { //下拉刷新
        i = 1;
        listinfo.clear();
        // updata runs before the request so the old rows disappear at once rather than when page 1
        // arrives.
        updata();
        if ("日期".equals(ctv_date.getText().toString())) {
            if ("类型".equals(ctv_status.getText().toString())) {  //无筛选情况下的下拉刷新
                initDate(1, 10, false, "", myStatus);
            } else  //有筛选情况下的下拉刷新
            {
                initDate(1, 10, false, "", myStatus);
            }
        } else {
            if ("类型".equals(ctv_status.getText().toString())) { //无筛选情况下的下拉刷新
                initDate(1, 10, false, ctv_date.getText().toString(), myStatus);
            } else { //有筛选情况下的下拉刷新
                initDate(1, 10, false, ctv_date.getText().toString(), myStatus);
            }
        }
    }

    /**
     * Fetches bank cards for Constants.ACCOUNT. With at least one card, WithdrawActivity opens
     * with type, money, lxType as a string and that card under "bankInfo"; with none,
     * AddBankCardActivity opens with "isfalog" true. A false result or missing payload opens
     * nothing.
     */
    private void getListBankno(final int lxType, final String type) {//获取银行卡
        ReqListBankno reqListBankno = new ReqListBankno();
        reqListBankno.setAccount(Constants.ACCOUNT);
        reqListBankno.setCmd("ListBankno");
        try {
            CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, reqListBankno).showMsg(true, "正在获取银行卡...", false).setInterf(new CustomHttp.Callback() {
                @Override
                public void onSuccess(String url, Res response) {
                    if (response.getResult() && response.getPayload() != null) {
                        ResListBankno resListBankno = JsonUtil.json2entity(response.getPayload().toString(), ResListBankno.class);
                        if (resListBankno.getbInfos().size() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", type);
                            // money is read here inside the callback, so it holds the value
                            // assigned before the request was made.
                            bundle.putString("money", money);
                            bundle.putString("lxType", lxType + "");
                            // Only the first card in the list is passed on.
                            bundle.putSerializable("bankInfo", (Serializable) resListBankno.getbInfos().get(0));
                            openActivity(WithdrawActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isfalog", true);
                            openActivity(AddBankCardActivity.class, bundle);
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
     * Fetches the wallet for Constants.ACCOUNT, caches the payload JSON under "walledata" in the
     * "walle" preferences and redraws the total through initDateMoney; a null response and a
     * failed result each show a toast.
     */
    private void getGetWallet() {
        final ReqGetWallet reqgetwallet = new ReqGetWallet();
        reqgetwallet.setCmd("GetWallet");
        reqgetwallet.setAccount(Constants.ACCOUNT);

        try {
            CustomHttp.getInstance(AppConfig.WALLET_URL, this, reqgetwallet).showMsg(true, "正在加载数据...", false).setInterf(new CustomHttp.Callback() {
                @Override
                public void onSuccess(String url, Res response) {
                    // A null response shows "钱包服务异常!" instead of being dereferenced.
                    if (response == null) {

                        Toast.makeText(ShareOtayoniiDetailActivity.this, "钱包服务异常!", Toast.LENGTH_SHORT).show();
                    } else {
                        if (response.getResult() && response.getPayload() != null) {
                            resgroupinfo = JsonUtil.json2entity(response.getPayload().toString(), ResGetWallet.class);
                            // Caching keeps the copy that initViews reads at startup in line with
                            // the latest fetch.
                            PreferenceUtil.getInstance(ShareOtayoniiDetailActivity.this, "walle").setPrefString("walledata", response.getPayload().toString());
                            initDateMoney();
                        } else {
                            Toast.makeText(ShareOtayoniiDetailActivity.this, "获取钱包数据失败!", Toast.LENGTH_SHORT).show();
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
     * Acts on the "audit" value in the "account" preferences: missing offers certification, "0"
     * asks for resubmission, "1" reports review in progress with one button, "2" continues to
     * getListBankno with the current lxType and type. Other values do nothing. The cancel buttons
     * and the review prompt's button also close dialog1, the caller's dialog.
     */
    private void getBankDetail(final android.app.AlertDialog dialog1) {  //按实名认证状态处理提现
        String audit = PreferenceUtil.getInstance(ShareOtayoniiDetailActivity.this, "account").getPrefString("audit", null);

        if (audit == null) {
            DialogUtil.getInstance(ShareOtayoniiDetailActivity.this, true).showDialog("提示", "您未实名认证,是否现在去认证？", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(CertificationActivity.class);
                    DialogUtil.getInstance(ShareOtayoniiDetailActivity.this).dissMissDialog();
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.getInstance(ShareOtayoniiDetailActivity.this).dissMissDialog();
                    dialog1.dismiss();
                }
            }).show();
        } else if ("0".equals(audit)) {//实名认证未通过
            DialogUtil.getInstance(ShareOtayoniiDetailActivity.this, true).showDialog("提示", "您的实名认证不通过，请重新提交认证", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(CertificationActivity.class);
                    DialogUtil.getInstance(ShareOtayoniiDetailActivity.this).dissMissDialog();
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.getInstance(ShareOtayoniiDetailActivity.this).dissMissDialog();
                    dialog1.dismiss();

                }
            }).show();
        } else if ("1".equals(audit)) {
            DialogUtil.getInstance(ShareOtayoniiDetailActivity.this, true).showDialog("提示", "您的实名认证正在审核中，请等待认证通过", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.getInstance(ShareOtayoniiDetailActivity.this).dissMissDialog();
                    dialog1.dismiss();
                }
            }, null, null).show();
        } else if ("2".equals(audit)) {
            GoldenRiceFragment.isGetWallet = true;
            getListBankno(lxType, type);
            dialog1.dismiss();
        }
    }

    //提现1
    private void getwithDraw() {
        // Builds the bucket dialog with usable and total amounts for ll_gendan, ll_jiangli and
        // ll_bigv; a tap on a row goes to withDtawClick. lxType and type are reset first so no
        // earlier choice survives.
        lxType = 0;
        type = null;
        // No dialog is built once the activity is finishing; showing one on a finishing activity
        // can fail.
        if (!this.isFinishing()) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ShareOtayoniiDetailActivity.this);
            withDrawDialog = builder.create();
            withDrawDialog.setCanceledOnTouchOutside(true);
            withDrawDialog.show();
            View views = getLayoutInflater().inflate(R.layout.dialog_me_wallet_withdraw, null);
            WindowManager.LayoutParams l = withDrawDialog.getWindow().getAttributes();
            l.width = getResources().getDisplayMetrics().widthPixels;
            l.gravity = Gravity.BOTTOM;
            withDrawDialog.getWindow().setAttributes(l);
            withDrawDialog.setContentView(views);
            AnimUtil.translationYAnim(views, 300, 3.f * getResources().getDimension(R.dimen.dimension_40), 0f);
            //根布局/跟背景的设置
            ll_gendan = (LinearLayout) views.findViewById(R.id.ll_gendan);
            ll_jiangli = (LinearLayout) views.findViewById(R.id.ll_jiangli);
            ll_bigv = (LinearLayout) views.findViewById(R.id.ll_bigv);

            // ll_bigv shows only when isVip is "true" and vipFlag is "1"; an isVip other than
            // "true" or "false" leaves the layout's own visibility.
            if (isVip.equals("true"))  //后台设置为大V
            {
                if (vipFlag.equals("1")) {  //判断是否是大V
                    ll_bigv.setVisibility(View.VISIBLE);
                } else {
                    ll_bigv.setVisibility(View.GONE);
                }
            } else if (isVip.equals("false")) { //后台设置为非大V
                ll_bigv.setVisibility(View.GONE);
            }

            // Three instances of one listener class; it tells the rows apart by view id.
            ll_gendan.setOnClickListener(new withDtawClick());
            ll_jiangli.setOnClickListener(new withDtawClick());
            ll_bigv.setOnClickListener(new withDtawClick());

            TextView gendan_all = (TextView) views.findViewById(R.id.gendan_all);//个人金豆总计

            gendan_use = (TextView) views.findViewById(R.id.gendan_use);  //个人金豆可用
            //  =个人+共享

            if (resgroupinfo.getWalletInfo().getBal_shared() != null) {
                if (resgroupinfo.getWalletInfo().getBal_self() != null) {
                    // Example: bal_shared 1.25 and bal_self 2.5 show "3.75".
                    gendan_all.setText(new BigDecimal(resgroupinfo.getWalletInfo().getBal_shared() + resgroupinfo.getWalletInfo().getBal_self()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
                } else {
                    gendan_all.setText(resgroupinfo.getWalletInfo().getBal_shared() + "");
                }
            } else {
                gendan_all.setText(resgroupinfo.getWalletInfo().getBal_self() + "");
            }

            if (resgroupinfo.getWalletInfo().getBalance() != null) {
                gendan_use.setText(resgroupinfo.getWalletInfo().getBalance() + "");
            } else {
                gendan_use.setText("0");

            }

            TextView jiangli_all = (TextView) views.findViewById(R.id.jiangli_all);//奖励金豆+分享金豆+个人金豆总计
            jiangli_use = (TextView) views.findViewById(R.id.jiangli_use); //可用
            //保留两位小数

            Double totalGold = 0.0;

            // Total is the sum of whichever of bal_reward, bal_shared and bal_self are present.
            // Example: reward 1.5 and self 2.25 with no shared value show "3.75".
            if (resgroupinfo.getWalletInfo().getBal_reward() != null) {
                totalGold = totalGold + resgroupinfo.getWalletInfo().getBal_reward();
            }

            if (resgroupinfo.getWalletInfo().getBal_shared() != null) {
                totalGold = totalGold + resgroupinfo.getWalletInfo().getBal_shared();
            }

            if (resgroupinfo.getWalletInfo().getBal_self() != null) {
                totalGold = totalGold + resgroupinfo.getWalletInfo().getBal_self();
            }
            // The pattern ######0.00 prints exactly two decimals and at least one integer digit,
            // so a zero sum prints "0.00".
            DecimalFormat df = new DecimalFormat("######0.00");
            String totalGoldValue = df.format(totalGold);

            jiangli_all.setText(totalGoldValue + "");


            // Usable amount: balance plus the reward surplus, the latter added only when
            // bal_reward is present. Example: 2.0 and 0.5 show "2.50"; with neither present the
            // text is "0.00", which isMoneyMoreThanZero treats as zero.
            Double totoaUsegold = 0.0;
            if (resgroupinfo.getWalletInfo().getBalance() != null) {
                totoaUsegold = totoaUsegold + resgroupinfo.getWalletInfo().getBalance();
            }
            if (resgroupinfo.getWalletInfo().getBal_reward() != null) {
                totoaUsegold = totoaUsegold + resgroupinfo.getWalletInfo().getBal_reward_surplus();
            }

            DecimalFormat df2 = new DecimalFormat("######0.00");
            String totoaUsegoldValue = df2.format(totoaUsegold);
            jiangli_use.setText(totoaUsegoldValue + "");

            TextView bigv_all = (TextView) views.findViewById(R.id.bigv_all);//总计
            bigv_use = (TextView) views.findViewById(R.id.bigv_use);  //可用
            // Vip values are shown as their raw text, or "0" when missing.
            if (resgroupinfo.getWalletInfo().getBal_vip() != null) {
                bigv_all.setText(resgroupinfo.getWalletInfo().getBal_vip() + "");
            } else {
                bigv_all.setText("0");
            }
            if (resgroupinfo.getWalletInfo().getBal_vip_surplus() != null) {
                bigv_use.setText(resgroupinfo.getWalletInfo().getBal_vip_surplus() + "");
            } else {
                bigv_use.setText("0");
            }
        }
    }

    /**
     * Records the bucket, copies that bucket's usable text into toBankMoney and runs the zero
     * check, which may open toBankDialog before withDrawDialog is dismissed here.
     */
    class withDtawClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_gendan:
                    lxType = 1;
                    toBankMoney = gendan_use.getText().toString();
                    isMoneyMoreThanZero(toBankMoney);
                    withDrawDialog.dismiss();
                    break;
                case R.id.ll_jiangli:
                    lxType = 2;
                    toBankMoney = jiangli_use.getText().toString();
                    isMoneyMoreThanZero(toBankMoney);
                    withDrawDialog.dismiss();
                    break;
                case R.id.ll_bigv:
                    lxType = 3;
                    toBankMoney = bigv_use.getText().toString();
                    isMoneyMoreThanZero(toBankMoney);
                    withDrawDialog.dismiss();
                    break;
            }
        }
    }

    /**
     * On press ll_gendan gets the click background and on release the normal one; returning false
     * leaves the event to the view's other handlers, such as its click listener.
     */
    class MyonTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                ll_gendan.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_me_wallet_withdraw_item_click_background));
            } else if (action == MotionEvent.ACTION_UP) {
                ll_gendan.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_me_wallet_withdraw_item_background));
            }
            return false;
        }
    }

    /**
     * A zero shown as "0.0", a fallback "0" or a formatted "0.00" is stopped here, and an empty
     * string does nothing at all.
     */
    public void isMoneyMoreThanZero(String thisMoner) {
        if (!TextUtils.isEmpty(thisMoner)) {
            if (thisMoner.equals("0.0") || thisMoner.equals("0.00") || thisMoner.equals("0")) {

                Bundle bundle3 = new Bundle();
                bundle3.putBoolean("clear", true);
                bundle3.putBoolean("ok", true);
                bundle3.putString("title", "提示");
                bundle3.putString("message", "提现金额必须大于0！");
                openActivity(DialogIncludeActivity.class, bundle3);
            } else {
                // Any other text, such as "0.50", opens the channel dialog.
                withDrawToBank();
            }
        }
    }

    //提现2

    private void withDrawToBank() {
        // Half-height bottom dialog where the channel is picked; the bank row sets type to "bank".
        // Only type is reset here, because lxType was just set by withDtawClick and must survive.
        // Confirm checks channel, then bucket, and with a bank channel sets money from toBankMoney
        // and fetches bank cards unless that text is "0.0".
        type = null;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ShareOtayoniiDetailActivity.this);
        toBankDialog = builder.create();
        toBankDialog.setCanceledOnTouchOutside(true);
        toBankDialog.show();
        View views = getLayoutInflater().inflate(R.layout.dialog_me_wallet_withdraw_tobank, null);
        WindowManager.LayoutParams l = toBankDialog.getWindow().getAttributes();
        l.width = getResources().getDisplayMetrics().widthPixels;
        // Half the screen height, on top of the full width used by the other dialogs.
        l.height = getResources().getDisplayMetrics().heightPixels / 2;
        l.gravity = Gravity.BOTTOM;
        toBankDialog.getWindow().setAttributes(l);
        toBankDialog.setContentView(views);
        AnimUtil.translationYAnim(views, 300, 3.f * getResources().getDimension(R.dimen.dimension_40), 0f);

        final ImageView img_walle_bank = (ImageView) views.findViewById(R.id.img_walle_bank);// 银行卡
        LinearLayout ll_to_bank = (LinearLayout) views.findViewById(R.id.ll_to_bank);// 银行卡
        Button btn_withdraw_ko = (Button) views.findViewById(R.id.btn_withdraw_ko);//确定


        ll_to_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "bank";
                img_walle_bank.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ico_card_hover));
            }
        });

        btn_withdraw_ko.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String idCard = PreferenceUtil.getInstance(ShareOtayoniiDetailActivity.this, "account").getPrefString("idcard", "");

                if (type != null) {
                    if (lxType == 1) {
                        if ("bank".equals(type)) {
                            // money must be set before getListBankno, whose callback reads it.
                            money = toBankMoney;

                            // Only the exact text "0.0" is stopped here; isMoneyMoreThanZero has
                            // already checked "0", "0.0" and "0.00" before this dialog opened.
                            if (money.equals("0.0")) {
                                Bundle bundle3 = new Bundle();
                                bundle3.putBoolean("clear", true);
                                bundle3.putBoolean("ok", true);
                                bundle3.putString("title", "提示");
                                bundle3.putString("message", "提现金额必须大于0！");
                                openActivity(DialogIncludeActivity.class, bundle3);
                            } else {
                                GoldenRiceFragment.isGetWallet = true;
                                getListBankno(lxType, type);
                                toBankDialog.dismiss();
                            }

                        }
                    } else if (lxType == 3) {
                        if ("bank".equals(type)) {
                            money = toBankMoney;

                            if (money.equals("0.0")) {
                                Bundle bundle3 = new Bundle();
                                bundle3.putBoolean("clear", true);
                                bundle3.putBoolean("ok", true);
                                bundle3.putString("title", "提示");
                                bundle3.putString("message", "提现金额必须大于0！");
                                openActivity(DialogIncludeActivity.class, bundle3);
                            } else {
                                GoldenRiceFragment.isGetWallet = true;
                                getListBankno(lxType, type);
                                toBankDialog.dismiss();
                            }

                        }
                    } else if (lxType == 2) {

                        if ("bank".equals(type)) {
                            money = toBankMoney;
                            if (money.equals("0.0")) {
                                Bundle bundle3 = new Bundle();
                                bundle3.putBoolean("clear", true);
                                bundle3.putBoolean("ok", true);
                                bundle3.putString("title", "提示");
                                bundle3.putString("message", "提现金额必须大于0！");
                                openActivity(DialogIncludeActivity.class, bundle3);
                            } else {
                                GoldenRiceFragment.isGetWallet = true;
                                getListBankno(lxType, type);
                                toBankDialog.dismiss();
                            }

                        } else if ("wechat".equals(type)) {
                            //微信提现
                            String openid = PreferenceUtil.getInstance(ShareOtayoniiDetailActivity.this, "account").getPrefString("wechat_openid", "");
                            // Same openid test as in the bucket dialog: an empty value closes the
                            // dialog with a toast.
                            if (!"".equals(openid)) {
                                GoldenRiceFragment.isGetWallet = true;
                                money = toBankMoney;
                                Bundle bundle = new Bundle();
                                bundle.putString("type", type);
                                bundle.putString("money", money);
                                bundle.putString("lxType", lxType + "");
                                bundle.putString("openid", openid);
                                openActivity(WithdrawWeChatActivity.class, bundle);
                                toBankDialog.dismiss();
                            } else {
                                Toast.makeText(ShareOtayoniiDetailActivity.this, "请先绑定微信号", Toast.LENGTH_SHORT).show();
                                toBankDialog.dismiss();
                            }

                        } else {
                            Toast.makeText(ShareOtayoniiDetailActivity.this, "请选择提现方式", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ShareOtayoniiDetailActivity.this, "请选择金豆类型", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ShareOtayoniiDetailActivity.this, "请选择提现方式", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    //考试未通过时提示重新考试，否则提现
    private void getwithDrawExam() {
        // withdraw holds the exam flag from CheckAccountStatus; empty or "0" goes straight to
        // getwithDraw. Otherwise a prompt offers a retake: confirm requests an exam URL for
        // Constants.ACCOUNT and opens ExamWebActivity with it under "examurl", and an empty URL
        // shows a toast.
        if (!TextUtils.isEmpty(withdraw) && !"0".equals(withdraw)) {
            DialogUtil.getInstance(ShareOtayoniiDetailActivity.this, true).showDialog("提示", "您的考试未通过，是否重新考试？", "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ReqExam reqExam = new ReqExam();
                            reqExam.setAccount(Constants.ACCOUNT);
                            reqExam.setCmd("Exam");
                            try {
                                CustomHttp.getInstance(AppConfig.EXAM_URL, ShareOtayoniiDetailActivity.this, reqExam).showMsg(false, "", false).setInterf(new CustomHttp.Callback() {
                                    @Override
                                    public void onSuccess(String url, Res response) {
                                        // A failed result or missing payload does nothing, and the
                                        // prompt is already closed by then.
                                        if (response.getResult() && response.getPayload() != null) {
                                            ResExam resExam = JsonUtil.obj2entity(response.getPayload(), ResExam.class);
                                            if (!TextUtils.isEmpty(resExam.getExamurl())) {
                                                Bundle bun = new Bundle();
                                                bun.putString("examurl", resExam.getExamurl());
                                                openActivity(ExamWebActivity.class, bun);
                                            } else {
                                                Toast.makeText(ShareOtayoniiDetailActivity.this, "地址不能为空", Toast.LENGTH_SHORT).show();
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
                            // The prompt closes right after the request starts, not when the reply
                            // comes.
                            DialogUtil.getInstance(ShareOtayoniiDetailActivity.this).dissMissDialog();
                        }
                    }

                    , "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.getInstance(ShareOtayoniiDetailActivity.this).dissMissDialog();
                        }
                    }

            ).show();
        } else {
            getwithDraw();
        }
    }

    public static final int BANK_UPDATE_BACK = 1201;

    /**
     * BANK_UPDATE_BACK is used both as the request code when opening ShareFailureDetailActivity
     * and as the resultCode that triggers a reload. Any other result keeps listinfo and
     * suppresses the next onResume reload, but fetches nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("url_requestCode", "requestCode:" + requestCode + ",resultCode:" + resultCode + "," + ctv_date.getText().toString());
        isRefreshData = true;
        if (resultCode == BANK_UPDATE_BACK) {
            i = 1;
            listinfo.clear();
            updata();
            if ("日期".equals(ctv_date.getText().toString())) {
                initDate(1, 10, false, "", myStatus);
            } else {
                initDate(1, 10, false, ctv_date.getText().toString(), myStatus);
            }
        }
    }


    //类型
    private void getListWithdrawType(boolean isShowLoad) {
        // Fetches the type list with type "WITHDRAW" and replaces resListWithdrawType. When
        // myStatus matches an entry's type, that entry's name goes on ctv_status and its index
        // into resListWithdrawTypeFlag; return ends the scan at the first match. An empty or null
        // list shows a toast, and a failed result shows the error text.
        final ReqListWithdrawType req = new ReqListWithdrawType();
        req.setCmd("ListWithdrawType");
        req.setType("WITHDRAW");
        req.setAccount(Constants.ACCOUNT);
        try {
            // isShowLoad decides both whether a message shows and its text.
            CustomHttp.getInstance(AppConfig.WALLET_URL, this, req).showMsg(isShowLoad, isShowLoad ? "信息获取中..." : "", true).setInterf(new CustomHttp.Callback() {
                @Override
                public void onSuccess(String url, Res response) {
                    if (response.getResult() && response.getPayload() != null) {
                        if (resListWithdrawType != null) {
                            resListWithdrawType.clear();
                        }
                        ResListWithdrawType resListWithdrawTypes = JsonUtil.json2entity(response.getPayload().toString(), ResListWithdrawType.class);
                        resListWithdrawType = resListWithdrawTypes.getResList();
                        if(resListWithdrawType != null && resListWithdrawType.size() > 0){
                            // This loop's i is a local and does not touch the page counter field.
                            for (int i = 0; i < resListWithdrawType.size(); i++) {
                                // With no intent extra myStatus is null and nothing matches, so
                                // ctv_status keeps its layout text and the flag keeps its value.
                                if (myStatus != null && myStatus.equals(resListWithdrawType.get(i).getType())) {
                                    ctv_status.setText("" + resListWithdrawType.get(i).getName());
                                    resListWithdrawTypeFlag = i;
                                    return;
                                }
                            }
                        }else{
                            Toast.makeText(ShareOtayoniiDetailActivity.this, "提现明细类型返回为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ShareOtayoniiDetailActivity.this, response.getError() + " ", Toast.LENGTH_SHORT).show();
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
