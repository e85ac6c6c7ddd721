/*
 * Wraps a child Industry for list display. It copies the industry's name when built and carries a
 * position that can be changed and starts at 0.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.industry;

import com.draleto.shihua.mvp.f_workbench.data.entity.Industry;

/**
 * 所属行业子项数据
 */
public class IndustryChildItem {
    Industry industry;
    String name;
    int position = 0;

    public IndustryChildItem(Industry industry) {
        this.industry = industry;
        // The name is copied once, so getName keeps the value from construction even if the
        // Industry's name changes later.
        this.name = industry.getName();
    }

    public String getName() {
        return name;
    }

    /**
     * Returns this, so a caller can set the position in the same expression that builds the item.
     */
    public IndustryChildItem setPosition(int position) {
        this.position = position;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public Industry getIndustry() {
        return industry;
    }
}
