/*
 * Plain stand-in for the zbar QR scanner screen (com.zbar.lib.CaptureActivity): the camera and its
 * decoder can't be had here. The screen shows the caller's "title" and a text field in place of the
 * camera; its button hands the text typed there back as the scan result (RESULT_OK, extra "code").
 */
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	private EditText text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText(getIntent().getStringExtra("title"));
		text = new EditText(this);
		text.setHint("扫描内容");
		Button done = new Button(this);
		done.setText("确定");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("code", text.getText().toString().trim()));
				finish();
			}
		});
		root.addView(title);
		root.addView(text);
		root.addView(done);
		setContentView(root);
	}

}
