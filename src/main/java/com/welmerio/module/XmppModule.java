/*
 * Holds the XMPP connections for the terminal: one roster client for box uid 1 and one account
 * client for each other box. onStart builds every account from system config and then starts
 * connecting all clients. onStop disconnects them and drops the box clients. getClient maps an
 * enterprise id to the matching client.
 */
package com.welmerio.module;

import com.welmerio.data.DataManager;
import com.welmerio.data.impl.CommonDataImpl;
import com.welmerio.domain.Box;
import com.welmerio.domain.Terminal;
import com.welmerio.im.bean.XmppAccount;
import com.welmerio.im.xmpp.AccountXmppClient;
import com.welmerio.im.xmpp.RosterXmppClient;
import com.welmerio.im.xmpp.XmppService;

import java.util.HashMap;
import java.util.Map;

public class XmppModule extends BaseModule {
    private RosterXmppClient xmppClient;
    private Map<Box, AccountXmppClient> boxClients;

    @Override
    protected boolean onStart() {
        Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();
        DataManager.getInstance().getEnterpriseData().getBoxByUid(1);
        // The address config is split on colons. strs[0] is taken as the host and strs[1] is
        // parsed as an int, so a value with no colon throws ArrayIndexOutOfBoundsException and a
        // non-numeric second part throws NumberFormatException.
        String[] strs = DataManager.getInstance().getCommonData().getSysConfig(CommonDataImpl.SysConfigType.ejabberAddr).split(":");
        xmppClient = new RosterXmppClient(new XmppAccount(
                terminal.getTid(),
                terminal.getLoginPwd(),strs[0],
                Integer.parseInt(strs[1]),
                1,
                DataManager.getInstance().getCommonData().getSysConfig(CommonDataImpl.SysConfigType.ejabberDomain)));

        boxClients = new HashMap<>();
        for(Box b:DataManager.getInstance().getCommonData().getBoxes()){
            // Uid 1 is served by the roster client, so it gets no entry in boxClients.
            if(b.getUid().intValue() == 1) continue;
            // The box domain config is a format string filled in with the box uid.
            String boxDomain = String.format(DataManager.getInstance().getCommonData().getSysConfig(CommonDataImpl.SysConfigType.boxEjabberDomain),b.getUid());
            XmppAccount account = new XmppAccount(
                    terminal.getTid(),
                    terminal.getLoginPwd(),
                    DataManager.getInstance().getCommonData().getSysConfig(CommonDataImpl.SysConfigType.TunnelServer),
                    b.getFxoLines() == null ? 15222:b.getFxoLines(),
                    b.getUid(),
                    boxDomain);
            boxClients.put(b,new AccountXmppClient(account));
        }
        // Connections start only after every client has been built.
        xmppClient.startConnect();
        for(AccountXmppClient accountXmppClient:boxClients.values())
            accountXmppClient.startConnect();
        return true;
    }

    @Override
    protected boolean onStop() {
        xmppClient.disconnect();
        for(AccountXmppClient client:boxClients.values()){
            client.disconnect();
        }
        boxClients.clear();
        return true;
    }

    public RosterXmppClient getXmppClient() {
        return xmppClient;
    }

    /**
     * Id 1 returns the roster client. For any other id whose box is unknown, it returns the first
     * box client found whose uid is not 1, in HashMap iteration order, or null if there is none. A
     * known box is looked up directly and yields null when it has no client. A null id throws
     * NullPointerException.
     */
    public XmppService getClient(Integer enterpriseId)
    {
        if(enterpriseId.equals(1))
        {
            return getXmppClient();
        }
        Box box = DataManager.getInstance().getEnterpriseData().getBoxByUid(enterpriseId);
        if(box == null){
            for(Box box1:boxClients.keySet()){
                if(!box1.getUid().equals(1)){
                    return boxClients.get(box1);
                }
            }
        }
        return boxClients.get(box);
    }
}
