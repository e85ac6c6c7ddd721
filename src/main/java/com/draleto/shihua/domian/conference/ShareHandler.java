/*
 * Abstract sharing back end: subclasses implement web page, text and activity-based sharing, and
 * report whether sharing is available. appId and appKey start empty and are public, so callers set
 * them directly.
 */
package com.draleto.shihua.domian.conference;

import android.app.Activity;
import android.content.Context;

public abstract class ShareHandler {
    public String appId = "";
    public String appKey = "";

    public abstract void shareWebPage(Context context, String title, String des, String iconUrl, String webUrl);

    public abstract void shareText(Context context, String title, String text);

    public abstract void shareWithActivity(Activity activity, String shareContent, String imageUrl, String pageUrl, String title);

    public abstract boolean isAvailable();
}
