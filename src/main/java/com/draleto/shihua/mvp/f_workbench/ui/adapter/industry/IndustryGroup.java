/*
 * Pairs a child industry item with its parent item for one search result. IndustrySearchViewBinder
 * shows the child's name on top and the parent's name below it.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.industry;

/**
 * 所属行业搜索组数据
 */
public class IndustryGroup {
    IndustryParentItem parent;
    IndustryChildItem child;

    public IndustryGroup(IndustryParentItem parent, IndustryChildItem child) {
        this.parent = parent;
        this.child = child;
    }

    public IndustryParentItem getParent() {
        return parent;
    }

    public IndustryChildItem getChild() {
        return child;
    }
}
