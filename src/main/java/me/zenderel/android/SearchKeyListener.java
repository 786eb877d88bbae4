/*
 * Starts a service search for the first matching city when Enter goes down in the city search
 * field.
 */
package me.zenderel.android;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final SearchActivity activity;

    SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Other keys fall through to normal handling. Enter is always consumed, so its up event,
        // and Enter with no matching cities, do nothing.
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && this.activity.filteredCities.size() > 0) {
            // Any exception from starting the search is swallowed, leaving the user on this
            // screen.
            try {
                SearchResultActivity.startByCity(this.activity, this.activity.filteredCities.get(0).name, 0, SearchResultActivity.TYPE_SERVICE);
            } catch (Exception e) {
            }
        }
        return true;
    }
}
