/*
 * Binds a header row from item_multi_my_info_for_private using the Terminal held in a
 * TerminalItem. It shows nickname, department, phone, number and avatar, and opens the personal
 * info screen on tap. It builds on the BaseItemBinder in com.draleto.shihua.mvp.item through its
 * createView and bindItem hooks. createView stores the context that bindItem later uses for Glide
 * and for the cast to Activity, so it has to run first.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.me;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welmerio.domain.Terminal;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.item.BaseItemBinder;
import com.draleto.shihua.mvp.item.ItemViewHolder;
import com.draleto.shihua.mvp.f_me.ui.PersonInfoActivity;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;
import com.draleto.shihua.utils.AppUtils;

public class PrivateInfoBinder extends BaseItemBinder<TerminalItem> {

    /**
     * Set in createView and replaced there by AppUtils.getActivity, because the click handler
     * casts it to Activity.
     */
    private Context context;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = inflater.getContext();
        context = AppUtils.getActivity(context);
        return inflater.inflate(R.layout.item_multi_my_info_for_private, parent, false);
    }

    @Override
    protected void bindItem(@NonNull ItemViewHolder holder, @NonNull TerminalItem item) {
        Terminal terminal = item.getTerminal();
        // When there is no terminal, nothing is bound and no click listener is attached.
        if (terminal != null) {

            holder.setText(R.id.tv_my_name, terminal.getNick());
            // The department is the name of the parent node EnterpriseRepository gives for the
            // terminal's tid, and it shows as an empty string when there is no parent.
            TreeNode2 treeNode2 = EnterpriseRepository.getInstance().getParentItem(terminal.getTid());
            holder.setText(R.id.tv_department_name, treeNode2 == null  ? "" : treeNode2.getName());
            holder.setText(R.id.tv_telephone, terminal.getPhone());
            holder.setText(R.id.tv_my_number95, terminal.getNumber95());

            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .error(R.drawable.ic_head)
                    .placeholder(R.drawable.ic_head);
            Glide.with(context)
                    .load(terminal.getAvatarUrl())
                    .apply(options)
                    .into((ImageView) holder.findView(R.id.iv_my_avatar));

            // A new listener is created on every bind, and it replaces any listener set on this
            // view before.
            holder.findView(R.id.cl_my_terminal_info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonInfoActivity.start((Activity)context);
                }
            });
        }
    }

}
