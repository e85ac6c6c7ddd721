/*
 * Holds a key and a value, with no setters, for KeyValueArrowBinder, plus the divider style
 * inherited from the base item.
 */
package com.draleto.shihua.mvp.item;

public class KeyValueArrowItem extends BaseDividerItem {
    private String key, value;

    public KeyValueArrowItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Overrides only the inherited divider height; the color keeps its inherited value.
     */
    public KeyValueArrowItem(String key, String value,int dividerHeight) {
        this.key = key;
        this.value = value;
        this.dividerHeight = dividerHeight;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
