/*
 * Keeps one SIP account for each configured Box, up to maxAccounts, on a pjsua2 endpoint, and runs
 * a single call at a time through them, saving call log entries and opening the call screen.
 * setInChina or loadAccounts builds the accounts from the common data, registerAccounts starts
 * registration, and onRegState stores each result in the account's muted flag, which makeCall
 * requires to be true. callOut fills currentSession and starts CallActivity, and makeCall reads
 * that session to dial; incoming calls arrive through onIncomingCall. currentCall, activeAccount
 * and its currentLog are shared by these paths and by onCallState and hangUp, which close the log
 * and clear currentCall when a call ends.
 */
package com.welmerio.phone;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.welmerio.data.DataManager;
import com.welmerio.data.api.CommonDataSource;
import com.welmerio.data.api.EnterpriseDataSource;
import com.welmerio.data.impl.CommonDataImpl;
import com.welmerio.domain.Box;
import com.welmerio.domain.PushDomain;
import com.welmerio.localDomain.ContactInfo;
import com.welmerio.localDomain.TelInfo;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.UserInfo;
import com.draleto.shihua.mvp.f_call.ui.CallActivity;
import com.draleto.shihua.mvp.f_common.model.api.RemoteApi;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.utils.AppAudioManager;

import app.logging.Analytics;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AccountMediaConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.AuthCredInfoVector;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CallSetting;
import org.pjsip.pjsua2.pjmedia_srtp_use;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;
import org.pjsip.pjsua2.pjsua_call_flag;
import org.simple.eventbus.EventBus;

public class SipManager implements CallListener {

	/**
	 * Upper bound on accounts built by loadAccounts; boxes past the fourth in the list get no
	 * account.
	 */
	public static int maxAccounts = 4;
	/**
	 * Accounts keyed by Box uid, used to route outgoing calls and to match an incoming call's
	 * local box_uid.
	 */
	public Map<Integer, SipAccount> accountsByUid;
	public SipCall currentCall;
	public SipAccount activeAccount;
	/**
	 * pjsua2 endpoint wrapper that reports registration and call events back to this object as its
	 * CallListener.
	 */
	private PjsipManager endpoint;
	/**
	 * Same accounts keyed by the endpoint's account id, because onRegState only receives that id.
	 */
	private Map<Integer, SipAccount> accountsById;

	private static volatile SipManager instance;
	/**
	 * Selects TLS signalling on the next port plus SRTP in createAccount, makeCall and
	 * onCallState; when false, plain UDP on the given port is used.
	 */
	private boolean useTls = true;
	/**
	 * Region flag read by createAccount: when false, the container account (uid 1) gets the
	 * foreign outbound proxy.
	 */
	private boolean inChina = false;
	public CallListItem currentSession;


	private SipManager() {}

	/**
	 * Double-checked locking on a volatile field; init runs before the instance is published, so
	 * no thread sees a manager whose endpoint and maps are unset.
	 */
	public static SipManager getInstance() {
		if (instance == null) {
			synchronized (SipManager.class) {
				if (instance == null) {
					SipManager manager = new SipManager();
					manager.init();
					instance = manager;
				}
			}
		}

		return instance;
	}

	/**
	 * Passes the app's files directory to the endpoint along with this listener; the maps must
	 * exist before any endpoint callback arrives.
	 */
	private void init() {
		endpoint = new PjsipManager();
		accountsByUid = new HashMap<>();
		accountsById = new HashMap<>();
		String appPath = Utils.getApp().getApplicationContext().getFilesDir().getAbsolutePath();

		endpoint.init(this, appPath);
	}

	/**
	 * Deletes every native account, logging failures with the box name, then empties both maps so
	 * they stay in step.
	 */
	public void clearAccounts() {
		for (Map.Entry<Integer, SipAccount> entry : accountsByUid.entrySet()) {
			SipAccount account=  entry.getValue();
			try {
				account.delete();
			} catch (Exception ex) {
				ex.printStackTrace();
				Analytics.error(ex, "账号删除异常，account: --> " + account.box.getName());
			}
		}
		accountsByUid.clear();
		accountsById.clear();
	}

