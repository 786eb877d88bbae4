/* Stand-in for the Weibo SDK: the access token read from a sign-in's values. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
    private final String token;
    private final long expiresAt;

    private Oauth2AccessToken(String token, long expiresAt) {
        this.token = token;
        this.expiresAt = expiresAt;
    }

    /** Reads access_token and expires_in (seconds). */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        String expiresIn = values.getString("expires_in");
        return new Oauth2AccessToken(values.getString("access_token"),
                expiresIn == null ? 0 : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
    }

    public boolean isSessionValid() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresAt;
    }

    /** The token. */
    public String d() {
        return token;
    }
}
