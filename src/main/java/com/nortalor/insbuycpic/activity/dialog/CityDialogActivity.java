/*
 * Lets the user pick a province and a city with a CityPicker and returns them to the caller as the
 * "Province" and "City" extras. Confirming returns the picker's values. Cancelling and pressing
 * back return empty strings. All three paths report RESULT_OK, so a caller can tell a cancel only
 * from the empty strings.
 */
package com.nortalor.insbuycpic.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.citypicker.CityPicker;

public class CityDialogActivity extends Activity implements View.OnClickListener{

	private Button btn;
	private Button cancel;
	private CityPicker cityPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_city_activity);
		cityPicker = (CityPicker) findViewById(R.id.citypicker);
		btn = (Button) findViewById(R.id.btn);
		cancel = (Button) findViewById(R.id.cancel);
		initEvent();
	}

	public void initEvent() {
		btn.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
			Intent intent = new Intent();
			intent.putExtra("Province", cityPicker.getProvince());
			intent.putExtra("City", cityPicker.getCity());

			// The result must be set before finish so that the caller receives it.
			this.setResult(RESULT_OK, intent);
			this.finish();
			break;
		case R.id.cancel:
			Intent intent2 = new Intent();
			intent2.putExtra("Province", "");
			intent2.putExtra("City", "");

			// Cancelling still reports RESULT_OK, with empty strings.
			this.setResult(RESULT_OK, intent2);
			this.finish();
			break;
		default:
			break;
		}
	}

   @Override
public void onBackPressed() {
	// Back does the same as the cancel button and does not call the superclass, so finishing
	// happens only here.
	Intent intent2 = new Intent();
	intent2.putExtra("Province", "");
	intent2.putExtra("City", "");

	this.setResult(RESULT_OK, intent2);
	this.finish();
}
}
