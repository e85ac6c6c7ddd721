// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public enum pjsua_call_flag {
	PJSUA_CALL_UNHOLD(1);

	private final int swigValue;

	pjsua_call_flag(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}
}
