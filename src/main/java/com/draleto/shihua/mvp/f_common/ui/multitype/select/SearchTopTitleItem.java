/*
 * A search-list header entry built like the empty placeholder: the target holds the title and
 * position holds an icon resource id. It is selected and disabled, with an empty index tag and no
 * pinyin conversion.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.select;

public class SearchTopTitleItem extends ContactItem {

    public SearchTopTitleItem(String target, int position) {
        super(target, "", target);
        setPosition(position);
        setBaseIndexTag("");
        setNeedToPinyin(false);
        setSelected(true);
        setEnabled(false);
    }

}
