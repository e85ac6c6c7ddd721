/*
 * Event payload that pairs an EventType with arbitrary data and is posted through the event bus to
 * list screens. The constructor sets both fields once; code outside the package can only read them
 * through the getters.
 */
package com.welmerio.localDomain;

public class RecyclerViewEventBus {
    public RecyclerViewEventBus(EventType type, Object data) {
        this.type = type;
        this.data = data;
    }

    EventType type;
    /**
     * May be null; VideoConferenceModule posts a video_plan event with no data.
     */
    Object data;

    public EventType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public enum EventType {
        network,
        group,
        terminal,
        buddy,
        path_photo,
        subscribe_contact,
        subscribe,
        added,
        roster,
        video_plan,
        callVideo,
        chat_message_last,
        select_user,
        loadPhoneContact,
        remark,
        user_info_change,
        presence,
        iwinway_forwardStatus
    }
}
