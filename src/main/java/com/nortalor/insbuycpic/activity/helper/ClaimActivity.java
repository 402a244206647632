/*
 * Screen that shows lipeifuwu.html from the app's assets in a WebView, below the shared header
 * titled with R.string.tv_lpfw.
 */
package com.nortalor.insbuycpic.activity.helper;

import android.view.View;
import android.webkit.WebView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;

public class ClaimActivity extends BaseInsbuyActivity{
	private WebView wv_claim;

	@Override
	protected void contentView() {
		setContentView(R.layout.activity_claim);
	}

	@Override
	protected void initViews() {
		super.initHead();
		// Of the six header visibility flags, only the first and fourth are VISIBLE; the rest are
		// GONE.
		super.initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.tv_lpfw);
		wv_claim = (WebView) findViewById(R.id.wv_claim);
	}

	@Override
	protected void initEvents() {
		wv_claim.loadUrl("file:///android_asset/lipeifuwu.html");
	}

}
