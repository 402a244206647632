/*
 * Framework DialogFragment that shows an indeterminate progress dialog. Its create method is
 * shared with the support-library LoadingFragmentDialog, so both show the same dialog.
 */
package com.nortalor.onlineservice;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * 连接在线客服时的等待框（android.app 的 DialogFragment，供用 getFragmentManager 的界面）
 */
public class LoadingFragmentDialog2 extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return create(getActivity());
	}

	/** 等待框本身，LoadingFragmentDialog 也用它 */
	static Dialog create(Activity activity) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage("正在连接客服...");
		dialog.setIndeterminate(true);
		// Outside touches do not close it, but the back key still cancels it.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
