/*
 * Gives an activity a coloured status bar. setTranslucent lets content draw under the bar, and
 * setTintColor lays a plain view of the bar's height at the top of the window's decor view and
 * colours it.
 */
package me.zenderel.android.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Makes the status bar translucent (API 19 and 20) and tints it with a view laid under it.
 */
public class StatusBarHelper {
    final Activity activity;
    View tintView;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void setTranslucent(boolean translucent) {
        Window window = activity.getWindow();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Colours the area behind the status bar with the given colour value.
     */
    public void setTintColor(int color) {
        // The tint view is created once and reused; later calls only change its colour.
        if (tintView == null) {
            int height = 0;
            // The system dimension status_bar_height gives the bar's height. If it is not found,
            // the id is 0 and the view stays 0 pixels tall.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                height = activity.getResources().getDimensionPixelSize(id);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP);
            tintView = new View(activity);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView, params);
        }
        tintView.setBackgroundColor(color);
    }
}
