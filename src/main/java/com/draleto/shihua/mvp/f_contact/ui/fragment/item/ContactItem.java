/*
 * Mutable holder for one entry of a contact list, carrying display text, pinyin and letter for
 * sorting or indexing, a nested Items list, and two independent boolean flags; it has no logic
 * beyond plain getters and setters.
 */
package com.draleto.shihua.mvp.f_contact.ui.fragment.item;

import me.drakeet.multitype.Items;

public class ContactItem {
    /**
     * Starts at 0 and is changed only through setType.
     */
    private int type = 0;
    private String name;
    private String avatar;
    private String remark;
    /**
     * Nested multitype Items; stays null until setItems is called.
     */
    private Items items;
    private String nickname;
    private String signature;
    /**
     * Boxed Integer, so getStatus returns null until a status is set, and callers that unbox it
     * must check for that first.
     */
    private Integer status;
    private String pinyin;
    private String letter;
    private String tag;
    private String group;

    /**
     * Starts false; nothing in this class ties it to checked, so callers must keep the two flags
     * consistent themselves.
     */
    private boolean selected = false;

    /**
     * Starts false and is set only through setChecked, separately from selected.
     */
    private boolean checked = false;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Items getItems() {
        return items;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
