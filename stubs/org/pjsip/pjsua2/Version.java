// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public class Version {
	private final String full;

	Version(String full) {
		this.full = full;
	}

	public String getFull() {
		return full;
	}
}
