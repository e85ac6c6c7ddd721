/*
 * Builds a status page with one section of XMPP connection rows and one section of SIP
 * registration rows, one row per configured box, and re-runs SIP registration when a SIP row is
 * tapped. bindData reads the box list from DataManager, looks up each box's XMPP service through
 * ModuleManager and its SIP status through SipManager, and replaces the adapter's list in one
 * call. onItemClick reads the Action stored as each row's payload to decide what a tap does.
 */
package com.draleto.shihua.mvp.f_me.ui.adapter_ext;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Box;
import com.welmerio.im.xmpp.XmppClient;
import com.welmerio.im.xmpp.XmppService;
import com.welmerio.module.ModuleManager;
import com.welmerio.phone.SipManager;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.RecyclerViewExtAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.TabTextStyle;

import java.util.ArrayList;
import java.util.List;

public class MonitorAdapter extends RecyclerViewExtAdapter {
    public MonitorAdapter(List<RecyclerViewExtDomain> data ) {
        super(data );
    }

    /**
     * Tags each row through its payload; onItemClick acts only on sip_register, so rows tagged
     * none ignore taps.
     */
    private enum Action
    {
        none,
        xmpp_login,
        sip_register,
        ;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        RecyclerViewExtDomain domain = (RecyclerViewExtDomain) getData().get(position);

        Object payload = domain.getPayload();
        if (payload == null) return ;

        // The cast assumes any non-null payload is this adapter's Action, as passed to newRow42 in
        // bindData.
        Action actionEnum = (Action) payload;

        switch (actionEnum) {
            case sip_register:
                // The call takes no box, so tapping any box's SIP row starts the same
                // registration.
                SipManager.getInstance().registerAccounts();
                break;
        }
    }

    @Override
    public void bindData(Object obj) {
        List<RecyclerViewExtDomain> data = new ArrayList<>();

        data.add(createBlankDomain());

        String xmppTitle = "";
        RecyclerViewExtDomain xmppTitleDomain = RecyclerViewExtDomain.newRow42(Action.none).setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setLeftIcon(TabTextStyle.of("").build())
                .setEndIcon(TabTextStyle.ofTitle(xmppTitle).setTextSize(16f).build()).build();
        data.add(xmppTitleDomain);

        data.add(createBlankDomain());

        List<Box> boxes = DataManager.getInstance().getCommonData().getBoxes();
        // Boxes with no XMPP service get no row, but the separator check uses the box index, so
        // with boxes 0 to 2 and box 0 skipped, a line still comes before box 1's row.
        for (int i = 0; i < boxes.size(); i++) {
            Box box = boxes.get(i);

            XmppService xmppService = ModuleManager.getInstance().getXmppByUid(box.getUid());
            if (xmppService == null) continue;
            if (i > 0) data.add(createLineDomain());

            XmppClient.ConnectionStatus xmppStatus = xmppService.getConnectionStatus();
            RecyclerViewExtDomain row = RecyclerViewExtDomain.newRow42(Action.none).setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                    .setLeftIcon(TabTextStyle.of(xmppService.getAccount().getDomain() + "").build())
                    .setEndIcon(TabTextStyle.ofTitle(xmppStatus.getDescription()).setTextSize(16f).build()).build();
            data.add(row);
        }

        data.add(createBlankDomain());

        // This loop skips no box, so every box gets a SIP row tagged sip_register; three boxes
        // give row, line, row, line, row.
        for (int i = 0; i < boxes.size(); i++) {
            Box box = boxes.get(i);

            if (i > 0) data.add(createLineDomain());

            String statusDest = SipManager.getInstance().getRegStatus(box);
            RecyclerViewExtDomain row = RecyclerViewExtDomain.newRow42(Action.sip_register).setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                    .setLeftIcon(TabTextStyle.of(box.getName() + "").build())
                    .setEndIcon(TabTextStyle.ofTitle(statusDest).setTextSize(16f).build()).build();
            data.add(row);
        }

        // Replaces the whole list, so each bindData call rebuilds every row from the current
        // status rather than updating rows in place.
        setNewData(data);
    }
}
