/*
 * What callers use from an XMPP client: status, account, reconnect, sending, setting the current
 * chat target and building message JSON.
 */
package com.welmerio.im.xmpp;

import com.welmerio.im.bean.XmppAccount;
import com.draleto.shihua.db.bean.SHMessage;

public interface XmppService {

    XmppClient.ConnectionStatus getConnectionStatus();

    XmppAccount getAccount();

    void reconnect();

    boolean sendMessage(SHMessage shMessage);

    void sendCommand(String to,  int chatType);

    String saveMessage(SHMessage shMessage);
}
