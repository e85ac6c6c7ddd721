/*
 * Owns the single, static pjsua2 Endpoint and brings it up in a fixed order. The order is
 * libCreate, logging and user-agent config, libInit, UDP/TCP/TLS transports, libStart, then codec
 * priorities. The static endpoint and listener are shared with SipAccount and SipCall, which reach
 * them through this class. init must therefore run before any account or call callback fires.
 */
package com.welmerio.phone;

import java.util.ArrayList;

import org.pjsip.pjsua2.CodecInfo;
import org.pjsip.pjsua2.CodecInfoVector;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.LogConfig;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.UaConfig;
import org.pjsip.pjsua2.pj_log_decoration;
import org.pjsip.pjsua2.pjsip_transport_type_e;

class PjsipManager {
	static {
		// Runs once when the class is first used, so the native library is present before the
		// static Endpoint below is constructed.
		System.loadLibrary("pjsua2");
		System.out.println("Library loaded");
	}

	public static Endpoint endpoint = new Endpoint();
	public ArrayList<SipAccount> accounts = new ArrayList<SipAccount>();

	private final int configLevel = 4;

	private EpConfig epConfig = new EpConfig();
	private ConsoleLogWriter logWriter;
	private String appTag;
	/**
	 * Set by initEndpoint and read by every SipAccount and SipCall callback. A callback arriving
	 * before it is set would find it null.
	 */
	public static CallListener listener;

	public void init(CallListener lis, String tag) {
		initEndpoint(lis, tag, false);
	}

	public void initEndpoint(CallListener lis, String tag, boolean isDefault) {
		listener = lis;
		appTag = tag;
		// A failing library step returns early, so later steps such as transports, start and codecs
		// are skipped.
		try {
			endpoint.libCreate();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// Level 4 is used for both the library log and console output.
		epConfig.getLogConfig().setLevel((long) configLevel);
		epConfig.getLogConfig().setConsoleLevel((long) configLevel);

		LogConfig log_cfg = epConfig.getLogConfig();
		logWriter = new ConsoleLogWriter();
		log_cfg.setWriter(logWriter);
		// Clears the carriage-return and newline decoration bits. ConsoleLogWriter uses println,
		// which adds its own line end.
		log_cfg.setDecor(log_cfg.getDecor() &
		~(pj_log_decoration.PJ_LOG_HAS_CR.swigValue() |
		pj_log_decoration.PJ_LOG_HAS_NEWLINE.swigValue()));

		UaConfig ua_cfg = epConfig.getUaConfig();
		ua_cfg.setUserAgent("Pjsua2 Android " + endpoint.libVersion().getFull());

		// Only the isDefault path sets zero worker threads and main-thread-only. init passes
		// false, so the library's own thread settings apply there.
		if (isDefault) {
			ua_cfg.setThreadCnt(0);
			ua_cfg.setMainThreadOnly(true);
		}

		try {
			endpoint.libInit(epConfig);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}


		// Each transport has its own try, so one failure does not skip the others. Startup
		// then continues regardless.
		try {
			TransportConfig udpConfig = new TransportConfig();
			endpoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, udpConfig);
		} catch (Exception e) {
			System.out.println(e);
		}
		try {
			endpoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_TCP, new TransportConfig());
		} catch (Exception e) {
			System.out.println(e);
		}
		try {
			endpoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_TLS, new TransportConfig());
		} catch (Exception e) {
			System.out.println(e);
		}

		try {
			endpoint.libStart();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		configureCodecs();
	}

	private void configureCodecs() {
		int i;

		// One try wraps the whole loop, so an exception on one codec leaves the later codecs
		// unadjusted.
		try {
			CodecInfoVector codecs = endpoint.codecEnum();

			for (i = 0; i < codecs.size(); i++) {
				CodecInfo ci = codecs.get(i);
				String codecId = ci.getCodecId();

				// Codec ids are matched by substring. Priority 0 takes speex, G722 and GSM out of
				// use, and G729 (127) is preferred over iLBC (125). Codecs matching none of these
				// keep their default priority.
				if (ci.getCodecId().contains("speex") ||
				ci.getCodecId().contains("G722") ||
				ci.getCodecId().contains("GSM")
				) {
					endpoint.codecSetPriority(codecId, (short) 0);
				}

				if (ci.getCodecId().contains("iLBC")) {
					endpoint.codecSetPriority(codecId, (short) 125);
				}

				if (ci.getCodecId().contains("G729")) {
					endpoint.codecSetPriority(codecId, (short) 127);
				}

				endpoint.codecGetParam(codecId).getInfo();
			}

			CodecInfoVector codecs_ = endpoint.codecEnum();

			for (i = 0; i < codecs_.size(); i++) {
				codecs_.get(i);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
