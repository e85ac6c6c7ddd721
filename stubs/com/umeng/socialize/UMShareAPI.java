// Stand-in for Umeng share (com.umeng.socialize): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
	private static UMShareAPI instance;

	private UMShareAPI() {
	}

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	/**
	 * Whether the app that takes shares for the platform is installed.
	 */
	public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
		return isInstalled(activity, platform);
	}

	/**
	 * Shares report at once (see ShareAction), so no result is waited for here.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	static boolean isInstalled(Context context, SHARE_MEDIA platform) {
		try {
			context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
