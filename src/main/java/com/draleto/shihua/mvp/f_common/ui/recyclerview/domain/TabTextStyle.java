/*
 * Describes how one piece of text in a row is drawn: its text, color and background resource ids,
 * text size, width, max ems, padding and icon. TabTextStyleBuilder collects these values, and
 * build or create copies them into a TabTextStyle, which offers only getters. ofBlack and ofGray
 * are the two presets. The many static aliases each delegate to one of these presets, and the
 * builder's alias setters delegate to its with-methods.
 */
package com.draleto.shihua.mvp.f_common.ui.recyclerview.domain;

import com.draleto.shihua.R;

public class TabTextStyle {
    private CharSequence text;      //文本内容
    /**
     * A color resource id such as R.color.black, not an ARGB value; getColor and getTextColor both
     * return it.
     */
    private int color;              //文字颜色
    private Float textSize;         //文本字号
    /**
     * A drawable resource id that stays 0 when no preset or setter supplies one; getBackground and
     * getBackgroundRes return the same value.
     */
    private int background;         //背景
    private Integer width;          //显示宽度
    private Integer maxEms;
    private Integer padding;
    /**
     * Defaults to 0; setIcon is the only builder method that changes it.
     */
    private int icon;

    /**
     * The callers' names for a builder: text in the default (black) preset.
     */
    public static TabTextStyleBuilder builder(CharSequence text) { return ofBlack(text); }
    public static TabTextStyleBuilder of(CharSequence text) { return ofBlack(text); }
    public static TabTextStyleBuilder text(CharSequence text) { return ofBlack(text); }
    public static TabTextStyleBuilder plain(CharSequence text) { return ofBlack(text); }
    public static TabTextStyleBuilder withText(CharSequence text) { return ofBlack(text); }
    public static TabTextStyleBuilder title(CharSequence text) { return ofBlack(text); }
    public static TabTextStyleBuilder titled(CharSequence text) { return ofBlack(text); }
    public static TabTextStyleBuilder ofTitle(CharSequence text) { return ofBlack(text); }
    public static TabTextStyleBuilder forTitle(CharSequence text) { return ofBlack(text); }
    public static TabTextStyleBuilder labeled(CharSequence text) { return ofBlack(text); }
    public static TabTextStyleBuilder withLabel(CharSequence text) { return ofBlack(text); }

    /**
     * Secondary text: the gray preset.
     */
    public static TabTextStyleBuilder hinted(CharSequence text) { return ofGray(text); }
    public static TabTextStyleBuilder forSubtitle(CharSequence text) { return ofGray(text); }

    /**
     * Sets four fields: the black color resource, size 16f, width 100 and the tab_white
     * background; padding, icon and maxEms stay unset. Later with-calls on the returned builder
     * override any of these presets.
     */
    public static TabTextStyleBuilder ofBlack(CharSequence text) {
        TabTextStyleBuilder tabTextStyleBuilder = new TabTextStyleBuilder(text);
        tabTextStyleBuilder.withColor(R.color.black);
        tabTextStyleBuilder.withTextSize(16f);
        tabTextStyleBuilder.withWidth(100);
        tabTextStyleBuilder.withBackground(R.drawable.tab_white);
        return tabTextStyleBuilder;
    }

    /**
     * Matches ofBlack except for gray text at 14f, so the two presets differ only in color and
     * size.
     */
    public static TabTextStyleBuilder ofGray(CharSequence text) {
        TabTextStyleBuilder tabTextStyleBuilder = new TabTextStyleBuilder(text);
        tabTextStyleBuilder.withColor(R.color.text_color_gray);
        tabTextStyleBuilder.withTextSize(14f);
        tabTextStyleBuilder.withWidth(100);
        tabTextStyleBuilder.withBackground(R.drawable.tab_white);
        return tabTextStyleBuilder;
    }

    public TabTextStyle(TabTextStyleBuilder builder) {
        this.text = builder.text;
        this.color = builder.color;
        this.textSize = builder.textSize;
        this.background = builder.background;
        this.width = builder.width;
        this.maxEms = builder.maxEms;
        this.padding = builder.padding;
        this.icon = builder.icon;
    }

    public CharSequence getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public Float getTextSize() {
        return textSize;
    }

    public int getBackground() {
        return background;
    }

    public Integer getWidth() {
        return width;
    }

    public int getTextColor() {
        return color;
    }

    public int getBackgroundRes() {
        return background;
    }

    public Integer getMaxEms() {
        return maxEms;
    }

    public Integer getPadding() {
        return padding;
    }

    public int getIcon() {
        return icon;
    }

    public static class TabTextStyleBuilder {
        private CharSequence text;      //文本内容
        private int color;              //文字颜色
        private Float textSize;         //文本字号
        private int background;         //背景
        private Integer width;          //显示宽度
        private Integer maxEms;
        private Integer padding;
        private int icon;

        /**
         * Sets only the text here, so a builder made directly rather than through ofBlack or
         * ofGray has color and background 0 and a null size and width.
         */
        public TabTextStyleBuilder(CharSequence text) {
            this.text = text;
        }

        public TabTextStyleBuilder withColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * Takes a boxed Float, so null is accepted and clears the size; the float alias setters
         * below box their argument before calling this.
         */
        public TabTextStyleBuilder withTextSize(Float textSize) {
            this.textSize = textSize;
            return this;
        }

        public TabTextStyleBuilder withBackground(int background) {
            this.background = background;
            return this;
        }

        public TabTextStyleBuilder withWidth(Integer width) {
            this.width = width;
            return this;
        }

        public TabTextStyle build() {
            return new TabTextStyle(this);
        }

        /**
         * An alias of build; both return a new style on each call.
         */
        public TabTextStyle create() { return build(); }

        public TabTextStyleBuilder setColor(int color) { return withColor(color); }
        public TabTextStyleBuilder setTextColor(int color) { return withColor(color); }
        public TabTextStyleBuilder color(int color) { return withColor(color); }
        public TabTextStyleBuilder textColor(int color) { return withColor(color); }

        public TabTextStyleBuilder setTextSize(float textSize) { return withTextSize(textSize); }
        public TabTextStyleBuilder textSize(float textSize) { return withTextSize(textSize); }
        public TabTextStyleBuilder size(float textSize) { return withTextSize(textSize); }

        public TabTextStyleBuilder setBackground(int background) { return withBackground(background); }
        public TabTextStyleBuilder background(int background) { return withBackground(background); }

        /**
         * Not routed through a with-method; the int is stored boxed as an Integer.
         */
        public TabTextStyleBuilder padding(int padding) {
            this.padding = padding;
            return this;
        }

        public TabTextStyleBuilder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

    }

}
