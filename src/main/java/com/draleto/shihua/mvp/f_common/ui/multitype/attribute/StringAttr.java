/*
 * Holds one string, set in the constructor and read back through getText.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.attribute;

public class StringAttr {

    private String text;

    public StringAttr(String s) {
        this.text = s;
    }

    public String getText() {
        return text;
    }
}
