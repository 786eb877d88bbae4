/* Stand-in for the Umeng share SDK: the share platforms (SHARE_MEDIA). */
package com.umeng.socialize.bean;

public enum q {
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, DOUBAN
}
