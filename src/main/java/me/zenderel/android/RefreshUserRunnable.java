/*
 * Lets LoginStateListener run MainActivity.refreshLoginState on the UI thread through
 * runOnUiThread.
 */
package me.zenderel.android;

class RefreshUserRunnable implements Runnable {
    final LoginStateListener parent;

    RefreshUserRunnable(LoginStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void run () {
        parent.activity.refreshLoginState();
    }
}
