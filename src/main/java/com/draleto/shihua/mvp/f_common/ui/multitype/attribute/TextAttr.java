/*
 * Immutable text styling consumed by AttrViews.bindText: text, colour resource id, size, maxEms,
 * background and font. builder() pre-sets the colour to R.color.text_color_main, the size to 16
 * and maxEms to 10. Background stays 0, which bindText treats as no background.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.attribute;

import com.draleto.shihua.R;

public class TextAttr {

    private CharSequence text;

    /**
     * Colour resource id; AttrViews resolves it through the app resources.
     */
    private int color;

    /**
     * Passed straight to TextView.setTextSize(float), which reads it as scaled pixels.
     */
    private float textSize;

    /**
     * bindText skips this when it is zero or below.
     */
    private int maxEms;

    private int background;

    private int font;


    private TextAttr(TextAttrBuilder builder) {
        this.text = builder.text;
        this.color = builder.color;
        this.textSize = builder.textSize;
        this.maxEms = builder.maxEms;
        this.background = builder.background;
        this.font = builder.font;
    }

    /**
     * Example: builder().setText("Hi").build() gives colour text_color_main, size 16, maxEms 10
     * and background 0.
     */
    public static TextAttrBuilder builder() {
        TextAttrBuilder builder = new TextAttrBuilder();
        builder.setColor(R.color.text_color_main);
        builder.setTextSize(16);
        builder.setMaxEms(10);
        return builder;
    }

    public CharSequence getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getMaxEms() {
        return maxEms;
    }

    public int getBackground() {
        return background;
    }

    public static final class TextAttrBuilder {
        private CharSequence text;

        private int color;

        private float textSize;

        private int maxEms;

        private int background;

        private int font;

        public TextAttrBuilder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public TextAttrBuilder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public TextAttrBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public TextAttrBuilder setMaxEms(int maxEms) {
            this.maxEms = maxEms;
            return this;
        }

        public TextAttr build() {
            return new TextAttr(this);
        }
    }
}
