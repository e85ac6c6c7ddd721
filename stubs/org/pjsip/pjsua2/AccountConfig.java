// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public class AccountConfig {
	String idUri = "";
	private final AccountRegConfig regConfig = new AccountRegConfig();
	private final AccountSipConfig sipConfig = new AccountSipConfig();
	private final AccountNatConfig natConfig = new AccountNatConfig();
	AccountMediaConfig mediaConfig = new AccountMediaConfig();

	public void setIdUri(String idUri) {
		this.idUri = idUri;
	}

	public AccountRegConfig getRegConfig() {
		return regConfig;
	}

	public AccountSipConfig getSipConfig() {
		return sipConfig;
	}

	public AccountNatConfig getNatConfig() {
		return natConfig;
	}

	public void setMediaConfig(AccountMediaConfig mediaConfig) {
		this.mediaConfig = mediaConfig;
	}
}
