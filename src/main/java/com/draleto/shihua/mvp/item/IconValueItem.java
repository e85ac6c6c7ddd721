/*
 * A row pairing a drawable resource id with a value string, plus the inherited divider settings.
 */
package com.draleto.shihua.mvp.item;

public class IconValueItem extends BaseDividerItem {
  int icon;
  String value;

  public IconValueItem(int icon, String value) {
    this.icon = icon;
    this.value = value;
  }

  public int getIcon() {
    return icon;
  }

  public String getValue() {
    return value;
  }
}
