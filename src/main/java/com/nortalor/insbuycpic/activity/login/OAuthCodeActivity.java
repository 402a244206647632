/*
 * Binds a WeChat login to a phone number using an SMS verification code and an optional invitation
 * code. contentView reads the "wechatinfo", "accountinfo" and "phone" extras, and both network
 * methods read them later, so the caller must supply all three. Tapping the security label starts
 * a SecurityThread and asks the server to send a code. The scan icon opens CaptureActivity, and
 * its result fills the invitation field. On a successful RegAccountWechat call, the account is
 * published to Constants.ACCOUNT, the user info is saved and MainActivity is opened.
 */
package com.nortalor.insbuycpic.activity.login;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.AppContext;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.MainActivity;
import com.nortalor.insbuycpic.activity.me.phone.SecurityThread;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.model.OAuthWeChatResult;
import com.nortalor.insbuycpic.util.ActivityUtil;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.AppManager;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.library.util.StringUtil;
import com.telnedex.mobile.account.request.ReqCheckCodeBycellphone;
import com.telnedex.mobile.account.request.ReqRegAccountWechat;
import com.telnedex.mobile.account.response.ResRegAccountWechat;
import com.zbar.lib.CaptureActivity;

/**
 * 微信登陆邀请码跳转页面
 *
 */
public class OAuthCodeActivity extends BaseInsbuyActivity {
    private TextView tv_icon_security = null;
    private Button btn_next = null;
    private EditText et_securitycode = null;
    /**
     * Supplies the openid for both requests; a null value makes checkSecurityCode or bindWechat
     * throw while building the request.
     */
    private OAuthWeChatResult wechatInfo = null;
    /**
     * Supplies the account for CheckCodeWechat and is saved, with its cellphone overwritten, after
     * a successful bind.
     */
    private AccountInfo accountInfo = null;
    /**
     * Phone number from the "phone" extra, sent unchanged as the cellphone in both requests and
     * stored on accountInfo after binding.
     */
    private String phoneNo = "";
    private EditText et_regist_invitation_code;
    View iv_code;
    @Override
    protected void contentView() {
        setContentView(R.layout.layout_oauth_code);
        wechatInfo = (OAuthWeChatResult) getIntent().getSerializableExtra("wechatinfo");
        accountInfo = (AccountInfo) getIntent().getSerializableExtra("accountinfo");
        // getExtras() must be non-null here, so the launching intent needs extras; a missing
        // "phone" key gives "".
        phoneNo = getIntent().getExtras().getString("phone", "");
    }

    @Override
    protected void initViews() {
        initHead();
        initViewVisible(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE,
                View.INVISIBLE);
        txt_head_centre.setText("绑定手机号");
        tv_icon_security = (TextView) findViewById(R.id.tv_icon_security);
        et_securitycode = (EditText) findViewById(R.id.et_securitycode);
        btn_next = (Button) findViewById(R.id.btn_next);

        // Kept as a plain View because only its click is used.
        iv_code = findViewById(R.id.iv_code);
        et_regist_invitation_code = (EditText) findViewById(R.id.et_regist_invitation_code);
    }

