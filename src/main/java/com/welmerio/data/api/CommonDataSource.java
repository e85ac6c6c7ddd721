/*
 * Declares the account-wide data kept after login: the signed-in terminal, its boxes and
 * enterprises, the invite statuses and the system config values, plus saving the login result.
 * Each default method adds no behaviour and forwards to one abstract method, so an implementation
 * supplies only the six abstract ones.
 */
package com.welmerio.data.api;

import com.welmerio.data.impl.CommonDataImpl;
import com.welmerio.domain.Box;
import com.welmerio.domain.Enterprise;
import com.welmerio.domain.InviteStatus;
import com.welmerio.domain.Terminal;

import java.util.List;

public interface CommonDataSource {
    void saveLoginResult();

    List<InviteStatus> getInviteStatuses();

    /**
     * Any SysConfigType may be passed; the key looked up is that type's getValue.
     */
    String getSysConfig(CommonDataImpl.SysConfigType gradeRule);

    Terminal getTerminal();

    List<Box> getBoxes();

    List<Enterprise> getEnterprises();

    // The names below are the same as getTerminal (the signed-in terminal), getBoxes and
    // saveLoginResult (which persists the terminal with the login result).
    default Terminal getCurrentUser() {
        return getTerminal();
    }

    default Terminal getSelfTerminal() {
        return getTerminal();
    }

    default Terminal getMyTerminal() {
        return getTerminal();
    }

    default Terminal getLoginUser() {
        return getTerminal();
    }

    default Terminal getLoginResult() {
        return getTerminal();
    }

    default Terminal d() {
        return getTerminal();
    }

    default List<Box> getLocalData() {
        return getBoxes();
    }

    default void save() {
        saveLoginResult();
    }

    default void saveTerminal() {
        saveLoginResult();
    }

    /**
     * This persists the login result and loads nothing; it is separate from
     * DataManager.loadAllAsync.
     */
    default void loadAllAsync() {
        saveLoginResult();
    }
}
