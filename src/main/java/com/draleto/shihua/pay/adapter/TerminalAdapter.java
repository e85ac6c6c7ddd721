/*
 * Binds a Terminal into a list row. The title is its nickname, the detail is the app title and the
 * terminal's number95 value joined by a colon, and the avatar is loaded from its URL with Glide.
 * Views are looked up once in TerminalHolder.
 */
package com.draleto.shihua.pay.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welmerio.domain.Terminal;
import com.draleto.shihua.R;
import com.draleto.shihua.utils.ResUtils;

import me.drakeet.multitype.ItemViewBinder;

public class TerminalAdapter extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The list must register this binder for Terminal items, since the item is cast without a
        // check.
        bindTerminal((TerminalHolder) holder, (Terminal) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected TerminalHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater
                .inflate(R.layout.item_page_imageurl_title_detail, parent, false);
        return new TerminalHolder(view);
    }

    protected void bindTerminal(@NonNull TerminalHolder holder, @NonNull Terminal terminal) {
        holder.titleView.setText(terminal.getNick());
        holder.detailView.setText(String.format("%s:%s", ResUtils.getAppTitle(), terminal.getNumber95()));

        // The avatar is cropped to a circle and requested at 56dp for both width and height.
        // ic_head shows while it loads and when the load fails.
        RequestOptions options = new RequestOptions().circleCrop().override(SizeUtils.dp2px(56.0F)).error(R.drawable.ic_head).placeholder(R.drawable.ic_head);
        // Glide ties the request to the view's context, and into() replaces any earlier request on
        // this reused view, so a recycled row does not end up showing a previous terminal's
        // avatar.
        Glide.with(holder.avatarView.getContext()).load(terminal.getAvatarUrl()).apply(options)
                .into(holder.avatarView);
    }

    public class TerminalHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView titleView;
        private TextView detailView;

        public TerminalHolder(View item) {
            super(item);
            avatarView = item.findViewById(R.id.iv_icon);
            titleView = item.findViewById(R.id.tv_title);
            detailView = item.findViewById(R.id.tv_detail);
        }
    }
}
