/*
 * Stand-in for InfiniteIndicator's InfiniteIndicatorLayout (cn.lightsky.infiniteindicator), which is
 * not served here. Only the members the app calls: a banner that pages through the added sliders in
 * a ViewPager, wraps around from the last to the first, shows one dot per slider at the chosen
 * position and, once started, moves on by itself every few seconds.
 */
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.lightsky.infiniteindicator.slideview.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class InfiniteIndicatorLayout extends FrameLayout {

	public enum IndicatorPosition {
		Center_Bottom(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM),
		Right_Bottom(Gravity.RIGHT | Gravity.BOTTOM),
		Left_Bottom(Gravity.LEFT | Gravity.BOTTOM),
		Center_Top(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

		final int gravity;

		IndicatorPosition(int gravity) {
			this.gravity = gravity;
		}
	}

	private static final long INTERVAL = 2500;

	/** pages on each side of the start, so paging feels endless */
	private static final int LOOPS = 1000;

	private final List<BaseSliderView> sliders = new ArrayList<BaseSliderView>();

	private final ViewPager pager;

	private final LinearLayout dots;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private boolean autoScroll;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (autoScroll && sliders.size() > 1) {
				pager.setCurrentItem(pager.getCurrentItem() + 1, true);
				handler.postDelayed(this, INTERVAL);
			}
		}
	};

	private final PagerAdapter adapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return sliders.size() <= 1 ? sliders.size() : sliders.size() * LOOPS * 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = sliders.get(position % sliders.size()).getView();
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	};

	public InfiniteIndicatorLayout(Context context) {
		this(context, null);
	}

	public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setAdapter(adapter);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markDot(position);
			}
		});
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		dots.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = IndicatorPosition.Center_Bottom.gravity;
		lp.bottomMargin = dp(6);
		addView(dots, lp);
	}

	public void addSlider(BaseSliderView slider) {
		sliders.add(slider);
		View dot = new View(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
		lp.leftMargin = dp(3);
		lp.rightMargin = dp(3);
		dots.addView(dot, lp);
		adapter.notifyDataSetChanged();
		if (sliders.size() > 1) {
			// start in the middle so both directions can be paged
			pager.setCurrentItem(sliders.size() * LOOPS, false);
		}
		markDot(pager.getCurrentItem());
	}

	public void setIndicatorPosition(IndicatorPosition position) {
		LayoutParams lp = (LayoutParams) dots.getLayoutParams();
		lp.gravity = position.gravity;
		dots.setLayoutParams(lp);
	}

	public void startAutoScroll() {
		handler.removeCallbacks(next);
		autoScroll = true;
		handler.postDelayed(next, INTERVAL);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(next);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll) {
			startAutoScroll();
		}
	}

	private void markDot(int position) {
		int count = dots.getChildCount();
		for (int i = 0; i < count; i++) {
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(count > 0 && i == position % count ? Color.WHITE : 0x80FFFFFF);
			d.setStroke(1, 0x40000000);
			dots.getChildAt(i).setBackgroundDrawable(d);
		}
	}

	private int dp(int v) {
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}
}
