package com.draleto.shihua.domian.conference;

import android.app.Activity;
import android.content.Context;

/**
 * Fallback that ignores every share request and reports sharing as unavailable.
 */
public class DefaultShareHandler extends ShareHandler {

    @Override
    public void shareWebPage(Context context, String title, String des, String iconUrl, String webUrl) {

    }

    @Override
    public void shareText(Context context, String title, String text) {
    }

    @Override
    public void shareWithActivity(Activity activity, String shareContent, String imageUrl, String pageUrl, String title) {
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
