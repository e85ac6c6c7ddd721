// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public enum pj_log_decoration {
	PJ_LOG_HAS_NEWLINE(128),
	PJ_LOG_HAS_CR(256);

	private final int swigValue;

	pj_log_decoration(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}
}
