/*
 * Key and value pair for KeyValueBinder; its three constructors differ only in how much of the
 * inherited divider style they override.
 */
package com.draleto.shihua.mvp.item;

public class KeyValueItem extends BaseDividerItem {
    private String key, value;

    public KeyValueItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public KeyValueItem(String key, String value,int dividerHeight) {
        this.key = key;
        this.value = value;
        this.dividerHeight = dividerHeight;
    }

    /**
     * Sets both divider fields, and the color must be a string that Color.parseColor accepts once
     * the item is bound.
     */
    public KeyValueItem(String key, String value, int dividerHeight, String dividerColor) {
        this.key = key;
        this.value = value;
        this.dividerHeight = dividerHeight;
        this.dividerColor = dividerColor;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
