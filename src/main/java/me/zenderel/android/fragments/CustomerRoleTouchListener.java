/*
 * Marks the customer role as chosen on the register form. The customer label gets the filled
 * style, the photographer label gets the outlined one, and the role code is stored.
 */
package me.zenderel.android.fragments;

import android.view.MotionEvent;
import android.view.View;

import me.zenderel.android.R;

class CustomerRoleTouchListener implements View.OnTouchListener {

    final RegisterInitFragment fragment;

    CustomerRoleTouchListener(RegisterInitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Applied on every touch event, not only on release. Repeated calls leave the same state.
        fragment.customerTypeView.setBackgroundResource(R.drawable.blue_bg);
        fragment.customerTypeView.setTextColor(fragment.getResources().getColor(R.color.white));
        fragment.photographerTypeView.setBackgroundResource(R.drawable.blue_square);
        fragment.photographerTypeView.setTextColor(fragment.getResources().getColor(R.color.theme_blue));
        // RegisterRunnable sends role code 2 and RegisterHandler passes it on to onRegistered. The
        // photographer listener stores 1.
        fragment.selectedRole = 2;
        return true;
    }
}
