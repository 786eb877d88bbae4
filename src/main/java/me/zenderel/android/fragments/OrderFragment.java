/*
 * Fragment that only inflates the order layout, with no listeners, data or state of its own.
 */
package me.zenderel.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.zenderel.android.R;

public class OrderFragment extends android.support.v4.app.Fragment {

    private final String tag = "OrderFragment";

    public OrderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout parameters are not resolved
        // against container.
        View orderView = inflater.inflate(R.layout.fragment_order, null);

        return orderView;
    }

}
