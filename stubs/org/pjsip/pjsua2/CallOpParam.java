// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public class CallOpParam {
	private final CallSetting opt = new CallSetting();
	pjsip_status_code statusCode;

	public CallOpParam() {
	}

	/**
	 * With true, the call setting starts from the defaults of one audio and no video stream.
	 */
	public CallOpParam(boolean useDefaultCallSetting) {
		if (useDefaultCallSetting) {
			opt.videoCount = 0;
		}
	}

	public CallSetting getOpt() {
		return opt;
	}

	public void setStatusCode(pjsip_status_code statusCode) {
		this.statusCode = statusCode;
	}

	public void delete() {
	}
}
