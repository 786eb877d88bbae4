/*
 * Tab button click handler that switches the ViewPager to its fixed page index. The page-change
 * listener then updates the indicator and icons.
 */
package me.zenderel.android;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int index;

    TabClickListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // 点击选项卡，切换内容视图
        activity.viewPager.setCurrentItem(index);
    }
}
