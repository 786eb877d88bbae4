/* Stand-in for the Umeng share SDK: a platform's sign-in handler (UMSsoHandler). Sharing goes
   through Android's share chooser, which lists the apps that can share, so a handler has nothing
   to add or to sign in. */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class v {
    /** Adds the platform; the chooser lists the installed apps itself. */
    public void i() {
    }

    /** No handler starts an activity for a result, so none has one to handle. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
