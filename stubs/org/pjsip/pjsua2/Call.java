// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

/**
 * A call. An outgoing one is made with Call(account, INVALID_ID) and makeCall; an incoming one is
 * wrapped with the id onIncomingCall gives. A call reaches the registered account whose user is
 * the dialled user and whose registrar is the dialled host:port; the callee sees it as coming
 * through that host (no port) with the dialled URI's parameters. States and media changes come
 * through onCallState and onCallMediaState. Subclasses override the callbacks.
 */
public class Call {
	private final Account account;
	private CallLeg leg;
	private boolean deleted;

	public Call(Account account, int callId) {
		this.account = account;
		if (callId != pjsua2.INVALID_ID) {
			synchronized (Endpoint.LOCK) {
				leg = Endpoint.legs.get(callId);
				if (leg == null) {
					throw new IllegalArgumentException("No such call (PJ_EINVAL): " + callId);
				}
				leg.call = this;
			}
		}
	}

	public void makeCall(String dstUri, CallOpParam prm) {
		SipUri dst = SipUri.parse(dstUri);
		CallLeg caller;
		synchronized (Endpoint.LOCK) {
			if (leg != null || deleted) {
				throw new IllegalStateException("Call already made (PJ_EINVALIDOP)");
			}
			if (account.getId() == pjsua2.INVALID_ID) {
				throw new IllegalStateException("Account not created (PJSIP_ENOTFOUND)");
			}
			caller = new CallLeg(Endpoint.nextCallId++, account, false, "<" + account.config.idUri + ">", dstUri);
			caller.call = this;
			Endpoint.legs.put(caller.id, caller);
			leg = caller;
		}
		Endpoint.post(() -> {
			synchronized (Endpoint.LOCK) {
				if (caller.isDisconnected()) {
					return;
				}
				caller.state = pjsip_inv_state.PJSIP_INV_STATE_CALLING;
			}
			caller.notifyState();
		});
		Endpoint.post(() -> route(caller, dst));
	}

	private static void route(CallLeg caller, SipUri dst) {
		CallLeg callee = null;
		synchronized (Endpoint.LOCK) {
			if (caller.isDisconnected()) {
				return;
			}
			Account target = null;
			for (Account acc : Endpoint.accounts) {
				if (acc.registered && SipUri.parse(acc.config.idUri).user.equals(dst.user)
						&& SipUri.parse(acc.config.getRegConfig().registrarUri).hostPort().equals(dst.hostPort())) {
					target = acc;
					break;
				}
			}
			if (target != null) {
				StringBuilder params = new StringBuilder();
				for (String param : dst.params) {
					if (!param.startsWith("transport=")) {
						params.append(';').append(param);
					}
				}
				String callerUser = SipUri.parse(caller.account.config.idUri).user;
				callee = new CallLeg(Endpoint.nextCallId++, target, true,
						"<sip:" + dst.user + "@" + dst.host + params + ">",
						"<sip:" + callerUser + "@" + dst.host + params + ">");
				callee.state = pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
				callee.peer = caller;
				caller.peer = callee;
				Endpoint.legs.put(callee.id, callee);
			}
		}
		if (callee == null) {
			caller.disconnect(pjsip_status_code.PJSIP_SC_NOT_FOUND);
			return;
		}
		callee.account.onIncomingCall(new OnIncomingCallParam(callee.id));
	}

	/**
	 * A 1xx code rings (both sides go EARLY), a 2xx connects with audio, anything else rejects.
	 */
	public void answer(CallOpParam prm) {
		CallLeg callee = requireLeg();
		pjsip_status_code code = prm.statusCode != null ? prm.statusCode : pjsip_status_code.PJSIP_SC_OK;
		synchronized (Endpoint.LOCK) {
			if (!callee.incoming || callee.state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
				throw new IllegalStateException("Call cannot be answered (PJSIP_ESESSIONSTATE)");
			}
		}
		Endpoint.post(() -> {
			if (code.swigValue() >= 300) {
				callee.disconnect(code);
				return;
			}
			CallLeg caller;
			boolean connected = code.swigValue() / 100 == 2;
			synchronized (Endpoint.LOCK) {
				if (callee.isDisconnected() || callee.state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
					return;
				}
				caller = callee.peer;
				pjsip_inv_state state = connected ? pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED
						: pjsip_inv_state.PJSIP_INV_STATE_EARLY;
				for (CallLeg side : new CallLeg[]{callee, caller}) {
					side.state = state;
					side.lastStatus = code;
					if (connected) {
						side.connectedAt = System.currentTimeMillis();
						side.mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE;
						side.audio = new AudioMedia();
					}
				}
			}
			callee.notifyState();
			caller.notifyState();
			if (connected) {
				callee.notifyMedia();
				caller.notifyMedia();
			}
		});
	}

