/*
 * Marks the photographer role as chosen on the register form. The photographer label gets the
 * filled style, the customer label gets the outlined one, and the role code is stored.
 */
package me.zenderel.android.fragments;

import android.view.MotionEvent;
import android.view.View;

import me.zenderel.android.R;

class PhotographerRoleTouchListener implements View.OnTouchListener {

    final RegisterInitFragment fragment;

    PhotographerRoleTouchListener(RegisterInitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Applied on every touch event, not only on release. Repeated calls leave the same state.
        fragment.photographerTypeView.setBackgroundResource(R.drawable.blue_bg);
        fragment.photographerTypeView.setTextColor(fragment.getResources().getColor(R.color.white));
        fragment.customerTypeView.setBackgroundResource(R.drawable.blue_square);
        fragment.customerTypeView.setTextColor(fragment.getResources().getColor(R.color.theme_blue));
        // Role code 1, sent by RegisterRunnable and passed on to onRegistered. The customer
        // listener stores 2.
        fragment.selectedRole = 1;
        return true;
    }
}
