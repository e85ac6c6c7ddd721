// Stand-in for MVPArms' ImageConfig (com.jess.arms.http.imageloader): what to load into which view;
// getters under their obfuscated names (a() url, b() imageView, c() placeholder, d() errorPic).
package com.jess.arms.http.imageloader;

import android.widget.ImageView;

public class ImageConfig {
    protected String url;
    protected ImageView imageView;
    protected int placeholder;
    protected int errorPic;

    public String a() {
        return url;
    }

    public ImageView b() {
        return imageView;
    }

    public int c() {
        return placeholder;
    }

    public int d() {
        return errorPic;
    }
}
