// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

/**
 * A SIP account. Registration always succeeds with a well-formed registrar URI; it is reported
 * through onRegState. Subclasses override the callbacks.
 */
public class Account {
	private int id = pjsua2.INVALID_ID;
	AccountConfig config;
	boolean registered;

	public Account() {
	}

	public void create(AccountConfig config) {
		synchronized (Endpoint.LOCK) {
			Endpoint.requireInitialized();
			if (id != pjsua2.INVALID_ID) {
				throw new IllegalStateException("Account already created (PJ_EEXISTS)");
			}
			validate(config);
			id = Endpoint.nextAccountId++;
			this.config = config;
			Endpoint.accounts.add(this);
		}
		if (config.getRegConfig().registerOnAdd && !config.getRegConfig().registrarUri.isEmpty()) {
			setRegistration(true);
		}
	}

	public void modify(AccountConfig config) {
		synchronized (Endpoint.LOCK) {
			requireCreated();
			validate(config);
			this.config = config;
		}
	}

	/**
	 * true registers (or refreshes), false unregisters; either way onRegState follows.
	 */
	public void setRegistration(boolean renew) {
		synchronized (Endpoint.LOCK) {
			requireCreated();
			if (config.getRegConfig().registrarUri.isEmpty()) {
				throw new IllegalStateException("Account has no registrar (PJ_EINVALIDOP)");
			}
		}
		Endpoint.post(() -> {
			int expiration;
			synchronized (Endpoint.LOCK) {
				if (id == pjsua2.INVALID_ID) {
					return;
				}
				registered = renew;
				expiration = renew ? (int) config.getRegConfig().timeoutSec : 0;
			}
			Endpoint.log(4, (renew ? "Registration" : "Unregistration") + " of " + config.idUri + " at "
					+ config.getRegConfig().registrarUri + ": 200 OK");
			onRegState(new OnRegStateParam(pjsip_status_code.PJSIP_SC_OK, "OK", expiration));
		});
	}

	public int getId() {
		return id;
	}

	/**
	 * Removes the account: it is no longer registered, reached by calls or told of anything.
	 */
	public void delete() {
		synchronized (Endpoint.LOCK) {
			if (id == pjsua2.INVALID_ID) {
				return;
			}
			Endpoint.accounts.remove(this);
			registered = false;
			id = pjsua2.INVALID_ID;
		}
	}

	public void onRegState(OnRegStateParam prm) {
	}

	public void onIncomingCall(OnIncomingCallParam prm) {
	}

	public void onInstantMessage(OnInstantMessageParam prm) {
	}

	private void requireCreated() {
		if (id == pjsua2.INVALID_ID) {
			throw new IllegalStateException("Account not created (PJSIP_ENOTFOUND)");
		}
	}

	private static void validate(AccountConfig config) {
		SipUri.parse(config.idUri);
		if (!config.getRegConfig().registrarUri.isEmpty()) {
			SipUri.parse(config.getRegConfig().registrarUri);
		}
	}
}
