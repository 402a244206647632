/*
 * Base screen that fixes the setup order for every activity: register with AppManager, then
 * contentView, initViews and initEvents. It also unregisters the activity on destroy, and opens
 * other screens with a slide-in transition.
 */
package com.telnedex.library.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.telnedex.library.AppManager;
import com.telnedex.library.R;

/**
 * 界面基类：onCreate 中依次调用 contentView、initViews、initEvents，并登记到 AppManager
 */
public abstract class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		// The order matters: the layout must be set before initViews can find its controls, and
		// the controls must exist before initEvents attaches listeners to them.
		contentView();
		initViews();
		initEvents();
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so AppManager never holds an activity that is already
		// destroyed.
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 设置布局
	 */
	protected abstract void contentView();

	/**
	 * 查找控件
	 */
	protected abstract void initViews();

	/**
	 * 设置事件
	 */
	protected abstract void initEvents();

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	/**
	 * 打开界面，bundle 作为 Intent 的 extras
	 */
	public void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		// Called right after startActivity so the right-to-left slide replaces the default
		// animation for this launch.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
