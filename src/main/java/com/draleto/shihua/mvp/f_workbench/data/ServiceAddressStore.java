/*
 * Stores the typed-in server IP and the private service address in SharedPrefs under two separate
 * keys, as one shared instance. getAddress returns the stored address only when an IP has been
 * saved. When the IP is empty it falls back to the flavor's server host.
 */
package com.draleto.shihua.mvp.f_workbench.data;

import android.text.TextUtils;

import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.utils.SharedPrefs;

/**
 * 存储和获取私有云服务地址
 */

public class ServiceAddressStore {

    String key = "private_service_address";

    private ServiceAddressStore(){}

    private static class InstanceHolder{
        private static ServiceAddressStore instance = new ServiceAddressStore();
    }

    public static ServiceAddressStore getInstance(){
        return InstanceHolder.instance;
    }

    public void saveIp(String ip) {
        SharedPrefs.getInstance().putString("sp_private_service_address_ip_input", ip);
    }

    public String getSavedIp(){
        return SharedPrefs.getInstance().getString("sp_private_service_address_ip_input");
    }

    public void saveAddress(String address){
        SharedPrefs.getInstance().putString(key,address);
    }

    public String getAddress(){
        // TextUtils.isEmpty treats both null and "" as no saved IP. Once an IP exists, the stored
        // address is returned even if saveAddress was never called.
        if (TextUtils.isEmpty(getSavedIp())){
            return FlavorUtils.getServerHost();
        }else{
            return SharedPrefs.getInstance().getString(key);
        }
    }
}
