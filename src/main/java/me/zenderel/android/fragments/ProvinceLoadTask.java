package me.zenderel.android.fragments;

final class ProvinceLoadTask implements Runnable {
    final ProvinceSelectedListener outer;
    final int position;

    ProvinceLoadTask(ProvinceSelectedListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void run() {
        // Position is fixed at selection time. The adapter refresh and the spinner selection run
        // on the UI thread afterwards.
        outer.fragment.locationDatabase.loadCities(outer.fragment.provinces.get(position).code,
                outer.fragment.provinces.get(position).name, outer.fragment.cities);
        outer.fragment.getActivity().runOnUiThread(new ProvinceSelectRunnable(this));
    }
}
