/*
 * Immutable description of an image to show: a URL, error and placeholder drawable ids, and a
 * width and height. Instances come only from ImageAttrBuilder.build, since the constructor is
 * private. builder() pre-fills both drawables with R.drawable.ic_head and the size with 42 by 42,
 * so callers usually set just the URL.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.attribute;

import com.draleto.shihua.R;

public class ImageAttr {

    private String url;

    private int errorImage;

    private int placeholder;

    private int width;

    private int height;

    /**
     * Copies each builder field, so later changes to the builder do not reach this instance.
     */
    private ImageAttr(ImageAttrBuilder builder) {
        this.url = builder.url;
        this.errorImage = builder.errorImage;
        this.placeholder = builder.placeholder;
        this.width = builder.width;
        this.height = builder.height;
    }

    /**
     * A bare new ImageAttrBuilder() leaves both drawables and the size at 0; this factory is where
     * the defaults come from.
     */
    public static ImageAttrBuilder builder() {
        return new ImageAttrBuilder().setErrorImage(R.drawable.ic_head)
                .setPlaceholder(R.drawable.ic_head)
                .setWidth(42).setHeight(42);
    }

    public String getUrl() {
        return url;
    }

    public int getErrorImage() {
        return errorImage;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Setters return this for chaining, and each build call makes a new ImageAttr from the
     * builder's current values.
     */
    public static final class ImageAttrBuilder {
        private String url;

        private int errorImage;

        private int placeholder;

        private int width;

        private int height;

        public ImageAttrBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ImageAttrBuilder setErrorImage(int errorImage) {
            this.errorImage = errorImage;
            return this;
        }

        public ImageAttrBuilder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public ImageAttrBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public ImageAttrBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public ImageAttr build() {
            return new ImageAttr(this);
        }
    }
}
