/*
 * Asks the user for a phone number or ID number after a WeChat login and checks with
 * FindAccountByCell whether it is already tied to the WeChat openid. If a valid, flagged account
 * comes back, the input is saved on accountInfo and MainActivity opens. Otherwise, an 11-character
 * entry moves on to OAuthCodeActivity, carrying the account, WeChat and phone extras, for SMS
 * verification. Any other accepted length is bound directly through RegAccountWechat without a
 * check code. Two static regex helpers check mobile and landline formats.
 */
package com.nortalor.insbuycpic.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.AppContext;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.model.OAuthWeChatResult;
import com.nortalor.insbuycpic.util.ActivityUtil;
import com.nortalor.insbuycpic.wxapi.WXEntryActivity;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.AppManager;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.log.TLog;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.account.request.ReqFindAccountByCell;
import com.telnedex.mobile.account.request.ReqRegAccountWechat;
import com.telnedex.mobile.account.response.ResFindAccountByCell;
import com.telnedex.mobile.account.response.ResRegAccountWechat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 微信验证页面  手机号验证
 *
 */
public class OAuthPhoneActivity extends BaseInsbuyActivity {
    private EditText edit_phone = null;
    private TextView txt_interior_instruction = null;
    private Button btn_next = null;
    private OAuthWeChatResult wechatInfo = null;
    private AccountInfo accountInfo = null;
    private char bindState = '0';

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void contentView() {
        setContentView(R.layout.layout_oauth_phone);
        // Both extras are needed later: wechatInfo for the openid, and accountInfo for saving
        // after a match or bind.
        wechatInfo = (OAuthWeChatResult) getIntent().getSerializableExtra("wechatinfo");
        accountInfo = (AccountInfo) getIntent().getSerializableExtra("accountinfo");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the front, for example after backing out of
        // OAuthCodeActivity, resetting the instruction text and bindState.
        txt_interior_instruction.setText("在微信登录前，需要验证您的手机号是否与微信绑定！");
        bindState = '0';
    }

    @Override
    protected void initViews() {
        initHead();
        initViewVisible(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE,
                View.INVISIBLE);
        txt_head_centre.setText("绑定手机号/身份证");
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        txt_interior_instruction = (TextView) findViewById(R.id.txt_interior_instruction);
        btn_next = (Button) findViewById(R.id.btn_next);
    }

