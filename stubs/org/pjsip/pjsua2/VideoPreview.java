// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public class VideoPreview {
	private final int deviceId;

	public VideoPreview(int deviceId) {
		this.deviceId = deviceId;
	}
}
