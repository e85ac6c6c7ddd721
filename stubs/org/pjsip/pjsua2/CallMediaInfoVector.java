// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class CallMediaInfoVector extends ArrayList<CallMediaInfo> {
}
