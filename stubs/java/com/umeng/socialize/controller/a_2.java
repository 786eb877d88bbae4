/* Stand-in for the Umeng share SDK: gives the share service (UMServiceFactory). */
package com.umeng.socialize.controller;

public class a_2 {
    public static UMSocialService a(String descriptor) {
        return new UMSocialService();
    }
}
