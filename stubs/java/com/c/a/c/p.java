/* Stand-in for the Qiniu upload SDK: how an upload ended (ResponseInfo). */
package com.c.a.c;

public class p {
    /** The HTTP status, or -1 when no answer came. */
    public final int statusCode;
    /** The error text, or null. */
    public final String error;

    p(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    /** Whether the file was stored. */
    public boolean c() {
        return statusCode == 200;
    }

    @Override
    public String toString() {
        return "statusCode=" + statusCode + (error == null ? "" : ", error=" + error);
    }
}
