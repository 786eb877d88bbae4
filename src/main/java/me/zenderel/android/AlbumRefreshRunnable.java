package me.zenderel.android;

class AlbumRefreshRunnable implements Runnable {
    final AlbumLoadCitiesRunnable parent;

    AlbumRefreshRunnable(AlbumLoadCitiesRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.activity.cityAdapter.notifyDataSetChanged();
        // City preselection from albumCityCode happens once, because citySelected is set afterward;
        // zero means no city to preselect.
        if (parent.owner.activity.citySelected || parent.owner.activity.albumCityCode == 0) {
            return;
        }
        // An unmatched code leaves the spinner as it is.
        for (int i = 0; i < parent.owner.activity.cities.size(); i++) {
            if (parent.owner.activity.cities.get(i).code == parent.owner.activity.albumCityCode) {
                parent.owner.activity.citySpinner.setSelection(i);
                break;
            }
        }
        parent.owner.activity.citySelected = true;
    }
}
