/* Stand-in for the QQ sign-in SDK: a login error. */
package com.tencent.tauth;

public class UiError {
    public String errorDetail;
}
