/*
 * Tells the province adapter of the loader's activity that its data changed so the province list
 * redraws.
 */
package me.zenderel.android;

class NotifyListRunnable implements Runnable {
    final LoadProvincesRunnable owner;

    NotifyListRunnable(LoadProvincesRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.provinceAdapter.notifyDataSetChanged();
    }
}
