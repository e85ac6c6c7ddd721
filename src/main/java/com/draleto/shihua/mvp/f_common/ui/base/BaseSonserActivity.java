package com.draleto.shihua.mvp.f_common.ui.base;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * A screen that listens to one device sensor (e.g. the proximity sensor during a call) from
 * registerSensor until it is destroyed, and passes the readings to its OnSensorListener.
 */
public class BaseSonserActivity<P> extends SHBaseActivity<P> implements SensorEventListener {

    public interface OnSensorListener {
        void onSensorChanged(SensorEvent event);

        void onAccuracyChanged(Sensor sensor, int accuracy);
    }

    private SensorManager mSensorManager;
    private OnSensorListener mOnSensorListener;

    public void registerSensor(Activity activity, int sensorType) {
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager == null) {
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(sensorType);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void setOnSensorListener(OnSensorListener listener) {
        mOnSensorListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mOnSensorListener != null) {
            mOnSensorListener.onSensorChanged(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (mOnSensorListener != null) {
            mOnSensorListener.onAccuracyChanged(sensor, accuracy);
        }
    }

    @Override
    protected void onDestroy() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
        super.onDestroy();
    }
}
