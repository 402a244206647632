/*
 * Lets a signed-in user register a subordinate account: enter a phone number, request an SMS code,
 * choose province and city, accept the agreement, then submit. onCreateView inflates the layout
 * once and calls initViews, which binds the widgets and reads the device IP. It then calls
 * initEvents, which routes five views to the single onClick switch. The province and city fields
 * are shared state: the area picker, onActivityResult and getAddress write them, and the submit
 * branch reads them. Both network calls go through CustomHttp with a Request object whose cmd
 * selects the server action.
 */
package com.nortalor.insbuycpic.fragment.me.team.invited;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.AppContext;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.claims.ConfigAppContentActivity;
import com.nortalor.insbuycpic.activity.me.phone.SecurityThread;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyFragment;
import com.nortalor.insbuycpic.model.AreaModel;
import com.nortalor.insbuycpic.util.AreaUtil;
import com.nortalor.insbuycpic.util.DialogUtil;
import com.nortalor.insbuycpic.util.GetAreaData;
import com.nortalor.insbuycpic.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.log.TLog;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.library.util.StringUtil;
import com.telnedex.mobile.account.request.ReqCheckCodeBycellphone;
import com.telnedex.mobile.account.request.ReqRegAccount;
import com.telnedex.mobile.account.response.ResRegAccount;
import com.telnedex.mobile.basic.response.ResArea;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that one onClick, keyed on view id, serves every clickable view
 * registered in initEvents.
 */
public class TeamInvitedHelpLowerRegistFragment extends BaseInsbuyFragment implements View.OnClickListener {

    /**
     * Cached for the fragment's lifetime, so text typed into the fields survives when the view is
     * torn down and created again.
     */
    private View perlayout;
    ImageView iv_check;
    TextView tv_icon_security;
    /**
     * 手机号
     */
    private EditText et_regist_phone;
    /**
     * 安全验证码
     */
    private EditText et_regist_security_code;
    /**
     * 昵称
     */
    private EditText et_regist_nickname;
    TextView et_addres;
    /**
     * 是否不同意协议
     */
    private boolean disagree = false;
    /**
     * 下一步
     */
    private Button btn_next;
    TextView regist_agreement;

    /**
     * Kept so a repeat tap or a failed send can reach the running countdown; a new thread is
     * created on every valid tap.
     */
    SecurityThread securityThread;

    /**
     * Filled in initViews and read only by getAddress, which skips the lookup while it is empty.
     */
    private String IPAddress = "";//手机IP地址

