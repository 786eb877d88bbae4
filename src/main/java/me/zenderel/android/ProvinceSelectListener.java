package me.zenderel.android;

import android.view.View;
import android.widget.AdapterView;

class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {

    final TestActivity activity;

    ProvinceSelectListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
        if (activity.cityHelper == null) {// 必须等到 cityHelper 初始化后才能查询数据库
            return;
        }
        // On the UI thread, so that cities changes only where its adapter reads it, in selection order.
        new LoadCitiesRunnable(this, position).run();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
