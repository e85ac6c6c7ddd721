// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public class CallMediaInfo {
	private final pjmedia_type type;
	private final pjsua_call_media_status status;

	CallMediaInfo(pjmedia_type type, pjsua_call_media_status status) {
		this.type = type;
		this.status = status;
	}

	public pjmedia_type getType() {
		return type;
	}

	public pjsua_call_media_status getStatus() {
		return status;
	}

	/**
	 * Calls here carry audio only, so there is never an incoming video window.
	 */
	public int getVideoIncomingWindowId() {
		return pjsua2.INVALID_ID;
	}

	public int getVideoCapDev() {
		return pjsua2.INVALID_ID;
	}
}
