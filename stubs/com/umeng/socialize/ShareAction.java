// Stand-in for Umeng share (com.umeng.socialize): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * A share. There is no Umeng share service here and nothing is opened: share() reports onStart,
 * then onError when the platform's app is missing or no media was given, else onResult once the
 * share is handed over.
 */
public class ShareAction {
	private final Activity activity;
	private UMWeb media;
	private SHARE_MEDIA platform;
	private UMShareListener callback;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction withMedia(UMWeb media) {
		this.media = media;
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public void share() {
		if (callback == null) {
			return;
		}
		callback.onStart(platform);
		if (platform == null || !UMShareAPI.isInstalled(activity, platform)) {
			callback.onError(platform, new Throwable("the app for " + platform + " is not installed"));
		} else if (media == null) {
			callback.onError(platform, new Throwable("nothing to share"));
		} else {
			callback.onResult(platform);
		}
	}
}
