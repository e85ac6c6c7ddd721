// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

/**
 * One side of a call inside the engine. It exists before the app wraps it in a Call (an incoming
 * call gets its Call in onIncomingCall) and keeps the state the Call reports.
 */
final class CallLeg {
	final int id;
	final Account account;
	final boolean incoming;
	final String localUri;
	final String remoteUri;
	final long createdAt = System.currentTimeMillis();
	Call call;
	CallLeg peer;
	pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
	pjsip_status_code lastStatus;
	pjsua_call_media_status mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
	AudioMedia audio;
	long connectedAt;

	CallLeg(int id, Account account, boolean incoming, String localUri, String remoteUri) {
		this.id = id;
		this.account = account;
		this.incoming = incoming;
		this.localUri = localUri;
		this.remoteUri = remoteUri;
	}

	boolean isDisconnected() {
		return state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
	}

	/**
	 * Runs on the main thread, outside the lock, so the app may call back into the engine.
	 */
	void notifyState() {
		Call target;
		synchronized (Endpoint.LOCK) {
			target = call;
		}
		Endpoint.log(4, "Call " + id + " state " + state + (lastStatus == null ? "" : " (" + lastStatus.swigValue() + ")"));
		if (target != null) {
			target.onCallState(new OnCallStateParam());
		}
	}

	void notifyMedia() {
		Call target;
		synchronized (Endpoint.LOCK) {
			target = call;
		}
		if (target != null) {
			target.onCallMediaState(new OnCallMediaStateParam());
		}
	}

	/**
	 * Ends both sides with the given status and tells each one. Call under no lock.
	 */
	void disconnect(pjsip_status_code status) {
		CallLeg other;
		synchronized (Endpoint.LOCK) {
			if (isDisconnected()) {
				return;
			}
			other = peer != null && !peer.isDisconnected() ? peer : null;
			end(status);
			if (other != null) {
				other.end(status);
			}
		}
		notifyState();
		if (other != null) {
			other.notifyState();
		}
	}

	private void end(pjsip_status_code status) {
		state = pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
		lastStatus = status;
		mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
		audio = null;
		Endpoint.legs.remove(id);
	}
}
