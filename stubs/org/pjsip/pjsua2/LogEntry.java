// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public class LogEntry {
	private final int level;
	private final String msg;

	LogEntry(int level, String msg) {
		this.level = level;
		this.msg = msg;
	}


	public String getMsg() {
		return msg;
	}
}
