/*
 * Hosts a bottom-anchored, full-width dialog chosen by the "flag" extra. "user_tract" shows the
 * track layout at one third of the screen height, and "car_number" shows the car number layout at
 * one fifth. The dialog and view fields hold whichever dialog was built. Pressing back cancels the
 * showing dialog and then finishes the activity.
 */
package com.nortalor.insbuycpic.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.nortalor.insbuycpic.R;

public class CarUserTrackActivity extends Activity {
	private Dialog dialog = null;
	private View view = null;
	private EditText search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String flag=getIntent().getStringExtra("flag");
		// Any other flag value builds no dialog.
		if(flag.equals("user_tract")){
			showChooseShare(this);
		}else if(flag.equals("car_number")){
			showCarNumber(this);
		}
		
	} 

	private void showChooseShare(Activity mActivity) {
		view = mActivity.getLayoutInflater().inflate(
				R.layout.dialog_car_track, null);
		dialog = new Dialog(mActivity, R.style.dialog);
		dialog.setContentView(view);
		// Only this dialog ignores touches outside it; the car number dialog keeps the default.
		dialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams lp =  dialog.getWindow().getAttributes();
		// On a 1920-pixel-tall screen this gives 640 pixels, and with the width set to the full
		// screen width the dialog forms a band along the bottom.
		lp.height = getResources().getDisplayMetrics().heightPixels/3;
		lp.width  = getResources().getDisplayMetrics().widthPixels;
		lp.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(lp);
		dialog.show();

	}
	
	private void showCarNumber(Activity mActivity) {
		view = mActivity.getLayoutInflater().inflate(
				R.layout.dialog_car_number, null);
		dialog = new Dialog(mActivity, R.style.dialog);
		dialog.setContentView(view);
		WindowManager.LayoutParams lp =  dialog.getWindow().getAttributes();
		// One fifth of the height, for example 384 pixels on a 1920-pixel-tall screen.
		lp.height = getResources().getDisplayMetrics().heightPixels/5;
		lp.width  = getResources().getDisplayMetrics().widthPixels;
		lp.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
	}
	
	/**
	 * Builds the car number layout with the same size and position as showCarNumber.
	 */
	private void showEdit(Activity mActivity) {
		view = mActivity.getLayoutInflater().inflate(
				R.layout.dialog_car_number, null);
		dialog = new Dialog(mActivity, R.style.dialog);
		dialog.setContentView(view);
		WindowManager.LayoutParams lp =  dialog.getWindow().getAttributes();
		lp.height = getResources().getDisplayMetrics().heightPixels/5;
		lp.width  = getResources().getDisplayMetrics().widthPixels;
		lp.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
	}
	
	  @Override
	public void onBackPressed() {
		// The dialog is cancelled first so that its window closes before the activity finishes.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		CarUserTrackActivity.this.finish();
		super.onBackPressed();
	}
	
}
