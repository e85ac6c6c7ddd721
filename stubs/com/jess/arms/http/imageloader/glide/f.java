// Stand-in for MVPArms' ImageConfigImpl under its obfuscated name (com.jess.arms.http.imageloader.glide.f),
// with its builder f.a_2: a(String) url, a(ImageView), a(Transformation), a(int) errorPic,
// b(int) placeholder, a() build. Without a url Glide shows the error image, else the placeholder: that is
// the fallback (ImageConfigImpl.g()).
package com.jess.arms.http.imageloader.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

public class f extends ImageConfigImpl {
    private f(a_2 builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.placeholder = builder.placeholder;
        this.errorPic = builder.errorPic;
        this.fallback = builder.errorPic != 0 ? builder.errorPic : builder.placeholder;
        this.transformation = builder.transformation;
    }

    public static final class a_2 {
        private String url;
        private ImageView imageView;
        private int placeholder;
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

        public a_2 b(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public f a() {
            return new f(this);
        }
    }
}
