// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

/**
 * The stand-in opens no sockets, so a transport has nothing to configure.
 */
public class TransportConfig {
}