    /**
     * Sent as-is in the registration request; submit checks et_addres rather than these, so they
     * stay empty only if the label is filled some other way.
     */
    private String province = "";//省
    private String city = "";//市
    /**
     * Request code matched in onActivityResult to recognise a returning city-selection screen.
     */
    private final static int REQ_CODE_CITY = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (perlayout == null) {
            perlayout = inflater.inflate(R.layout.fragment_helep_lower_regist, null);
        }
        ViewGroup parent = (ViewGroup) perlayout.getParent();
        if (parent != null) {
            parent.removeView(perlayout);
        }
        initViews(perlayout);
        initEvents();
        return perlayout;
    }

    @Override
    public void initViews(View view) {
        // Lookups go through perlayout, which is the same object onCreateView passes in as view.
        tv_icon_security = (TextView) perlayout.findViewById(R.id.tv_icon_securityf);
        et_regist_phone = (EditText) perlayout.findViewById(R.id.et_regist_phonef);
        et_regist_security_code = (EditText) perlayout.findViewById(R.id.et_regist_security_codef);
        et_regist_nickname = (EditText) perlayout.findViewById(R.id.et_regist_nicknamef);
        btn_next = (Button) perlayout.findViewById(R.id.btn_nextf);
        iv_check = (ImageView) perlayout.findViewById(R.id.iv_checkf);
        regist_agreement = (TextView) perlayout.findViewById(R.id.tv_regist_agreementf);
        et_addres = (TextView) perlayout.findViewById(R.id.et_addres);
        // Re-read on each view creation, because initViews runs on every onCreateView.
        IPAddress = Utils.getIPAddress(getMyActivity());
    }

    @Override
    public void initEvents() {
        btn_next.setOnClickListener(this);
        tv_icon_security.setOnClickListener(this);
        iv_check.setOnClickListener(this);
        regist_agreement.setOnClickListener(this);
        et_addres.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /**
             * 获取验证码@点击
             */
            case R.id.tv_icon_securityf:
                // 当输入框为空时提示输入手机号码
                if (StringUtil.isEmpty(et_regist_phone.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // Zeroes i on the previous thread before it is replaced, the same step
                    // onFailure takes.
                    if (securityThread != null) {
                        securityThread.i = 0;
                    }
                    // The label plus two colours are handed to the thread, which starts counting
                    // before the server has replied.
                    securityThread = new SecurityThread(tv_icon_security, getResources()
                            .getColor(R.color.color_font_green), getResources().getColor(
                            R.color.color_font_gray));
                    securityThread.start();

                    ReqCheckCodeBycellphone ckeckInfo = new ReqCheckCodeBycellphone();
                    ckeckInfo.setCellphone(et_regist_phone.getText().toString().trim());
                    ckeckInfo.setCmd("CheckCode");
                    try {
                        //调用接口获取验证码，输入Request对象直接获取数据
                        CustomHttp.getInstance(AppConfig.ACCOUNT_URL, getActivity(), ckeckInfo)
                                .showMsg(true, getResources().getString(R.string.checkcode), false)
                                .setInterf(new CustomHttp.Callback() {
                                    @Override
                                    public void onSuccess(String url, Res response) {
                                        // A successful send shows nothing because the countdown is
                                        // already running; only a false result shows the server's
                                        // error text.
                                        if (!response.getResult()) {
                                            Toast.makeText(getActivity(), response.getError(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String url, Object request, Throwable ex) {
                                        // On transport failure the current thread's i is zeroed
                                        // and a toast reports that the code was not sent.
                                        securityThread.i = 0;
                                        Toast.makeText(getActivity(), "验证码发送失败！", Toast.LENGTH_SHORT).show();
                                    }
                                }).runGet();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            //省市显示区域
            case R.id.et_addres:
                // Hiding the keyboard first keeps it from covering the picker. If building the
                // picker throws, area data is rebuilt instead. It comes from the "area" JSON
                // cached in the "loading" preferences, or is fetched again when that cache has no
                // areas. The toast asks for a second tap, because the picker opens only on a later
                // click.
                try {
                    hideKeyborad();
                    ShowPickerView();
                } catch (Exception e) {
                    ResArea areas = JsonUtil.json2entity(PreferenceUtil.getInstance(getMyActivity(), "loading").getPrefString("area", ""), ResArea.class);
                    if (areas != null && areas.getAreas() != null && areas.getAreas().size() > 0) {//本地
                        Utils.resArea = areas;
                        AreaUtil.setProvincesData(getMyActivity());
                        AreaUtil.setCitysData(getMyActivity());
                    } else {//重新获取
                        GetAreaData.getArea(getMyActivity(), true);
                    }
                    Toast.makeText(getMyActivity(), "获取地区信息失败，请重新点击获取！", Toast.LENGTH_SHORT).show();
                }
                break;

            /**
             * 注册@点击 随后成功判断页面跳转
             */
            case R.id.btn_nextf:
                // 当输入框为空时提示输入手机号码
                if (StringUtil.isEmpty(et_regist_phone.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (StringUtil.isEmpty(et_regist_security_code.getText()
                        .toString())) {
                    Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (StringUtil.isEmpty(et_addres.getText().toString())) {
                    Toast.makeText(getActivity(), "请选择所在地区", Toast.LENGTH_SHORT).show();
                } else if (disagree) {
                    Toast.makeText(getActivity(), "请阅读用户协议并同意", Toast.LENGTH_SHORT).show();
                } else {
                    ReqRegAccount regInfo = new ReqRegAccount();
                    // The partner code ends up "CPIC" whether or not a stored partnercode exists,
                    // because the assignment after this block sets it unconditionally.
                    String partnerCode= PreferenceUtil.getInstance(AppContext.getInstance(),"user").getPrefString("partnercode","");
                    if(!TextUtils.isEmpty(partnerCode)){
                        regInfo.setPartnerCode("CPIC");
                    }
                    regInfo.setPartnerCode("CPIC");

                    regInfo.setCellphone(et_regist_phone.getText().toString().trim());
                    regInfo.setCheckcode(et_regist_security_code.getText().toString());
                    // The new account's parent is the signed-in user's userName from the "user"
                    // preferences, or an empty string if none is stored.
                    regInfo.setParent(PreferenceUtil.getInstance(getActivity(), "user").getPrefString("userName", ""));
                    regInfo.setNickName(et_regist_nickname.getText().toString().trim());
                    // The password is set to the entered SMS code, which matches the success
                    // dialog telling the new member to use that code for the first login.
                    regInfo.setPassword(et_regist_security_code.getText().toString());
                    regInfo.setProvince(province);//省
                    regInfo.setCity(city);//市
                    regInfo.setCmd("RegAccount");
                    try {
                        CustomHttp.getInstance(AppConfig.ACCOUNT_URL, getActivity(), regInfo)
                                .showMsg(true, getResources().getString(R.string.registing), false)
                                .setInterf(new CustomHttp.Callback() {
                                    @SuppressWarnings("deprecation")
                                    @Override
                                    public void onSuccess(String url, Res response) {
                                        // Success needs both a true result and a non-null payload;
                                        // any other reply shows the server's error for a long
                                        // toast.
                                        if (response.getResult() && response.getPayload() != null) {

                                            ResRegAccount account = JsonUtil.json2entity(response.getPayload().toString(), ResRegAccount.class);
                                            //注册成功提示
                                            DialogUtil.getInstance(getActivity(), false).showDialog("提示信息", "您已成功添加小伙伴（昵称："
                                                            + et_regist_nickname.getText().toString() + " 手机号："
                                                            + et_regist_phone.getText().toString().trim() + "，小伙伴已收到下载链接短信，" +
                                                            "首次登录密码请使用短信验证码！", "确定", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            getActivity().finish();
                                                            DialogUtil.getInstance(getMyActivity()).dissMissDialog();
                                                        }
                                                    }, "取消", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            getActivity().finish();
                                                            DialogUtil.getInstance(getMyActivity()).dissMissDialog();
                                                        }
                                                    }
                                            ).show();
                                        } else {
                                            Toast.makeText(getActivity(), response.getError(), Toast.LENGTH_LONG).show();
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
                break;
            //是否同意用户协议
            case R.id.iv_checkf:
                // Each tap flips the flag and swaps the icon, so an even number of taps returns to
                // the agreed state.
                if (disagree) {
                    iv_check.setBackgroundResource(R.drawable.icon_user_protocol_agree);
                    disagree = false;
                } else {
                    iv_check.setBackgroundResource(R.drawable.icon_user_protocol_disagree);
                    disagree = true;
                }
                break;
            //用户协议
            case R.id.tv_regist_agreementf:
                // ConfigAppContentActivity receives the "title" and "type" keys; the cast requires
                // the host activity to be a BaseInsbuyActivity.
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("type", "userProtocol");
                ((BaseInsbuyActivity) getActivity()).openActivity(ConfigAppContentActivity.class, bundle);
                break;
            default:
                break;
        }
        // The base class's onClick runs after the switch for every click, including ids that fall
        // to default.
        super.onClick(view);
    }

    /**
     * Looks up the location through a JSON IP service. If province equals city, as for a
     * municipality, province gets the 市 suffix and city copies it, giving text such as "北京市 北京市".
     * Otherwise 省 and 市 are appended without a space, so 浙江 and 杭州 become "浙江省杭州市". If IPAddress
     * is empty, it only logs.
     */
    private void getAddress() {
        if (TextUtils.isEmpty(IPAddress)) {
            TLog.e("DBBRegistActivity", "获取手机IP地址失败");
        } else {
            // 根据IP查询所在省市
            final String IP_ADDRESS = "http://int.dpool.sina.com.cn/iplookup/iplookup.php?format=json&ip=";
            TLog.e("DBBRegistActivity", "获取手机IP地址:" + IP_ADDRESS);
            final HttpUtils http = new HttpUtils();
            // The response text is decoded as UTF-8 so the Chinese place names parse correctly.
            http.configResponseTextCharset("UTF-8"); //设置返回字符编码
            try {
                http.send(HttpRequest.HttpMethod.GET, IP_ADDRESS, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                            province = (String) jsonObject.get("province");
                            city = (String) jsonObject.get("city");
                            if (province.equals(city)) {
                                province = province + "市";
                                city = province;
                                et_addres.setText(province + " " + city);
                            } else {
                                province = province + "省";
                                city = city + "市";
                                et_addres.setText(province + city);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        TLog.e("错误数据", "返回失败数据:" + s);
                    }
                });
            } catch (Exception e) {
                TLog.e("DBBRegistActivity", "Exception_返回失败数据:" + e.getMessage());
            }
        }
    }

    /*******************************/
    /******
     * 地址信息*
     **********/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == REQ_CODE_CITY) {
                    String provin = resultData.getExtras().getString("Province");
                    String tempcity = resultData.getExtras().getString("City");
                    if (!"".equals(provin)) {
                        province = provin;
                        city = tempcity;
                        if (Utils.getIsCity(province)) {
                            city = province;
                            et_addres.setText(province + " " + city);
                        } else {
                            et_addres.setText(province + city);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Any view in the window supplies the token; the phone field is used, and HIDE_NOT_ALWAYS
     * leaves a keyboard that was opened explicitly in place.
     */
    public void hideKeyborad() {
        InputMethodManager imm = (InputMethodManager) (getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(et_regist_phone.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Builds a two-column picker from the area lists held statically in Utils, with options2Items
     * indexed by province position. Choosing options1=2, option2=0 sets province to the third
     * province's text and city to that province's first city, then shows them separated by a
     * space. setSelectOptions(0, 1) preselects the first province and its second city.
     */
    private void ShowPickerView() {// 弹出选择器

        final ArrayList<AreaModel> options1Items = Utils.options1ItemsArea;
        final ArrayList<ArrayList<AreaModel>> options2Items = Utils.options2ItemsArea;

        //二级联动效果
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getMyActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String s = options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(option2).getName();
                //定义城市

                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(option2).getName();
                et_addres.setText(province + " " + city);
            }
        })
                .setSelectOptions(0, 1)
                .setTitleText("城市选择")
                .setDividerColor(getResources().getColor(R.color.dbb_green))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // Passing two lists yields two linked columns, where the second column follows the
        // province chosen in the first.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

}
