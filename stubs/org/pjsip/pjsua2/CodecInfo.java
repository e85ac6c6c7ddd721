// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public class CodecInfo {
	private final String codecId;
	short priority = 128;

	CodecInfo(String codecId) {
		this.codecId = codecId;
	}

	public String getCodecId() {
		return codecId;
	}
}
