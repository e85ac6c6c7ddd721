/*
 * Glide-based image loading strategy for the framework's image loader. loadImage validates the
 * context and config, then builds a cross-fading, center-cropped request. It maps the config's
 * cache strategy number to a DiskCacheStrategy, applies the optional transformation, placeholder,
 * error and fallback images, adds rounded corners and loads into the config's ImageView.
 * applyGlideOptions receives the GlideBuilder and only sets the view tag id.
 */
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
    public void loadImage(Context context, ImageConfigImpl config) {
        // A missing input fails with NullPointerException before any Glide work, checked in this
        // order: context, config, url or fallback, ImageView.
        if (context == null) {
            throw new NullPointerException("Context is required");
        }
        if (config == null) {
            throw new NullPointerException("ImageConfigImpl is required");
        }
        // The load is rejected only when config.getUrl() is empty and config.getFallback() is zero or negative.
        // Either one alone is enough to proceed.
        if (TextUtils.isEmpty(config.getUrl()) && config.getFallback() <= 0) {
            throw new NullPointerException("Url is required");
        }
        if (config.getImageView() == null) {
            throw new NullPointerException("Imageview is required");
        }
        GlideRequest<Drawable> request = GlideArms.with(context)
                .load(config.getUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop();

        // Values 0 to 4 select ALL, NONE, RESOURCE, DATA and AUTOMATIC; for example, 2 keeps only
        // the decoded resource on disk. Any other value leaves Glide's default strategy.
        switch (config.getCacheStrategy()) {
            case 0:
                request.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;

            case 1:
                request.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;

            case 2:
                request.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;

            case 3:
                request.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;

            case 4:
                request.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;
            default:
        }

        if (config.getTransformation() != null) {
            request.transform(config.getTransformation());
        }

        // 0 means no resource id here, so the placeholder and error drawables are set only when
        // the config names one.
        if (config.getPlaceholder() != 0) {
            request.placeholder(config.getPlaceholder());
        }

        if (config.getErrorPic() != 0) {
            request.error(config.getErrorPic());
        }

        // Any non-zero config.getFallback() is applied here, including a negative one when config.getUrl() was
        // non-empty.
        if (config.getFallback() != 0) {
            request.fallback(config.getFallback());
        }

        // Added after the config's own transformation; RoundedCorners takes its radius, 5, in
        // pixels.
        request.transforms(new CenterCrop(),
                new RoundedCorners(5));
        // The request is only started here, bound to the config's ImageView, after all options
        // above are applied.
        request.into(config.getImageView());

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
