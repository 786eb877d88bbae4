/*
 * Flips the agreement checkbox of the register fragment when a touch on the view this listener is
 * attached to ends.
 */
package me.zenderel.android.fragments;

import android.view.MotionEvent;
import android.view.View;

class AgreementToggleTouchListener implements View.OnTouchListener {

    final RegisterInitFragment fragment;

    AgreementToggleTouchListener(RegisterInitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the release flips the box, so one tap toggles it once. Returning true consumes
        // every event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.agreementCheckBox.setChecked(!fragment.agreementCheckBox.isChecked());
        }
        return true;
    }
}
