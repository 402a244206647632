/*
 * Base for the app's fragments. It declares initViews and initEvents for subclasses to implement,
 * and supplies openActivity, which starts a screen with optional extras and plays a slide-in from
 * the right.
 */
package com.nortalor.insbuycpic.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.telnedex.library.R;

/**
 * 应用 Fragment 基类：子类在 onCreateView 中调用 initViews、initEvents
 */
public abstract class BaseInsbuyFragment extends Fragment implements View.OnClickListener {

	public abstract void initViews(View view);

	public abstract void initEvents();

	/**
	 * Both getters return the same host activity.
	 */
	public FragmentActivity getMyActivity() {
		return getActivity();
	}

	public FragmentActivity getMactivity() {
		return getActivity();
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	/**
	 * 打开界面，bundle 作为 Intent 的 extras
	 */
	public void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(getActivity(), cls);
		// With a null bundle the Intent carries no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
		// The transition is applied right after startActivity, which is needed for it to take
		// effect on this launch.
		getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void onClick(View v) {
	}
}
