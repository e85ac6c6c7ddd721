/*
 * Holds the public label shown for one entry of the top bar.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.structure;

/**
 * description:顶部导航栏
 */
public class TopBarItem {
    public String name;

    public TopBarItem(String name) {
        this.name = name;
    }
}
