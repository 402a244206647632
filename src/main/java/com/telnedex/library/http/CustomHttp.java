/*
 * Sends one gateway call as an HTTP GET and delivers the result on the main thread. getInstance
 * makes a fresh request; showMsg and setInterf configure it and must come before runGet. runGet
 * builds the query from BasePacket, shows an optional progress dialog and hands the network work
 * to a shared background pool. The answer is parsed into Res. Success or any exception is posted
 * back through the main-looper Handler, which dismisses the dialog and then calls the callback.
 */
package com.telnedex.library.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;

/**
 * 网关请求：GET url?cmd=..&account=..&appid=..&payload=..，在后台线程执行，
 * 应答解析为 Res 后在主线程回调。
 */
public class CustomHttp {

	/**
	 * The connection must open within 15 seconds, but the response may take up to 60 seconds to
	 * read.
	 */
	private static final int CONNECT_TIMEOUT = 15 * 1000;

	private static final int READ_TIMEOUT = 60 * 1000;

	/**
	 * All requests share one cached pool, so idle threads are reused and there is no fixed limit
	 * on concurrent calls.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	/**
	 * 请求结果回调，均在主线程调用
	 */
	public interface Callback {

		void onSuccess(String url, Res res);

		void onFailure(String url, Object request, Throwable ex);
	}

	private String url;

	private Activity activity;

	private Object request;

	private boolean show;

	private String msg;

	private boolean cancelable;

	private Callback callback;

	private ProgressDialog dialog;

	private Handler handler;

	private CustomHttp(String url, Activity activity, Object request) {
		this.url = url;
		this.activity = activity;
		this.request = request;
		// Bound to the main looper, so callbacks run on the UI thread whichever thread calls
		// runGet.
		this.handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * 每次调用创建一个新的请求
	 */
	public static CustomHttp getInstance(String url, Activity activity, Object request) {
		return new CustomHttp(url, activity, request);
	}

	/**
	 * 请求期间是否显示进度框
	 */
	public CustomHttp showMsg(boolean show, String msg, boolean cancelable) {
		this.show = show;
		this.msg = msg;
		this.cancelable = cancelable;
		return this;
	}

	public CustomHttp setInterf(Callback callback) {
		this.callback = callback;
		return this;
	}

	public CustomHttp runGet() {
		StringBuilder sb = new StringBuilder(url);
		sb.append("?");
		// The values are already URL-encoded by BasePacket, so they are appended as they are.
		for (NameValuePair param : new BasePacket(request, Constants.ACCOUNT).getParams()) {
			sb.append(param.getName()).append("=").append(param.getValue()).append("&");
		}
		// Drops the trailing '&'. BasePacket always supplies four parameters, so the last
		// character is always that separator, as in "...&payload=P&" becoming "...&payload=P".
		final String getUrl = sb.substring(0, sb.length() - 1);
		// The dialog is shown only for an activity that is still alive, since a finishing activity
		// cannot host it.
		if (show && activity != null && !activity.isFinishing()) {
			dialog = new ProgressDialog(activity);
			dialog.setMessage(msg);
			dialog.setCancelable(cancelable);
			dialog.show();
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// An empty body makes parseObject return null, which is turned into an
					// IOException so it reaches onFailure.
					final Res res = JSON.parseObject(get(getUrl), Res.class);
					if (res == null) {
						throw new IOException("empty answer from " + url);
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The dialog is dismissed before the callback so the callback can
							// safely open new UI.
							dismiss();
							if (callback != null) {
								callback.onSuccess(url, res);
							}
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							dismiss();
							if (callback != null) {
								callback.onFailure(url, request, e);
							}
						}
					});
				}
			}
		});
		return this;
	}

	private void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private static String get(String getUrl) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(getUrl).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			// getResponseCode opens the connection and sends the request, so the timeouts must be
			// set before it.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " " + getUrl);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			// The whole body is buffered and decoded as UTF-8 regardless of any charset the server
			// declares.
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			// disconnect runs in finally so the connection is released on the error paths too.
			conn.disconnect();
		}
	}
}
