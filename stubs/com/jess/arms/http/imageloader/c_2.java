// Stand-in for MVPArms' ImageLoader under its obfuscated name (com.jess.arms.http.imageloader.c).
package com.jess.arms.http.imageloader;

public class c_2 extends ImageLoader {
    public c_2(BaseImageLoaderStrategy strategy) {
        super(strategy);
    }
}
