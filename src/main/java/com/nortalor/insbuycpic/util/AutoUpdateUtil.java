/*
 * Checks a remote version descriptor against the installed app and guides the user through
 * downloading and installing a newer APK. updateVersionInfo downloads the descriptor to VerFile,
 * parses it with Gson into Version, and posts it to handler with what 10. The handler compares its
 * version with the installed versionCode and, depending on first, shows a confirm dialog or starts
 * the download at once. downloadAPK saves the package to the static ApkFile while a ProgressDialog
 * shows the percent done. showUpdateDialog then checks the package name and signature before
 * offering the system installer, and the shared mDialog field ties these steps together.
 */
package com.nortalor.insbuycpic.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nortalor.insbuycpic.AppContext;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.telnedex.library.util.PreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 自动升级工具类
 */
@SuppressLint({ "HandlerLeak", "SdCardPath" })
public class AutoUpdateUtil {

	public static String DigestFile = "/mnt/sdcard/Download/img.digest";
	// Replaced by initFileName on every construction; being static, the path most recently set is
	// the one every instance downloads to and installs from.
	public static String ApkFile = "/mnt/sdcard/Download/" + System.currentTimeMillis() + ".apk";
	// Fixed download target for the version descriptor that updateVersionInfo reads back.
	public static String VerFile = "/mnt/sdcard/Download/" + "ver.xml";
	private String urlVer;
	private String urlApk;
	private String versionname;

	// Must be a live Activity: it hosts the dialogs, and its isFinishing state decides whether
	// some of them are shown.
	public Activity context = null;

	// Set from each parsed descriptor before the handler message is sent, so it changes even when
	// no newer version exists.
	public static String force_upgrade = "0";
	// Set to true by the handler when the remote version is newer; this class never sets it back
	// to false, and being static it is shared by all instances.
	public static boolean needUpdate = false; // 是否需要升级
	public int Version = 0;

	// Selects the prompt flow in the handler: "0" and "1" ask before downloading with different
	// default texts, and any other value downloads without asking.
	private String first = "0";
	// Progress dialog created by each download entry point; the install dialog's buttons dismiss
	// it too, so they rely on a download having set it first.
	private ProgressDialog mDialog;

	protected String updateMsg;
	private OnChoiceDiss onChoiceDiss;
	// Optional custom prompt text; when empty, the download prompts fall back to built-in
	// messages.
	private String versionContent;

	// Stores the descriptor URL, the APK URL and the flow selector, then resets the static ApkFile
	// to a fresh timestamped name.
	public AutoUpdateUtil(Activity context, String url, String apkUrl,String first,String content) {
		this.context = context;
		this.urlVer = url;
		this.urlApk = apkUrl;
		this.first = first;
		this.versionContent = content;
		initFileName();
	}

	// Same as the other constructor, but also stores the dismissal listener.
	public AutoUpdateUtil(Activity context, String url, String apkUrl,String first,String content,OnChoiceDiss onChoiceDissdialog) {
		this.context = context;
		this.urlVer = url;
		this.urlApk = apkUrl;
		this.first = first;
		this.versionContent = content;
		this.onChoiceDiss = onChoiceDissdialog;
		initFileName();
	}

	public void setOnChoiceDiss(OnChoiceDiss onChoiceDiss) {
		this.onChoiceDiss = onChoiceDiss;
	}

	// Builds the APK name from the local time to the second, so instances created within the same
	// second share one path.
	private void initFileName() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss ");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String timestamp = formatter.format(curDate);

