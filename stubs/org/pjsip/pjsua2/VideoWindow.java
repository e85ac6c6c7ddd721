// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public class VideoWindow {
	private final int windowId;

	public VideoWindow(int windowId) {
		this.windowId = windowId;
	}
}
