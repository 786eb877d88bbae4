/*
 * Stores the code of the picked city in TestActivity.selectedCityCode.
 */
package me.zenderel.android;

import android.view.View;
import android.widget.AdapterView;

class CitySelectListener implements AdapterView.OnItemSelectedListener {

    final TestActivity activity;

    CitySelectListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // position indexes activity.cities, so the spinner must show that same list; an
        // out-of-range position throws.
        activity.selectedCityCode = activity.cities.get(position).code;
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
