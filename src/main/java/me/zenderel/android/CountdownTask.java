/*
 * Timer task that, on each tick, posts message 1 to the password screen's handler, which advances
 * the code countdown on the main thread.
 */
package me.zenderel.android;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final PwModifyHandler handler;

    CountdownTask(PwModifyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.activity.handler.sendEmptyMessage(1);
    }
}
