/*
 * Stand-in for the JPush push SDK's JPushInterface (cn.jpush.android.api), which is not served
 * here. Only the members the app calls: the page-statistics hooks onResume/onPause, which in the
 * SDK report how long a page was shown to the push service. There is no push service here, so
 * they only log the page.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

	private static final String TAG = "JPushInterface";

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getName());
	}
}
