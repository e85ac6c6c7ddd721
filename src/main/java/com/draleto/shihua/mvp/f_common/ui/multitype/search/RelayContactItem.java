/*
 * A basic row used when picking a contact to relay or share to. Tapping a row that has an extra
 * attribute opens a dialog showing the contact's name and round avatar. The dialog title and
 * EventBus tag depend on whether the extra text equals the relay or the share label. Confirming
 * turns the row's data, either a recent-chat SHMessageLast or a TreeNode, into a TreeNode. It then
 * posts that node in a one-element list inside an android.os.Message and finishes the host
 * activity. When no node can be found, a message dialog is shown instead.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.search;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmerio.data.DataManager;
import com.welmerio.domain.Group;
import com.welmerio.ljqtree.GroupNode;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;
import com.draleto.shihua.R;
import com.draleto.shihua.db.bean.SHMessageLast;
import com.draleto.shihua.mvp.f_common.ui.activity.MultiRecycleViewActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.attribute.AttrViews;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.BasicItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.basic.ItemData;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_common.ui.widget.dialog.CustomViewDialog;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class RelayContactItem extends BasicItemBinder {


    @Override
    protected void bindItem(@NonNull BasicItemBinder.BasicViewHolder holder, @NonNull ItemData item) {
        super.bindItem(holder, item);

        // The listener captures the item from this bind, so the click acts on the data bound at
        // that time.
        holder.setClickListener(view -> onItemClick(item, holder, view));
    }

    private void onItemClick(ItemData item, BasicViewHolder holder, View view) {
        // Rows without an extra attribute ignore taps; the extra text is used both to pick the
        // mode and as the positive button's label.
        if (item.getExtraAttr() != null) {
            showRelayDialog(holder.itemView.getContext(), item);
        }
    }

    private void showRelayDialog(Context context, ItemData item) {
        // Inflated with no parent because the view goes into the dialog, not into a list.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_relay_im_contact, null);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);

        TextView tvName = contentView.findViewById(R.id.tv_name);
        tvName.setText(item.getTitleAttr().getText());

        ImageView ivAvatar = contentView.findViewById(R.id.iv_avatar);
        AttrViews.loadCircleImage(ivAvatar, item.getAvatarAttr());
        // If the extra text matches neither label, the tag keeps this initial value and the title
        // keeps its layout text.
        String tag = "";

        if (item.getExtraAttr().getText().equals(MultiRecycleViewActivity.From.relay.getLabel())) {
            tag = "ui_chat_select_relay";
            tvTitle.setText(context.getString(R.string.chat_relay_to));
        } else if (item.getExtraAttr().getText().equals(MultiRecycleViewActivity.From.share.getLabel())) {
            tag = "ui_main_share";
            tvTitle.setText(context.getString(R.string.chat_send_to));
        }
        CustomViewDialog dialog = CustomViewDialog.withContentView(contentView);
        // Copied into an effectively final local so the anonymous listener can read it.
        String finalTag = tag;
        dialog.setPositiveText(item.getExtraAttr().getText())
                .setPositiveListener(new CustomViewDialog.PositiveClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // Group chats are resolved through the group data and one-to-one chats
                        // through contact data; TreeNode data is used as it is.
                        TreeNode treeNode = null;
                        if (item.getData() instanceof SHMessageLast) {
                            SHMessageLast shMessage = (SHMessageLast) item.getData();
                            if (shMessage.isGroupChat()) {
                                treeNode = groupNodeOf(shMessage);
                            } else {
                                treeNode = terminalNodeOf(shMessage);
                            }
                        } else if (item.getData() instanceof TreeNode) {
                            treeNode = (TreeNode) item.getData();
                        }
                        // Covers data of any other type as well as lookups that found nothing.
                        if (treeNode == null) {
                            showToast("联系人不存在，功能受限");
                            return;
                        }
                        List<TreeNode> treeNodes = new ArrayList<>();
                        treeNodes.add(treeNode);
                        Message message = new Message();
                        message.obj = treeNodes;
                        // Subscribers registered under finalTag receive the Message, whose list
                        // always holds exactly one node.
                        EventBus.getDefault().post(message, finalTag);
                        ((Activity) context).finish();
                    }
                });
        // The context must be an Activity, since both this call and the finish in the listener
        // cast it.
        dialog.show(((Activity) context).getFragmentManager(), "CustomDialogFragment");
    }


    /**
     * Returns null when the tid is not in the group data; otherwise the tid must parse as an
     * integer or Integer.valueOf throws NumberFormatException.
     */
    private TreeNode groupNodeOf(SHMessageLast shMessage) {
        Group group = DataManager.getInstance().getGroupData().getGroup(shMessage.getTid());
        if (group == null) {
            return null;
        }
        return new GroupNode(shMessage.getName(), Integer.valueOf(shMessage.getTid()), group);
    }

    /**
     * Tries the IM contact data first, then falls back to the enterprise data keyed by tid and the
     * remote box id, which must parse as an integer. A null from the fallback is caught by the
     * null check in onPositiveClick.
     */
    private TreeNode terminalNodeOf(SHMessageLast shMessage) {
        TerminalNode terminalNode = DataManager.getInstance().getImContactData().getTerminalNode(shMessage.getTid());
        if (terminalNode == null) {
            return DataManager.getInstance().getEnterpriseData().getTerminalNode(shMessage.getTid(), Integer.valueOf(shMessage.getRemoteBoxId()));
        }
        return terminalNode;
    }


    /**
     * Shows the text in a message dialog, using the inherited context cast to an Activity.
     */
    private void showToast(String message) {
        MaterialDialogHelper.showMessage((Activity) context, message);
    }
}
