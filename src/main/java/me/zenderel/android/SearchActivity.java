/*
 * Shows a city picker: a list of suggested cities, led by the current user's own city when the
 * database can find it and followed by six fixed city names, with a search box whose text and key
 * listeners drive the search. The adapter is bound to filteredCities, so any code that refills
 * that list must call notifyDataSetChanged for the view to follow. cityList keeps the unfiltered
 * suggestions. The location database opened in onCreate is closed in onDestroy.
 */
package me.zenderel.android;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.utils.location.City;
import me.zenderel.android.utils.location.LocationDatabase;

public class SearchActivity extends android.support.v7.app.AppCompatActivity {
    private ListView listView;
    private static final int SEARCH_WHAT = 1;
    private EditText searchText;

    LocationDatabase cityHelper;

    List<City> cityList = new ArrayList<City>();

    List<City> filteredCities = new ArrayList<City>();

    public List<City> allCities = new ArrayList<City>();

    CityListAdapter cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // The database is opened before initViews because initViews already looks cities up in it.
        cityHelper = new LocationDatabase(this);

        initViews();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list_view);
        cityAdapter = new CityListAdapter();
        listView.setAdapter(cityAdapter);
        searchText = (EditText) findViewById(R.id.search_text);
        searchText.addTextChangedListener(new SearchTextWatcher(this));
        searchText.setOnKeyListener(new SearchKeyListener(this));
        // This stays 0 when there is no current user or userCity is not an integer. In that case
        // findCityByCode finds no city, and none is listed.
        int cityCode = 0;
        if (UserInfoStore.getCurrentUser() != null) {
            try {
                cityCode = Integer.valueOf(UserInfoStore.getCurrentUser().location);
            } catch (NumberFormatException e) {
            }
            City ownCity = cityHelper.findCityByCode(cityCode);
            if (ownCity != null) {
                cityList.add(ownCity);
            }
        }
        cityList.add(cityHelper.findCityByName("北京市"));
        cityList.add(cityHelper.findCityByName("上海市"));
        cityList.add(cityHelper.findCityByName("广州市"));
        cityList.add(cityHelper.findCityByName("厦门市"));
        cityList.add(cityHelper.findCityByName("昆明市"));
        cityList.add(cityHelper.findCityByName("桂林市"));
        // filteredCities starts as a full copy of the suggestions, so the list shows every
        // suggestion until a search narrows it.
        for (int i = 0; i < cityList.size(); i++) {
            filteredCities.add(cityList.get(i));
        }
        cityAdapter.notifyDataSetChanged();

        findViewById(R.id.previous).setOnClickListener(new SearchCloseListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check keeps onDestroy from failing if the field was never set.
        if (cityHelper != null) {
            cityHelper.close();
        }
    }

    boolean searching = false;

    Handler handler = new CitySearchHandler(this);

    /**
     * An ArrayAdapter over filteredCities, so its count follows that list. getView builds each row
     * itself instead of using ArrayAdapter's default text.
     */
    public class CityListAdapter extends ArrayAdapter<City> {
        public CityListAdapter() {
            super(SearchActivity.this, R.layout.city_list_item, filteredCities);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView result;
            // Rows are recycled: a TextView is inflated only when the list has none to reuse. The
            // text, tag and click listener are set again on every call so that a reused row never
            // keeps the old city.
            if (convertView == null) {
                result = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.city_list_item, null);
            } else {
                result = (TextView) convertView;
            }
            result.setText(filteredCities.get(position).provinceName +
                            "     " +
                            filteredCities.get(position).name);

            // The city name goes in the tag so the shared click listener can tell which city was
            // tapped from the view alone.
            result.setTag(String.valueOf(filteredCities.get(position).name));
            result.setOnClickListener(new SearchTagClickListener(this));

            return result;
        }
    }
}
