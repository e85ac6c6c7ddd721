// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of a SIP URI such as "<sip:1001@host:5061;transport=tls;a=1>": user (may be empty),
 * host, port (may be empty) and the parameters after the first ';'.
 */
final class SipUri {
	final String user;
	final String host;
	final String port;
	final List<String> params = new ArrayList<>();

	private SipUri(String user, String host, String port) {
		this.user = user;
		this.host = host;
		this.port = port;
	}

	/**
	 * Throws IllegalArgumentException when the text is not a sip: or sips: URI with a host.
	 */
	static SipUri parse(String text) {
		String s = text == null ? "" : text.trim();
		if (s.startsWith("<") && s.endsWith(">")) {
			s = s.substring(1, s.length() - 1);
		}
		if (s.startsWith("sips:")) {
			s = s.substring(5);
		} else if (s.startsWith("sip:")) {
			s = s.substring(4);
		} else {
			throw new IllegalArgumentException("Invalid URI (PJSIP_EINVALIDURI): " + text);
		}
		String[] parts = s.split(";");
		String userHost = parts[0];
		int at = userHost.lastIndexOf('@');
		String user = at < 0 ? "" : userHost.substring(0, at);
		String hostPort = userHost.substring(at + 1);
		int colon = hostPort.lastIndexOf(':');
		String host = colon < 0 ? hostPort : hostPort.substring(0, colon);
		String port = colon < 0 ? "" : hostPort.substring(colon + 1);
		if (host.isEmpty()) {
			throw new IllegalArgumentException("Invalid URI (PJSIP_EINVALIDURI): " + text);
		}
		SipUri uri = new SipUri(user, host, port);
		for (int i = 1; i < parts.length; i++) {
			if (!parts[i].isEmpty()) {
				uri.params.add(parts[i]);
			}
		}
		return uri;
	}

	String hostPort() {
		return port.isEmpty() ? host : host + ":" + port;
	}
}