	/**
	 * Ends the call on both sides. Without a status code: 200 for a connected call, 603 for an
	 * incoming one not answered, 487 for an outgoing one not answered.
	 */
	public void hangup(CallOpParam prm) {
		CallLeg side = requireLeg();
		synchronized (Endpoint.LOCK) {
			if (side.isDisconnected()) {
				throw new IllegalStateException("Call already disconnected (PJSIP_ESESSIONTERMINATED)");
			}
		}
		Endpoint.post(() -> side.disconnect(hangupStatus(side, prm.statusCode)));
	}

	public void setHold(CallOpParam prm) {
		CallLeg side = requireConfirmed();
		Endpoint.post(() -> changeMedia(side, pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD,
				pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD));
	}

	/**
	 * With the UNHOLD flag a held call is resumed; otherwise the media stays as it is.
	 */
	public void reinvite(CallOpParam prm) {
		CallLeg side = requireConfirmed();
		boolean unhold = (prm.getOpt().flag & pjsua_call_flag.PJSUA_CALL_UNHOLD.swigValue()) != 0;
		Endpoint.post(() -> {
			if (unhold) {
				changeMedia(side, pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE, pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE);
			} else {
				changeMedia(side, null, null);
			}
		});
	}

	public CallInfo getInfo() {
		synchronized (Endpoint.LOCK) {
			CallLeg side = requireLeg();
			CallMediaInfoVector media = new CallMediaInfoVector();
			if (side.mediaStatus != pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE) {
				media.add(new CallMediaInfo(pjmedia_type.PJMEDIA_TYPE_AUDIO, side.mediaStatus));
			}
			return new CallInfo(side.state, media, side.localUri, side.remoteUri);
		}
	}

	public int getId() {
		synchronized (Endpoint.LOCK) {
			return leg == null || deleted ? pjsua2.INVALID_ID : leg.id;
		}
	}

	/**
	 * The audio of stream medIdx, or null when that stream has no media now.
	 */
	public Media getMedia(int medIdx) {
		synchronized (Endpoint.LOCK) {
			if (leg == null || deleted || medIdx != 0) {
				return null;
			}
			return leg.audio;
		}
	}

	public String dump(boolean withMedia, String indent) {
		synchronized (Endpoint.LOCK) {
			CallLeg side = requireLeg();
			long now = System.currentTimeMillis();
			StringBuilder text = new StringBuilder();
			text.append(indent).append("Call ").append(side.id).append(side.incoming ? " from " : " to ")
					.append(side.remoteUri).append(", state ").append(side.state)
					.append(side.lastStatus == null ? "" : " [" + side.lastStatus.swigValue() + "]")
					.append(", age ").append((now - side.createdAt) / 1000).append("s");
			if (side.connectedAt > 0) {
				text.append(", connected at ").append(side.connectedAt);
			}
			if (withMedia) {
				text.append('\n').append(indent).append("  audio: ").append(side.mediaStatus);
			}
			return text.toString();
		}
	}

	/**
	 * Frees the call. A call still going is hung up first; no more callbacks reach this object.
	 */
	public void delete() {
		CallLeg side;
		synchronized (Endpoint.LOCK) {
			if (deleted) {
				return;
			}
			deleted = true;
			side = leg;
			if (side == null) {
				return;
			}
			side.call = null;
			if (side.isDisconnected()) {
				return;
			}
		}
		Endpoint.post(() -> side.disconnect(hangupStatus(side, null)));
	}

	public void onCallState(OnCallStateParam prm) {
	}

	public void onCallMediaState(OnCallMediaStateParam prm) {
	}

	private static pjsip_status_code hangupStatus(CallLeg side, pjsip_status_code given) {
		if (given != null) {
			return given;
		}
		synchronized (Endpoint.LOCK) {
			if (side.state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
				return pjsip_status_code.PJSIP_SC_OK;
			}
			return side.incoming ? pjsip_status_code.PJSIP_SC_DECLINE : pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED;
		}
	}

	/**
	 * Sets this side's and the other side's audio status (null keeps it) and tells both.
	 */
	private static void changeMedia(CallLeg side, pjsua_call_media_status mine, pjsua_call_media_status theirs) {
		CallLeg other;
		synchronized (Endpoint.LOCK) {
			if (side.state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
				return;
			}
			other = side.peer;
			if (mine != null) {
				side.mediaStatus = mine;
			}
			if (theirs != null) {
				other.mediaStatus = theirs;
			}
		}
		side.notifyMedia();
		other.notifyMedia();
	}

	private CallLeg requireLeg() {
		synchronized (Endpoint.LOCK) {
			if (leg == null || deleted) {
				throw new IllegalStateException("Call not active (PJSIP_ESESSIONTERMINATED)");
			}
			return leg;
		}
	}

	private CallLeg requireConfirmed() {
		CallLeg side = requireLeg();
		synchronized (Endpoint.LOCK) {
			if (side.state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
				throw new IllegalStateException("Call not confirmed (PJSIP_ESESSIONSTATE)");
			}
		}
		return side;
	}
}
