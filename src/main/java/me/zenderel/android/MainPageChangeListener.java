/*
 * Keeps the main screen's tab bar in step with the ViewPager. It slides the indicator under the
 * tabs while paging, loads bookmarks when page 1 is selected, and swaps the tab icons when
 * scrolling settles. Layout sizes are measured on the first scroll and cached in the activity.
 */
package me.zenderel.android;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import me.zenderel.android.fragments.BookmarkFragment;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (activity.indicatorLayoutParams == null) {
            // The params are sized once from the indicator's measured size and then reused on
            // every scroll.
            activity.indicatorLayoutParams = new RelativeLayout.LayoutParams(activity.indicator.getMeasuredWidth(), activity.indicator.getMeasuredHeight());
        }
        // indicatorTop caches the indicator's top margin, tab bottom minus indicator height; zero
        // means not measured yet, so it is retried.
        if (activity.indicatorTop == 0) {
            activity.indicatorTop = activity.tabButtons.get(0).getTop() + activity.tabButtons.get(0).getMeasuredHeight() - activity.indicator.getMeasuredHeight();
        }
        // tabWidth caches one tab's width, retried while zero.
        if (activity.tabWidth == 0) {
            activity.tabWidth = activity.tabButtons.get(0).getMeasuredWidth();
        }
        // The left margin moves from the current tab toward the next by the scroll fraction. For
        // example, tab left 0, tabWidth 200 and positionOffset 0.5 give a margin of 100. This
        // assumes every tab has the first tab's width.
        activity.indicatorLayoutParams.setMargins(activity.tabButtons.get(position).getLeft() + (int) (activity.tabWidth * positionOffset), activity.indicatorTop, 0, 0);
        activity.indicator.setLayoutParams(activity.indicatorLayoutParams);
    }

    @Override
    public void onPageSelected(int position) {
        // Bookmarks reload each time page 1 becomes current, so fragments.get(1) must be a
        // BookmarkFragment.
        if (position == 1) {
            BookmarkFragment bookmarks = (BookmarkFragment) activity.fragments.get(1);
            bookmarks.loadBookmarks();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is idle. Each tab's icons array holds the inactive image at index 0 and the
        // active one at index 1.
        if (state == 0) {
            // The loop runs to fragments.size(), so tabIcons and tabButtons need at least that
            // many entries.
            for (int i = 0; i < activity.fragments.size(); i++) {
                int[] icons = activity.tabIcons.get(i);
                ((ImageView) activity.tabButtons.get(i).getChildAt(0)).setImageResource(icons[activity.viewPager.getCurrentItem() == i ? 1 : 0]);
            }
        }
    }
}
