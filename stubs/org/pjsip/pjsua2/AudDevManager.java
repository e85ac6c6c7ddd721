// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public class AudDevManager {
	private final AudioMedia captureDevMedia = new AudioMedia();
	private final AudioMedia playbackDevMedia = new AudioMedia();

	public AudioMedia getCaptureDevMedia() {
		return captureDevMedia;
	}

	public AudioMedia getPlaybackDevMedia() {
		return playbackDevMedia;
	}
}
