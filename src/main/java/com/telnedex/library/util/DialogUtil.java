/*
 * Builds AlertDialogs through a lazily created shared instance. getInstance records the activity
 * and the cancelable flag in static fields. Each showDialog overload builds, stores and returns a
 * dialog without showing it, so callers must call show() themselves.
 */
package com.telnedex.library.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class DialogUtil {
	private static Activity mActivity;
	private static DialogUtil instance=null;
	private static boolean isCancel;
	
	private Dialog dialog=null;
	
	/**
	 * Defaults to a cancelable dialog.
	 */
	public static DialogUtil getInstance(Activity mActivity){
		return DialogUtil.getInstance(mActivity, true);
	}
	
	/**
	 * Each call overwrites the shared activity and flag, so a dialog built later uses the most
	 * recent caller's settings, not those passed when this instance was obtained.
	 */
	public static DialogUtil getInstance(Activity mActivity,boolean isCancel){
		if(instance==null)instance=new DialogUtil();
		DialogUtil.mActivity=mActivity;
		DialogUtil.isCancel=isCancel;
		return instance;
	}
	
	public Dialog showDialog(String title,String message){
		dialog=new AlertDialog.Builder(mActivity).setMessage(message).setTitle(title)
		.setCancelable(isCancel).create();
		return dialog;
	}
	public Dialog showDialog(String title,String message,String neutralMsg,DialogInterface.OnClickListener neutral){
		dialog=new AlertDialog.Builder(mActivity).setMessage(message).setTitle(title).setCancelable(isCancel)
		.setNeutralButton(neutralMsg, neutral).create();
		return dialog;
	}
	public Dialog showDialog(String title,String message,String positiveMsg,DialogInterface.OnClickListener positive,String negativeMsg,DialogInterface.OnClickListener negative){
		dialog=new AlertDialog.Builder(mActivity).setMessage(message).setTitle(title).setPositiveButton(positiveMsg, positive)
		.setNegativeButton(negativeMsg, negative).setCancelable(isCancel).create();
		return dialog;
	}
	
}
