/*
 * List view with a header that the user pulls down to ask for a refresh. The header starts hidden
 * by a negative top margin equal to its height. While pulling is enabled, dragging down lowers it
 * by half the finger travel, and releasing with it fully shown calls the refresh listener. Pulling
 * stays off until reset() is called, and reset() also hides the header again. loadMoreListener and
 * loadingMore are package-private, so other classes in this package can reach them.
 */
package me.zenderel.android.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import me.zenderel.android.R;

public class PullToRefreshListView extends ListView {
	private LinearLayout headerView;
	private LinearLayout headerContainer;
	private TextView headerText;
	private float headerHeight;
	private LinearLayout.LayoutParams headerParams;
	private OnRefreshListener refreshListener;
	OnLoadMoreListener loadMoreListener;

	/**
	 * Only reset() sets this to true, so pulls are ignored until the first reset.
	 */
	boolean pullEnabled = false;
	boolean dragging = false;
	/**
	 * Set when a refresh starts; cleared by reset() or by a later release that does not start a
	 * refresh.
	 */
	boolean refreshing = false;
	private float touchStartY = (float) 0.0;
	boolean loadingMore = false;

	public PullToRefreshListView(Context context) {
		super(context);
		initHeader(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initHeader(context);
	}

	private void initHeader(Context context) {
		headerView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.listview_refresh_header, null);
		addHeaderView(headerView);

		headerContainer = (LinearLayout) headerView
				.findViewById(R.id.header_view_container);
		headerText = (TextView) headerContainer.findViewById(R.id.header_text);

		Resources res = context.getResources();
		headerHeight = res.getDimension(R.dimen.listview_refresh_header_height);

		// The header starts hidden above the list by a negative top margin
		headerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) headerHeight);
		// Example: a header height of 120 gives a top margin of -120, which puts the whole header
		// above the list.
		headerParams.setMargins(0, (int) -headerHeight, 0, 0);
		headerContainer.setLayoutParams(headerParams);

		setOnScrollListener(new PullToRefreshScrollListener(this));
	}

	/**
	 * Estimates the scroll offset as the first visible position times the first child's height,
	 * minus that child's top; it returns 0 with no children. Example: position 2, height 80 and
	 * top -30 give 190.
	 */
	public final int getMyScrollY() {
		View c = getChildAt(0);
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = getFirstVisiblePosition();
		int top = c.getTop();

		return -top + firstVisiblePosition * c.getHeight();
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With pulling off, every event goes straight to the list.
		if (!pullEnabled) {
			return super.onTouchEvent(ev);
		}
		
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (pullEnabled) {
					touchStartY = ev.getRawY();
					dragging = true;
				}
				break;

			case MotionEvent.ACTION_UP:
				dragging = false;

				// A refresh starts only when the header was pulled fully into view, that is, when
				// the move step clamped the margin to 0.
				if (this.headerParams.topMargin == 0) {
					if (refreshListener != null) {
						// The header keeps the refreshing text until reset() restores the pull
						// text.
						refreshing = true;
						headerText.setText(R.string.refreshing);
						this.refreshListener.onRefresh();
					} else {
						refreshing = false;
						headerParams.setMargins(0, (int) -headerHeight, 0, 0);
						this.headerContainer.setLayoutParams(headerParams);
					}
				} else {
					refreshing = false;
					headerParams.setMargins(0, (int) -headerHeight, 0, 0);
					this.headerContainer.setLayoutParams(headerParams);
				}

				break;

			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					// Example: with a header height of 120, a 100 px drag gives d = 50 and a top
					// margin of -70; a 300 px drag gives 30, which is clamped to 0.
					float d = (ev.getRawY() - touchStartY) / 2;
					// Upward drags leave the margin where it is.
					if (d > 0) {
						int top = (int) (-headerHeight + d);
						
						headerParams.setMargins(0, top > 0 ? 0 : top, 0, 0);
						headerContainer.setLayoutParams(headerParams);
					}
				}
				break;

			default:
				break;
		}

		// Every event still reaches the list, so normal scrolling goes on during a pull.
		return super.onTouchEvent(ev);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}
	
	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/**
	 * Returns the header to its hidden pull-to-refresh state, clears both flags and enables
	 * pulling.
	 */
	public void reset() {
		refreshing = false;
		dragging = false;
		pullEnabled = true;
		headerParams.setMargins(0, (int) -headerHeight, 0, 0);
		this.headerContainer.setLayoutParams(headerParams);
		this.headerText.setText(R.string.pull_to_refresh);
	}
	
	/**
	 * Clears loadingMore; no other code in this class sets it.
	 */
	public void finishLoadMore() {
		loadingMore = false;
	}
	
	public static interface OnRefreshListener {
		void onRefresh();
	}
	
	public static interface OnLoadMoreListener {
		void onLoadMore();
	}
}
