// Stand-in for MVPArms' GlideAppliesOptions (com.jess.arms.http.imageloader.glide): lets the image
// strategy adjust Glide's builder.
package com.jess.arms.http.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public interface GlideAppliesOptions {
    void applyGlideOptions(Context context, GlideBuilder builder);
}
