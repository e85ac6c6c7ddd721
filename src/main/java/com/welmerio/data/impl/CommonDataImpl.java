/*
 * Keeps the login result, a map of system config values and the invite statuses, and persists them
 * to SharedPrefs as JSON. load restores both stored values at startup. onLogin stores the new
 * result, adds its config entries to the map and asks the server for the invite statuses, which
 * are saved and announced to the lists when they arrive. onLogout clears the map and the statuses
 * and writes the login result again. The SysConfigType enum names the config keys callers can ask
 * for.
 */
package com.welmerio.data.impl;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welmerio.data.api.CommonDataSource;
import com.welmerio.data.webservice.CommonResult;
import com.welmerio.data.webservice.GroupService;
import com.welmerio.domain.Box;
import com.welmerio.domain.Enterprise;
import com.welmerio.domain.InviteStatus;
import com.welmerio.domain.LoginResult;
import com.welmerio.domain.SystemConfig;
import com.welmerio.domain.Terminal;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.draleto.shihua.pay.PayManager;
import com.draleto.shihua.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

public class CommonDataImpl extends BaseDataImpl implements CommonDataSource {
    protected List<InviteStatus> inviteStatuses;
    protected LoginResult loginResult;
    /**
     * Keyed by SysConfigType.getValue. Each login or load adds its entries over the old ones, and
     * only onLogout empties the map.
     */
    protected HashMap<String, String> configMap ;


    public CommonDataImpl(){
        configMap = new HashMap<>();
        inviteStatuses = new ArrayList<>();
    }
    @Override
    public void onLogout() {
        // loginResult itself is not set to null here, so after logout getTerminal still returns
        // the previous terminal and the stored JSON still holds it.
        configMap.clear();
        inviteStatuses.clear();
        PayManager.getInstance().clearUserSet();
        saveLoginState();
    }

    @Override
    public void onLogin(LoginResult loginResult) {
        this.loginResult = loginResult;
        saveLoginResult();

        // put overwrites, so a key repeated in the list keeps its last value.
        for(SystemConfig sysConfig :this.loginResult.getListSystemConfig()){
            configMap.put(sysConfig.getKey(),sysConfig.getValue());
        }
        syncAppendedContacts();
    }

    private void syncAppendedContacts() {
        // The statuses list is replaced only when the server result is non-null; a null result
        // keeps the previous list and posts nothing. The raw result is cast to a list of
        // InviteStatus without checking its elements.
        GroupService.loadInviteStatus(loginResult.getTerminal().getTid(),
                new ErrorHandleSubscriber(GroupService.errorHandler){
                    @Override
                    public void onNext(Object o) {
                        handleResult((CommonResult) o);

                    }
                    public void handleResult(CommonResult result) {
                        if(result.getResult() != null){
                            inviteStatuses = (List<InviteStatus>) result.getResult();
                            // Stored under sp_appended_contact so that load can restore the list
                            // on the next start.
                            SharedPrefs.getInstance().putString("sp_appended_contact", JSON.toJSONString(inviteStatuses));
                            Message msg = new Message();
                            msg.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.added,null);
                            EventBus.getDefault().post(msg, "recyclerviewactivity");
                        }

                    }
                });
    }
    @Override
    public List<InviteStatus> getInviteStatuses() {
        return inviteStatuses;
    }
    @Override
    public String getSysConfig(SysConfigType sysConfigType) {
        // Returns null for a key that was never configured, for example before login or before
        // load found a stored result. api_xh99_ad is looked up by its explicit key string and
        // every other constant by its name.
        return configMap.get(sysConfigType.getValue());
    }
    @Override
    public Terminal getTerminal() {
        if(loginResult == null) return null;
        return loginResult.getTerminal();
    }

    @Override
    public List<Box> getBoxes() {
        return loginResult.getListBox();
    }

    @Override
    public List<Enterprise> getEnterprises() {
        // Without a login a new empty list is returned on each call, so a caller's changes to it
        // are not kept.
        if(loginResult != null)
            return loginResult.getListEnterprise();
        return new ArrayList<>();
    }

    @Override
    public void saveLoginResult() {
        SharedPrefs.getInstance().putString("loginResult",JSON.toJSONString(loginResult));
    }

    @Override
    public void load() {
        // The stored login result and the statuses are read independently. A missing login result
        // leaves loginResult as it was while the statuses are still restored, and a missing
        // statuses entry resets them to an empty list.
        String jsonLoginResult = SharedPrefs.getInstance().getString("loginResult");
        if(!TextUtils.isEmpty(jsonLoginResult)) {
            this.loginResult = JSON.parseObject(jsonLoginResult, LoginResult.class);
            for (SystemConfig sysConfig : this.loginResult.getListSystemConfig()) {
                configMap.put(sysConfig.getKey(), sysConfig.getValue());
            }
        }

        String json_apended_contact = SharedPrefs.getInstance().getString("sp_appended_contact");
        if(!TextUtils.isEmpty(json_apended_contact)){
            inviteStatuses = JSON.parseArray(json_apended_contact,InviteStatus.class);
        }else{
            inviteStatuses = new ArrayList<>();
        }
    }

    /**
     * Writes the same key and value as saveLoginResult.
     */
    public void saveLoginState() {
        SharedPrefs.getInstance().putString("loginResult",JSON.toJSONString(loginResult));
    }

    /**
     * 系统配置类型
     */
    public enum SysConfigType {
        foreignOutBoundAddr,
        outBoundAddr,
        suiruiSecret,
        RefreshInterval,
        suiruiKey,
        AppStoreApnsFile,
        suiruiUrl,
        AppStoreVoipFile,
        TunnelServer,
        huijianKey,
        huijianSecret,
        huijianDomain,
        ejabberAddr,
        ejabberDomain,
        boxEjabberDomain,
        shareWebTitle,// Sharing Web Title
        shareWebDesc,
        inviteFriendSMS,        //= Invite friends SMS content
        AppDownloadUrl,        //= App Download Link
        agentLevel,
        wareFreeDay,
        myQRCode,
        gradeRule,//等级规则
        serviceAgreement,//服务协议
        aboutShihua,
        bonusDetail,
        oneStarUser,
        userWithdrawal,
        withdrawalCountOfDaily,
        withdrawalAmountOfDaily,
        api_xh99_ad("api.xh99.ad");

        // 配置键，未设置时使用枚举名
        String value;
        SysConfigType(){}

        /**
         * Only constants whose key differs from their name pass a value; the rest leave it null
         * and getValue falls back to name().
         */
        SysConfigType(String value){
            this.value = value;
        }

        public String getValue(){
            return value == null ? this.name() : value;
        }
    }
}
