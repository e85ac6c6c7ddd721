/*
 * Extends the pjsua2 Call to route call-state and media events to CallListener and to wire audio
 * to the sound device. On each state change the listener is told first. On disconnect the call
 * stats are logged, then the native call is freed. On media change, active audio streams are
 * connected to capture and playback, and active video yields window and preview objects. setMuted
 * cuts or restores the capture-to-call path and tracks the result in muted.
 */
package com.welmerio.phone;

import org.pjsip.pjsua2.AudDevManager;
import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.CallMediaInfoVector;
import org.pjsip.pjsua2.Media;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.VideoPreview;
import org.pjsip.pjsua2.VideoWindow;
import org.pjsip.pjsua2.pjmedia_type;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsua2;
import org.pjsip.pjsua2.pjsua_call_media_status;

import core.analytics.Analytics;

public class SipCall extends Call {
	private boolean muted = false;
	private static final String TAG = "f";
	public VideoWindow videoWindow = null;
	public VideoPreview videoPreview;
	
	SipCall(SipAccount acc, int call_id) {
		super(acc, call_id);
	}

	public void onCallState(OnCallStateParam prm) {
		// The listener always sees the state change, including the final disconnect, before the
		// object can be deleted below.
		PjsipManager.listener.onCallState(this);
		try {
			CallInfo ci = getInfo();
			// After delete() frees the native call, this object must not be used again. Exceptions
			// here are logged.
			if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED)
			{
				/* Dump full call stats if call is disconnected */
				try {
					PjsipManager.endpoint.utilLogWrite(3, "MyCall", this.dump(true, ""));
				} catch (Exception e) {
					Analytics.log(TAG, "onCallState: error while dumping call stats", e);
				}
				delete();
			}
		} catch (Exception e) {
			Analytics.log(TAG, "onCallState: error while handling call state", e);
		}
	}

	
	public void onCallMediaState(OnCallMediaStateParam prm) {
		CallInfo ci;
		try {
			ci = getInfo();
		} catch (Exception e) {
			Analytics.log(TAG, "onCallMediaState: error while getting call info", e);
			return;
		}
		CallMediaInfoVector cmiv = ci.getMedia();
		for (int i = 0; i < cmiv.size(); i++) {
			CallMediaInfo cmi = cmiv.get(i);
			// Media are scanned by index, and the same index i addresses both the info vector and
			// getMedia. Audio on remote hold is connected just like active audio.
			if (cmi.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO && (
			cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE ||
			cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD
			)) {
				Media m = getMedia(i);
				AudioMedia am = AudioMedia.typecastFromMedia(m);
				try {
					// Scales received and transmitted audio by 1.5, so levels are raised by half.
					am.adjustRxLevel(1.5f);
					am.adjustTxLevel(1.5f);
					// Capture is connected to the call and the call to playback, giving two-way
					// audio.
					PjsipManager.endpoint.audDevManager().getCaptureDevMedia().startTransmit(am);
					am.startTransmit(PjsipManager.endpoint.audDevManager().getPlaybackDevMedia());

				} catch (Exception e) {
					Analytics.log(TAG, "onCallMediaState: error while connecting audio media to sound device", e);
				}
			} else if (cmi.getType() == pjmedia_type.PJMEDIA_TYPE_VIDEO &&
			cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE &&
			cmi.getVideoIncomingWindowId() != pjsua2.INVALID_ID) {
				// A video stream counts only if it is active and has a valid incoming window id.
				// Later video streams overwrite these fields.
				videoWindow = new VideoWindow(cmi.getVideoIncomingWindowId());
				videoPreview = new VideoPreview(cmi.getVideoCapDev());
			}
		}
		// Called after all streams are handled, but skipped when getInfo failed above.
		PjsipManager.listener.onCallMedia(this);
	}

	public void setMuted(boolean value) {
		// Returns early when the requested state equals the current one, for example muting an
		// already muted call.
		if (this.muted && value || !this.muted && !value) return;
		CallInfo ci;
		try {
			ci = getInfo();
		} catch (Exception e) {
			Analytics.log(TAG, "setMute: error while getting call info", e);
			return;
		}

		for (int i = 0; i < ci.getMedia().size(); i++) {
			Media m = getMedia(i);
			CallMediaInfo cmi = ci.getMedia().get(i);
			// Only active audio streams with a non-null media object are touched. If none match,
			// muted keeps its value, so a later call tries again.
			if (cmi.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO &&
			m != null &&
			cmi.getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE
			) {
				AudioMedia am = AudioMedia.typecastFromMedia(m);
				try {
					AudDevManager mgr = PjsipManager.endpoint.audDevManager();
					// Muting stops only capture-to-call transmission, so the remote side's audio
					// keeps playing. muted changes only after the library call succeeds.
					if (value) {
						mgr.getCaptureDevMedia().stopTransmit(am);
						this.muted = true;
					} else {
						mgr.getCaptureDevMedia().startTransmit(am);
						this.muted = false;
					}
				} catch (Exception e) {
					Analytics.log(TAG, "setMute: error while connecting audio media to sound device", e);
				}
			}
		}
	}
}
