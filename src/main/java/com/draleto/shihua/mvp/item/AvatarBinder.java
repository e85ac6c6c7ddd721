/*
 * Binds an editable item as a row with a title and a circular avatar loaded through Glide, and
 * opens the image screen when the row is tapped. createView stores the context that bindData later
 * uses for both the Glide loads and starting the screen, so a view must be created before it is
 * bound.
 */
package com.draleto.shihua.mvp.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.ImageActivity;
import com.draleto.shihua.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class AvatarBinder extends BaseItemBinder<EditableValueItem> {

    /**
     * Set in createView from the inflater's context after it passes through AppUtils.getActivity;
     * every Glide load and the tap handler use it.
     */
    private Context context2;
    @Override
    protected View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context2= inflater.getContext();
        context2=AppUtils.getActivity(context2);
        return inflater.inflate(R.layout.item_key_and_avatar_and_arrow, parent, false);
    }

    @Override
    protected void bindData(@NonNull final ItemViewHolder holder, @NonNull final EditableValueItem item) {
        holder.setText(R.id.tv_key, item.getTitle());

        // A failed load falls back to the default head drawable, and circleCrop clips the loaded
        // image to a circle.
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .error(R.drawable.ic_head)
                ;
        // a remote URL is loaded as is, anything else as a local file path
        if (item.getValue().contains("http")) {
            Glide.with(context2).load(item.getValue())
                    .apply(options)
                    .into((ImageView) holder.findView(R.id.iv_avatar));
        } else {
            File file = new File(item.getValue());
            Glide.with(context2).load(file)
                    .apply(options)
                    .into((ImageView) holder.findView(R.id.iv_avatar));
        }
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image screen takes a list, so the single current value is wrapped in a
                // one-element list and passed with the change-avatar type.
                ArrayList<String> urls=new ArrayList<>();
                urls.add(item.getValue());
                ImageActivity.startWithType(context2, urls, ImageActivity.FromType.chang_avatar);
            }
        });
    }
}
