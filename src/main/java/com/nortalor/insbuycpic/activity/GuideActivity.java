/*
 * First-run intro with three fixed fragments in a pager. Its enter button shows only on the last
 * page and leads to login.
 */
package com.nortalor.insbuycpic.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.login.DBBLoginActivity;
import com.nortalor.insbuycpic.fragment.guide.GuideFragment1;
import com.nortalor.insbuycpic.fragment.guide.GuideFragment2;
import com.nortalor.insbuycpic.fragment.guide.GuideFragment3;
import com.telnedex.library.base.BaseActivity;

/**
 * 引导页：三页滑动，最后一页的按钮进入登录
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager vp_guide;

	private Button btn_guide_enter;

	/**
	 * The adapter indexes this array directly, and its last index decides when the enter button
	 * shows, so adding a page only needs a new element here.
	 */
	private final Fragment[] pages = { new GuideFragment1(), new GuideFragment2(), new GuideFragment3() };

	@Override
	protected void contentView() {
		setContentView(R.layout.activity_guide);
	}

	@Override
	protected void initViews() {
		vp_guide = (ViewPager) findViewById(R.id.vp_guide);
		btn_guide_enter = (Button) findViewById(R.id.btn_guide_enter);
		vp_guide.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
	}

	@Override
	protected void initEvents() {
		btn_guide_enter.setOnClickListener(this);
		vp_guide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// onPageSelected does not fire for the initial page, so the button's starting
				// visibility comes from the layout. Swiping back from the last page hides the
				// button again.
				btn_guide_enter.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_guide_enter) {
			openActivity(DBBLoginActivity.class);
			// finish removes the guide from the back stack, so Back from login does not return
			// here.
			finish();
		}
	}
}
