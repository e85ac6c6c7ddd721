/*
 * Holds the divider height, one by default, and the color string that row binders read to draw
 * each item's divider line.
 */
package com.draleto.shihua.mvp.item;

public class BaseDividerItem {
  public int dividerHeight=1;
  public String dividerColor="#EEEEEE";

  public int getDividerHeight() {
    return dividerHeight;
  }

  public void setDividerHeight(int dividerHeight) {
    this.dividerHeight = dividerHeight;
  }

  public String getDividerColor() {
    return dividerColor;
  }
}
