// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public class AccountMediaConfig {
	pjmedia_srtp_use srtpUse = pjmedia_srtp_use.PJMEDIA_SRTP_OPTIONAL;
	int srtpSecureSignaling = 1;

	public void setSrtpUse(pjmedia_srtp_use srtpUse) {
		this.srtpUse = srtpUse;
	}

	public void setSrtpSecureSignaling(int srtpSecureSignaling) {
		this.srtpSecureSignaling = srtpSecureSignaling;
	}
}
