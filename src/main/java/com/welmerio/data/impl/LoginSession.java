/*
 * Keeps the login state in shared preferences behind a lazily created singleton. A session counts
 * as logged in only when the "islogin" flag is set and the stored version code equals 103. onLogin
 * writes both values and the phone before handing the result to DataManager. logout clears the
 * flag, drops the invite list and notifications, then tells DataManager.
 */
package com.welmerio.data.impl;

import com.welmerio.data.DataManager;
import com.welmerio.domain.InviteRequest;
import com.welmerio.domain.LoginResult;
import com.draleto.shihua.mvp.f_common.model.common.NotificationHelper;
import com.draleto.shihua.utils.SharedPrefs;

import java.util.List;

public class LoginSession{
    private static LoginSession instance = null;

	public static LoginSession getInstance() {
        if (instance == null) {
            synchronized (LoginSession.class) {
                if (instance == null) {
                    instance = new LoginSession();
                }
            }
        }
        return instance;
    }
	private LoginSession() {
		super();
	}
	
	private InviteRequest pendingInvite;
	private List<InviteRequest> inviteRequests;

	public boolean isLoggedIn() {
		boolean islogin = SharedPrefs.getInstance().getBoolean("islogin");
		boolean versionStatus = isCurrentVersion();
		// A stale version code makes isLoggedIn return false even when the flag is set, so the
		// user must log in again, which stores 103.
		if(!versionStatus){
			SharedPrefs.getInstance().putBoolean("sp_already_tip_international_roaming",false);//清除漫游提示信息
		}
		return islogin && versionStatus;
	}

	public boolean isCurrentVersion() {
		// The default of 1 means a fresh install, with nothing stored, never matches 103 and reads
		// as logged out.
		int localVersion = SharedPrefs.getInstance().getInt("lastVersionCode",1);
		return localVersion == 103;
	}

	public String getLoginPhone() {
		return SharedPrefs.getInstance().getString("login_phone");
	}

	public void onLogin(LoginResult loginResult) {
		SharedPrefs.getInstance().putBoolean("islogin", true);
		SharedPrefs.getInstance().putInt("lastVersionCode", 103);
		SharedPrefs.getInstance().putString("login_phone",loginResult.getTerminal().getPhone());
		DataManager.getInstance().onLogin(loginResult);
	}

	public void logout() {
		inviteRequests = null;
		SharedPrefs.getInstance().putBoolean("islogin", false);
		NotificationHelper.getInstance().cancelAll();
		DataManager.getInstance().onLogout();
	}

	public InviteRequest getPendingInvite() {
		return pendingInvite;
	}

}
