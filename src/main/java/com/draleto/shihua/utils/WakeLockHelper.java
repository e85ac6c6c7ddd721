/*
 * Holds a partial CPU wake lock, a Wi-Fi multicast lock and a high-performance Wi-Fi lock
 * together, so the device stays awake with its network active. All three are reference counted, so
 * each acquire must be matched by one release. Releasing more often than acquiring makes the
 * platform throw.
 */
package com.draleto.shihua.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

public class WakeLockHelper {
    private PowerManager powerManager;
    private WifiManager.WifiLock wifiLock;
    private WifiManager.MulticastLock multicastLock;
    private PowerManager.WakeLock wakeLock;
    private Context context;

    public WakeLockHelper(Context context) {
        // Only the application context is kept, so the helper never holds on to an Activity.
        this.context = context.getApplicationContext();

        WifiManager wifi = (WifiManager) this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);

        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "shihua:AndroidPlatformHelper");
        wakeLock.setReferenceCounted(true);
        multicastLock = wifi.createMulticastLock("AndroidPlatformHelper");
        multicastLock.setReferenceCounted(true);
        wifiLock = wifi.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "AndroidPlatformHelper");
        wifiLock.setReferenceCounted(true);
    }

    public void acquire() {
        wifiLock.acquire();
        multicastLock.acquire();
        // Locks are taken in the order Wi-Fi, multicast, CPU, and release follows the same order.
        wakeLock.acquire();
    }

    public void release() {
        wifiLock.release();
        multicastLock.release();
        wakeLock.release();
    }
}
