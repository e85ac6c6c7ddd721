/*
 * Wraps a list item's data with a target string that the pinyin index base class uses for sorting
 * and indexing, plus a display title and a position. needToPinyin starts out true and can be
 * turned off per item.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.adapter;

/**
 * 可按拼音排序/索引的列表条目
 */
public class IndexableItem<T> extends com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean {

  private String target;
  private String title;
  private T data;
  private boolean needToPinyin = true;
  private int position;

  public IndexableItem(String target, String title, T data) {
    this.target = target;
    this.title = title;
    this.data = data;
  }

  @Override
  public String getTarget() {
    return target;
  }

  public void setNeedToPinyin(boolean needToPinyin) {
    this.needToPinyin = needToPinyin;
  }

  /**
   * 是否需要根据拼音排序
   *
   * @return
   */
  @Override
  public boolean isNeedToPinyin() {
    return needToPinyin;
  }

  /**
   * Returns the same value as getTarget.
   */
  public String getTargetValue() {
    return target;
  }

  public String getTitle() {
    return title;
  }

  public int getPosition() {
    return position;
  }

  /**
   * Returns this so that creating an item and setting its position can be chained.
   */
  public IndexableItem<T> setPosition(int position) {
    this.position = position;
    return this;
  }
}
