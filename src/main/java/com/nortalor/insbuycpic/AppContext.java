/*
 * Application class that runs once per process. It copies the package name and version into the
 * shared library constants and gives the install a persistent random identifier. It also counts
 * started activities so it can broadcast when the app as a whole comes to the foreground or goes
 * to the background. The static instance set in onCreate backs getInstance and the lazily built
 * screenshot listener, so neither should be used before the Application exists.
 */
package com.nortalor.insbuycpic;

import java.util.UUID;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.nortalor.insbuycpic.util.ScreenShotListenManager;
import com.telnedex.library.Constants;
import com.telnedex.library.util.PreferenceUtil;

/**
 * 应用入口：记录版本号、生成设备唯一序列号，并在应用切到前台/后台时发出广播
 */
public class AppContext extends Application {

	/**
	 * 应用回到前台
	 */
	public static final String ACTION_RECEPTION = "com.nortalor.insbuy.isReception";

	/**
	 * 应用退到后台
	 */
	public static final String ACTION_BACKSTAGE = "com.nortalor.insbuy.isBackstage";

	private static AppContext instance;

	private static ScreenShotListenManager screenManage;

	/**
	 * 客服 SDK 是否已登录
	 */
	public static boolean isKFSDK = false;

	/**
	 * 微信授权的用途：login、card、share
	 */
	private String isWechatLogin;

	/**
	 * 已启动（可见）的界面数
	 */
	private int startedCount = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Constants.PACKNAME = getPackageName();
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			Constants.VERSION_CODE = info.versionCode;
			Constants.VERSION_NAME = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, VERSION_CODE and VERSION_NAME keep whatever values they
			// had, and startup continues.
			e.printStackTrace();
		}
		PreferenceUtil app = PreferenceUtil.getInstance(this, com.telnedex.library.AppConfig.APP);
		String uuid = app.getPrefString(com.telnedex.library.AppConfig.APP_UUID, "");
		// An empty stored value means first run: a random UUID is generated and saved, so later
		// launches reuse the same id until app data is cleared.
		if ("".equals(uuid)) {
			uuid = UUID.randomUUID().toString();
			app.setPrefString(com.telnedex.library.AppConfig.APP_UUID, uuid);
		}
		com.telnedex.library.AppConfig.UUID = uuid;
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStarted(Activity activity) {
				// Post-increment means only the 0 to 1 change broadcasts. If the next screen
				// starts before the previous one stops, the count goes 1, 2, 1 and nothing is
				// sent.
				if (startedCount++ == 0) {
					// setPackage limits the broadcast to receivers inside this app.
					sendBroadcast(new Intent(ACTION_RECEPTION).setPackage(getPackageName()));
				}
			}

			@Override
			public void onActivityStopped(Activity activity) {
				if (--startedCount == 0) {
					sendBroadcast(new Intent(ACTION_BACKSTAGE).setPackage(getPackageName()));
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	public static AppContext getInstance() {
		return instance;
	}

	/**
	 * 截屏监听（主界面据此弹出分享），首次取用时创建
	 */
	public static ScreenShotListenManager getScreenManage() {
		if (screenManage == null) {
			screenManage = new ScreenShotListenManager(instance);
		}
		return screenManage;
	}

	public AppContext getApp() {
		return instance;
	}

	public void setIsWechatLogin(String isWechatLogin) {
		this.isWechatLogin = isWechatLogin;
	}
}
