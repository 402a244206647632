/*
 * Each time this receiver gets a broadcast, it creates a WeChat SDK API object and registers the
 * configured app id with it.
 */
package com.nortalor.insbuycpic.receiver.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatRegisterReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(context,null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
