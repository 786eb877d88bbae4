/*
 * Lets the user pick a province and then a city from two spinners. The adapters share the
 * provinces and cities lists by reference, so refilling a list and notifying its adapter updates
 * the spinner. The province list is loaded on a background thread started at the end of onCreate.
 */
package me.zenderel.android;

import android.os.Bundle;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import me.zenderel.android.adapter.ProvinceSpinnerAdapter;
import me.zenderel.android.adapter.CitySpinnerAdapter;
import me.zenderel.android.utils.location.City;
import me.zenderel.android.utils.location.LocationDatabase;
import me.zenderel.android.utils.location.Province;

public class TestActivity extends android.support.v7.app.AppCompatActivity {
    int selectedCityCode;
    LocationDatabase cityHelper;

    private Spinner provinceSpinner = null;
    private Spinner citySpinner = null;

    CitySpinnerAdapter cityAdapter = null;

    ProvinceSpinnerAdapter provinceAdapter = null;

    /**
     * Public so the loading and selection code can refill the lists the adapters were built on.
     */
    public List<Province> provinces = new ArrayList<Province>();

    public List<City> cities = new ArrayList<City>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        provinceSpinner = (Spinner) findViewById(R.id.provinces);
        citySpinner = (Spinner) findViewById(R.id.cities);

        cityAdapter = new CitySpinnerAdapter(this, cities);
        citySpinner.setAdapter(cityAdapter);
        provinceAdapter = new ProvinceSpinnerAdapter(this, provinces);
        provinceSpinner.setAdapter(provinceAdapter);
        provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this));
        citySpinner.setOnItemSelectedListener(new CitySelectListener(this));

        // Loading runs off the UI thread; both spinners show empty lists until it fills them.
        Thread thread = new Thread(new LoadProvincesRunnable(this));
        thread.start();
    }
}
