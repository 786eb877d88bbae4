package me.zenderel.android;

class NotifyListRunnable implements Runnable {
    final LoadItemsRunnable owner;

    NotifyListRunnable(LoadItemsRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.provinceAdapter.notifyDataSetChanged();
    }
}
