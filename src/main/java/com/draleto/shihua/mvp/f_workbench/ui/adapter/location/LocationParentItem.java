/*
 * Holds a parent Location, a list of its child items that grows as children are added, and an
 * expanded flag that starts as false. LocationParentViewBinder reads this flag to choose the arrow
 * icon.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.location;

import com.draleto.shihua.mvp.f_workbench.data.entity.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * description:经营地点父数据
 */
public class LocationParentItem {

  private Location location;
  private List<LocationChildItem> children;

  private boolean expanded;

  public LocationParentItem(Location location) {
    this.location = location;
    this.children = new ArrayList<>();
  }

  public String getName() {
    return location.getName();
  }

  public List<LocationChildItem> getChildren() {
    // Returns the list this item holds, not a copy, so any change a caller makes alters this
    // item's children.
    return children;
  }

  /**
   * Appends the child without checking for duplicates and returns this so calls can be chained.
   */
  public LocationParentItem addChild(LocationChildItem child) {
    children.add(child);
    return this;
  }

  public boolean isExpanded() {
    return expanded;
  }

  public LocationParentItem setExpanded(boolean expanded) {
    this.expanded = expanded;
    return this;
  }

}
