/*
 * Key and value pair for KeyValueRightBinder; no constructor here changes the inherited divider
 * style.
 */
package com.draleto.shihua.mvp.item;

public class KeyValueRightItem extends BaseDividerItem {
    private String key, value;

    public KeyValueRightItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
