package com.nortalor.onlineservice;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 连接在线客服时的等待框
 */
public class LoadingFragmentDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return build(getActivity());
	}

	/** the waiting dialog of both LoadingFragmentDialog and LoadingFragmentDialog2 */
	static Dialog build(Activity activity) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage("正在连接客服...");
		dialog.setIndeterminate(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