    @Override
    protected void initEvents() {
        tv_icon_security.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        iv_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_code:
                // The scanner's answer comes back through onActivityResult, which copies its
                // "code" extra into the invitation field.
                Intent intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("title", "邀请码扫描");
                startActivityForResult(intent,111);
                break;
            case R.id.tv_icon_security:
                // Sets i on any earlier countdown thread to 0 before a new thread replaces it, so
                // every tap starts a fresh thread and sends a new code request.
                if (securityThread != null) {
                    securityThread.i = 0;
                }
                securityThread = new SecurityThread(tv_icon_security,
                        getResources().getColor(R.color.color_font_orange), getResources()
                        .getColor(R.color.color_font_gray));
                securityThread.start();
                checkSecurityCode();
                break;
            case R.id.btn_next:
                // The SMS code only has to be non-empty; it goes untrimmed into the bind request.
                if (StringUtil.isEmpty(et_securitycode.getText().toString())) {
                    Toast("请输入验证码");
                } else {

                    // An empty invitation code is allowed and sent as an empty parent. A non-empty
                    // code is trimmed and must be 10, 11, 15 or 18 characters long; for example, a
                    // 12-character entry only shows a toast and sends nothing.
                    if (!StringUtil.isEmpty(et_regist_invitation_code.getText().toString().trim())) {

                        if (et_regist_invitation_code.getText().toString().trim().length() != 11 && et_regist_invitation_code.getText().toString().trim().length() != 10 && et_regist_invitation_code.getText().toString().trim().length() != 15 && et_regist_invitation_code.getText().toString().trim().length() != 18) {
                            Toast.makeText(OAuthCodeActivity.this, "邀请码不正确", Toast.LENGTH_SHORT).show();
                        } else {

                            bindWechat(et_regist_invitation_code.getText().toString().trim());
                        }
                    }else {
                        bindWechat("");
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any child result of RESULT_OK sets the field from its
        // "code" extra, and a missing extra leaves the field empty.
        switch (resultCode) {
            case RESULT_OK:
                et_regist_invitation_code.setText(data.getStringExtra("code"));
                break;
            default:
                break;

        }
    }

    /**
     * 验证码线程
     */
    SecurityThread securityThread;

    /**
     * 验证信息
     */
    private void checkSecurityCode() {
        // wechatInfo and accountInfo are dereferenced before the try block, so a null in either
        // one escapes this method instead of being logged.
        ReqCheckCodeBycellphone req = new ReqCheckCodeBycellphone();
        req.setCmd("CheckCodeWechat");
        req.setCellphone(phoneNo);
        req.setWechat_openid(wechatInfo.getOpenid());
        req.setAccount(accountInfo.getAccount());
        try {
            CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, req)
                    .showMsg(true, getResources().getString(R.string.checkcode), false)
                    .setInterf(new CustomHttp.Callback() {
                        @Override
                        public void onSuccess(String url, Res response) {
                            // Success needs both a true result and a non-null payload; otherwise
                            // the server's error text is shown.
                            if (response.getResult() && response.getPayload() != null) {
                                Toast("验证码已发送至您手机，请查看");
                            } else {
                                Toast(response.getError());
                            }

                        }

                        @Override
                        public void onFailure(String url, Object request, Throwable ex) {
                            // A transport failure sets i on the current securityThread back to 0
                            // and reports that sending failed.
                            securityThread.i = 0;
                            Toast("验证码发送失败！");
                        }
                    })
                    .runGet();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定微信服务
     */
    private void bindWechat(String parent) {
        // parent is the trimmed invitation code or "" and goes into the request as setParent.
        ReqRegAccountWechat req = new ReqRegAccountWechat();
        String partnerCode = PreferenceUtil.getInstance(AppContext.getInstance(), "user").getPrefString("partnercode", "");
        if (!TextUtils.isEmpty(partnerCode)) {
            req.setPartnerCode(partnerCode);
        }
        req.setPartnerCode("CPIC");
        req.setCmd("RegAccountWechat");
        req.setCellphone(phoneNo);
        req.setWechat_openid(wechatInfo.getOpenid());
        req.setParent(parent);
        // The check code is read at send time, so edits made after tapping next are not included.
        req.setCheckcode(et_securitycode.getText().toString());


        try {
            CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, req)
                    .showMsg(true, "信息绑定中...", false)
                    .setInterf(new CustomHttp.Callback() {
                        @Override
                        public void onSuccess(String url, Res response) {
                            if (response.getResult() && response.getPayload() != null) {
                                // The payload is turned into a string and parsed as
                                // ResRegAccountWechat, and the account it carries becomes the
                                // shared Constants.ACCOUNT.
                                ResRegAccountWechat reswechat = JsonUtil.json2entity(response.getPayload().toString(), ResRegAccountWechat.class);
                                Constants.ACCOUNT = reswechat.getAccountInfo().getAccount();
                                // This screen is closed and AppManager.finishActivity() is called
                                // twice before the saved info and MainActivity (with goto=here)
                                // are set up.
                                finish();
                                AppManager.getAppManager().finishActivity();
                                AppManager.getAppManager().finishActivity();
                                // Stores the intent's phone number on accountInfo so the saved
                                // user info carries it.
                                accountInfo.setCellphone(phoneNo);
                                ActivityUtil.saveUserInfo(OAuthCodeActivity.this, accountInfo);
                                Bundle bundle = new Bundle();
                                bundle.putString("goto", "here");
                                openActivity(MainActivity.class, bundle);
                            } else {
                                Toast("信息绑定失败...");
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
}
