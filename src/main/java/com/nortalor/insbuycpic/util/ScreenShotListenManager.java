/*
 * Watches the internal and external image tables of the media store and reports likely
 * screenshots. startListen registers one MediaObserver per table. Each change reads the newest row
 * of that table and passes it through isScreenShot, which rejects the last reported path, images
 * added more than ten seconds from now, and paths without a keyword. Callbacks run on the main
 * looper, and stopListen must be called to unregister the observers.
 */
package com.nortalor.insbuycpic.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * 截屏监听：监视媒体库中新加入的图片，路径像截屏文件且是刚刚加入的，就把路径交给 OnScreenShotListener
 */
public class ScreenShotListenManager {

	public interface OnScreenShotListener {
		void onShot(String imagePath);
	}

	/** 截屏文件路径中常见的关键字 */
	private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
			"screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
			"screen-cap", "screen cap", "截屏"};

	/** 只认最近 10 秒内加入的图片 */
	private static final long MAX_AGE_SECONDS = 10;

	private final Context context;

	/**
	 * Main-looper handler, so onChange, and with it the listener, runs on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * May be null. Changes are then still queried, but nothing is reported and lastPath stays as
	 * it was.
	 */
	private OnScreenShotListener listener;

	private ContentObserver internalObserver;

	private ContentObserver externalObserver;

	/** 上一次报告的路径，同一张截屏只报告一次 */
	private String lastPath;

	public ScreenShotListenManager(Context context) {
		// Keeps the application context when one exists, so the manager does not hold an activity
		// alive.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void setListener(OnScreenShotListener listener) {
		this.listener = listener;
	}

	public OnScreenShotListener getListener() {
		return listener;
	}

	/**
	 * 开始监听（已在监听时不重复注册）
	 */
	public void startListen() {
		// Only externalObserver is checked, because this method sets both observers together and
		// stopListen clears both.
		if (externalObserver != null) {
			return;
		}
		// Each observer holds its own table URI, so a change is queried against the table that
		// fired.
		internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// notifyForDescendants is true, so changes reported on the URI of a single image row also
		// reach the observer.
		context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
		context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
	}

	/**
	 * 停止监听
	 */
	public void stopListen() {
		if (internalObserver != null) {
			context.getContentResolver().unregisterContentObserver(internalObserver);
			internalObserver = null;
		}
		if (externalObserver != null) {
			context.getContentResolver().unregisterContentObserver(externalObserver);
			externalObserver = null;
		}
	}

	private void handleChange(Uri contentUri) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(contentUri,
					new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
					null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
			if (cursor == null || !cursor.moveToFirst()) {
				return;
			}
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
			// DATE_ADDED is in seconds, which matches the seconds comparison in isScreenShot.
			long added = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
			if (isScreenShot(path, added) && listener != null) {
				// Set before the listener runs, so a second change event for the same file is
				// dropped.
				lastPath = path;
				listener.onShot(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	private boolean isScreenShot(String path, long addedSeconds) {
		if (path == null || path.equals(lastPath)) {
			return false;
		}
		// Both sides are in seconds, and abs also rejects rows dated ahead of now. For example,
		// now 1000 and added 985 gives 15, which is over 10, so the row is rejected.
		if (Math.abs(System.currentTimeMillis() / 1000 - addedSeconds) > MAX_AGE_SECONDS) {
			return false;
		}
		// Lower-cased so that "Screenshot_…" matches "screenshot"; the Chinese keyword is
		// unaffected.
		String lower = path.toLowerCase();
		for (String k : KEYWORDS) {
			if (lower.contains(k)) {
				return true;
			}
		}
		return false;
	}

	private class MediaObserver extends ContentObserver {

		private final Uri contentUri;

		MediaObserver(Uri contentUri) {
			super(handler);
			this.contentUri = contentUri;
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			handleChange(contentUri);
		}
	}
}
