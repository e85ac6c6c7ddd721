/*
 * A concrete binder whose override only calls the parent bindItem, so rows bind exactly as in
 * BasicItemBinder.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.basic;

import android.support.annotation.NonNull;

public class DefaultBasicItemBinder extends BasicItemBinder {

    @Override
    protected void bindItem(
            @NonNull BasicViewHolder holder, @NonNull ItemData item) {
        super.bindItem(holder, item);
    }

}
