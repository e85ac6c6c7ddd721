// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public enum pjsip_inv_state {
	PJSIP_INV_STATE_NULL(0),
	PJSIP_INV_STATE_CALLING(1),
	PJSIP_INV_STATE_INCOMING(2),
	PJSIP_INV_STATE_EARLY(3),
	PJSIP_INV_STATE_CONFIRMED(5),
	PJSIP_INV_STATE_DISCONNECTED(6);

	private final int swigValue;

	pjsip_inv_state(int swigValue) {
		this.swigValue = swigValue;
	}

	public final int swigValue() {
		return swigValue;
	}
}
