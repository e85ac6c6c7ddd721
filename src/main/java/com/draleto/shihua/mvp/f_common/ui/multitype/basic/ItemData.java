/*
 * A mutable description of one basic row: a payload object plus attribute objects for the title,
 * subtitle, extra text, avatar, accessory and the row itself. Every setter returns this, so calls
 * can be chained. The title and row attributes start as built defaults. The others start null, and
 * the binder treats a null subtitle, avatar or accessory as hidden.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.basic;

import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.ImageAttr;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.ItemAttr;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.StringAttr;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.TextAttr;

public class ItemData {

    /**
     * A caller-owned payload carried along with the row. The binder does not read it.
     */
    private Object data;

    /**
     * Starts as a built default, so the binder can bind the title even if no setter was called.
     */
    private TextAttr titleAttr = TextAttr.builder().build();
    /**
     * Null means the binder hides the subtitle view.
     */
    private TextAttr subtitleAttr;
    private StringAttr extraAttr;
    private ImageAttr avatarAttr;
    private ImageAttr accessoryAttr;

    /**
     * bindItem reads the height and background from this with no null check, so it starts as a
     * default and must not be set to null.
     */
    private ItemAttr itemAttr = ItemAttr.builder().build();

    public ItemData() {
    }

    public TextAttr getTitleAttr() {
        return titleAttr;
    }

    public ItemData setTitleAttr(TextAttr titleAttr) {
        this.titleAttr = titleAttr;
        return this;
    }

    public ImageAttr getAvatarAttr() {
        return avatarAttr;
    }

    public ItemData setAvatarAttr(ImageAttr avatarAttr) {
        this.avatarAttr = avatarAttr;
        return this;
    }

    public ItemAttr getItemAttr() {
        return itemAttr;
    }

    public ItemData setItemAttr(ItemAttr itemAttr) {
        this.itemAttr = itemAttr;
        return this;
    }

    public StringAttr getExtraAttr() {
        return extraAttr;
    }

    public ItemData setExtraAttr(StringAttr extraAttr) {
        this.extraAttr = extraAttr;
        return this;
    }

    public Object getData() {
        return data;
    }

    public ItemData setData(Object data) {
        this.data = data;
        return this;
    }

    public TextAttr getSubtitleAttr() {
        return subtitleAttr;
    }

    public ItemData setSubtitleAttr(TextAttr subtitleAttr) {
        this.subtitleAttr = subtitleAttr;
        return this;
    }

    public ImageAttr getAccessoryAttr() {
        return accessoryAttr;
    }

    public ItemData setAccessoryAttr(ImageAttr accessoryAttr) {
        this.accessoryAttr = accessoryAttr;
        return this;
    }
}