    @Override
    protected void initEvents() {
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                // Only the length is checked here: 10, 11, 15 or 18 characters pass, so
                // "12345678901" is accepted while a 12-character entry only shows a toast.
                if (edit_phone.getText().toString().length() != 10 && edit_phone.getText().toString().length() != 11 && edit_phone.getText().toString().length() != 15 && edit_phone.getText().toString().length() != 18) {
                    Toast("请输入正确的手机号或身份证");
                } else {
                    checkPhoneWechat();
                }
                break;
            case R.id.fl_back:
                // When the back area is tapped, a WXEntryActivity still tracked by AppManager is
                // also finished after super.onClick has run.
                if (AppManager.getAppManager().isExitActivity(WXEntryActivity.class)) {
                    AppManager.getAppManager().finishActivity(WXEntryActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 电话验证服务
     */
    private void checkPhoneWechat() {
        ReqFindAccountByCell req = new ReqFindAccountByCell();
        req.setCmd("FindAccountByCell");
        // The untrimmed field text is sent as the cellphone, whether it holds a phone number or an
        // ID number.
        req.setCellphone(edit_phone.getText().toString());
        req.setWechat_openid(wechatInfo.getOpenid());
        try {
            CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, req)
                    .showMsg(true, "手机号验证中...", false)
                    .setInterf(new CustomHttp.Callback() {
                        @Override
                        public void onSuccess(String url, Res response) {
                            if (response.getResult() && response.getPayload() != null) {
                                ResFindAccountByCell res = JsonUtil.obj2entity(response.getPayload(), ResFindAccountByCell.class);
                                // An existing binding is accepted only when the account is
                                // present, its status string is "Valid" and isFlag is true; any
                                // other case takes the else branch.
                                if (res.getAccountInfo() != null && res.getAccountInfo().getStatus().toString().equals("Valid") && res.getIsFlag()) {
                                    accountInfo.setCellphone(edit_phone.getText().toString());
                                    ActivityUtil.saveUserInfo(OAuthPhoneActivity.this, accountInfo);
                                    if (res.getAccountInfo() != null) {
                                        Constants.ACCOUNT = res.getAccountInfo().getAccount();
                                    }
                                    AppManager.getAppManager().finishActivity();

                                    Bundle bundle = new Bundle();
                                    bundle.putString("goto", "here");
                                    openActivity(MainActivity.class, bundle);
                                    finish();
                                } else {
                                    TLog.e("手机或身份证", edit_phone.getText().toString());
                                    // The choice is made by input length: exactly 11 characters
                                    // goes to SMS verification, and every other accepted length
                                    // binds at once.
                                    if (edit_phone.getText().toString().length() == 11) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("accountinfo", accountInfo);
                                        bundle.putSerializable("wechatinfo", wechatInfo);
                                        bundle.putString("phone", edit_phone.getText().toString());
                                        // The same accountInfo and wechatInfo objects are handed
                                        // on with the typed value as "phone", which
                                        // OAuthCodeActivity reads in contentView.
                                        openActivity(OAuthCodeActivity.class, bundle);
                                    } else {
                                        bindWechat();
                                    }
                                }
                            } else {
                                Toast("验证失败");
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

    /**
     * 微信号绑定
     */
    private void bindWechat() {
        // Builds a RegAccountWechat request with the typed value and openid but no check code or
        // parent, unlike the bind in OAuthCodeActivity.
        ReqRegAccountWechat req = new ReqRegAccountWechat();
        String partnerCode = PreferenceUtil.getInstance(AppContext.getInstance(), "user").getPrefString("partnercode", "");
        if (!TextUtils.isEmpty(partnerCode)) {
            req.setPartnerCode(partnerCode);
        }
        req.setPartnerCode("CPIC");
        req.setCmd("RegAccountWechat");
        // Only inputs of 10, 15 or 18 characters reach this method, so the cellphone field carries
        // a non-11-character value.
        req.setCellphone(edit_phone.getText().toString());
        req.setWechat_openid(wechatInfo.getOpenid());

        try {
            CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, req)
                    .showMsg(true, "信息绑定中...", false)
                    .setInterf(new CustomHttp.Callback() {
                        @Override
                        public void onSuccess(String url, Res response) {
                            // On success, the parsed account becomes Constants.ACCOUNT, this
                            // screen and two AppManager entries are closed, and the typed value is
                            // saved as the cellphone before MainActivity opens.
                            if (response.getResult() && response.getPayload() != null) {
                                ResRegAccountWechat reswechat = JsonUtil.json2entity(response.getPayload().toString(), ResRegAccountWechat.class);
                                Constants.ACCOUNT = reswechat.getAccountInfo().getAccount();
                                finish();
                                AppManager.getAppManager().finishActivity();
                                AppManager.getAppManager().finishActivity();
                                accountInfo.setCellphone(edit_phone.getText().toString());
                                ActivityUtil.saveUserInfo(OAuthPhoneActivity.this, accountInfo);
                                Bundle bundle = new Bundle();
                                bundle.putString("goto", "here");
                                openActivity(MainActivity.class, bundle);
                            } else {
                                // Shows the server's own error text, while a transport failure
                                // shows a fixed binding-failed message.
                                Toast(response.getError());
                            }
                        }

                        @Override
                        public void onFailure(String url, Object request, Throwable ex) {
                            Toast("信息绑定失败...");
                        }
                    })
                    .runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证是否是手机号
     */
    public static boolean isMobile(final String str) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        // Requires a full match of exactly 11 digits starting with 1; for example, "13812345678"
        // matches and "12812345678" does not.
        p = Pattern.compile("^[1][3,4,5,8][0-9]{9}$"); // 验证手机号
        m = p.matcher(str);
        b = m.matches();
        return b;
    }

    /**
     * 验证是否是座机号码
     */
    public static boolean isPhone(String str) {
        Pattern p1 = null, p2 = null;
        Matcher m = null;
        boolean b = false;
        p1 = Pattern.compile("^[0][1-9]{2,3}-[0-9]{5,10}$"); // 验证带区号的
        p2 = Pattern.compile("^[1-9]{1}[0-9]{5,8}$"); // 验证没有区号的
        // Strings longer than 9 characters must use the area-code form, such as "021-1234567",
        // which is 0, then "21", a hyphen and 7 digits. Shorter ones use the plain form, such as
        // "8123456", which is a nonzero digit followed by 6 digits.
        if (str.length() > 9) {
            m = p1.matcher(str);
            b = m.matches();
        } else {
            m = p2.matcher(str);
            b = m.matches();
        }
        return b;
    }
}
