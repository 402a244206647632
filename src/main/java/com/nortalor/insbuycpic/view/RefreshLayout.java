/*
 * SwipeRefreshLayout that adds load-more paging to its ListView child. On the first layout pass
 * that finds a ListView, it attaches a footer TextView and registers itself as that list's scroll
 * listener. From then on, onScroll calls OnLoadListener.onLoad when the list reaches its end. A
 * load is blocked while loading is true, while a pull-to-refresh is running, or after
 * setNoData(2). The caller must call setLoading(false) after each page arrives, or no further load
 * will fire.
 */
package com.nortalor.insbuycpic.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表容器：内含一个 ListView，滑到底部时调用 OnLoadListener.onLoad，
 * 列表底部显示"加载中"或"没有更多了"
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

	public interface OnLoadListener {
		void onLoad();
	}

	private ListView listView;

	private TextView footer;

	private OnLoadListener onLoadListener;

	private boolean loading;

	/** 1：还有数据；2：没有更多数据 */
	private int noData = 1;

	public RefreshLayout(Context context) {
		this(context, null);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The lookup repeats on every layout until a ListView child is found. Calls to setLoading
		// or setNoData made before then change only the flags, not any footer.
		if (listView == null) {
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) instanceof ListView) {
					listView = (ListView) getChildAt(i);
					footer = new TextView(getContext());
					int pad = (int) (12 * getResources().getDisplayMetrics().density);
					footer.setPadding(pad, pad, pad, pad);
					footer.setGravity(Gravity.CENTER);
					footer.setText("加载中...");
					footer.setVisibility(View.GONE);
					// The footer is added as a non-selectable item, so it counts in totalItemCount
					// in onScroll.
					listView.addFooterView(footer, null, false);
					listView.setOnScrollListener(this);
					break;
				}
			}
		}
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.onLoadListener = listener;
	}

	/**
	 * 开始或结束加载更多；结束时收起底部提示
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
		if (footer != null) {
			footer.setText("加载中...");
			footer.setVisibility(loading ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 1：还有数据；2：没有更多数据（底部显示"没有更多了"，不再触发加载）
	 */
	public void setNoData(int noData) {
		this.noData = noData;
		if (noData == 2) {
			// Clears loading so the no-more text stays shown. Any value other than 2 changes only
			// the field and leaves the footer as it is.
			loading = false;
			if (footer != null) {
				footer.setText("没有更多了");
				footer.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 底部提示的可见性（View.VISIBLE / View.GONE）
	 */
	public void isHideText(int visibility) {
		if (footer != null) {
			footer.setVisibility(visibility);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: firstVisibleItem 12 + visibleItemCount 8 >= totalItemCount 20 means the end is
		// reached. A list that fits on screen, where total equals visible, never triggers a load.
		boolean atBottom = totalItemCount > visibleItemCount && firstVisibleItem + visibleItemCount >= totalItemCount;
		if (atBottom && !loading && !isRefreshing() && noData != 2 && onLoadListener != null) {
			// The flag is set before the callback, so the repeated onScroll calls that arrive
			// while the list sits at the bottom do not call onLoad again.
			setLoading(true);
			onLoadListener.onLoad();
		}
	}
}
