/*
 * Process-wide registry that creates, starts, stops and looks up the app's modules by Type.
 * initModules opens the database first, then builds and starts the other modules. releaseModules
 * stops every registered module and empties the map, and restartModules runs both in that order
 * with fresh instances. Lookups return null when a module is not registered.
 */
package com.welmerio.module;

import com.welmerio.im.xmpp.SubscriptionManager;
import com.welmerio.im.xmpp.XmppService;
import com.draleto.shihua.domian.conference.VideoConferenceManager;

import java.util.HashMap;
import java.util.Map;

public class ModuleManager {
    private Map<Type, BaseModule> modules;
    private static ModuleManager instance;
    private ModuleManager() {
        modules = new HashMap<>();
    }


    /**
     * Double-checked lock, so only one instance is created across threads.
     */
    public static ModuleManager getInstance() {
        if (instance == null) {
            synchronized (ModuleManager.class) {
                if (instance == null) {
                    instance = new ModuleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Any failure, such as the xmpp module not being registered, prints the stack trace and
     * returns null.
     */
    public SubscriptionManager getXmppConnection(){
        try {
            XmppModule xmppModule = (XmppModule) getModule(Type.xmpp_smark);
            return xmppModule.getXmppClient().getRosterManager();
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public XmppService getXmppByUid(Integer uid){
        XmppModule xmppModule = (XmppModule) getModule(Type.xmpp_smark);
        if(xmppModule == null) return null;
        return xmppModule.getClient(uid);
    }

    /**
     * The database module is started on its own before the others and is put into the map only
     * after the loop, so the loop does not start it a second time; releaseModules still stops it
     * with the rest. The other modules start in HashMap iteration order.
     */
    public void initModules(){
        DatabaseModule dbModule = new DatabaseModule();
        dbModule.onStart();

        modules.put(Type.xmpp_smark,new XmppModule());
        modules.put(Type.sip_pjsua2,new TimerModule());
        modules.put(Type.work,new WorkModule());
        // The video conference module is created only when sharing is available, so getModule can
        // return null for it.
        if(VideoConferenceManager.getInstance().isShareAvailable()){
            modules.put(Type.video_confefrence,new VideoConferenceModule());
        }
        modules.put(Type.daemon,new DaemonModule());
        for(BaseModule baseModule:modules.values()){
            baseModule.onStart();
        }
        modules.put(Type.database_greendao,dbModule);
    }

    public void releaseModules(){
        for(BaseModule baseModule:modules.values()){
            baseModule.onStop();
        }
        // After clearing, getModule returns null until initModules runs again.
        modules.clear();
    }

    public void restartModules(){
        releaseModules();
        initModules();
    }

    public enum Type{
        database_greendao(1,"Database"),
        sip_pjsua2(3,"软电话"),
        xmpp_smark(3,"即时消息"),
        video_confefrence(3,"视频会议"),
        daemon(2,"守护进程"),
        work(999,"企业数据");

        private Integer priority;
        private String label;

        Type(Integer priority, String label) {
            this.priority = priority;
            this.label = label;
        }
    }

    public BaseModule getModule(Type type){
        return modules.get(type);
    }
}
