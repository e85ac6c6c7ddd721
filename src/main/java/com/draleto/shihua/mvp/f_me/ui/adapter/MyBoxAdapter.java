/*
 * Lists the boxes held in common data as a single-choice list and checks the one whose uid equals
 * the terminal's box id. A click checks the tapped row and unchecks the rest. Saving takes the
 * first checked row, and selectBox maps its tag back to a box. It sets that box id on the terminal
 * and sends it through updateTerminalField with the boxId field type.
 */
package com.draleto.shihua.mvp.f_me.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Box;
import com.welmerio.im.xmpp.SHVCard;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;

import java.util.ArrayList;
import java.util.List;

public class MyBoxAdapter extends RecyclerViewAdapter {
    enum Action {
        none;
    }

    public MyBoxAdapter(List<RecyclerViewDomain> data) {
        super(data);
    }

    @Override
    public void initView() {
        RecyclerViewActivity recyclerViewActivity = (RecyclerViewActivity)activity;
        recyclerViewActivity.showSaveButton();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Separator rows and the blank row return early below, so only box rows can be selected.
        RecyclerViewDomain domain = (RecyclerViewDomain)getData().get(position);
        Action action = (Action) domain.getPayload();
        if( action == null ) {
            return;
        }

        switch ( action ) {
            case none:
                break;
        }

        // Unchecking every other row keeps at most one checked row for saveValue to find.
        for( RecyclerViewDomain d : (List<RecyclerViewDomain>) getData() ) {
            if( d.equals(domain) ) {
                d.setAccessoryType( RecyclerViewDomain.AccessoryType.check);
            } else {
                d.setAccessoryType( RecyclerViewDomain.AccessoryType.uncheck);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void loadData() {
        List<RecyclerViewDomain> domains = new ArrayList<>();
        domains.add( new RecyclerViewDomain(RecyclerItemType.blank ));

        List<Box> boxes = DataManager.getInstance().getCommonData().getBoxes();
        for( Box box : boxes ) {
            // The blank row is already in the list, so a separator goes only before the second and
            // later boxes: the first box sees size 1 and gets no line, the second sees size 2 and
            // gets one.
            if( domains.size() > 1 ) {
                domains.add( createLineDomain() );
            }
            // Every box whose uid equals the terminal's box id starts checked; if none matches,
            // every box row starts unchecked.
            RecyclerViewDomain.AccessoryType type = (box.getUid() == getTerminal().getBoxId()) ? RecyclerViewDomain.AccessoryType.check : RecyclerViewDomain.AccessoryType.uncheck;
            // the tag holds the box uid so the selection can be matched on save
            RecyclerViewDomain domain = new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.title, Action.none)
                    .withAccessoryType(type)
                    .withTitle(box.getName() + "(" + box.getUid() + ")")
                    .withTag("" + box.getUid())
                    .build();
            domains.add(domain);
        }

        setNewData(domains);
    }

    @Override
    public void saveValue() {
        // Only the first checked row is used; if none is checked, nothing is sent.
        for( RecyclerViewDomain domain : (List<RecyclerViewDomain>) getData() ) {
            if( domain.getAccessoryType() == RecyclerViewDomain.AccessoryType.check ) {
                selectBox( domain );
                break;
            }
        }
    }

    /**
     * Compares the row's tag with each box uid as a string; if no box matches, the terminal is
     * left unchanged.
     */
    private void selectBox(RecyclerViewDomain domain) {
        List<Box> boxes = DataManager.getInstance().getCommonData().getBoxes();
        for (Box box : boxes) {
            if( domain.getTag().equals("" + box.getUid()) ) {
                // The terminal's box id is set first, so the value sent below is read back from
                // it.
                getTerminal().setBoxId(box.getUid());
                updateTerminalField(getTerminal().getTid(), "" + getTerminal().getBoxId(), SHVCard.FieldType.boxId);
                break;
            }
        }
    }
}
