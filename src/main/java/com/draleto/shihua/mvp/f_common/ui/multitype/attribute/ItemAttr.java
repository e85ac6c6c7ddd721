/*
 * Row-level settings for a list item: height, margin, background colour resource and click
 * listener, fixed once built. The builder's constructor is private, so builder() is the only way
 * to get one. It starts from a height of 56 (RowHeight.h42 gives 42, plus 14), a margin of 18 from
 * MarginValue.m_18, and R.color.white.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.attribute;

import android.view.View;

import com.draleto.shihua.R;

public class ItemAttr {

    private int height;

    private int margin;

    /**
     * A colour resource id, not a resolved colour value.
     */
    private int backgroundColor;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    private View.OnClickListener clickListener;

    /**
     * Copies all four builder fields into the instance.
     */
    private ItemAttr(ItemAttrBuilder builder) {
        this.height = builder.height;
        this.margin = builder.margin;
        this.backgroundColor = builder.backgroundColor;
        this.clickListener = builder.clickListener;
    }

    public static ItemAttrBuilder builder() {
        return new ItemAttrBuilder()
                .setHeight(RowHeight.h42.getValue() + 14)
                .setMargin(MarginValue.m_18.value)
                .setBackgroundColor(R.color.white);
    }

    public int getHeight() {
        return height;
    }

    public static final class ItemAttrBuilder {
        private int height;

        private int margin;

        private int backgroundColor;

        private View.OnClickListener clickListener;

        private ItemAttrBuilder() {
        }

        public ItemAttrBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public ItemAttrBuilder setMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public ItemAttrBuilder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public ItemAttr build() {
            return new ItemAttr(this);
        }
    }

    /**
     * The value field has no getter, so only code inside ItemAttr, such as builder(), can read it.
     */
    public enum MarginValue {
        m_7(7), m_18(18);

        MarginValue(Integer value) {
            this.value = value;
        }

        private Integer value;
    }

    /**
     * Fixed row heights, each holding the number in its name; no unit conversion is applied in
     * this class.
     */
    public enum RowHeight {

        h8(8),

        h16(16),

        h32(32),

        h36(36),

        h40(40),

        h42(42),

        h48(48),

        h56(56);

        private Integer value;

        RowHeight(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }
}
