/*
 * Callbacks through which SipAccount and SipCall hand registration, call, media and incoming-call
 * events onward.
 */
package com.welmerio.phone;

import org.pjsip.pjsua2.pjsip_status_code;

interface CallListener {
	void onRegState(pjsip_status_code code, String reason, int expire, int id);
	void onCallState(SipCall call);
	void onCallMedia(SipCall call);
	void onIncomingCall(SipCall call);
}
