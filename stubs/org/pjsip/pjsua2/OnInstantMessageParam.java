// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

/**
 * The stand-in carries no pager messages, so nothing fills these.
 */
public class OnInstantMessageParam {
	private String fromUri;
	private String toUri;
	private String contactUri;
	private String contentType;
	private String msgBody;

	public String getFromUri() {
		return fromUri;
	}

	public String getToUri() {
		return toUri;
	}

	public String getContactUri() {
		return contactUri;
	}

	public String getContentType() {
		return contentType;
	}

	public String getMsgBody() {
		return msgBody;
	}
}
