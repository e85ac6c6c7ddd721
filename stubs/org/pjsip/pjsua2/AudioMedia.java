// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

import java.util.HashSet;
import java.util.Set;

/**
 * A port on the conference bridge: it sends its audio to the ports it transmits to. The stand-in
 * moves no samples, it keeps the connections and levels only.
 */
public class AudioMedia extends Media {
	final Set<AudioMedia> sinks = new HashSet<>();
	float rxLevel = 1f;
	float txLevel = 1f;

	public static AudioMedia typecastFromMedia(Media media) {
		return (AudioMedia) media;
	}

	public void adjustRxLevel(float level) {
		rxLevel = level;
	}

	public void adjustTxLevel(float level) {
		txLevel = level;
	}

	public void startTransmit(AudioMedia sink) {
		synchronized (Endpoint.LOCK) {
			sinks.add(sink);
		}
	}

	public void stopTransmit(AudioMedia sink) {
		synchronized (Endpoint.LOCK) {
			sinks.remove(sink);
		}
	}
}
