package com.draleto.shihua.mvp.f_common.model.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.draleto.shihua.R;
import com.jess.arms.http.imageloader.BaseImageLoaderStrategy;
import com.jess.arms.http.imageloader.glide.GlideAppliesOptions;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.jess.arms.http.imageloader.glide.GlideRequest;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import timber.log.Timber;

public class GlideImageLoader implements BaseImageLoaderStrategy<ImageConfigImpl>, GlideAppliesOptions {

    @Override
    public void a(Context context, ImageConfigImpl config) {
        if (context == null) {
            throw new NullPointerException("Context is required");
        }
        if (config == null) {
            throw new NullPointerException("ImageConfigImpl is required");
        }
        // The load is rejected only when config.a() is empty and config.g() is zero or negative.
        // Either one alone is enough to proceed.
        if (TextUtils.isEmpty(config.a()) && config.g() <= 0) {
            throw new NullPointerException("Url is required");
        }
        if (config.b() == null) {
            throw new NullPointerException("Imageview is required");
        }
        GlideRequest<Drawable> request = GlideArms.a(context)
                .a(config.a())
                .a(DrawableTransitionOptions.withCrossFade())
                .b();

        // Codes 0 to 4 select a disk cache strategy. Any other value leaves the request's default
        // untouched.
        switch (config.e()) {
            case 0:
                request.a(DiskCacheStrategy.ALL);
                break;

            case 1:
                request.a(DiskCacheStrategy.NONE);
                break;

            case 2:
                request.a(DiskCacheStrategy.RESOURCE);
                break;

            case 3:
                request.a(DiskCacheStrategy.DATA);
                break;

            case 4:
                request.a(DiskCacheStrategy.AUTOMATIC);
                break;
            default:
        }

        if (config.f() != null) {
            request.a(config.f());
        }

        if (config.c() != 0) {
            request.a(config.c());
        }

        if (config.d() != 0) {
            request.c(config.d());
        }

        // Any non-zero config.g() is applied here, including a negative one when config.a() was
        // non-empty.
        if (config.g() != 0) {
            request.b(config.g());
        }

        // CenterCrop is listed before RoundedCorners, so the 5 px rounding applies to the cropped
        // image's corners.
        request.a(new CenterCrop(),
                new RoundedCorners(5));
        request.into(config.b());

    }

    /**
     * Glide keeps its request under its own tag id, so the views it loads into keep their tags.
     */
    @Override
    public void applyGlideOptions(Context context, GlideBuilder builder) {
        Timber.i("applyGlideOptions");
        ViewTarget.setTagId(R.id.glide_tag_id);
    }
}
