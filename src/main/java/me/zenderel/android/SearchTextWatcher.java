/*
 * Re-filters the city list as the search text changes. Blank text restores the full cityList at
 * once; other text starts a SearchRunnable on a new thread. While a search is marked as running,
 * edits are ignored.
 */
package me.zenderel.android;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!this.activity.searching) {
            // Text made only of spaces counts as blank, e.g. "  " restores the full list without a
            // search.
            if (s.toString().replace(" ", "").length() == 0) {
                this.activity.filteredCities.clear();
                for (int i = 0; i < this.activity.cityList.size(); i++) {
                    this.activity.filteredCities.add(this.activity.cityList.get(i));
                }
                this.activity.cityAdapter.notifyDataSetChanged();
                return;
            }
            new Thread(new SearchRunnable(this, s)).start();
        }
    }
}
