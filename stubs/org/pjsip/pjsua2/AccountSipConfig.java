// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public class AccountSipConfig {
	private final StringVector proxies = new StringVector();
	private final AuthCredInfoVector authCreds = new AuthCredInfoVector();

	public StringVector getProxies() {
		return proxies;
	}

	public AuthCredInfoVector getAuthCreds() {
		return authCreds;
	}
}
