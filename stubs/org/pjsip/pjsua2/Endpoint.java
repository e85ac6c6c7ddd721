// Stand-in for pjsua2 (org.pjsip.pjsua2, the pjsip SIP/media engine): only the members this app calls.
package org.pjsip.pjsua2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The library instance. The stand-in keeps its state for the whole process: every account created
 * here registers with it, and a call to a registered account reaches that account. Events are
 * delivered on the main thread, in order, like a network reply would come back later.
 */
public class Endpoint {
	static final Object LOCK = new Object();

	static final List<Account> accounts = new ArrayList<>();
	static final Map<Integer, CallLeg> legs = new HashMap<>();
	static int nextAccountId = 0;
	static int nextCallId = 0;

	private static boolean created;
	private static boolean initialized;
	private static int transportCount;
	private static LogConfig logConfig;
	private static final CodecInfoVector codecs = new CodecInfoVector();
	private static final AudDevManager audDevManager = new AudDevManager();

	static {
		String[] ids = {"PCMU/8000/1", "PCMA/8000/1", "G722/16000/1", "GSM/8000/1", "iLBC/8000/1",
				"speex/8000/1", "speex/16000/1"};
		for (String id : ids) {
			codecs.add(new CodecInfo(id));
		}
	}

	public void libCreate() {
		synchronized (LOCK) {
			if (created) {
				throw new IllegalStateException("Library already created (PJ_EEXISTS)");
			}
			created = true;
		}
	}

	public void libInit(EpConfig config) {
		synchronized (LOCK) {
			if (!created) {
				throw new IllegalStateException("Library not created (PJ_EINVALIDOP)");
			}
			logConfig = config.getLogConfig();
			initialized = true;
		}
		log(4, "pjsua2 stand-in initialised, user agent " + config.getUaConfig().userAgent);
	}

	public int transportCreate(pjsip_transport_type_e type, TransportConfig config) {
		synchronized (LOCK) {
			requireInitialized();
			return transportCount++;
		}
	}

	public void libStart() {
		synchronized (LOCK) {
			requireInitialized();
		}
	}

	public Version libVersion() {
		return new Version("2.10-standin");
	}

	/**
	 * Lists every codec, the disabled ones (priority 0) too.
	 */
	public CodecInfoVector codecEnum() {
		synchronized (LOCK) {
			CodecInfoVector result = new CodecInfoVector();
			result.addAll(codecs);
			return result;
		}
	}

	public void codecSetPriority(String codecId, short priority) {
		synchronized (LOCK) {
			findCodec(codecId).priority = priority;
		}
	}

	public CodecParam codecGetParam(String codecId) {
		synchronized (LOCK) {
			findCodec(codecId);
			return new CodecParam();
		}
	}

	public AudDevManager audDevManager() {
		return audDevManager;
	}

	public void utilLogWrite(int level, String sender, String message) {
		log(level, sender + " " + message);
	}

	private static CodecInfo findCodec(String codecId) {
		for (CodecInfo codec : codecs) {
			if (codec.getCodecId().equals(codecId)) {
				return codec;
			}
		}
		throw new IllegalArgumentException("Codec not found (PJ_ENOTFOUND): " + codecId);
	}

	static void requireInitialized() {
		if (!initialized) {
			throw new IllegalStateException("Library not initialised (PJ_EINVALIDOP)");
		}
	}

	/**
	 * Hands the line to the log writer when its level passes the configured one, with the line
	 * ends the decoration bits ask for.
	 */
	static void log(int level, String message) {
		LogConfig config;
		synchronized (LOCK) {
			config = logConfig;
		}
		if (config == null || config.writer == null || level > config.level) {
			return;
		}
		String text = message;
		if ((config.decor & pj_log_decoration.PJ_LOG_HAS_CR.swigValue()) != 0) {
			text += "\r";
		}
		if ((config.decor & pj_log_decoration.PJ_LOG_HAS_NEWLINE.swigValue()) != 0) {
			text += "\n";
		}
		config.writer.write(new LogEntry(level, text));
	}

	static void post(Runnable event) {
		new Handler(Looper.getMainLooper()).post(event);
	}
}
