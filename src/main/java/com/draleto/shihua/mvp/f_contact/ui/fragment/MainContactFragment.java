/*
 * Shows the instant-messaging buddy list in a ContactRecyclerLayout with the alphabetic index
 * turned on. initViews registers CallBuddyBinder for TerminalNode rows, enables indexing, installs
 * loadContacts as the loader and starts the first reload. loadContacts keeps only the root's
 * children whose buddy exists and reports needShow, then sorts them with AppUtils.sortIndexList.
 */
package com.draleto.shihua.mvp.f_contact.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.a.a.a_2;
import com.welmerio.data.DataManager;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;
import com.draleto.shihua.mvp.f_common.ui.multitype.call.CallBuddyBinder;
import com.draleto.shihua.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MainContactFragment extends BaseFragment
{
    @BindView(R.id.recycler_layout) ContactRecyclerLayout recyclerLayout;
    @BindView(R.id.toolbar) Toolbar                 toolbar;
    @BindView(R.id.tv_save) TextView                tvSet;
    @BindView(R.id.tvTittle) TextView                tvTittle;

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.frag_contact_main, container, false);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState)
    {
       tvTittle.setText("XX科技有限公司");

        // Registering before reload lets the adapter bind the TerminalNode items the loader
        // returns.
        recyclerLayout.register(TerminalNode.class, new CallBuddyBinder());
        recyclerLayout.setNeedIndex(true);
        // loadContacts is called by reload on a computation thread, not on the main thread.
        recyclerLayout.setLoadDataListener(this::loadContacts);
        recyclerLayout.reload();
    }

    private List<TerminalNode> loadContacts()
    {
        // Only direct children of the root node are read, and each is cast to TerminalNode, so
        // every child must be of that type.
        List<TreeNode> contacts = DataManager.getInstance().getImContactData().getRootNode().getChildren();
        List<TerminalNode> terminals = new ArrayList<>();
        for (TreeNode contact : contacts)
        {
            TerminalNode terminal = (TerminalNode) contact;
            // A child whose buddy is null is skipped before needShow is called on it.
            if (terminal.getBuddy() != null
                && terminal.getBuddy().needShow())
            {
                terminals.add(terminal);
            }
        }
        AppUtils.sortIndexList(terminals);
        return terminals;
    }

    @Override
    public void setupFragmentComponent(@NonNull a_2 appComponent)
    {

    }
}
