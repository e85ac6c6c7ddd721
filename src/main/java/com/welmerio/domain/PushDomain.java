/*
 * Models one push message: common fields such as sendTime, uuid, type, title, content and sender,
 * plus three nested payload objects for SIP, IM and video conference data. The payloads are
 * non-static inner classes, each created eagerly for its enclosing instance, so their getters
 * return a usable object unless a setter replaces it with null. Nothing in this class links type
 * to a particular payload; all three exist side by side from construction.
 */
package com.welmerio.domain;

import java.io.Serializable;

public class PushDomain implements Serializable {
    private static final long serialVersionUID = -8394366135441586363L;

    // common
    private long sendTime;
    private String uuid;
    private String type;
    private String title;
    private String content;
    private Integer from;
    private String fromName;

    /**
     * Created with the enclosing instance, so getSipMsg() does not return null unless
     * setSipMsg(null) was called; the same holds for imMsg and videoConferenceMsg below.
     */
    private SipMsg sipMsg = new SipMsg();
    private ImMsg imMsg = new ImMsg();
    private VideoConferenceMsg videoConferenceMsg = new VideoConferenceMsg();

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getFrom() {
        return from;
    }

    public void setFrom(Integer from) {
        this.from = from;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public SipMsg getSipMsg() {
        return sipMsg;
    }

    /**
     * Replaces the eagerly created payload; a SipMsg made through another PushDomain keeps its own
     * enclosing instance but is accepted here all the same.
     */
    public void setSipMsg(SipMsg sipMsg) {
        this.sipMsg = sipMsg;
    }

    public ImMsg getImMsg() {
        return imMsg;
    }

    public void setImMsg(ImMsg imMsg) {
        this.imMsg = imMsg;
    }

    public VideoConferenceMsg getVideoConferenceMsg() {
        return videoConferenceMsg;
    }

    public void setVideoConferenceMsg(VideoConferenceMsg videoConferenceMsg) {
        this.videoConferenceMsg = videoConferenceMsg;
    }

    /**
     * Inner (non-static) class, so outside code needs an enclosing instance to create one, as in
     * push.new SipMsg(); it carries the source and target box ids and several address strings, all
     * null until set.
     */
    public class SipMsg {
        private Integer fromBoxId;
        private Integer boxId;
        private String natAddr;
        private String fsTunnelAddr;
        private String listenAddr;
        private String listenAddr2;

        public Integer getBoxId() {
            return boxId;
        }

        public void setBoxId(Integer boxId) {
            this.boxId = boxId;
        }

        public String getNatAddr() {
            return natAddr;
        }

        public void setNatAddr(String natAddr) {
            this.natAddr = natAddr;
        }

        public String getListenAddr() {
            return listenAddr;
        }

        public void setListenAddr(String listenAddr) {
            this.listenAddr = listenAddr;
        }

        public String getListenAddr2() {
            return listenAddr2;
        }

        public void setListenAddr2(String listenAddr2) {
            this.listenAddr2 = listenAddr2;
        }

        public Integer getFromBoxId() {
            return fromBoxId;
        }

        public void setFromBoxId(Integer fromBoxId) {
            this.fromBoxId = fromBoxId;
        }

        public String getFsTunnelAddr() {
            return fsTunnelAddr;
        }

        public void setFsTunnelAddr(String fsTunnelAddr) {
            this.fsTunnelAddr = fsTunnelAddr;
        }
    }

    /**
     * Inner class holding only the badge count; the Integer is null until setBadge is called, so
     * unboxing it needs a check.
     */
    public class ImMsg {
        private Integer badge;

        public Integer getBadge() {
            return badge;
        }

        public void setBadge(Integer badge) {
            this.badge = badge;
        }
    }

    /**
     * Inner class pairing a method string with a Conference and a VideoConference object; all
     * three are null until set, and nothing here requires them to agree.
     */
    public class VideoConferenceMsg {
        private String method;
        private Conference conference;
        private VideoConference videoConference;

        public Conference getConference() {
            return conference;
        }

        public void setConference(Conference conference) {
            this.conference = conference;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public VideoConference getVideoConference() {
            return videoConference;
        }

        public void setVideoConference(VideoConference videoConference) {
            this.videoConference = videoConference;
        }
    }
}
