// Stand-in for MVPArms' ImageConfigImpl under its obfuscated name (com.jess.arms.http.imageloader.glide.f),
// with its builder f.a_2: a(String) url, a(ImageView), a(Transformation), a(int) errorPic,
// b(int) fallback (shown when there is no url), a() build.
package com.jess.arms.http.imageloader.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

public class f extends ImageConfigImpl {
    private f(a_2 builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.fallback = builder.fallback;
        this.errorPic = builder.errorPic;
        this.transformation = builder.transformation;
    }

    public static final class a_2 {
        private String url;
        private ImageView imageView;
        private int fallback;
        private int errorPic;
        private Transformation<Bitmap> transformation;

        a_2() {
        }

        public a_2 a(String url) {
            this.url = url;
            return this;
        }

        public a_2 a(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public a_2 a(Transformation<Bitmap> transformation) {
            this.transformation = transformation;
            return this;
        }

        public a_2 a(int errorPic) {
            this.errorPic = errorPic;
            return this;
        }

        public a_2 b(int fallback) {
            this.fallback = fallback;
            return this;
        }

        public f a() {
            return new f(this);
        }
    }
}
