package com.nortalor.insbuycpic.util;

import android.os.Environment;

import java.io.File;

/**
 * 应用在外部存储上的文件目录
 */
public class FileUtil {

	/** 拍照等图片文件的根目录（以 "/" 结尾） */
	public static final String DIR_ICR = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "insbuy" + File.separator;
}
