/* Stand-in for the Umeng share SDK: the Sina Weibo sign-in handler. */
package com.umeng.socialize.sso;

public class j extends v {
}