		ApkFile = "/mnt/sdcard/Download/" + timestamp + ".apk";
	}

	// Shows a failure toast and returns unless the downloaded archive parses and matches this
	// app's package name and signing certificates; only then does it ask before launching the
	// installer.
	public void showUpdateDialog(final File apkFile) {
		// 安装包存放在共享存储中，可能被其他应用替换：只有包名与签名都与本应用相同才提示安装
		PackageManager pm = context.getPackageManager();
		// Returns null when the file is missing or is not a valid package, which the check below
		// rejects.
		PackageInfo apk = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
		PackageInfo own = null;
		try {
			own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Arrays.equals compares the signature arrays element by element, so their count and order
		// must match exactly; a failed lookup of this app's own info also leads to rejection.
		if (apk == null || own == null || !context.getPackageName().equals(apk.packageName)
				|| !Arrays.equals(apk.signatures, own.signatures)) {
			Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
			return;
		}

		final MaterialDialog mMaterialDialog = new MaterialDialog(context);
		mMaterialDialog.setCanceledOnTouchOutside(false);
		mMaterialDialog.setTitle("自动升级");
		mMaterialDialog.setMessage("下载完成，升级内容：【"+updateMsg+"】");

		mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				// Hands the file to the system package installer through ACTION_VIEW with the
				// archive MIME type; NEW_TASK lets the installer start in its own task.
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				context.startActivity(intent);
				mMaterialDialog.dismiss();
			}
		});

		mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				mMaterialDialog.dismiss();
			}
		});
		// Skips the dialog if the activity is already closing, since showing a window for a
		// finishing activity can fail.
		if (!context.isFinishing()) {
			mMaterialDialog.show();
		}

	}

	// Shows the confirm prompt only when the remote version code is higher, e.g. remote "12"
	// against installed 11; an equal or lower version does nothing. Integer.valueOf throws
	// NumberFormatException on a non-numeric version.
	protected void download(Object obj) {
		final Version ver = (Version) obj;
		if (Integer.valueOf(ver.getVersion()) > getCurrentVersion().versionCode) {
			final MaterialDialog mMaterialDialog = new MaterialDialog(context);
			mMaterialDialog.setCanceledOnTouchOutside(false);
			mMaterialDialog.setTitle("发现新版本");
			if (TextUtils.isEmpty(versionContent)){
				mMaterialDialog.setMessage("发现新版本，确认开始后台自动下载吗？");
			}else{
				mMaterialDialog.setMessage(versionContent);
			}
			
			mMaterialDialog.setPositiveButton("开始下载", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A new ProgressDialog is made for each confirmed download; downloadAPK's
					// onStart shows it, not this method.
					mDialog = new ProgressDialog(context);
					mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mDialog.setCanceledOnTouchOutside(false);
					mDialog.setMessage("应用更新");
					// Kept in fields so showUpdateDialog can include updateMsg once the download
					// finishes.
					versionname = ver.getVersionname();
					updateMsg = ver.getUpdateMsg();
					downloadAPK(urlApk, mDialog);
					// Cancelling with the back key only shows a toast; the request started above
					// is not stopped by it.
					mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							Toast.makeText(context, "取消下载！", Toast.LENGTH_SHORT).show();
						}
					});
					mMaterialDialog.dismiss();
				}
			});

			mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mMaterialDialog.dismiss();
				}
			});
			mMaterialDialog.show();
		}
	}

	// Same flow as download, with a different default prompt and a silent cancel listener; the
	// negative button dismisses only while the activity is not finishing.
	protected void secoundDownload(Object obj) {
		final Version ver = (Version) obj;
		if (Integer.valueOf(ver.getVersion()) > getCurrentVersion().versionCode) {
			final MaterialDialog mMaterialDialog = new MaterialDialog(context);
			mMaterialDialog.setCanceledOnTouchOutside(false);
			mMaterialDialog.setTitle("发现新版本");
			if (TextUtils.isEmpty(versionContent)){
				mMaterialDialog.setMessage("检测到新的太惠保版本，为确保您顺利完成车险购买以及获得金豆，请您进行版本更新！");
			}else{
				mMaterialDialog.setMessage(""+versionContent);
			}

			mMaterialDialog.setPositiveButton("开始下载", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mDialog = new ProgressDialog(context);
					mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					mDialog.setCanceledOnTouchOutside(false);
					mDialog.setMessage("应用更新");
					versionname = ver.getVersionname();
					updateMsg = ver.getUpdateMsg();
					downloadAPK(urlApk, mDialog);
					mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});
					mMaterialDialog.dismiss();
				}
			});

			mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!context.isFinishing()) {
						mMaterialDialog.dismiss();
					}
				}
			});
			mMaterialDialog.show();
		}
	}

	// Starts the download immediately, with no version comparison and no confirm prompt.
	public void threeDownload(Object obj) {
		final Version ver = (Version) obj;
		mDialog = new ProgressDialog(context);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setMessage("应用更新");
		versionname = ver.getVersionname();
		updateMsg = ver.getUpdateMsg();
		downloadAPK(urlApk, mDialog);
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
	}

	// Looks up this app's own PackageInfo; callers read versionCode from it to compare against the
	// descriptor.
	public PackageInfo getCurrentVersion() {
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}

	// Reads the stream to its end in 4 KB chunks into memory and decodes all the bytes as UTF-8;
	// the caller keeps ownership and closes the stream.
	public static String inputStreamTOString(InputStream in) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[4096];
		int count = -1;
		while ((count = in.read(data, 0, 4096)) != -1)
			outStream.write(data, 0, count);
		return new String(outStream.toByteArray(), "UTF-8");
	}

	// Created with the no-argument constructor, so it handles messages on the looper of the thread
	// that built this object, which is where the dialogs are shown.
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// what 10 carries a parsed Version from updateVersionInfo.
			case 10:
				Version ver = (Version) msg.obj;
				if (Integer.valueOf(ver.getVersion()) > getCurrentVersion().versionCode) {
					needUpdate = true;
				}

				if ("0".equals(first)) {
					if (!context.isFinishing()) {
						download(msg.obj);
					}
				} else if("1".equals(first)){
					secoundDownload(msg.obj);
				} else{
					threeDownload(msg.obj);
				}
				break;

			// what 100 carries a downloaded APK File to verify and offer for install.
			case 100:
				showUpdateDialog((File) msg.obj);
				break;

			default:
				break;
			}
		}
	};

	// Downloads the descriptor file and hands the parsed result to the handler; a failed download
	// is only printed, so no prompt appears.
	@SuppressLint("SdCardPath")
	public void updateVersionInfo() {

		HttpUtils http = new HttpUtils();
		http.download(urlVer, VerFile, new RequestCallBack<File>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				System.out.println(arg1);

			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				System.out.println(responseInfo);
				try {
					// The descriptor is read whole and parsed as JSON by Gson, matching fields by
					// name, e.g. {"version":"12","updateMsg":"..."}. With empty content fromJson
					// returns null, the resulting exception is caught, and no message is sent.
					FileInputStream in = new FileInputStream(responseInfo.result);
					String xml;
					try {
						xml = inputStreamTOString(in);
					} finally {
						in.close();
					}
					Gson gson = new Gson();
					Version ver = gson.fromJson(xml, Version.class);
					force_upgrade = ver.getForce_upgrade();
					// Posted instead of acting directly, so the dialog work runs on the handler's
					// thread.
					Message message = new Message();
					message.what = 10;
					message.obj = ver;
					handler.sendMessage(message);

					// The partner code is stored in the "user" preferences only when present, so
					// an empty value keeps the one saved before.
					if(!TextUtils.isEmpty(ver.getPartnerCode())){

						PreferenceUtil.getInstance(AppContext.getInstance(), "user")
								.setPrefString("partnercode", ver.getPartnerCode());
					}


				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	// Downloads the APK to ApkFile with xUtils: the dialog appears on start and shows the percent
	// while loading, and on success the file goes through showUpdateDialog's checks.
	private void downloadAPK(String url, final ProgressDialog dialog) {

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.download(url, ApkFile, new RequestCallBack<File>() {
			@Override
			public void onStart() {
				super.onStart();
				dialog.show();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				// Integer percent from long values, e.g. 500000 of 2000000 bytes gives 50%. dialog
				// and mDialog are the same object for every caller in this class.
				String s = (100 * current) / total + "%";
				dialog.setIndeterminate(false);
				mDialog.setMessage("应用更新，已完成" + s);

			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				dialog.dismiss();
				showUpdateDialog(new File(ApkFile));
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				// Shows the library's message, or a generic failure text when that message is
				// empty.
				Toast.makeText(context, TextUtils.isEmpty(msg) ? "下载失败" : msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/*** 下载APK文件的线程 */
	private class DownloadTask extends AsyncTask<String, Integer, String> {

		private Activity context;
		ProgressDialog dialog;
		/**
		 * Partial wake lock held from onPreExecute to onPostExecute so the CPU keeps running
		 * during the transfer.
		 */
		private PowerManager.WakeLock mWakeLock;

		public DownloadTask(Activity context, ProgressDialog dialog) {
			this.context = context;
			this.dialog = dialog;
		}

		/**
		 * Streams the URL to ApkFile and returns null on success or an error text otherwise;
		 * non-200 replies and exceptions both become that text, which onPostExecute shows in a
		 * toast.
		 */
		@Override
		protected String doInBackground(String... sUrl) {
			InputStream input = null;
			OutputStream output = null;
			HttpURLConnection connection = null;
			try {
				URL url = new URL(sUrl[0]);
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();

				// 判断http status是否为HTTP/1.1 200 OK
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return "server returned HTTP:" + connection.getResponseCode() + connection.getResponseMessage();
				}

				// 此文件的大小
				int fileLength = connection.getContentLength();

				// 下载
				input = connection.getInputStream();
				output = new FileOutputStream(ApkFile);

				byte data[] = new byte[4096];
				long total = 0;
				int count;
				while ((count = input.read(data)) != -1) {
					// 用户是否取消了下载
					if (this.isCancelled()) {
						// Returns null on cancel; AsyncTask then calls onCancelled instead of
						// onPostExecute.
						input.close();
						return null;
					}
					total += count;
					// 显示百分比
					if (fileLength > 0) {
						// getContentLength is -1 when the length is unknown, so progress is
						// published only when it is known; e.g. 524288 of 1048576 bytes publishes
						// 50. total is a long, so total*100 does not overflow an int.
						publishProgress((int) (total * 100 / fileLength));
					}
					output.write(data, 0, count);
				}
			} catch (Exception e) {
				return e.toString();
			} finally {
				// Closes output first so the written data is flushed, then input, and disconnects
				// even after an error return.
				try {
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (IOException ignored) {
					ignored.printStackTrace();
				}

				if (connection != null)
					connection.disconnect();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
			mWakeLock.acquire();
			dialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			dialog.setIndeterminate(false);
			// Sets the text on the outer mDialog field, not on this task's own dialog reference.
			mDialog.setMessage("应用更新，已完成" + progress[0] + "%");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mWakeLock.release();
			dialog.dismiss();
			// A null result means the file finished writing, so it is handed to the signature
			// check.
			if (result != null) {
				Toast.makeText(context, "下载错误:" + result, Toast.LENGTH_SHORT).show();
			} else {
				showUpdateDialog(new File(ApkFile));
			}
		}
	}

	// Gson target for the descriptor: JSON keys must match these field names, and version must
	// hold an integer string because callers parse it with Integer.valueOf.
	class Version {

		private String version = "1";
		private String updateMsg = "";
		private String versionname = "1.0";
		private String force_upgrade = "0";
		private String partnerCode = "";

		public String getPartnerCode() {
			return partnerCode;
		}

		public void setPartnerCode(String partnerCode) {
			this.partnerCode = partnerCode;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public String getUpdateMsg() {
			return updateMsg;
		}

		public void setUpdateMsg(String updateMsg) {
			this.updateMsg = updateMsg;
		}

		public String getVersionname() {
			return versionname;
		}

		public void setVersionname(String versionname) {
			this.versionname = versionname;
		}

		public String getForce_upgrade() {
			return force_upgrade;
		}

		public void setForce_upgrade(String force_upgrade) {
			this.force_upgrade = force_upgrade;
		}
	}

	public interface OnChoiceDiss {
		void onChoiceDissdialog();
	}

}
