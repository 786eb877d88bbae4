/* Stand-in for the WeChat SDK: an answer of the WeChat app; errCode 0 is success. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}
