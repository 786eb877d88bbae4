/*
 * Slides the start-up flipper to its next page with right-to-left animations. It then focuses the
 * phone number field and asks the input method to show the keyboard for that field.
 */
package me.zenderel.android;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowLoginInputListener implements View.OnClickListener {

    final StartUpActivity activity;

    ShowLoginInputListener(StartUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The animations are set before showNext so that this transition uses them.
        activity.flipper.setInAnimation(activity, R.anim.in_right_left);
        activity.flipper.setOutAnimation(activity, R.anim.out_right_left);
        activity.flipper.showNext();
        activity.cellphoneInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.cellphoneInput, 0);
    }
}
