package com.draleto.shihua.domian.conference;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the video meeting engine (camera, video windows): it remembers the meeting last
 * joined and reports itself available, so VideoConferenceModule starts.
 */
public class DefaultShareHandler extends ShareHandler {
    public String joinedMeetingId;

    @Override
    public void shareWebPage(Context context, String title, String des, String iconUrl, String webUrl) {
        joinedMeetingId = title;
    }

    @Override
    public void shareText(Context context, String title, String text) {
    }

    @Override
    public void shareWithActivity(Activity activity, String shareContent, String imageUrl, String pageUrl, String title) {
        joinedMeetingId = shareContent;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
