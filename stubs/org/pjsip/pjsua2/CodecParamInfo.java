// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

/**
 * The stand-in encodes no audio, so a codec has no parameters to report.
 */
public class CodecParamInfo {
}
