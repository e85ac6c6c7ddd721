/*
 * A title and value row with divider settings; the title is fixed at construction, while the value
 * can be replaced through setValue.
 */
package com.draleto.shihua.mvp.item;

public class EditableValueItem extends BaseDividerItem{
  private String title;
  private String value;

  public EditableValueItem(String title, String value) {
    this.title = title;
    this.value = value;
  }

  public String getTitle() {
    return title;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
