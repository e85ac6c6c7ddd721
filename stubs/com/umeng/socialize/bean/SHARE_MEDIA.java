// Stand-in for Umeng share (com.umeng.socialize): only the members this app calls.
package com.umeng.socialize.bean;

/**
 * Share targets, with the package of the app that takes the share.
 */
public enum SHARE_MEDIA {
	WEIXIN("com.tencent.mm"),
	WEIXIN_CIRCLE("com.tencent.mm");

	private final String packageName;

	SHARE_MEDIA(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}
}