	/**
	 * Turns registration on for each loaded account; a failure on one account is ignored and the
	 * loop goes on, and results arrive later in onRegState.
	 */
	public void registerAccounts() {
		DataManager.getInstance().getCommonData();
		for (SipAccount acc : accountsByUid.values()) {
			try {
				acc.setRegistration(true);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Rebuilds all accounts from scratch: existing ones are deleted first, and a box whose account
	 * fails to create is left out of both maps.
	 */
	public void loadAccounts() {
		if (accountsByUid.size() > 0)
			clearAccounts();

		List<Box> boxes = DataManager.getInstance().getCommonData().getBoxes();
		for (int i = 0; i < boxes.size() && i != maxAccounts; i++) {
			Box box = boxes.get(i);

			SipAccount acc = createAccount(box);
			// making sure the account is valid
			if (acc != null) {
				acc.box = box;
				accountsByUid.put(box.getUid(), acc);
				accountsById.put(acc.getId(), acc);
			}
		}
	}

	// Same host, port incremented by one
	private String nextPort(String addr) {
		return addr.split(":")[0] + ":" + (Integer.parseInt(addr.split(":")[1]) + 1);
	}

	/**
	 * Builds and creates a pjsua2 account for one box, using the login uid and password as Digest
	 * credentials; returns null when native creation throws.
	 */
	private SipAccount createAccount(Box box) {
		CommonDataSource commonData = DataManager.getInstance().getCommonData();
		String uid = commonData.getLoginResult().getUid() + "";
		String loginPwd = commonData.getLoginResult().getLoginPwd();

		// Box uid 1 is treated as the container; every other uid is a box reached through its NAT
		// address.
		boolean isContainer = box.getUid() == 1;

		String uriStr = String.format("sip:%s@shihuabox%d", uid, box.getUid());
		AccountConfig acfg = new AccountConfig();
		acfg.setIdUri(uriStr);

		String outBoundAddr;
		String regInboundAddr;

		if (isContainer) {
			regInboundAddr = box.getListenAddr();
			outBoundAddr = null;
			// In China the container registers directly with no outbound proxy; otherwise the
			// foreign outbound address from system config is used.
			if (!inChina) {//外国
				outBoundAddr = commonData.getSysConfig(CommonDataImpl.SysConfigType.foreignOutBoundAddr);
				Analytics.tag("notifyInChina").d("foreignOutBoundAddr----> %s, listenAddr----> %s, natAddr----> %s", outBoundAddr, box.getListenAddr(), box.getNatOutAddr());
			}
		} else {//盒子
			outBoundAddr = commonData.getSysConfig(CommonDataImpl.SysConfigType.outBoundAddr);
			regInboundAddr = box.getNatOutAddr();
		}

		String regInboundUri;
		String outboundUri;
		if (useTls) {
			// Under TLS the registrar and proxy ports are each raised by one, e.g. listen address
			// "h:5060" gives "sip:h:5061;transport=tls", and SRTP is set to optional.
			regInboundUri = String.format("sip:%s;transport=%s", nextPort(regInboundAddr), "tls");
			outboundUri = outBoundAddr != null ? String.format("sip:%s;transport=%s", nextPort(outBoundAddr), "tls") : null;
			pjmedia_srtp_use useSrtp = pjmedia_srtp_use.PJMEDIA_SRTP_OPTIONAL;
			AccountMediaConfig mediaConfig = new AccountMediaConfig();
			mediaConfig.setSrtpUse(useSrtp);
			mediaConfig.setSrtpSecureSignaling(0);
			acfg.setMediaConfig(mediaConfig);
		} else {
			regInboundUri = String.format("sip:%s;transport=%s", regInboundAddr, "udp");
			outboundUri = outBoundAddr != null ? String.format("sip:%s;transport=%s", outBoundAddr, "udp") : null;
		}

		acfg.getRegConfig().setRegistrarUri(regInboundUri);

		// A proxy is added only when one was resolved, so the container in China registers without
		// one.
		if (!TextUtils.isEmpty(outboundUri))
			acfg.getSipConfig().getProxies().add(outboundUri);


		acfg.getNatConfig().setIceEnabled(false);
		AuthCredInfoVector creds = acfg.getSipConfig().getAuthCreds();
		creds.clear();
		// Realm "*" lets these credentials answer a challenge from any realm.
		creds.add(new AuthCredInfo("Digest", "*", uid, 0, loginPwd));

		SipAccount account = new SipAccount(acfg);
		try {
			account.create(acfg);
		}catch (Exception ex) {
			account = null;
		}

		return account;
	}


	/**
	 * push_cancel is forwarded on the "Push" tag only while a call is in progress; push_refuse is
	 * always forwarded. Exceptions, including a null type, are printed and swallowed.
	 */
	public void handlePush(PushDomain push) {
		try {
			if (push.getType().equals("push_cancel") && currentCall != null) {
				EventBus.getDefault().post("push_cancel", "Push");
			}

			if (push.getType().equals("push_refuse")) {
				EventBus.getDefault().post("push_refuse", "Push");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Throws inside the try and is swallowed when no call exists.
	 */
	public void setMuted(boolean isMuted) {
		try {
			currentCall.setMuted(isMuted);
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setSpeakerOn(boolean isSpeakerOn) {
		try {
			AppAudioManager.getInstance().setSpeakerphone(isSpeakerOn);
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the log before hanging up: duration in whole seconds from connect time (connected at
	 * 1000 s, now 1065 s gives 65), saved, UI notified, then marked handled so the DISCONNECTED
	 * branch of onCallState does not save it again.
	 */
	public void hangUp() {
		if (currentCall != null) {
			AppAudioManager.getInstance().stopRingtone();
			AppAudioManager.getInstance().stop();
			CallOpParam prm = new CallOpParam();
			prm.setStatusCode(pjsip_status_code.PJSIP_SC_DECLINE);
			try {
				activeAccount.currentLog.setDuration((int) (System.currentTimeMillis() / 1000 - activeAccount.currentLog.getConnectTime().getTime() / 1000));
				DbService.saveCallRecord(activeAccount.currentLog.toCallRecord());
				EventBus.getDefault().post(new Message(), "ui_update_call_record");
				activeAccount.currentLog.setHandled(true);

				// Returns the account to optional SRTP after makeCall switched it to mandatory.
				activeAccount.enableSrtpOptional();
				currentCall.hangup(prm);
				// If any step above throws, the rest is skipped and currentCall keeps its value.
				deleteCallLater(currentCall);
				currentCall = null;
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	/**
	 * Stops the ringtone even when there is no call; on a ringing call sends 200 OK and starts the
	 * connect time that later duration math relies on.
	 */
	public void answerCall() {
		AppAudioManager.getInstance().stopRingtone();
		AppAudioManager.getInstance().resetSoundService();
		// Answer a ringing call.
		if (currentCall != null) {
			CallOpParam prm = new CallOpParam();
			prm.setStatusCode(pjsip_status_code.PJSIP_SC_OK);
			try {
				currentCall.answer(prm);
				activeAccount.currentLog.setConnectTime(new Date());
				activeAccount.currentLog.setConnected(true);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Hold uses setHold; unhold re-invites with one audio stream, no video and the UNHOLD flag.
	 * Returns false when there is no call or the operation throws.
	 */
	public boolean setHold(boolean holding) {
		if (currentCall == null)
			return false;

		CallOpParam prm = new CallOpParam();
		try {
			if(holding) {
				currentCall.setHold(prm);
			}else {
				CallSetting opt = prm.getOpt();
				opt.setAudioCount(1);
				opt.setVideoCount(0);
				opt.setFlag(pjsua_call_flag.PJSUA_CALL_UNHOLD.swigValue());
				currentCall.reinvite(prm);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Dials the contact in currentSession, which callOut must have filled. Refuses when the box is
	 * unknown, has no account, its account's muted flag is false, or a call is already active.
	 */
	public boolean makeCall() {
		Box box = DataManager.getInstance().getEnterpriseData().getBox(currentSession.getBox().getUid());
		SipAccount account = box != null ? accountsByUid.get(box.getUid()) : null;
		if(box == null)
			return false;

		if(account == null)
			return false;

		try {
			if(!account.muted)
				return false;
		}catch (Exception ex) {
			return false;
		}

		if (currentCall != null)
			return false;
		activeAccount = account;

		String outgoingAddr = box.getNatOutAddr();
		// 容器接入使用listeningAddr
		if (box.getUid() == 1) {
			outgoingAddr = box.getListenAddr();
		}
		String transport;
		if (useTls) {
			transport = "tls";
			outgoingAddr = nextPort(outgoingAddr);
			// Outgoing TLS calls require SRTP; hangUp and the DISCONNECTED branch of onCallState
			// set it back to optional.
			account.enableSrtpMandatory();
		} else {
			transport = "udp";
		}

		// Example: contact "1001", address "h:5061", TLS, state 2, call type code 1 gives
		// "<sip:1001@h:5061;transport=tls;box_uid=2;a=1>". Locale.US keeps the digits ASCII.
		String outGoingUri = String.format(Locale.US, "<sip:%s@%s;transport=%s;box_uid=%d;a=%d>", currentSession.getContactId(), outgoingAddr, transport, currentSession.getState(), currentSession.getCallType().getCode());

		SipCall call = new SipCall(account, -1);
		CallOpParam prm = new CallOpParam(true);
		try {
			// currentCall is set before dialling so state callbacks raised during makeCall match
			// it and are not ignored by onCallState.
			currentCall = call;
			call.makeCall(outGoingUri, prm);
			AppAudioManager.getInstance().setSpeakerphone(false);
		} catch (Exception e) {
			// On failure the native call is freed and currentCall cleared, so a later call is not
			// refused as busy.
			call.delete();
			currentCall = null;
			return false;
		}

		AppAudioManager.getInstance().requestAudioFocus(callListener);
		activeAccount.currentLog = new CallLogEntry(UUID.randomUUID().toString(), 2,
				currentSession.getDisplayName(), currentSession.getContactId(), currentSession.getRemoteUri(),
				currentSession.getCallType(), currentSession.getState(), "", "")
				.setNumber95(currentSession.getNote());
		activeAccount.currentLog.setMyBoxId(box.getUid());
		return true;
	}

	/**
	 * Prepares an outgoing call: an unknown box falls back to uid 1, pickBox may swap it for one
	 * with an account, and the display name is always replaced by the contact lookup.
	 */
	public void callOut(Integer selectedBox, String tid, String contactId, CallType callType, String displayName, String hintNo) {
		Box box = DataManager.getInstance().getEnterpriseData().getBox(selectedBox);
		if (box == null) {
			selectedBox = 1;
		}

		box = pickBox(selectedBox);

		displayName = DataManager.getInstance().getPersonInfoOrContact(contactId).getName();

		// A missing tid is filled from the local user table; if the contact is not there,
		// fetchTelInfo later sets the session's note when its reply arrives.
		if (TextUtils.isEmpty(tid)) {
			UserInfo userInfo = DbService.getUserInfo(contactId);
			if (userInfo != null) {
				tid = userInfo.getTid();
				hintNo = userInfo.getNumber95();
			} else fetchTelInfo(contactId);

		}

		currentSession = new CallListItem(box, tid, contactId, callType, displayName, selectedBox, hintNo);
		CallActivity.startCall(Utils.getApp().getApplicationContext(), true, currentSession);
	}

	/*
	 * 选择一个有效的Box
	 */
	private Box pickBox(Integer selectedBox) {
		EnterpriseDataSource enterpriseData = DataManager.getInstance().getEnterpriseData();
		Box res = enterpriseData.getBox(selectedBox);

		// 1. 选定的Box不可用
		if (accountsByUid.get(res.getUid()) == null) {
			//2. 选其它可用的盒子
			for (SipAccount acc : accountsByUid.values()) {
				if (acc.box.getUid() != 1) {
					return acc.box;
				}
			}
			//3.选不了盒子，选容器
			return enterpriseData.getBox(1);
		}

		return res;
	}

	/**
	 * Returns "none" for a box without an account, otherwise the account's own registration status
	 * text.
	 */
	public String getRegStatus(Box box) {
		SipAccount account = accountsByUid.get(box.getUid());

		if (account == null)
			return "none";

		return account.registrationStatus;
	}

	@Override
	public void onRegState(pjsip_status_code statusCode, String reason, int expireSecs, int accountId) {
		SipAccount account = accountsById.get(accountId);
		if (account == null) {
			return;
		}
		String status = "";
		if (expireSecs == 0) {
			status += "Unregistration";
			account.muted = false;
		} else {
			status += "Registration";
		}
		if (statusCode.swigValue() / 100 == 2) {
			status += " successful";
			account.muted = true;
		} else {
			status += " failed: " + reason;
			account.muted = false;
			if(statusCode.swigValue() == 403) {
				try {
					account.setRegistration(false);
				}catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}


	@Override
	public void onIncomingCall(SipCall incomingCall) {
		EnterpriseDataSource enterpriseData = DataManager.getInstance().getEnterpriseData();
		try {
			UriInfo remoteInfo = parseUri(incomingCall.getInfo().getRemoteUri());
			UriInfo localInfo = parseUri(incomingCall.getInfo().getLocalUri());
			Box receivedBox = enterpriseData.getBox(localInfo.getBoxUid());
			SipAccount account = accountsByUid.get(receivedBox.getUid());
			if (account == null)
				return;

			CallLogEntry sipLog = buildCallRecord(remoteInfo);

			// Check call availability
			if (currentCall != null) {
				CallOpParam prm = new CallOpParam(true);
				prm.setStatusCode(pjsip_status_code.PJSIP_SC_BUSY_HERE);
				try {
					incomingCall.hangup(prm);
					prm.delete();

					sipLog.setMyBoxId(account.box.getUid());
					DbService.saveCallRecord(sipLog.toCallRecord());
				} catch (Exception e) {
				}
				deleteCallLater(incomingCall);
				return;
			}
			else if (AppAudioManager.getInstance().isInCommunicationMode()) {
				CallOpParam prm = new CallOpParam();
				prm.setStatusCode(pjsip_status_code.PJSIP_SC_BUSY_HERE);
				try {
					incomingCall.hangup(prm);
					sipLog.setMyBoxId(account.box.getUid());
					DbService.saveCallRecord(sipLog.toCallRecord());
				} catch (Exception e) {

				}
				deleteCallLater(incomingCall);
				return;
			} else {
				// Otherwise 180 Ringing is sent and the call becomes currentCall; answerCall later
				// sends 200 OK.
				activeAccount = account;
				CallOpParam prm = new CallOpParam();
				prm.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);
				currentCall = incomingCall;
				incomingCall.answer(prm);
				activeAccount.currentLog = sipLog;
				activeAccount.currentLog.setMyBoxId(account.box.getUid());
				currentSession = new CallListItem(null, null,
						sipLog.getNumber(), sipLog.getCallType(), sipLog.getName(),
						1, sipLog.getNumber95());

				AppAudioManager.getInstance().playRingtone();

				AppAudioManager.getInstance().requestAudioFocus(callListener);
				AppAudioManager.getInstance().setSpeakerphone(false);
			}
			LogUtils.d(" - notifyIncomingCall: " + remoteInfo.getUser());

			// If MainActivity is running the call screen opens at once; otherwise MainActivity is
			// started after 2 seconds with isComing=1, and NEW_TASK is needed because the start
			// comes from the application context.
			if (MainActivity.isStart) {
				Log.e("ljq", "MainActivity.isStart");
				openCallScreen();
			} else {
				Flowable.just(1).delay(2, TimeUnit.SECONDS).subscribe(new Consumer() {
					@Override
					public void accept(Object o) throws Exception {
						Log.e("ljq", "new Intent(Utils.getApp().getApplicationContext(), MainActivity.class)");
						Intent intent = new Intent(Utils.getApp().getApplicationContext(), MainActivity.class);
						intent.putExtra("isComing", 1);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Utils.getApp().getApplicationContext().startActivity(intent);
					}
				});
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Builds the log entry for an incoming call. A known user supplies tid and number95, and the
	 * type is phone when the caller id equals their phone or number95; an unknown id is phone if
	 * it is a mobile number or starts with "95013" or "0", e.g. "0123".
	 */
	private CallLogEntry buildCallRecord(UriInfo remoteInfo) {
		String contactId = remoteInfo.getUser();
		Integer boxUid = remoteInfo.getBoxUid();
		String contactTid = "";
		String toId = "";
		UserInfo userInfo = DbService.getUserInfo(contactId);

		CallType callType = CallType.uid;
		if (userInfo != null) {//企业成员
			contactTid = userInfo.getTid();
			toId = userInfo.getNumber95();
			if (contactId.equals(userInfo.getPhone()) || contactId.equals(userInfo.getNumber95())) {//真实号码进
				callType = CallType.phone;
			}
		} else {
			if (RegexUtils.isMobileSimple(contactId)) {//手机号码
				callType = CallType.phone;
			} else if (contactId.startsWith("95013") || contactId.startsWith("0")) {//固定号码
				callType = CallType.phone;
			} else {
				String number95 = DataManager.getInstance().getNumber95(contactId);
				toId = number95;
			}
		}

		// When no number95 is known yet it is fetched in the background and patched in later.
		if (TextUtils.isEmpty(toId))  fetchTelInfo(contactId);

		ContactInfo contact = DataManager.getInstance().getPersonInfoOrContact(contactId);
		return new CallLogEntry("", 1, contactTid, contactId, contact.getName(),
				callType, boxUid, "", "")
				.setNumber95(toId);
	}

	public void openCallScreen() {
		CallActivity.startCall(Utils.getApp(), false, currentSession);
	}

	/**
	 * Asynchronous lookup; the reply updates the current log and session only if they still refer
	 * to the same number, so a late reply cannot touch a newer call. Errors are printed.
	 */
	private void fetchTelInfo(final String number) {
		RemoteApi.getInstance().loadTelInfo(number).subscribe(new Consumer<TelInfo>() {
			@Override
			public void accept(TelInfo telInfo) throws Exception {
				if (telInfo.getTerminal() != null){
					if (activeAccount != null && activeAccount.currentLog != null && number.equals(activeAccount.currentLog.getNumber())) {
						activeAccount.currentLog.setNumber95(telInfo.getTerminal().getNumber95());
					}

					if (currentSession != null && number.equals(currentSession.getContactId())) {
						currentSession.setNote(telInfo.getTerminal().getNumber95());
					}
				}
			}
		}, Throwable::printStackTrace);
	}


	@Override
	public void onCallState(SipCall call) {
		if (currentCall == null || call.getId() != currentCall.getId()) {
			try {
				String des = "" + call.getInfo().getState().swigValue();
				if (currentCall == null)
					des += "currentCall == null";
				else
					des += call.getId() + "->" + (currentCall == null ? "null" : currentCall.getId());

				Log.e("ljq", des);

			} catch (Exception ex) {
				Log.e("ljq", ex.getMessage());
			}

			return;
		}
		CallInfo ci;
		try {
			ci = call.getInfo();
			// CONFIRMED starts the connect time used for the duration; DISCONNECTED saves the log
			// unless hangUp already marked it handled, stops audio and clears currentCall.
			if (ci != null && ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
				AppAudioManager.getInstance().resetSoundService();

				activeAccount.currentLog.setConnectTime(new Date());
				activeAccount.currentLog.setConnected(true);
			}

			if (ci != null && ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
				if (useTls) {
					activeAccount.enableSrtpOptional();
				}
				if (!activeAccount.currentLog.isHandled()) {
					activeAccount.currentLog.setDuration((int) (System.currentTimeMillis() / 1000 - activeAccount.currentLog.getConnectTime().getTime() / 1000));
					DbService.saveCallRecord(activeAccount.currentLog.toCallRecord());
					EventBus.getDefault().post(new Message(), "ui_update_call_record");
					activeAccount.currentLog.setHandled(true);
				}
				AppAudioManager.getInstance().stopRingtone();
				AppAudioManager.getInstance().stop();
				currentCall = null;
			}
			// Every state of the current call, including ones handled above, is posted on
			// "sip_on_call_status" for the UI.
			EventBus.getDefault().post(ci, "sip_on_call_status");
		}catch (Exception ex) {
		}

	}

	@Override
	public void onCallMedia(SipCall call) {
	}

	/**
	 * Rebuilds the accounts when the region changes or none are loaded yet, since the region
	 * decides the container's outbound proxy.
	 */
	public void setInChina(boolean newInChina) {
		Analytics.tag("notifyInChina").d("isInChinaDefault----> %s, isInChina----> %s", inChina, newInChina);
		if (newInChina != this.inChina || accountsByUid.size() == 0) {
			this.inChina = newInChina;
			loadAccounts();
		}
	}

	/**
	 * Frees the native call one second after the request; new Handler() binds to the calling
	 * thread's Looper, so this must run on a thread that has one.
	 */
	private void deleteCallLater(final Call c) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (c != null)
					c.delete();
			}
		}, 1000);
	}


	/**
	 * Empty callbacks passed to requestAudioFocus by makeCall and onIncomingCall; focus changes
	 * cause no action.
	 */
	private AppAudioManager.AudioFocusCallback callListener = new AppAudioManager.AudioFocusCallback() {

		@Override
		public void onFocusLoss() {

		}

		@Override
		public void onFocusGain() {

		}

	};

	/**
	 * Fields read from a SIP URI by parseUri; tag keeps the last parameter that has no "=".
	 */
	class UriInfo {
		String user;
		String tag;
		Integer boxUid;
		Integer callType;

		public UriInfo() {

		}

		public String getUser() {
			return user;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public Integer getBoxUid() {
			return boxUid;
		}

		public void setBoxUid(Integer boxUid) {
			this.boxUid = boxUid;
		}

		public void setCallType(Integer callType) {
			this.callType = callType;
		}
	}

	/**
	 * Example: "<sip:1001@box;box_uid=2;a=1>" gives user "1001", tag "box", boxUid 2 and callType
	 * 1. Both box_uid and boxid set boxUid, so the later one in the URI wins; a non-numeric value
	 * throws.
	 */
	private UriInfo parseUri(String sipUri) {
		UriInfo res = new UriInfo();
		String[] uriParts = sipUri.split(":");
		String[] realPart = uriParts[1].split("@");
		res.setUser(realPart[0]);
		String[] tags = realPart[1].split(">")[0].split(";");
		for (int i = 0; i < tags.length; i++) {
			if (tags[i].contains("=")) {
				String[] tagParts = tags[i].split("=");

				if (tagParts[0].equals("box_uid")) {
					res.setBoxUid(Integer.parseInt(tagParts[1]));
				}

				if (tagParts[0].equals("boxid")) {
					res.setBoxUid(Integer.parseInt(tagParts[1]));
				}

				if (tagParts[0].equals("a")) {
					res.setCallType(Integer.parseInt(tagParts[1]));
				}
			} else {
				res.setTag(tags[i]);
			}
		}
		return res;
	}

}
