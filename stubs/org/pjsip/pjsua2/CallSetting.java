// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public class CallSetting {
	long audioCount = 1;
	long videoCount = 1;
	long flag;

	public void setAudioCount(long audioCount) {
		this.audioCount = audioCount;
	}

	public void setVideoCount(long videoCount) {
		this.videoCount = videoCount;
	}

	public void setFlag(long flag) {
		this.flag = flag;
	}
}
