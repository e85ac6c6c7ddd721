// Stand-in for MVPArms' Glide ImageConfigImpl (com.jess.arms.http.imageloader.glide); getters under their
// obfuscated names (e() cacheStrategy, f() transformation, g() fallback); h() is builder().
package com.jess.arms.http.imageloader.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.jess.arms.http.imageloader.ImageConfig;

public class ImageConfigImpl extends ImageConfig {
    /** 0 ALL, 1 NONE, 2 RESOURCE, 3 DATA, 4 AUTOMATIC */
    protected int cacheStrategy;
    protected Transformation<Bitmap> transformation;
    protected int fallback;

    public static f.a_2 h() {
        return new f.a_2();
    }

    public int e() {
        return cacheStrategy;
    }

    public Transformation<Bitmap> f() {
        return transformation;
    }

    public int g() {
        return fallback;
    }
}
