/*
 * Pairs a display label with attached data of any type; both are fixed at construction.
 */
package com.draleto.shihua.mvp.item;

public class WrapItem<T> {
  private String label;
  private T data;

  public WrapItem(String label, T data) {
    this.label = label;
    this.data = data;
  }

  public T getData() {
    return data;
  }

  public String getLabel() {
    return label;
  }
}
