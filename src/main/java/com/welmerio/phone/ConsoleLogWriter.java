/*
 * Forwards each pjsua2 log entry's message to standard output.
 */
package com.welmerio.phone;

import org.pjsip.pjsua2.LogEntry;
import org.pjsip.pjsua2.LogWriter;

class ConsoleLogWriter extends LogWriter {
	@Override
	public void write(LogEntry entry) {
		System.out.println(entry.getMsg());
	}
}
