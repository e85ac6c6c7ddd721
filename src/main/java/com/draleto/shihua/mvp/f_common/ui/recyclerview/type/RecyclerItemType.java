/*
 * Pairs each list row kind with a numeric type code and the Android layout resource that draws it.
 * Both values are fixed per constant by the constructor and read back through getType and
 * getLayoutRes.
 */
package com.draleto.shihua.mvp.f_common.ui.recyclerview.type;

import com.draleto.shihua.R;

public enum RecyclerItemType {
    title(1, R.layout.item_page_title),
    imageurl_title_detail(2, R.layout.item_page_imageurl_title_detail),
    icon_title(3, R.layout.item_page_icon_title),
    title_imageurl(4, R.layout.item_page_title_imageurl),
    title_subtitle(5, R.layout.item_page_title_subtitle),
    title_icon(6, R.layout.item_page_title_icon),
    title_editvalue(7, R.layout.item_page_title_editvalue),
    editvalue(8, R.layout.item_page_editvalue),
    image_title_detail_subtitle(9, R.layout.item_page_imageurl_title_detail_subtitle),
    icon_title_detail_subtitle(10, R.layout.item_page_icon_title_detail_subtitle),
    image_title(11, R.layout.item_page_imageurl_title),
    member_recylerview(12, R.layout.item_page_member_recylerview),
    member_imageurl_title(13, R.layout.item_page_member),
    video_main(14, R.layout.item_video),
    video_item_meet(15, R.layout.item_meet_ing),
    video_item_icon_title(16, R.layout.item_video_plan),

    item_message(17, R.layout.item_page_message),      //消息
    /**
     * Reuses code 17 from item_message with a different layout, so a lookup by code alone cannot
     * tell these two rows apart.
     */
    mutil_line(17, R.layout.item_page_mutileline),

    item_layer(18, R.layout.item_page_layer),          //元素层

    item_buddy_add_image_title_detail_subtitle(19, R.layout.item_page_buddy_add_imageurl_title_detail_subtitle),
    item_book_add_image_title_detail_subtitle(20, R.layout.item_page_book_add_imageurl_title_detail_subtitle),
    item_image_title_detail_subtitle(21, R.layout.item_address_page_imageurl_title_detail_subtitle),

    video_title_subtitle(22, R.layout.item_conf_detail),
    item_video_btn(23, R.layout.item_video_detail_btn),
    item_line(24, R.layout.item_line),  //分割记录线

    video_member_recylerview(25, R.layout.video_item_page_member_recylerview),

    universally_item_layout(26, R.layout.item_page_universally_ext),
    universally_line(27, R.layout.item_page_universally_line),
    universally_item_index_layout(28, R.layout.item_page_universally_ext_index),

    item_notice(29, R.layout.item_page_notice),

    item_submit(30, R.layout.item_submit),

    item_reset(31, R.layout.item_reset),


    item_title_choice_one_from_two(32, R.layout.item_page_title_choice_one_from_two),

    item_page_title_switch(33, R.layout.item_page_title_switch),


    /**
     * Uses 1000, apart from the consecutive run of 1 to 33, so new codes added between 34 and 999
     * do not meet it.
     */
    blank(1000, R.layout.item_page_blank);

    /**
     * Held as boxed Integer values; they are always set from literals and R.layout fields, so they
     * are never null and unbox safely into int.
     */
    private Integer type;
    private Integer layoutRes;

    RecyclerItemType(Integer type, Integer layoutRes) {
        this.type = type;
        this.layoutRes = layoutRes;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Returns the R.layout id passed to the constructor, for example R.layout.item_page_title for
     * title.
     */
    public Integer getLayoutRes() {
        return layoutRes;
    }
}
