/*
 * Holds a list of chat messages together with a last-message record that supplies the row's name
 * and avatar.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.message;

import com.draleto.shihua.db.bean.SHMessage;
import com.draleto.shihua.db.bean.SHMessageLast;

import java.util.List;

public class MessageGroup {

    List<SHMessage> messages;

    SHMessageLast last;

    public List<SHMessage> getMessages() {
        return messages;
    }

    public SHMessageLast getLast() {
        return last;
    }

    /**
     * Throws IndexOutOfBoundsException when messages is empty.
     */
    public SHMessage getFirstMessage() {
        return messages.get(0);
    }
}
