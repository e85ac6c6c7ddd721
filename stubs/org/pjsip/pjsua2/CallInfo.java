// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public class CallInfo {
	private final pjsip_inv_state state;
	private final CallMediaInfoVector media;
	private final String localUri;
	private final String remoteUri;

	CallInfo(pjsip_inv_state state, CallMediaInfoVector media, String localUri, String remoteUri) {
		this.state = state;
		this.media = media;
		this.localUri = localUri;
		this.remoteUri = remoteUri;
	}

	public pjsip_inv_state getState() {
		return state;
	}

	public CallMediaInfoVector getMedia() {
		return media;
	}

	public String getLocalUri() {
		return localUri;
	}

	public String getRemoteUri() {
		return remoteUri;
	}
}
