// Stand-in for MVPArms' Glide-generated GlideRequest (com.jess.arms.http.imageloader.glide): a request
// builder with the obfuscated option names this app calls (a(TransitionOptions) transition, b() centerCrop,
// a(DiskCacheStrategy), a(int) placeholder, c(int) error, b(int) fallback, a(Transformation...) transforms).
package com.jess.arms.http.imageloader.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

public final class GlideRequest<T> {
    private final RequestBuilder<T> mBuilder;
    private RequestOptions mOptions = new RequestOptions();

    GlideRequest(RequestBuilder<T> builder) {
        this.mBuilder = builder;
    }

    public GlideRequest<T> a(TransitionOptions<?, ? super T> options) {
        mBuilder.transition(options);
        return this;
    }

    public GlideRequest<T> b() {
        mOptions = mOptions.centerCrop();
        return this;
    }

    public GlideRequest<T> a(DiskCacheStrategy strategy) {
        mOptions = mOptions.diskCacheStrategy(strategy);
        return this;
    }

    public GlideRequest<T> a(int placeholder) {
        mOptions = mOptions.placeholder(placeholder);
        return this;
    }

    public GlideRequest<T> c(int error) {
        mOptions = mOptions.error(error);
        return this;
    }

    public GlideRequest<T> b(int fallback) {
        mOptions = mOptions.fallback(fallback);
        return this;
    }

    public GlideRequest<T> a(Transformation<Bitmap> transformation) {
        mOptions = mOptions.transform(transformation);
        return this;
    }

    @SafeVarargs
    public final GlideRequest<T> a(Transformation<Bitmap>... transformations) {
        mOptions = mOptions.transforms(transformations);
        return this;
    }

    public ViewTarget<ImageView, T> into(ImageView view) {
        return mBuilder.apply(mOptions).into(view);
    }
}
