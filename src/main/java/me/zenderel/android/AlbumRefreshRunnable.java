package me.zenderel.android;

class AlbumRefreshRunnable implements Runnable {
    final LoadAlbumsRunnable parent;

    AlbumRefreshRunnable(LoadAlbumsRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.activity.cityAdapter.notifyDataSetChanged();
        // City preselection from photoLimit happens once, because submitting is set afterward;
        // zero means no city to preselect.
        if (parent.owner.activity.submitting || parent.owner.activity.photoLimit == 0) {
            return;
        }
        // An unmatched code leaves the spinner as it is.
        for (int i = 0; i < parent.owner.activity.cities.size(); i++) {
            if (parent.owner.activity.cities.get(i).code == parent.owner.activity.photoLimit) {
                parent.owner.activity.citySpinner.setSelection(i);
                break;
            }
        }
        parent.owner.activity.submitting = true;
    }
}
