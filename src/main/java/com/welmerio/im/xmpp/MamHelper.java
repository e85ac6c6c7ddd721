/*
 * Singleton that chooses the start time for Message Archive Management sync. The last sync time is
 * kept in SharedPrefs under a key built from the logged-in phone, so each login has its own value.
 * getLastTime combines that value with the newest stored message time and a three-day floor.
 * buildQueryArgs turns the result into MAM query arguments with pages of 10.
 */
package com.welmerio.im.xmpp;

import com.welmerio.data.impl.LoginSession;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.utils.SharedPrefs;

import java.util.Date;

import org.jivesoftware.smackx.mam.MamManager;
import org.joda.time.DateTime;

public class MamHelper {

    private MamHelper() {}


    public static MamHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private static MamHelper instance = new MamHelper();
    }

    public void setLastTime(long lastTime) {
        String phone = LoginSession.getInstance().getLoginPhone();
        SharedPrefs.getInstance().putLong(phone + "_SHMamManager_setLastTime", lastTime);
    }

    public long getLastTime() {
        // The floor is now minus three days; it is also the default when no value has been saved.
        long time = DateTime.now().minusDays(3).getMillis();
        String phone = LoginSession.getInstance().getLoginPhone();
        long lastTime = SharedPrefs.getInstance().getLong(phone + "_SHMamManager_setLastTime", time);
        long dbLastTime = DbService.getLastMessageTime();
        // Takes the later of the saved time and the newest database message. Then the floor raises
        // any older result. Example: saved = day 1, database = day 5, floor = day 4 gives day 5;
        // saved = day 1, database = day 2 gives day 4.
        if (lastTime <= dbLastTime) {
            lastTime = dbLastTime;
        }
        if (lastTime <= time){
            lastTime = time;
        }
        return lastTime;
    }

    public MamManager.MamQueryArgs buildQueryArgs() {
        Date lastTime = new Date(getLastTime());
        return MamManager.MamQueryArgs.builder()
                .limitResultsSince(lastTime)
                .setResultPageSize(10)
                .build();
    }
}
