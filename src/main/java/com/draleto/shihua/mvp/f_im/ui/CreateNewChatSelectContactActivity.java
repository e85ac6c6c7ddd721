/*
 * A contact picker used to start a new chat or a share. start places a SelectConfig and the
 * caller's From value in the app component's shared extras map, then launches the screen for a
 * result with request code 1. confirmSelection turns each selected contact's name into a TreeNode,
 * searching IM contacts first and enterprise data second. It posts the list on EventBus under a
 * tag chosen by From, removes the From entry, and finishes with RESULT_OK.
 */
package com.draleto.shihua.mvp.f_im.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.jess.arms.utils.ArmsUtils;
import com.welmerio.data.DataManager;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;
import com.draleto.shihua.mvp.f_common.ui.activity.MultiRecycleViewActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.ContactItem;
import com.draleto.shihua.mvp.f_contact.domain.SelectConfig;
import com.draleto.shihua.mvp.f_contact.ui.SelectContactActivity;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CreateNewChatSelectContactActivity extends SelectContactActivity {

    /**
     * The key under which start stores the From value and confirmSelection reads it back and
     * removes it.
     */
    private static String tag = "CreateNewChatSelectContactActivity";

    public static void start(Activity activity, MultiRecycleViewActivity.From from) {
        Intent intent = new Intent(activity, CreateNewChatSelectContactActivity.class);
        SelectConfig selectConfig = new SelectConfig(true, true);
        selectConfig.setTitle("确认放弃创建新的聊天?");
        selectConfig.setEnterpriseId(EnterpriseRepository.getInstance().getCurrentEnterpriseId());
        // The configuration travels through the app-wide extras map rather than the intent, so the
        // receiving screen must look it up under "SelectConfig".
        ArmsUtils.obtainAppComponentFromContext(activity).extras().put("SelectConfig", selectConfig);
        ArmsUtils.obtainAppComponentFromContext(activity).extras().put(tag, from);
        activity.startActivityForResult(intent, 1);
    }


    @Override
    public void confirmSelection() {
        super.confirmSelection();
        // The capacity is preset to the number of selected contacts. Names that match nothing are
        // skipped, so the list can end up shorter.
        List<TreeNode> selectedList = new ArrayList<>(contactRepository.getSelectedMap().size());
        for (ContactItem item : contactRepository.getSelectedMap().values()) {
            TreeNode node = searchContacts(item.getName());
            if (node != null)  selectedList.add(node);
        }
        // This must follow a call to start. If the entry is missing, from is null and the equals
        // call below throws NullPointerException.
        MultiRecycleViewActivity.From from = (MultiRecycleViewActivity.From) appComponent.extras().get(tag);
        Message message = new Message();
        message.obj = selectedList;
        // From.relay posts to "ui_chat_select_relay". Any other value posts to "ui_main_share".
        if(from.equals(MultiRecycleViewActivity.From.relay)){
            EventBus.getDefault().post(message, "ui_chat_select_relay");
        }else {
            EventBus.getDefault().post(message, "ui_main_share");
        }

        appComponent.extras().remove(tag);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Looks in IM contact data first and falls back to enterprise data. Returns null when neither
     * source finds the name.
     */
    private TreeNode searchContacts(String mac) {
        TerminalNode terminalNode = DataManager.getInstance().getImContactData().applySearch(mac);
        if (terminalNode == null) {
            return DataManager.getInstance().getEnterpriseData().applySearch(mac);
        }
        return terminalNode;
    }
}
