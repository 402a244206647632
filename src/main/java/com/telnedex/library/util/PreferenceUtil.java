/*
 * Wraps one private SharedPreferences file. Each getter returns defValue when the key is absent,
 * and each setter or remover writes through commit, which waits for the write to finish.
 */
package com.telnedex.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具：每个实例对应一个首选项文件，写入立即提交
 */
public class PreferenceUtil {

	private SharedPreferences sp;

	private PreferenceUtil(SharedPreferences sp) {
		this.sp = sp;
	}

	/**
	 * @param context 上下文
	 * @param file 首选项文件名
	 */
	public static PreferenceUtil getInstance(Context context, String file) {
		// Each call makes a new wrapper; MODE_PRIVATE keeps the file readable only by this app.
		return new PreferenceUtil(context.getSharedPreferences(file, Context.MODE_PRIVATE));
	}

	public String getPrefString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void setPrefString(String key, String value) {
		// commit blocks until the write is stored, so calls on the main thread wait for disk I/O.
		sp.edit().putString(key, value).commit();
	}

	public boolean getPrefBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void setPrefBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	/**
	 * Reading a key stored with another type throws ClassCastException instead of returning
	 * defValue.
	 */
	public int getPrefInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void setPrefInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public boolean hasKey(String key) {
		return sp.contains(key);
	}

	public void removeKey(String key) {
		sp.edit().remove(key).commit();
	}
}
