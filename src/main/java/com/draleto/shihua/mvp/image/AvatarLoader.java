/*
 * Loads an avatar into an ImageView with Glide, cropped to a circle, with ic_head as both the
 * placeholder and the error image.
 */
package com.draleto.shihua.mvp.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draleto.shihua.R;

/**
 * Glide使用
 */
public class AvatarLoader {


    public static void loadAvatar(ImageView iv, String avatarUrl) {
        // A null ImageView does nothing.
        if (iv != null) {
            RequestOptions options = new RequestOptions().circleCrop()
                    .error(R.drawable.ic_head)
                    .placeholder(R.drawable.ic_head);
            // A null or empty URL loads ic_head itself, so the view shows ic_head without making a
            // URL request.
            if(TextUtils.isEmpty(avatarUrl)) {
                Glide.with(iv.getContext())
                        .load(R.drawable.ic_head)
                        .apply(options)
                        .into(iv);
            } else {
                Glide.with(iv.getContext())
                        .load(avatarUrl)
                        .apply(options)
                        .into(iv);
            }
        }

    }
}
