/*
 * A title and value row with divider settings.
 */
package com.draleto.shihua.mvp.item;

public class TitleValueItem extends BaseDividerItem {
  private String title;
  private String value;

  public TitleValueItem(String title, String value) {
    this.title = title;
    this.value = value;
  }

  /**
   * Overrides the inherited divider height of one; for example, 0 gives the divider no height.
   */
  public TitleValueItem(String title, String value, int dividerHeight) {
    this.title = title;
    this.value = value;
    this.dividerHeight = dividerHeight;
  }

  public String getTitle() {
    return title;
  }

  public String getValue() {
    return value;
  }
}
