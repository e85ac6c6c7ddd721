/*
 * Wraps a Type that names a main-screen tab with its label, and orders pages by the declaration
 * order of their Type.
 */
package com.draleto.shihua.mvp.f_main.domain.entity;

import java.io.Serializable;

public class Page implements Serializable, Comparable {

    public enum Type {
        conference(1, "\u89c6\u9891\u4f1a\u8bae"),

        call(2, "\u7535\u8bdd"),

        message(3, "\u6d88\u606f"),

        workstation(4, "\u5de5\u4f5c\u53f0"),

        contact(5, "\u8054\u7cfb\u4eba"),

        me(6, "\u6211"),

        more(7, "\u66f4\u591a");

        private String label;
        private int code;

        Type(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    private Type type;

    @Override
    public int compareTo(Object o) {
        Page p = (Page) o;
        return this.compareOrder(p);
    }

    private Page(Type type) {
        this.type = type;
    }

    public static Page create(Type type) {
        return new Page(type);
    }

    public Type getType() {
        return type;
    }

    /**
     * Compares ordinals, not the code field: a call page (ordinal 1) against a message page
     * (ordinal 2) gives -1, and the result is only ever 1 or -1, with equal types giving 1.
     */
    public int compareOrder(Page page) {
        return type.ordinal() >= page.type.ordinal() ? 1 : -1;
    }
}
