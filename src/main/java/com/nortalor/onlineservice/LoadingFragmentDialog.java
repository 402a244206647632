/*
 * Support-library fragment showing the same connecting progress dialog, built by
 * LoadingFragmentDialog2.create.
 */
package com.nortalor.onlineservice;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 连接在线客服时的等待框
 */
public class LoadingFragmentDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return LoadingFragmentDialog2.create(getActivity());
	}
}
