package com.pingstart.adsdk.a;

/**
 * Stand-in for one offer of the ad SDK: a title, b description, c icon URL, d_3 package name.
 */
public class a {
    public String a;
    public String b;
    public String c;
    public String d_3;

    public a(String title, String description, String iconUrl, String packageName) {
        a = title;
        b = description;
        c = iconUrl;
        d_3 = packageName;
    }
}
