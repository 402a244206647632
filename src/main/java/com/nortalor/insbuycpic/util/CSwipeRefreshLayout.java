package com.nortalor.insbuycpic.util;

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
 * 加载期间列表底部显示"加载中"
 */
public class CSwipeRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

	public interface OnLoadListener {
		void onLoad();
	}

	private ListView listView;

	private TextView footer;

	private OnLoadListener onLoadListener;

	private boolean loading;

	public CSwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public CSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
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
	 * 开始或结束加载更多
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
		if (footer != null) {
			footer.setVisibility(loading ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean atBottom = totalItemCount > visibleItemCount && firstVisibleItem + visibleItemCount >= totalItemCount;
		if (atBottom && !loading && !isRefreshing() && onLoadListener != null) {
			setLoading(true);
			onLoadListener.onLoad();
		}
	}
}
