/*
 * A dialog-styled activity that shows the fixed rules layout and is driven by intent extras.
 * "clear" and "ok", when true, hide the cancel and OK buttons, and no title or message text is
 * set. The close icon and the cancel button just finish. OK opens this app's system settings page
 * when "page" is "main". Otherwise it sets the result to the "code" extra and, when "flag" is
 * "call_phone", starts a call to the number passed in "message" before finishing.
 */
package com.nortalor.insbuycpic.activity.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;

@SuppressLint("Instantiatable")
public class DialogRulesActivity extends Activity {
	private static final String INPUT_PHONE = "input_phone";
	private ImageView img_dialog_clear;
	private TextView txt_dialog_title, txt_dialog_message;
	private Button but_dialog_clear, but_dialog_ok;
	
	/**
	 * The "flag" value that makes OK place a phone call.
	 */
	private static final String CALL_PHONE = "call_phone";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_rules);
		
		img_dialog_clear = (ImageView) findViewById(R.id.img_dialog_clear);
		txt_dialog_title = (TextView) findViewById(R.id.txt_dialog_title);
		
		but_dialog_clear = (Button) findViewById(R.id.but_dialog_clear);
		but_dialog_ok = (Button) findViewById(R.id.but_dialog_ok);
		
		// A true value hides the button, and a missing extra leaves it visible.
		if(getIntent().getBooleanExtra("clear",false)){
			but_dialog_clear.setVisibility(View.GONE);
		}else{
			but_dialog_clear.setVisibility(View.VISIBLE);
		}
		
		if(getIntent().getBooleanExtra("ok",false)){
			but_dialog_ok.setVisibility(View.GONE);
		}else{
			but_dialog_ok.setVisibility(View.VISIBLE);
		}
		
		if(!TextUtils.isEmpty(getIntent().getStringExtra("message"))){
		}
		
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.img_dialog_clear:
					DialogRulesActivity.this.finish();
					break;
				case R.id.but_dialog_clear:
					DialogRulesActivity.this.finish();
					break;
				case R.id.but_dialog_ok:
					// The null check comes first, so a missing "page" extra takes the result
					// branch.
					if(getIntent().getStringExtra("page")!=null && getIntent().getStringExtra("page").equals("main")){
						// The "package:" URI names this app, so the settings screen opens on its
						// details page.
						Uri packageURI = Uri.parse("package:" + DialogRulesActivity.this.getPackageName());
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
						startActivity(intent);
						DialogRulesActivity.this.finish();
					}else {
						// The default of -1 equals RESULT_OK, so a missing "code" reports success.
						// The result is set before finish so that the caller receives it.
						DialogRulesActivity.this.setResult(getIntent().getIntExtra("code", -1));
						if (CALL_PHONE.equals(getIntent().getStringExtra("flag"))) {
							// 调用手机
							Intent call = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + getIntent().getStringExtra("message")));
							call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							DialogRulesActivity.this.startActivity(call);
						}
						DialogRulesActivity.this.finish();
					}
					break;
				default:
					break;
				}
			}
		};
		
		img_dialog_clear.setOnClickListener(listener);
		but_dialog_clear.setOnClickListener(listener);
		but_dialog_ok.setOnClickListener(listener);
	}

}
