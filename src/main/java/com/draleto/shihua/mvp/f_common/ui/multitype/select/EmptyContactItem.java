/*
 * A placeholder contact entry: the target carries the hint text, and position carries a drawable
 * resource id. The constructor marks the entry selected and disabled, gives it an empty index tag
 * and turns off pinyin conversion.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.select;

import com.draleto.shihua.R;

public class EmptyContactItem extends ContactItem {

    boolean showSetting;

    public EmptyContactItem(String target, int position, boolean showSetting) {
        // The hint text is used both as the name and as the payload, and the avatar is left empty.
        super(target, "", target);
        setPosition(position);
        setBaseIndexTag("");
        setNeedToPinyin(false);
        setSelected(true);
        setEnabled(false);
        this.showSetting = showSetting;
    }

    public boolean getShowSetting() {
        return showSetting;
    }

    /**
     * The two factories use the same drawable and both hide the settings view. They differ only in
     * their hint text.
     */
    public static EmptyContactItem createEmptyFriends() {
        return new EmptyContactItem("您还没有添加好友哦～", R.drawable.bg_buddy_contact_empty, false);
    }

    public static EmptyContactItem createEmptyEnterpriseContacts() {
        return new EmptyContactItem("您还没有企业联系人哦～", R.drawable.bg_buddy_contact_empty, false);
    }
}
