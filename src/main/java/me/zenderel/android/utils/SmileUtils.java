package me.zenderel.android.utils;

import android.content.Context;
import android.text.Spannable;

public class SmileUtils {
    /**
     * The message text as a Spannable for a chat bubble. The app defines no smiley codes or smiley
     * images, so the text is shown as sent.
     */
    static public Spannable getSmiledText(Context context, String text) {
        return Spannable.Factory.getInstance().newSpannable(text);
    }
}
