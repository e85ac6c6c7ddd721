/*
 * Builds outgoing chat messages and records local group notices. SHMessageBuilder creates a base
 * message with the current time, "sending" status, user sender type, jid, tid and box ids. The
 * create*Msg methods then set the kind code and content on that same object and return it.
 * sendLocalGroupCtrlSHMessage chains the builder, getJid and createGroupMsg. It stores the message
 * and a conversation summary through DbService, then posts the message on EventBus for the chat
 * screen. getBoxName and getJid look up box names and XMPP domains through DataManager and
 * ModuleManager.
 */
package com.draleto.shihua.db.bean;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Message;

import timber.log.Timber;

import com.blankj.utilcode.util.FileUtils;
import com.welmerio.data.DataManager;
import com.welmerio.data.impl.CommonDataImpl;
import com.welmerio.domain.Box;
import com.welmerio.domain.Group;
import com.welmerio.module.ModuleManager;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.utils.AppFileUtils;

import java.io.IOException;
import java.util.Locale;

import org.simple.eventbus.EventBus;

public class SHMessageFactory {

    /**
     * 创建基础的属性
     */
    private static SHMessage createNewMessage() {
        long currentTimeMillis = System.currentTimeMillis();
        SHMessage message = new SHMessage(-2,
                true, currentTimeMillis, "" + currentTimeMillis);
        // The log id is the creation time in milliseconds as a decimal string, for example
        // "1700000000000".
        String logId = String.valueOf(currentTimeMillis);
        message.setLogId(logId);
        message.setSentStatus("sending");
        message.setSenderType(SHMessage.Sender_Type_user);
        return message;
    }


    public static SHMessage createTextMsg(SHMessage message, String content) {
        message.setMessageType(-2);
        message.setMsgText(content);
        return message;
    }

    public static SHMessage createImageMsg(SHMessage message, String pathFile) {
        message.setMessageType(-3);
        message.setFileLocalPath(pathFile);
        //宽高的获取
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the image size into outWidth and
        // outHeight and does not load the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathFile, options);
        Timber.d("local ---->outWidth : %d  outHeight: %d", options.outWidth, options.outHeight);
        try {
            ExifInterface exifInterface = new ExifInterface(pathFile);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // For ROTATE_90 and ROTATE_270 the stored width and height are swapped, so they match
            // the image as displayed. For example, a 4000x3000 file tagged ROTATE_90 is stored as
            // width 3000 and height 4000.
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                case ExifInterface.ORIENTATION_ROTATE_180:
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                case ExifInterface.ORIENTATION_TRANSPOSE:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    message.setWidth(options.outWidth);
                    message.setHeight(options.outHeight);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    message.setWidth(options.outHeight);
                    message.setHeight(options.outWidth);
                    break;
                default:
                    message.setWidth(options.outWidth);
                    message.setHeight(options.outHeight);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // If EXIF data cannot be read, the raw decoded size is used unchanged.
            message.setWidth(options.outWidth);
            message.setHeight(options.outHeight);
        }
        return message;
    }

    public static SHMessage createLocationMsg(SHMessage message, SHMessage condition) {
        message.setMessageType(-6);
        // condition only supplies the location fields; the type code and base fields of message
        // stay as they were.
        message.setLatitude(condition.getLatitude());
        message.setLongitude(condition.getLongitude());
        message.setAddress(condition.getAddress());
        message.setLocationName(condition.getLocationName());
        message.setZoomLevel(condition.getZoomLevel());
        return message;
    }

    public static SHMessage createAudioMsg(SHMessage message, String audioPath, int duration) {
        message.setMessageType(-4);
        message.setFileLocalPath(audioPath);
        message.setAudioDuration(duration);
        return message;
    }

    public static SHMessage createFileMsg(SHMessage message, String pathName) {
        message.setMessageType(-7);
        message.setFileLocalPath(pathName);
        // The size is read from the path, and the file type is derived from the file name, not
        // from the full path.
        String readableFileSize = AppFileUtils.getFormattedFileSize(pathName);
        String fileName = FileUtils.getFileName(pathName);
        String typeFile = AppFileUtils.getFileType(fileName).name();
        message.setFileSize(readableFileSize);
        message.setFileName(fileName);
        message.setFileType(typeFile);
        return message;
    }

    /**
     * 将SHMessage设置为 群消息
     */
    public static SHMessage createGroupMsg(SHMessage message, String content) {
        message.setMessageType(1);
        // Overrides the user sender type set by the builder.
        message.setSenderType(SHMessage.Sender_Type_group);
        message.setMsgText(content);
        return message;
    }


