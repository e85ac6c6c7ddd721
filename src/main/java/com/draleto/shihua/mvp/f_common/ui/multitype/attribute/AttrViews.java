/*
 * Static helpers that copy attribute objects onto Android views. bindText puts a TextAttr's text,
 * size and colour on a TextView. bindImage loads an ImageAttr through the app's shared ImageLoader
 * with rounded corners, and loadCircleImage loads it directly through Glide with a circle crop.
 * Each entry point returns silently when the view or the attribute is null. The ImageLoader is
 * fetched from the app component on the first bindImage call and then kept in a static field
 * shared by all callers.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.attribute;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;

public class AttrViews {

    /**
     * Set on the first bindImage call and reused afterwards; loadCircleImage goes through Glide
     * and never reads it.
     */
    protected static ImageLoader imageLoader;

    /**
     * Returns true at the first null argument; with no arguments it returns false.
     */
    private static boolean anyNull(Object... objs) {
        for (Object o : objs) {
            if (o == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expects a colour resource id such as R.color.text_color_main, not a packed colour value, and
     * resolves it against the application rather than the view's context.
     */
    private static int resolveColor(int color) {
        return Utils.getApp().getResources().getColor(color);
    }

    public static void bindText(TextView textView, TextAttr textAttr) {
        if (anyNull(textView, textAttr)) {
            return;
        }
        textView.setText(textAttr.getText());
        textView.setTextSize(textAttr.getTextSize());
        textView.setTextColor(resolveColor(textAttr.getColor()));
        // Values of zero or below leave the view's current maxEms and background as the layout set
        // them.
        if (textAttr.getMaxEms() > 0) textView.setMaxEms(textAttr.getMaxEms());
        if (textAttr.getBackground() > 0) textView.setBackgroundResource(textAttr.getBackground());
    }

    public static void bindImage(ImageView imageView, ImageAttr imageAttr) {
        if (anyNull(imageView, imageAttr)) {
            return;
        }

        // Looked up from the application context only when still unset, so later binds skip the
        // lookup.
        if (imageLoader == null) {
            imageLoader = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(Utils.getApp()).imageLoader();
        }

        ImageConfigImpl.Builder builder = ImageConfigImpl.builder().imageView(imageView)
                .transformation(new RoundedCorners(5))
                .errorPic(imageAttr.getErrorImage())
                .placeholder(imageAttr.getPlaceholder());
        // An empty URL is normalised to null before it reaches the loader.
        if (TextUtils.isEmpty(imageAttr.getUrl())) {
            builder.url(null);
        } else {
            builder.url(imageAttr.getUrl());
        }
        imageLoader.loadImage(imageView.getContext(), builder.build());
    }

    public static void loadCircleImage(ImageView imageView, ImageAttr imageAttr) {
        if (AttrViews.anyNull(imageView, imageAttr)) return;
        // Without a URL only the placeholder drawable is loaded, with no circle crop and no error
        // image.
        if (TextUtils.isEmpty(imageAttr.getUrl())) {
            Glide.with(imageView.getContext()).load(imageAttr.getPlaceholder()).into(imageView);
        } else {
            RequestOptions options = new RequestOptions().circleCrop().error(imageAttr.getErrorImage()).placeholder(imageAttr.getPlaceholder());
            Glide.with(imageView.getContext()).load(imageAttr.getUrl()).apply(options).into(imageView);
        }
    }
}
