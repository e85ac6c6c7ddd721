/*
 * Offers a single-choice gender picker of two title rows marked with check or uncheck accessories,
 * seeded from the terminal's gender. A click checks the tapped row, unchecks every other row and
 * redraws. Saving sends 0 for the "女" row and 1 for the other row through updateTerminalField with
 * the gender field type.
 */
package com.draleto.shihua.mvp.f_me.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmerio.im.xmpp.SHVCard;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;

import java.util.ArrayList;
import java.util.List;

public class ChangeGenderAdapter extends RecyclerViewAdapter {
    enum Action {
        none;
    }

    public ChangeGenderAdapter(List<RecyclerViewDomain> data) {
        super(data);
    }

    @Override
    public void initView() {
        RecyclerViewActivity recyclerViewActivity = (RecyclerViewActivity)activity;
        recyclerViewActivity.showSaveButton();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows without a payload, such as the blank row, return early, so only the two gender rows
        // can become checked.
        super.onItemClick(adapter, view, position);
        RecyclerViewDomain domain = (RecyclerViewDomain)getData().get(position);
        Action action = (Action) domain.getPayload();
        if( action == null ) {
            return;
        }

        switch ( action ) {
            case none:
                break;
        }

        // Every other row, separators included, is set to uncheck, which leaves at most one
        // checked row for saveValue to find.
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

        // Gender 0 checks "女" and any other value checks "男"; for example, gender 1 checks "男" and
        // leaves "女" unchecked.
        RecyclerViewDomain domain = new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.title, Action.none)
                .withAccessoryType(getTerminal().getGender() == 0 ? RecyclerViewDomain.AccessoryType.uncheck : RecyclerViewDomain.AccessoryType.check)
                .withTitle("男")
                .build();
        domains.add( domain );

        domains.add( createLineDomain() );

        domain = new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.title, Action.none)
                .withAccessoryType(getTerminal().getGender() == 0 ? RecyclerViewDomain.AccessoryType.check : RecyclerViewDomain.AccessoryType.uncheck)
                .withTitle("女")
                .build();
        domains.add(domain);


        setNewData(domains);
    }

    @Override
    public void saveValue() {
        for( RecyclerViewDomain domain : (List<RecyclerViewDomain>) getData() ) {
            if( domain.getAccessoryType() == RecyclerViewDomain.AccessoryType.check ) {
                // Matching the title text ties this mapping to the literal used in loadData; 女
                // maps to 0 and anything else to 1, the inverse of the seeding above.
                boolean isFemale = domain.getTitle().equals("女");
                int genderIndex = isFemale ? 0 : 1;
                updateTerminalField(getTerminal().getTid(), "" + genderIndex, SHVCard.FieldType.gender);
                // Only the first checked row is saved; if no row is checked, nothing is sent.
                break;
            }
        }
    }

}
