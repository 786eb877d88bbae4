/*
 * Timer task that asks the register handler for one countdown tick each time it runs.
 */
package me.zenderel.android.fragments;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final RegisterHandler handler;

    CountdownTask(RegisterHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // Runs on the timer's thread, so it posts message 1 rather than touching views.
        handler.fragment.registerHandler.sendEmptyMessage(1);
    }
}
