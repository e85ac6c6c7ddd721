/*
 * Holds one selectable option: a display title and an arbitrary value. equals is not overridden,
 * so two items match only when they are the same object.
 */
package com.draleto.shihua.mvp.f_workbench.ui.dialog;

public class OptionItem {
    String title;
    Object value;

    public OptionItem(String title, Object value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public Object getValue() {
        return value;
    }
}
