/*
 * Extends the pjsua2 Account to turn its registration and incoming-call callbacks into
 * CallListener events. It keeps a readable registration status string. The enableSrtp methods
 * switch the account's media config between mandatory and optional SRTP. Public fields hold
 * per-account state such as the box, the call map, the mute flag and the current CallLogEntry.
 */
package com.welmerio.phone;

import com.welmerio.domain.Box;

import java.util.HashMap;
import java.util.Map;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AccountMediaConfig;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnRegStateParam;
import org.pjsip.pjsua2.pjmedia_srtp_use;

class SipAccount extends Account {
	public Map<Integer, SipCall> calls = new HashMap<Integer, SipCall>();
	public boolean muted = false;
	public AccountConfig config;
	public String registrationStatus;
	public Box box;
	public CallLogEntry currentLog;

	SipAccount(AccountConfig config) {
		super();
		this.config = config;
	}

	@Override
	public void onRegState(OnRegStateParam prm) {
		String msg_str = "";
		if (prm.getExpiration() == 0)
			msg_str += "Unregistration";
		else
			msg_str += "Registration";

		// The listener is notified before registrationStatus is updated, so during the callback
		// the field still holds the previous text.
		PjsipManager.listener.onRegState(prm.getCode(), prm.getReason(), prm.getExpiration(), getId());
		// Integer division keeps the status class. For example, 200 gives 2 and "Registration
		// successful", while 403 gives 4 and "Registration failed: " plus the reason.
		if (prm.getCode().swigValue() / 100 == 2)
			msg_str += " successful";
		else
			msg_str += " failed: " + prm.getReason();

		registrationStatus = msg_str;
	}

	@Override
	public void onIncomingCall(OnIncomingCallParam prm) {
		System.out.println("======== Incoming call ======== ");
		// Wraps the library's call id in a new SipCall and passes it to the listener, which
		// decides whether to answer.
		SipCall call = new SipCall(this, prm.getCallId());
		PjsipManager.listener.onIncomingCall(call);
	}

	@Override
	public void onInstantMessage(OnInstantMessageParam prm) {
		System.out.println("======== Incoming pager ======== ");
		System.out.println("From     : " + prm.getFromUri());
		System.out.println("To       : " + prm.getToUri());
		System.out.println("Contact  : " + prm.getContactUri());
		System.out.println("Mimetype : " + prm.getContentType());
		System.out.println("Body     : " + prm.getMsgBody());

	}

	public SipAccount enableSrtpMandatory() {
		// A new AccountMediaConfig replaces the whole media config, so earlier media settings in
		// config go back to defaults. Secure signaling 0 means SRTP does not require a secure SIP
		// transport.
		AccountMediaConfig md = new AccountMediaConfig();
		md.setSrtpUse(pjmedia_srtp_use.PJMEDIA_SRTP_MANDATORY);
		md.setSrtpSecureSignaling(0);
		this.config.setMediaConfig(md);
		try {
			// Applies the changed config to the registered account. A failure is only printed, and
			// this is still returned for chaining.
			this.modify(this.config);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	public SipAccount enableSrtpOptional() {
		AccountMediaConfig md = new AccountMediaConfig();
		md.setSrtpUse(pjmedia_srtp_use.PJMEDIA_SRTP_OPTIONAL);
		md.setSrtpSecureSignaling(0);
		this.config.setMediaConfig(md);
		try {
			this.modify(this.config);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

}
