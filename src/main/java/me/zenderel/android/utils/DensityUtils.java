package me.zenderel.android.utils;

import android.content.Context;

public class DensityUtils {
    /**
     * Converts dp to whole pixels, rounded.
     */
    static public int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
