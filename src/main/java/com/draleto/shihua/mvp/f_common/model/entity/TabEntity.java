/*
 * Describes one tab for FlycoTabLayout's CustomTabEntity interface: a title and two icon resource
 * ids read through the interface getters, plus an optional Page.Type and BaseFragment. The
 * four-argument constructor sets the fragment directly. The three-argument one leaves fragment and
 * type null until setFragment or setType is called. Those two setters return this for chaining,
 * while the title and icon setters return nothing.
 */
package com.draleto.shihua.mvp.f_common.model.entity;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;
import com.draleto.shihua.mvp.f_main.domain.entity.Page;

public class TabEntity implements CustomTabEntity {
    private String tabTittle;
    private int mTabSelectedIcon;
    private int mTabUnselectedIcon;
    private Page.Type mType;
    private BaseFragment fragment;

    /**
     * Arguments take the unselected icon before the selected icon, the reverse of the field order;
     * for example, TabEntity("Home", 1, 2, f) gives getTabUnselectedIcon 1 and getTabSelectedIcon
     * 2.
     */
    public TabEntity(String tabTittle,int mTabUnselectedIcon,int mTabSelectedIcon,BaseFragment fragment) {
        this.tabTittle = tabTittle;
        this.mTabSelectedIcon = mTabSelectedIcon;
        this.mTabUnselectedIcon = mTabUnselectedIcon;
        this.fragment = fragment;
    }

    public TabEntity(String tittle,int mTabUnselectedIcon,int mTabSelectedIcon){
        this.tabTittle = tittle;
        this.mTabSelectedIcon = mTabSelectedIcon;
        this.mTabUnselectedIcon = mTabUnselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return tabTittle;
    }

    @Override
    public int getTabSelectedIcon() {
        return mTabSelectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return mTabUnselectedIcon;
    }

    public void setTabTittle(String tabTittle) {
        this.tabTittle = tabTittle;
    }

    public void setTabSelectedIcon(int mTabSelectedIcon) {
        this.mTabSelectedIcon = mTabSelectedIcon;
    }

    public void setTabUnselectedIcon(int mTabUnselectedIcon) {
        this.mTabUnselectedIcon = mTabUnselectedIcon;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public TabEntity setFragment(BaseFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public Page.Type getType() {
        return mType;
    }

    public TabEntity setType(Page.Type type) {
        mType = type;
        return this;
    }

    @Override
    public String toString() {
        return "TabEntity{" +
                "tabTittle='" + tabTittle + '\'' +
                ", mTabSelectedIcon=" + mTabSelectedIcon +
                ", mTabUnselectedIcon=" + mTabUnselectedIcon +
                ", mType=" + mType +
                ", fragment=" + fragment +
                '}';
    }
}
