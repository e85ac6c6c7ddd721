package com.draleto.daemon.service;

import android.app.Service;

/**
 * 双进程守护:远程进程服务(manifest中android:process=":remote"),与LocalService互相绑定、互相拉起
 */
public class RemoteService extends GuardService {
  @Override protected Class<? extends Service> peerClass() {
    return LocalService.class;
  }
}
