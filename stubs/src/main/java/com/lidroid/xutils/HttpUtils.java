/*
 * Stand-in for xUtils 2 HttpUtils (com.lidroid.xutils), which is not served here.
 * Only the members the app calls: send(GET, url, callback) returning the body as a String, and
 * download(url, target, callback) writing the body to a file. Each request runs on its own thread
 * over java.net.HttpURLConnection; the callbacks run on the main thread, as in xUtils.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs each request on a new thread over HttpURLConnection and posts onStart, progress, success
 * and failure to the main thread; any status of 300 or more fails with an HttpException carrying
 * that code.
 */
public class HttpUtils {

	private static final int TIMEOUT = 15000;

	private final Handler main = new Handler(Looper.getMainLooper());

	/** charset of a text answer whose Content-Type names none */
	private String responseTextCharset = "UTF-8";

	public HttpUtils configResponseTextCharset(String charset) {
		this.responseTextCharset = charset;
		return this;
	}

	/**
	 * Returns nothing, so a started request cannot be cancelled, unlike xUtils, whose send hands
	 * back an HttpHandler.
	 */
	public void send(final HttpRequest.HttpMethod method, final String url, final RequestCallBack<String> callBack) {
		start(callBack);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = open(url, method.name());
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					long total = copy(conn, out, callBack);
					String charset = charsetOf(conn.getContentType(), responseTextCharset);
					success(callBack, new ResponseInfo<String>(new String(out.toByteArray(), charset), conn.getResponseCode(), total));
				} catch (HttpException e) {
					failure(callBack, e);
				} catch (Exception e) {
					failure(callBack, new HttpException(e));
				}
			}
		}).start();
	}

	public void download(final String url, final String target, final RequestCallBack<File> callBack) {
		start(callBack);
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(target);
				try {
					HttpURLConnection conn = open(url, "GET");
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					OutputStream out = new FileOutputStream(file);
					long total;
					try {
						total = copy(conn, out, callBack);
					} finally {
						out.close();
					}
					success(callBack, new ResponseInfo<File>(file, conn.getResponseCode(), total));
				} catch (HttpException e) {
					file.delete();
					failure(callBack, e);
				} catch (Exception e) {
					file.delete();
					failure(callBack, new HttpException(e));
				}
			}
		}).start();
	}

	private HttpURLConnection open(String url, String method) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		int code = conn.getResponseCode();
		if (code >= 300) {
			throw new HttpException(code, conn.getResponseMessage());
		}
		return conn;
	}

	private <T> long copy(HttpURLConnection conn, OutputStream out, final RequestCallBack<T> callBack) throws Exception {
		final long total = conn.getContentLength();
		InputStream in = conn.getInputStream();
		try {
			byte[] buf = new byte[8192];
			long current = 0;
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				current += n;
				final long done = current;
				if (total > 0) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onLoading(total, done, false);
						}
					});
				}
			}
			return current;
		} finally {
			in.close();
		}
	}

	private static String charsetOf(String contentType, String fallback) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "");
				}
			}
		}
		return fallback;
	}

	private <T> void start(final RequestCallBack<T> callBack) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
	}

	private <T> void success(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(info);
			}
		});
	}

	private <T> void failure(final RequestCallBack<T> callBack, final HttpException e) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(e, e.getMessage());
			}
		});
	}
}
