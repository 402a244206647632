/*
 * Requests area data for risk code "0501" from the basic service. On a successful result with a
 * payload, it parses the payload into the static Utils.resArea and stores its JSON in the
 * "loading" preferences under "area". It then has AreaUtil set up province and city data from the
 * activity. Any other outcome, including onFailure, leaves cached and static area data unchanged.
 */
package com.nortalor.insbuycpic.util;

import android.app.Activity;
import android.util.Log;

import com.nortalor.insbuycpic.AppConfig;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.request.ReqArea;
import com.telnedex.mobile.basic.response.ResArea;

//获取Area城市数据
public class GetAreaData {
    public static void getArea(final Activity activity, boolean isshow) {
        Log.e("url_isShow", "是否显示：" + isshow);
        ReqArea request = new ReqArea();
        request.setCmd("Area");
        request.setRiskCode("0501");
        try {
            // isshow controls the progress message. When it is false, a single space is passed as
            // the text.
            CustomHttp.getInstance(AppConfig.BASIC_URL, activity, request)
                    .showMsg(isshow, isshow ? "信息获取中..." : " ", true)
                    .setInterf(new CustomHttp.Callback() {
                        @Override
                        public void onSuccess(String url, Res response) {
                            if (response.getResult()) {
                                if (null != response.getPayload()) {
                                    Log.e("areaS-----", response.getPayload().toString() + "");
                                    ResArea resArea = JsonUtil.json2entity(response.getPayload().toString(), ResArea.class);
                                    Utils.resArea = resArea;
                                    // 把Area保存到本地
                                    PreferenceUtil.getInstance(activity, "loading")
                                            .setPrefString("area",
                                                    JsonUtil.obj2Str(response.getPayload()));

                                    // These calls run only after Utils.resArea is assigned and the
                                    // preference write is made.
                                    AreaUtil.setProvincesData(activity);
                                    AreaUtil.setCitysData(activity);

                                }
                            }
                        }

                        @Override
                        public void onFailure(String url, Object request, Throwable ex) {
                        }
                    }).runGet();
        } catch (Exception e) {
            // This catch only covers exceptions thrown while building or starting the request, not
            // those raised later inside the callback.
            e.printStackTrace();
        }

    }
}
