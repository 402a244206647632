/*
 * Fetches a certificate jump URL from the account gateway and, when the reply carries one, opens
 * QualificationsActivity with it under the "url" key. The passed activity must be a
 * BaseInsbuyActivity, because it is cast to one to open the next screen.
 */
package com.nortalor.insbuycpic.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.activity.car.QualificationsActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.mobile.account.request.ReqCertJumpUrl;
import com.telnedex.mobile.account.response.ResCertJumpUrl;

@SuppressLint({ "HandlerLeak", "SdCardPath" })
public class CommonRequestlUtil {


	// isShow decides whether the loading message is displayed during the GET request.
	public static void getCertJumpUrl(final Activity activity, boolean isShow){

		ReqCertJumpUrl reqCertJumpUrl = new ReqCertJumpUrl();
		reqCertJumpUrl.setAccount(Constants.ACCOUNT);
		reqCertJumpUrl.setCmd("CertJumpUrl");

		try {

			CustomHttp.getInstance(AppConfig.ACCOUNT_URL, activity, reqCertJumpUrl)
					.showMsg(isShow , "信息获取中..." , true)
					.setInterf(new CustomHttp.Callback() {

						@Override
						public void onSuccess(String url, Res response) {

							// A false result or a missing payload shows the gateway's error text
							// instead.
							if(response.getResult() && response.getPayload() != null){

								ResCertJumpUrl resCertJumpUrl =
										JsonUtil.obj2entity(response.getPayload(), ResCertJumpUrl.class);

								// An empty URL shows a toast rather than opening the next screen
								// with nothing to load.
								if(!TextUtils.isEmpty(resCertJumpUrl.getJumpUrl())){

									Bundle bun = new Bundle();
									bun.putString("url", resCertJumpUrl.getJumpUrl());
									((BaseInsbuyActivity) activity).
											openActivity(QualificationsActivity.class , bun);
								}else{

									Toast.makeText(activity, "地址不能为空", Toast.LENGTH_SHORT).show();
								}

							}else{
								Utils.noticeMessage(activity, "" + response.getError());
							}
						}

						// Transport failures are ignored, so the user sees no message.
						@Override
						public void onFailure(String url, Object request, Throwable ex) {

						}
					})
					.runGet();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
