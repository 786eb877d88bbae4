package me.zenderel.android;

class AlbumSelectProvinceRunnable implements Runnable {
    final LoadSelectedAlbumRunnable parent;

    AlbumSelectProvinceRunnable(LoadSelectedAlbumRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.provinceAdapter.notifyDataSetChanged();
        // Zero or negative albumProvinceCode means no province to preselect; an unmatched code leaves
        // the spinner unchanged.
        if (parent.activity.albumProvinceCode <= 0) {
            return;
        }
        for (int i = 0; i < parent.activity.provinces.size(); i++) {
            if (parent.activity.provinces.get(i).code == parent.activity.albumProvinceCode) {
                parent.activity.provinceSpinner.setSelection(i);
                break;
            }
        }
    }
}
