/*
 * Adds selection and enabled flags to an indexable item, which the binders read to drive each
 * row's checkbox. Items start unselected and enabled, and the setters return this for chaining.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.select;

import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.IndexableItem;

public class SelectableItem<T> extends IndexableItem<T> {

    private boolean selected = false;

    private boolean enabled = true;

    public SelectableItem(String name, String avatar, T t) {
        super(name, avatar, t);
    }

    public boolean getSelected() {
        return selected;
    }

    public SelectableItem<T> setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public SelectableItem<T> setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
