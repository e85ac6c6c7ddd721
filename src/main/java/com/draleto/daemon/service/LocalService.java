package com.draleto.daemon.service;

import android.app.Service;

/**
 * 双进程守护:本地进程服务,与RemoteService互相绑定、互相拉起
 */
public class LocalService extends GuardService {
  @Override protected Class<? extends Service> peerClass() {
    return RemoteService.class;
  }
}
