/*
 * An ItemData subclass whose with-methods return ItemDataBuilder, so a chain keeps the builder
 * type. The overridden title and row setters route to those with-methods. The with-methods then
 * call the parent setters through super.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.basic;

import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.ItemAttr;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.TextAttr;

public class ItemDataBuilder extends ItemData {


    @Override
    public ItemData setItemAttr(ItemAttr itemAttr) {
        return withItemAttr(itemAttr);
    }

    @Override
    public ItemData setTitleAttr(TextAttr titleAttr) {
        return withTitleAttr(titleAttr);
    }

    public ItemDataBuilder withTitleAttr(TextAttr titleAttr) {
        // The super prefix is required here. A plain setTitleAttr call would dispatch to the
        // override above and recurse without end.
        super.setTitleAttr(titleAttr);
        return this;
    }

    public ItemDataBuilder withItemAttr(ItemAttr itemAttr) {
        super.setItemAttr(itemAttr);
        return this;
    }

}
