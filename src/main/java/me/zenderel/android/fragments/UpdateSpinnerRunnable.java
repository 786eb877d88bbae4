/*
 * Runs on the UI thread once provinces is loaded. It refreshes the province spinner and, when
 * selectedProvince is positive, selects the first entry whose code matches it. With no match, the
 * current selection is kept.
 */
package me.zenderel.android.fragments;

final class UpdateSpinnerRunnable implements Runnable {
    final LoadDataRunnable task;
    UpdateSpinnerRunnable(LoadDataRunnable t) {
        task = t;
    }

    @Override
    public void run() {
        task.fragment.provinceAdapter.notifyDataSetChanged();

        // set selected index
        if (task.fragment.selectedProvince > 0) {
            for (int provinceIndex = 0; provinceIndex < task.fragment.provinces.size(); provinceIndex++) {
                if (task.fragment.provinces.get(provinceIndex).code == task.fragment.selectedProvince) {
                    task.fragment.provinceSpinner.setSelection(provinceIndex);
                    break;
                }
            }
        }
    }
}
