/*
 * Click handler that opens the main screen's drawer from the right edge. Gravity.RIGHT must match
 * the drawer's layout gravity.
 */
package me.zenderel.android;

import android.view.Gravity;
import android.view.View;

class OpenDrawerClickListener implements View.OnClickListener {
    final MainActivity activity;

    OpenDrawerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawerLayout.openDrawer(Gravity.RIGHT);
    }
}
