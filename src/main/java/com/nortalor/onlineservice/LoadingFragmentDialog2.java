package com.nortalor.onlineservice;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * 连接在线客服时的等待框（android.app 的 FragmentManager 版本，供报价页使用）
 */
public class LoadingFragmentDialog2 extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return LoadingFragmentDialog.build(getActivity());
	}
}
