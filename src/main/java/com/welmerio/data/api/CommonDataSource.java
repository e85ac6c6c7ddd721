package com.welmerio.data.api;

import com.welmerio.data.impl.CommonDataImpl;
import com.welmerio.domain.Box;
import com.welmerio.domain.Enterprise;
import com.welmerio.domain.InviteStatus;
import com.welmerio.domain.Terminal;

import java.util.List;

/**
 * Common data taken from the login result: terminal, boxes, enterprises, invite statuses and
 * system config values.
 */
public interface CommonDataSource {
    void saveLoginResult();

    List<InviteStatus> getInviteStatuses();

    String getSysConfig(CommonDataImpl.SysConfigType gradeRule);

    Terminal getTerminal();

    List<Box> getBoxes();

    List<Enterprise> getEnterprises();
}
