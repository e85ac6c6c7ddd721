// Stand-in for MVPArms' BaseImageLoaderStrategy (com.jess.arms.http.imageloader): a(...) is loadImage.
package com.jess.arms.http.imageloader;

import android.content.Context;

public interface BaseImageLoaderStrategy<T extends ImageConfig> {
    void a(Context context, T config);
}
