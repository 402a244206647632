/*
 * Screen that shows huadong.html from the app's assets in a WebView, below the shared header
 * titled with R.string.tv_bxgs.
 */
package com.nortalor.insbuycpic.activity.helper;

import android.view.View;
import android.webkit.WebView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;

public class CompanyActivity extends BaseInsbuyActivity{
	private WebView wv_company;

	@Override
	protected void contentView() {
		setContentView(R.layout.activity_company);
	}

	@Override
	protected void initViews() {
		super.initHead();
		// Of the six header visibility flags, only the first and fourth are VISIBLE; the rest are
		// GONE.
		super.initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.tv_bxgs);
		wv_company = (WebView) findViewById(R.id.wv_company);
	}

	@Override
	protected void initEvents() {
		wv_company.loadUrl("file:///android_asset/huadong.html");
	}

}
