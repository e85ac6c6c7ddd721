/*
 * Row model for RadioBinder that holds a label key, an action text value, checked and enabled
 * flags, and a typed tag for caller data. setChecked and setTag return the item, so calls can be
 * chained, as in new RadioItem(k, v, true).setTag(x).setChecked(true).
 */
package com.draleto.shihua.mvp.item;

public class RadioItem<T> extends BaseDividerItem {
    private String key, value;
    private boolean checked;
    /**
     * Fixed at construction; when it is false, RadioBinder hides the action text and its
     * separator.
     */
    private boolean enabled;
    private T tag;

    public RadioItem(String key, String value, boolean enabled) {
        this.key = key;
        this.value = value;
        this.enabled = enabled;
    }

    public RadioItem(String key, String value, boolean enabled, int dividerHeight) {
        this.key = key;
        this.value = value;
        this.enabled = enabled;
        this.dividerHeight = dividerHeight;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public RadioItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public T getTag() {
        return tag;
    }

    public RadioItem setTag(T tag) {
        this.tag = tag;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
