/* Stand-in for the Easemob chat SDK: a listener of the chat events it registered for. */
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
