/*
 * One contact row for the indexed contact list, built from a plain name, an Employee or a Buddy.
 * getTarget hands the name to the index base class as its text. Rows marked top return false from
 * both isNeedToPinyin and isShowSuspension.
 */
package com.draleto.shihua.mvp.item;

import com.welmerio.im.bean.Buddy;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;

/**
 * 联系人item
 */

public class ContactItem extends BaseIndexPinyinBean {

  private String avatarUrl;
  private String name;
  private boolean isTop = false;
  private int resId;
  /**
   * Only the matching constructor sets employee or buddy and the other stays null; the name-only
   * constructor leaves both of them, and the avatar URL, null.
   */
  Employee employee;
  Buddy buddy;
  /**
   * These use the same defaults as BaseDividerItem and are held here because the class already
   * extends the index bean.
   */
  public int dividerHeight=1;
  public String dividerColor="#EEEEEE";

  public ContactItem(String name) {
    this.name = name;
  }

  public ContactItem(Employee data) {
    this.employee = data;
    this.avatarUrl = data.getAvatar();
    this.name = data.getShowName();
  }

  public ContactItem(Buddy buddy) {
    this.buddy = buddy;
    this.avatarUrl = buddy.getAvatarUrl();
    // An empty buddy name falls back to the vcard nickname.
    this.name =
        buddy.getName().isEmpty() ? buddy.getVcardNick() : buddy.getName();
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public String getName() {
    return name;
  }

  @Override
  public String getTarget() {
    return name;
  }

  public int getDividerHeight() {
    return dividerHeight;
  }

  public String getDividerColor() {
    return dividerColor;
  }

  public Employee getEmployee() {
    return employee;
  }

  public Buddy getBuddy() {
    return buddy;
  }

  public boolean isTop() {
    return isTop;
  }

  public ContactItem setTop(boolean top) {
    isTop = top;
    return this;
  }

  @Override
  public boolean isNeedToPinyin() {
    return !isTop;
  }

  @Override
  public boolean isShowSuspension() {
    return !isTop;
  }

  public ContactItem setResId(int resId) {
    this.resId = resId;
    return this;
  }

  @Override
  public String toString() {
    return "ItemContactBean{"
        + "avatarUrl='"
        + avatarUrl
        + '\''
        + ", name='"
        + name
        + '\''
        + ", isTop="
        + isTop
        + ", resId="
        + resId
        + ", mEmployee="
        + employee
        + ", dividerHeight="
        + dividerHeight
        + ", dividerLineColor='"
        + dividerColor
        + '\''
        + '}';
  }
}
