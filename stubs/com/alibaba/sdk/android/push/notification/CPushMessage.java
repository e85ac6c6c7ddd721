// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push): only the members this app calls.
package com.alibaba.sdk.android.push.notification;

/**
 * A pass-through message: it reaches the app's message service and is not shown.
 */
public class CPushMessage {
	private final String messageId;
	private final String title;
	private final String content;

	public CPushMessage(String messageId, String title, String content) {
		this.messageId = messageId;
		this.title = title;
		this.content = content;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
