/* Stand-in for the QQ sign-in SDK: the listener of a login. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
