/*
 * Pairs the screen-side and data-side interfaces of the chat feature. View2 is driven with an
 * adapter and layout manager, scroll targets, permission access and dialog control. Model owns one
 * conversation's SHMessage records: loading, creating, sending, drafting, revoking, and building
 * the long-press menu. ChatModel implements Model, and its create methods depend on state that
 * initChat sets up.
 */
package com.draleto.shihua.mvp.f_im.contract;

import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.mvp.c_2;
import com.welmerio.ljqtree.TerminalNode;
import com.draleto.shihua.db.bean.SHMessage;
import com.draleto.shihua.db.bean.SHMessageLast;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.util.List;

public interface ChatContract {
    interface View2 extends c_2 {

        void closeActivity();

        void setMessageAdapter(BaseQuickAdapter adapter, LinearLayoutManager layoutManager);

        void scrollToItem(int index);

        /**
         * Only flags that the screen needs refreshing; implementations decide when the refresh
         * actually happens.
         */
        void markUpdatePending();

        RxPermissions getRxPermissions();

        void openMap();

        void setRelayMode(boolean relay);

        void showAudioMode();

        /**
         * Lets the view decide whether a touch landed inside the given edit field, for example to
         * choose whether to hide the keyboard.
         */
        boolean isTouchInEditText(View targetView, MotionEvent motionEvent);

        void openCamera();

        void showDialog(String text);

        void dismissDialog();
    }

    interface Model extends com.jess.arms.mvp.a_2 {

        /**
         * In ChatModel this returns a page of 10 messages for the current conversation, with id
         * forwarded as the paging argument.
         */
        Observable<List<SHMessage>> loadMessages(int id);

        /**
         * Must run before any create method, because ChatModel builds its message builder here.
         */
        void initChat(String number, String jid, boolean isGroup, boolean isEnterprise);

        void saveDraft(SHMessage msg);

        void updateLast(SHMessageLast last);

        SHMessage createLocationMessage(SHMessage poiItem);

        SHMessage createTextMessage(String content);

        SHMessage createImageMessage(String path);

        SHMessage createFileMessage(String path);

        SHMessage createAudioMessage(String path,int duration);

        void sendMessage(SHMessage message);

        void removeMessage(SHMessage message);

        void revokeMessage(SHMessage message);

        void addMessage(SHMessage message);

        List<SHMessage> getMessages();

        List<String> getMenuItems(SHMessage message);

        /**
         * ChatModel ignores id and looks up uid first in the enterprise directory, then in IM
         * contacts.
         */
        TerminalNode findTerminal(int id, String uid);

        void startCall();
    }
}
