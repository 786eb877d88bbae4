/*
 * Rebuilds SearchActivity's filtered city list from allCities when message 1 arrives, then
 * refreshes the adapter and clears the searching flag. Other message codes are ignored.
 */
package me.zenderel.android;

import android.os.Handler;
import android.os.Message;

class CitySearchHandler extends Handler {
    final SearchActivity activity;

    CitySearchHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The list is cleared first so that a repeated message does not add the cities
                // twice. For example, allCities [A, null, B] becomes filteredCities [A, B].
                this.activity.filteredCities.clear();
                for (int i = 0; i < this.activity.allCities.size(); i++) {
                    if (this.activity.allCities.get(i) != null) {
                        this.activity.filteredCities.add(this.activity.allCities.get(i));
                    }
                }
                this.activity.cityAdapter.notifyDataSetChanged();
                this.activity.searching = false;
                return;
            default:
                return;
        }
    }
}
