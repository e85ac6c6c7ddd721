package com.draleto.shihua.mvp.f_common.ui.recyclerview.domain;

import com.draleto.shihua.R;

/**
 * Text and display style for one slot of a row. color and background hold resource ids and stay 0
 * when unset; textSize and width stay null.
 */
public class TabTextStyle {
    private CharSequence text;      //文本内容
    private int color;              //文字颜色
    private Float textSize;         //文本字号
    private int background;         //背景
    private Integer width;          //显示宽度

    /**
     * Preset of black text at size 16, width 100 and a white tab background. It returns the
     * builder, so any preset can be overridden before build().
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
     * Same preset as ofBlack, but with gray text at size 14.
     */
    public static TabTextStyleBuilder ofGray(CharSequence text) {
        TabTextStyleBuilder tabTextStyleBuilder = new TabTextStyleBuilder(text);
        tabTextStyleBuilder.withColor(R.color.text_color_gray);
        tabTextStyleBuilder.withTextSize(14f);
        tabTextStyleBuilder.withWidth(100);
        tabTextStyleBuilder.withBackground(R.drawable.tab_white);
        return tabTextStyleBuilder;
    }

    /**
     * Copies the builder values once. The CharSequence is shared by reference.
     */
    public TabTextStyle(TabTextStyleBuilder builder) {
        this.text = builder.text;
        this.color = builder.color;
        this.textSize = builder.textSize;
        this.background = builder.background;
        this.width = builder.width;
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

    public static class TabTextStyleBuilder {
        private CharSequence text;      //文本内容
        private int color;              //文字颜色
        private Float textSize;         //文本字号
        private int background;         //背景
        private Integer width;          //显示宽度

        public TabTextStyleBuilder(CharSequence text) {
            this.text = text;
        }

        public TabTextStyleBuilder withColor(int color) {
            this.color = color;
            return this;
        }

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

    }

}
