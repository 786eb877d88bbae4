/* Stand-in for the Qiniu upload SDK: the options of an upload, here its progress handler. */
package com.c.a.c;

public class UploadOptions {
    final com.c.a.d.p progressHandler;

    public UploadOptions(com.c.a.d.p progressHandler) {
        this.progressHandler = progressHandler;
    }
}
