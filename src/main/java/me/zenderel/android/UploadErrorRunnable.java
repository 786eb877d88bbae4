/*
 * Shows an upload result's text in the edit screen's uploading label; UploadCompleteListener posts
 * it to the UI thread when an upload fails.
 */
package me.zenderel.android;

class UploadErrorRunnable implements Runnable {
    final UploadCompleteListener parent;
    final com.c.a.c.p result;

    UploadErrorRunnable(UploadCompleteListener parent, com.c.a.c.p result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        parent.activity.uploadingText.setText(result.toString());
    }
}
