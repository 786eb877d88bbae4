/*
 * List view that listens to its own scrolling and reports an estimated vertical offset to one
 * optional listener. The offset is the row height times the first visible position, minus the
 * first child's top, with the row height taken once from the first child seen.
 */
package me.zenderel.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class ObservableListView extends ListView implements AbsListView.OnScrollListener {

	public interface ScrollViewListener {
		void onScrollChanged(ObservableListView scrollView, int x, int y);
	}

	ScrollViewListener scrollListener;
	/**
	 * Offset from the previous onScroll, passed to the listener as the old value.
	 */
	int scrollY = 0;
	/**
	 * Zero until the first scroll that has children, so that first report uses just minus the
	 * first child's top.
	 */
	int itemHeight = 0;

	public ObservableListView(Context context) {
		super(context);
		registerScrollListener();
	}

	public ObservableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerScrollListener();
	}

	public ObservableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		registerScrollListener();
	}
	
	private void registerScrollListener() {
		// A later setOnScrollListener call replaces this one and ends the reports.
		setOnScrollListener(this);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollListener = scrollViewListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Reports the estimated new scroll offset together with the previous one
		if (scrollListener != null && getChildCount() > 0) {
			// Example: itemHeight 100, first visible item 3 and first child top -40 give 100 * 3 +
			// 40 = 340.
			scrollListener.onScrollChanged(this, 
					itemHeight * firstVisibleItem - getChildAt(0).getTop(), scrollY);
		}
		if (getChildCount() > 0) {
			scrollY = itemHeight * firstVisibleItem - getChildAt(0).getTop();
			if (itemHeight == 0) {
				itemHeight = getChildAt(0).getHeight();
			}
		}
	}

}
