// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public enum pjmedia_srtp_use {
	PJMEDIA_SRTP_OPTIONAL(1),
	PJMEDIA_SRTP_MANDATORY(2);

	private final int swigValue;

	pjmedia_srtp_use(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}
}
