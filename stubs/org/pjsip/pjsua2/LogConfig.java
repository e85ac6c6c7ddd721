// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

public class LogConfig {
	long level = 5;
	long consoleLevel = 4;
	long decor = pj_log_decoration.PJ_LOG_HAS_NEWLINE.swigValue() | pj_log_decoration.PJ_LOG_HAS_CR.swigValue();
	LogWriter writer;

	public void setLevel(long level) {
		this.level = level;
	}

	public void setConsoleLevel(long consoleLevel) {
		this.consoleLevel = consoleLevel;
	}

	public void setWriter(LogWriter writer) {
		this.writer = writer;
	}

	public long getDecor() {
		return decor;
	}

	public void setDecor(long decor) {
		this.decor = decor;
	}
}
