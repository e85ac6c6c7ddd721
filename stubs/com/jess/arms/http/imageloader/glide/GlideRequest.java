// Stand-in for MVPArms' Glide-generated GlideRequest (com.jess.arms.http.imageloader.glide): a request
// builder with the options this app calls.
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

    public GlideRequest<T> transition(TransitionOptions<?, ? super T> options) {
        mBuilder.transition(options);
        return this;
    }

    public GlideRequest<T> centerCrop() {
        mOptions = mOptions.centerCrop();
        return this;
    }

    public GlideRequest<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        mOptions = mOptions.diskCacheStrategy(strategy);
        return this;
    }

    public GlideRequest<T> placeholder(int placeholder) {
        mOptions = mOptions.placeholder(placeholder);
        return this;
    }

    public GlideRequest<T> error(int error) {
        mOptions = mOptions.error(error);
        return this;
    }

    public GlideRequest<T> fallback(int fallback) {
        mOptions = mOptions.fallback(fallback);
        return this;
    }

    public GlideRequest<T> transform(Transformation<Bitmap> transformation) {
        mOptions = mOptions.transform(transformation);
        return this;
    }

    @SafeVarargs
    public final GlideRequest<T> transforms(Transformation<Bitmap>... transformations) {
        mOptions = mOptions.transforms(transformations);
        return this;
    }

    public ViewTarget<ImageView, T> into(ImageView view) {
        return mBuilder.apply(mOptions).into(view);
    }
}
