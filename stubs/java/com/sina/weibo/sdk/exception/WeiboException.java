/* Stand-in for the Weibo SDK: an error of a Weibo sign-in. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends Exception {
    public WeiboException(String message) {
        super(message);
    }
}
