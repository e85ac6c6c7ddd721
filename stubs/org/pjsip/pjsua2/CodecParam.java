// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public class CodecParam {
	private final CodecParamInfo info = new CodecParamInfo();

	public CodecParamInfo getInfo() {
		return info;
	}
}
