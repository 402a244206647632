/*
 * Stores arrays as a count plus one entry per index. Each write first removes the entries listed
 * by the old count, so a shorter array leaves no stale tail. For example, old size 5 and new size
 * 3 removes key_0 to key_4, then writes key_0 to key_2 and key_size=3.
 */
package com.nortalor.insbuycpic.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 在 SharedPreferences 中按 key_size、key_0、key_1 … 保存数组与字符串列表
 */
public class SharedPrefsStrListUtil {

	/** 保存布尔数组；null 时清除该数组 */
	public static void setSPBooleanArray(Context context, String file, String key, boolean[] values) {
		SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// The removals and the new values go into one editor, so both land in the same apply.
		removeItems(sp, editor, key);
		if (values != null) {
			editor.putInt(key + "_size", values.length);
			for (int i = 0; i < values.length; i++) {
				editor.putBoolean(key + "_" + i, values[i]);
			}
		}
		// apply writes to disk in the background; reads in this process already see the new
		// values.
		editor.apply();
	}

	/** 清除保存的字符串列表 */
	public static void removeStrList(Context context, String file, String key) {
		SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		removeItems(sp, editor, key);
		editor.apply();
	}

	private static void removeItems(SharedPreferences sp, SharedPreferences.Editor editor, String key) {
		// The count comes from the stored data, so any entry at or beyond the recorded size is
		// never removed.
		int size = sp.getInt(key + "_size", 0);
		for (int i = 0; i < size; i++) {
			editor.remove(key + "_" + i);
		}
		editor.remove(key + "_size");
	}
}
