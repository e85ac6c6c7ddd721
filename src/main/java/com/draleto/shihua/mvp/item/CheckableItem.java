/*
 * A selectable row with a title, a value string and attached data of any type, plus divider
 * settings; checked starts false and changes only through setChecked.
 */
package com.draleto.shihua.mvp.item;

public class CheckableItem<T> extends BaseDividerItem {
  private String title;
  private String value;
  private boolean checked;
  private T data;

  public CheckableItem(String title, String value, T data) {
    this.title = title;
    this.value = value;
    this.data = data;
  }

  public String getTitle() {
    return title;
  }

  public String getValue() {
    return value;
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public T getData() {
    return data;
  }
}
