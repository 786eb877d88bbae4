package me.zenderel.android.fragments;

import android.content.Intent;
import android.view.View;

import me.zenderel.android.StartUpActivity;

class LoginClickListener2 implements View.OnClickListener {

    final MessageFragment fragment;

    LoginClickListener2(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Opens StartUpActivity. The finish() call afterwards keeps this screen from staying
        // underneath it.
        Intent intent = new Intent(fragment.getActivity(), StartUpActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().finish();
    }
}
