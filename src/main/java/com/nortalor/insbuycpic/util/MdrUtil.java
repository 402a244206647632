/*
 * Sends usage-report requests to MDR_URL. A constructor stores the command with the fields that
 * command needs, and recordMdr picks a request type from the command. ReportStaytime and
 * ReportStartup send page type and name, ReportRuntime sends a runtime value, and ReportInvoke and
 * ReportKeepAlive send only the command. Every request is a GET whose outcome is only logged, so
 * callers get no result back.
 */
package com.nortalor.insbuycpic.util;

import android.app.Activity;
import android.util.Log;

import com.nortalor.insbuycpic.AppConfig;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.mdr.gateway.request.ReqMdr;
import com.telnedex.mdr.gateway.request.ReqRuntime;
import com.telnedex.mdr.gateway.request.ReqStaytime;

/**
 * MDR工具类
 */

public class MdrUtil {

    /**
     * Activity
     */
    private Activity activity;

    /**
     * cmd
     */
    private String cmd;

    /**
     * page_type
     */
    private String page_type;

    /**
     * page_name
     */
    private String page_name;

    /**
     * runtime
     */
    private Integer runtime;


    /**
     * Used for ReportStaytime or ReportStartup. runtime stays null.
     */
    public MdrUtil(Activity activity, String cmd, String page_type,
                   String page_name) {
        super();
        this.activity = activity;
        this.cmd = cmd;
        this.page_type = page_type;
        this.page_name = page_name;
        Log.e("---MDR---", "MDR准备!");
    }


    /**
     * Used for ReportRuntime. page_type and page_name stay null.
     */
    public MdrUtil(Activity activity, String cmd, Integer runtime) {
        super();
        this.activity = activity;
        this.cmd = cmd;
        this.runtime = runtime;
        Log.e("---MDR---", "MDR准备!");
    }

    /**
     * Used for ReportInvoke or ReportKeepAlive, and logs nothing.
     */
    public MdrUtil(Activity activity, String cmd) {
        super();
        this.activity = activity;
        this.cmd = cmd;
    }

    /**
     * MDR记录
     */
    public void recordMdr() {
        // The literal is compared first, so a null or unrecognised cmd matches no branch and
        // nothing is sent. The constructor must match the command: new MdrUtil(a, "ReportRuntime")
        // reaches runRuntime with a null runtime.
        if ("ReportStaytime".equals(cmd) || "ReportStartup".equals(cmd)) {
            runStaytime();
        } else if ("ReportRuntime".equals(cmd)) {
            runRuntime();
        } else if ("ReportInvoke".equals(cmd) || "ReportKeepAlive".equals(cmd)) {
            runMdr();
        }
    }


    /**
     * MDR记录(ReportStaytime/ReportStartup)
     */
    private void runStaytime() {
        // The page fields are copied as stored, so they may be null if another constructor was
        // used.
        ReqStaytime reqStaytime = new ReqStaytime();
        reqStaytime.setCmd(cmd);
        reqStaytime.setPage_type(page_type);
        reqStaytime.setPage_name(page_name);

        try {
            // Success and failure are only written to the log. There is no retry and the caller is
            // not told the outcome.
            CustomHttp
                    .getInstance(AppConfig.MDR_URL, activity, reqStaytime)
                    .setInterf(new CustomHttp.Callback() {
                        @Override
                        public void onSuccess(String url, Res response) {
                            if (response.getResult()) {
                                Log.e("---MDR---", "MDR调用成功!");
                            } else {
                                Log.e("---MDR---", "MDR调用失败!");
                            }
                        }

                        @Override
                        public void onFailure(String url, Object request,
                                              Throwable ex) {
                            Log.e("---MDR---", "MDR调用失败!");
                        }
                    }).runGet();
        } catch (Exception e) {
            // Only exceptions thrown while building or starting the request land here.
            e.printStackTrace();
        }
    }


    /**
     * MDR记录(ReportRuntime)
     */
    private void runRuntime() {
        ReqRuntime reqRuntime = new ReqRuntime();
        reqRuntime.setCmd(cmd);
        // Sends the Integer as stored, which may be null.
        reqRuntime.setRuntime(runtime);

        try {
            CustomHttp
                    .getInstance(AppConfig.MDR_URL, activity, reqRuntime)
                    .setInterf(new CustomHttp.Callback() {
                        @Override
                        public void onSuccess(String url, Res response) {
                            if (response.getResult()) {
                                Log.e("---MDR---", "MDR调用成功!");
                            } else {
                                Log.e("---MDR---", "MDR调用失败!");
                            }
                        }

                        @Override
                        public void onFailure(String url, Object request,
                                              Throwable ex) {
                            Log.e("---MDR---", "MDR调用失败!");
                        }
                    }).runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * MDR记录(ReportInvoke/ReportKeepAlive)
     */
    private void runMdr() {
        ReqMdr reqMdr = new ReqMdr();
        // Only the command is sent, since neither command needs other fields.
        reqMdr.setCmd(cmd);

        try {
            CustomHttp
                    .getInstance(AppConfig.MDR_URL, activity, reqMdr)
                    .setInterf(new CustomHttp.Callback() {
                        @Override
                        public void onSuccess(String url, Res response) {
                            if (response.getResult()) {
                                Log.e("---MDR---", "MDR调用成功!");
                            } else {
                                Log.e("---MDR---", "MDR调用失败!");
                            }
                        }

                        @Override
                        public void onFailure(String url, Object request,
                                              Throwable ex) {
                            Log.e("---MDR---", "MDR调用失败!");
                        }
                    }).runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
