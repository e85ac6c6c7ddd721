/*
 * A row holding one text string plus the inherited divider settings.
 */
package com.draleto.shihua.mvp.item;

public class StringItem extends BaseDividerItem {
  private String text;

  public StringItem(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
