package me.zenderel.android.fragments;

final class ProvinceSelectRunnable implements Runnable {
    final ProvinceLoadTask task;
    ProvinceSelectRunnable(ProvinceLoadTask t) {
        task = t;
    }

    @Override
    public void run() {
        task.outer.fragment.cityAdapter.notifyDataSetChanged();
        // The stored locationId is applied only while storedCityApplied is false. The flag is then set
        // even if no city matched, so later province changes leave the city choice to the user.
        if (!task.outer.fragment.storedCityApplied && task.outer.fragment.locationId != 0) {
            for (int cityIndex = 0; cityIndex < task.outer.fragment.cities.size(); cityIndex++) {
                if (task.outer.fragment.cities.get(cityIndex).code == task.outer.fragment.locationId) {
                    task.outer.fragment.citySpinner.setSelection(cityIndex);
                    break;
                }
            }
            task.outer.fragment.storedCityApplied = true;
        }
    }
}
