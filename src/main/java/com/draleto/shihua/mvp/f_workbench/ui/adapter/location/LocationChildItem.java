/*
 * Holds a child Location together with its parent Location. getName gives the child's own name,
 * while getFullName joins the parent's and child's names with one space.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.location;

import com.draleto.shihua.mvp.f_workbench.data.entity.Location;

/**
 * description:经营地点子数据
 */
public class LocationChildItem {


    private Location location;
    private Location parentLocation;

    public LocationChildItem(Location location, Location parentLocation) {
        this.location = location;
        this.parentLocation = parentLocation;
    }

    public Location getLocation() {
        return location;
    }

    public String getName() {
        return location.getName();
    }

    public String getFullName() {
        // Needs a non-null parent. For example, a parent named "A" and a child named "B" give "A
        // B".
        return parentLocation.getName() + " " + location.getName();
    }
}
