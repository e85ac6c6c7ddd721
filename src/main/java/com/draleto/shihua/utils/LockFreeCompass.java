/*
 * Rotates a map Marker to follow the device heading. After start registers it for orientation
 * events, each reading is shifted by the screen rotation and folded into -180 to 180. It is
 * applied when at least 100 ms have passed since the last applied update and the heading moved 3
 * degrees or more. stop unregisters the listener. setMarker may be called at any time, and with no
 * marker the heading is still tracked.
 */
package com.draleto.shihua.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

import com.amap.api.maps2d.model.Marker;

public class LockFreeCompass implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor sensor;
    private Context context;
    private Marker marker;
    private float lastAzimuth;
    private long lastUpdateTime = 0;
    private final int minIntervalMs = 100; // 控制刷新频率

    public LockFreeCompass(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void start() {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        sensorManager.unregisterListener(this, sensor);
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        // lastUpdateTime only advances when an update is applied, so rejected small changes do not
        // extend the wait.
        if (now - lastUpdateTime < minIntervalMs) return;

        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // For example, a reading of 300 with no screen rotation stays 300, is folded to -60,
            // and the marker is set to 360 minus -60, which is 420.
            float azimuth = (event.values[0] + getDisplayRotation(context)) % 360;
            if (azimuth > 180) azimuth -= 360;
            else if (azimuth < -180) azimuth += 360;
            // 角度变化小于3度时不更新
            if (Math.abs(lastAzimuth - azimuth) < 3) return;
            // A NaN heading passes the 3-degree test, because any comparison with NaN is false,
            // and is stored as 0.
            lastAzimuth = Float.isNaN(azimuth) ? 0 : azimuth;
            if (marker != null) {
                marker.setRotateAngle(360 - lastAzimuth);
            }
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * Maps the display's rotation constant to degrees added to the sensor heading. The fourth
     * position gives -90 rather than 270, and the folding in onSensorChanged gives the same result
     * for both.
     */
    public static int getDisplayRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        switch (rotation) {
            case 0: return 0;
            case 1: return 90;
            case 2: return 180;
            case 3: return -90;
            default: return 0;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {}
}
