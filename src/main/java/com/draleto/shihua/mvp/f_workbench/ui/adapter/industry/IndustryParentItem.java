/*
 * Wraps a parent Industry and copies its name when built. The name it shows stays fixed even if
 * the Industry changes afterwards.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.industry;

import com.draleto.shihua.mvp.f_workbench.data.entity.Industry;

/**
 * 所属行业父项数据
 */
public class IndustryParentItem {
    Industry industry;
    String name;

    public IndustryParentItem(Industry industry) {
        this.industry = industry;
        this.name = industry.getName();
    }

    public String getName() {
        return name;
    }
}
