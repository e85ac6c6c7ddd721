/*
 * A basic row that opens CreateNewChatSelectContactActivity when tapped, passing the activity and
 * the From value given to the constructor. Text and layout are bound by BasicItemBinder.bindItem;
 * this class only adds the click listener. The nested builder lets the title attribute be set
 * while keeping the CreateChatItemBuilder type for chaining.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.search;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.draleto.shihua.mvp.f_common.ui.activity.MultiRecycleViewActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.TextAttr;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.BasicItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.ItemData;
import com.draleto.shihua.mvp.f_im.ui.CreateNewChatSelectContactActivity;

public class CreateChatItem extends BasicItemBinder {

    private Activity activity;

    public CreateChatItem(Activity activity, MultiRecycleViewActivity.From from) {
        this.activity = activity;
        this.from = from;
    }

    MultiRecycleViewActivity.From from;

    @Override
    protected void bindItem(@NonNull BasicViewHolder holder, @NonNull ItemData item) {
        // The base binding runs first, and the click listener is attached afterwards.
        super.bindItem(holder, item);

        holder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateNewChatSelectContactActivity.start(activity, from);
            }
        });
    }

    /**
     * The overridden setTitleAttr routes to setAttr, which calls the ItemData version through
     * super, so there is no recursion and both return this builder.
     */
    public static class CreateChatItemBuilder extends ItemData {
        @Override
        public ItemData setTitleAttr(TextAttr titleAttr) {
            return setAttr(titleAttr);
        }

        public CreateChatItemBuilder setAttr(TextAttr titleAttr) {
            super.setTitleAttr(titleAttr);
            return this;
        }
    }
}