    private static String getTid(String jid) {
        String tid = jid;
        if (jid.contains("@")) {
            // Keeps the part before the first '@': "1001@host" gives "1001". A jid without '@' is
            // returned unchanged.
            tid = jid.split("@")[0];
        }
        return tid;
    }

    /**
     * 获取企业名称
     */
    public static String getBoxName(int myBoxId) {
        // "未知" is returned when no box with this id is found.
        String senderName = "未知";
        Box box = DataManager.getInstance().getEnterpriseData().getBox(myBoxId);
        if (box != null) {
            senderName = box.getName();
        }
        return senderName;
    }

    /**
     * 获取 jid
     */
    public static String getJid(String tid, int remoteBoxId) {
        String domain;
        if (remoteBoxId == 1) {
            domain = ModuleManager.getInstance().getXmppByUid(1).getAccount().getDomain();
        } else {
            String boxFormat = DataManager.getInstance().getCommonData().getSysConfig(CommonDataImpl.SysConfigType.boxEjabberDomain);
            domain = String.format(boxFormat, remoteBoxId);
        }
        String jid = String.format(Locale.getDefault(), "%s@%s", tid, domain);
        return jid;
    }

    /**
     * 发送本地的群控制消息
     */
    public static void sendLocalGroupCtrlSHMessage(String noticeMsg, String logId) {
        Group group = DataManager.getInstance().getGroupData().getCurrentGroup();
        // Without a current group nothing is stored or posted.
        if (group == null) return;
        int myBoxId = group.getBoxId();
        String jid = getJid(group.getNumber(), myBoxId);
        // The group's box id is used as both the local and the remote box id.
        SHMessage shMessage = new SHMessageFactory.SHMessageBuilder(jid, myBoxId, myBoxId).createSHMessage();
        createGroupMsg(shMessage, noticeMsg);
        // The caller's log id replaces the time-based one set by the builder.
        shMessage.setLogId(logId);

        //是否为企业消息
        boolean isEnterprise = (group.getEnterpriseId() > 0);
        shMessage.setIsEnterprise(isEnterprise);

        SHMessageLast messageLast = new SHMessageLast();
        // The unread count starts at 0.
        messageLast.setUnReadNum(0);
        messageLast.setJid(shMessage.getJid());
        messageLast.setTid(shMessage.getTid());
        messageLast.setSenderType(shMessage.getSenderType());
        messageLast.setContent(noticeMsg);
        messageLast.setTime(shMessage.getTime());
        messageLast.setRemoteBoxId(shMessage.getRemoteBoxId());
        messageLast.setMyBoxId(shMessage.getMyBoxId());
        messageLast.setName(group.getName());
        messageLast.setAvatar(group.fetchAvatarUrl());
        messageLast.setNoDisturb(group.isNoDisturb());
        messageLast.setIsEnterprise(isEnterprise);
        // The message is inserted before its conversation summary is saved.
        DbService.insertMessage(shMessage);
        DbService.saveMessageLast(messageLast);

        // 通过EventBus将消息发送出去
        Message msg = new Message();
        // The SHMessage travels in the obj field of an android.os.Message, and only subscribers
        // registered for the tag "ui_chat_message_receive" receive it.
        msg.obj = shMessage;
        EventBus.getDefault().post(msg, "ui_chat_message_receive");
    }

    public static void sendGroupCtrlSHMessage(String noticeMsg, String logId) {
    }


    /**
     * Holds the addressing data and stamps it onto each message it creates; createSHMessage can be
     * called repeatedly, giving a new message each time.
     */
    public static class SHMessageBuilder {

        String jid;
        int myBoxId;
        int remoteBoxId;

        public SHMessageBuilder(String jid, int myBoxId, int remoteBoxId) {
            this.jid = jid;
            this.myBoxId = myBoxId;
            this.remoteBoxId = remoteBoxId;
        }

        public SHMessage createSHMessage() {
            long currentTimeMillis = System.currentTimeMillis();
            SHMessage message = new SHMessage(-2,
                    true, currentTimeMillis, "" + currentTimeMillis);
            String logId = String.valueOf(currentTimeMillis);
            message.setLogId(logId);
            message.setSentStatus("sending");
            message.setSenderType(SHMessage.Sender_Type_user);

            message.setJid(jid);
            // The tid is taken from the jid, so it is always the part before '@'.
            String tid = getTid(jid);
            message.setTid(tid);
            message.setMyBoxId(myBoxId);
            message.setRemoteBoxId(remoteBoxId);
            return message;
        }
    }
}
