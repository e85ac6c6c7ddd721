package com.draleto.daemon.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

/**
 * 双进程守护的共同部分(LocalService / RemoteService)
 *
 * Each side binds to its peer. When the peer goes away without having said it is stopping (its
 * process was killed), this side starts and binds it again. A side that is stopped on purpose
 * tells its peer first, so stopping both does not bring either back.
 */
abstract class GuardService extends Service {
  private static final String TAG = "JobHandlerService";
  /** Transaction sent to the peer from onDestroy: "I am stopping on purpose". */
  private static final int TRANSACTION_STOPPING = IBinder.FIRST_CALL_TRANSACTION;

  private IBinder peer;
  private boolean bound;
  private volatile boolean peerStopping;
  private boolean destroyed;

  /** The service this one guards and that guards it. */
  protected abstract Class<? extends Service> peerClass();

  private final Binder binder = new Binder() {
    @Override protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      if (code == TRANSACTION_STOPPING) {
        peerStopping = true;
        return true;
      }
      return super.onTransact(code, data, reply, flags);
    }
  };

  private final ServiceConnection connection = new ServiceConnection() {
    @Override public void onServiceConnected(ComponentName name, IBinder service) {
      Log.i(TAG, getClass().getSimpleName() + " connected to " + name.getShortClassName());
      peer = service;
      peerStopping = false;
    }

    @Override public void onServiceDisconnected(ComponentName name) {
      Log.i(TAG, name.getShortClassName() + " disconnected");
      peer = null;
      if (!destroyed && !peerStopping) {
        // 对方被杀,重新拉起并绑定
        startPeer();
      }
    }
  };

  @Override public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    startPeer();
    return START_STICKY;
  }

  private void startPeer() {
    Intent intent = new Intent(this, peerClass());
    startService(intent);
    if (!bound) {
      // Without BIND_AUTO_CREATE the binding does not keep the peer alive, so stopService still
      // ends it.
      bound = bindService(intent, connection, Context.BIND_IMPORTANT);
    }
  }

  @Override public void onDestroy() {
    destroyed = true;
    IBinder p = peer;
    if (p != null) {
      Parcel data = Parcel.obtain();
      try {
        p.transact(TRANSACTION_STOPPING, data, null, IBinder.FLAG_ONEWAY);
      } catch (RemoteException e) {
        Log.w(TAG, "peer already gone", e);
      } finally {
        data.recycle();
      }
    }
    if (bound) {
      unbindService(connection);
      bound = false;
    }
    super.onDestroy();
  }

  /** True when the given service of this app is running (in any of its processes). */
  static boolean isServiceRunning(Context context, Class<? extends Service> serviceClass) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if (am == null) {
      return false;
    }
    List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
    if (services == null) {
      return false;
    }
    for (ActivityManager.RunningServiceInfo info : services) {
      if (serviceClass.getName().equals(info.service.getClassName())) {
        return true;
      }
    }
    return false;
  }
}
