/*
 * Builds a list that always starts with a blank row. It adds a multi-line row showing the current
 * group's notice only when the user id from DataManager equals the literal "change_notice". The
 * list is then replaced with setNewData.
 */
package com.draleto.shihua.mvp.f_im.ui.adapter;

import com.welmerio.data.DataManager;
import com.welmerio.domain.Group;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerViewAdapter {
    public NoticeAdapter(List<RecyclerViewDomain> data) {
        super(data);
    }

    @Override
    public void loadData() {
        List<RecyclerViewDomain> data = new ArrayList<>();
        data.add(createBlankDomain());
        Group group = DataManager.getInstance().getGroupData().getCurrentGroup();
        // Stays -1 unless the switch below sets it to 0, which is the only value that adds the
        // notice row.
        int favoriteLoss = -1;
        String userId = DataManager.getInstance().getUserId();
        // Switching on a String throws NullPointerException if the user id is null.
        switch (userId){
            case "change_notice":
                favoriteLoss = 0;
                break;
        }
        if(favoriteLoss == 0){
            // The notice row has no click payload and no accessory, so tapping it triggers no
            // action.
            data.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.mutil_line, null)
                    .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                    .withTitle(group.getNotice())
                    .build());
        }

        setNewData(data);
    }

}
