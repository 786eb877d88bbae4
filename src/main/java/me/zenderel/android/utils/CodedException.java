package me.zenderel.android.utils;

import java.io.IOException;

/**
 * Thrown by HttpClient when the server answers with a status outside 2xx.
 */
public class CodedException extends IOException {
    /** the HTTP status */
    public int errorCode;

    public CodedException(int errorCode) {
        super("HTTP " + errorCode);
        this.errorCode = errorCode;
    }
}
