/*
 * Wraps an XMPP connection together with the vCard manager obtained for it at construction.
 * FieldType names the vCard fields nick, gender, boxId, avatar and phone.
 */
package com.welmerio.im.xmpp;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smackx.vcardtemp.VCardManager;

public class SHVCard {
    private AbstractXMPPConnection connection;
    private VCardManager vCardManager;

    public SHVCard(AbstractXMPPConnection connection){
        this.connection = connection;
        vCardManager= VCardManager.getInstanceFor(connection);
    }


    public enum FieldType {
        nick,gender,boxId,avatar,phone
    }


}
