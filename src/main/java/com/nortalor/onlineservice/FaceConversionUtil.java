package com.nortalor.onlineservice;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线客服的表情表：客服 SDK 初始化成功后从 assets/emoji 读入（每行一个表情），读不到时为空
 */
public class FaceConversionUtil {
	private static final FaceConversionUtil INSTANCE = new FaceConversionUtil();
	private final List<String> emojis = new ArrayList<String>();

	public static FaceConversionUtil getInstace() {
		return INSTANCE;
	}

	public synchronized void getFileText(Context context) {
		emojis.clear();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("emoji"), "UTF-8"));
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (line.trim().length() > 0) {
					emojis.add(line.trim());
				}
			}
			in.close();
		} catch (IOException e) {
			// no emoji table: the chat shows plain text only
		}
	}
}
