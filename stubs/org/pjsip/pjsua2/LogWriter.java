// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

/**
 * Receives the engine's log lines; subclasses override write.
 */
public class LogWriter {
	public void write(LogEntry entry) {
	}
}
