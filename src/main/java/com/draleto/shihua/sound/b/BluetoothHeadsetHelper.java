package com.draleto.shihua.sound.b;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for {@link BluetoothHeadset} related operations.
 */
public class BluetoothHeadsetHelper {
    /**
     * Bluetooth headset manager.
     */
    BluetoothHeadset headset = null;

    /**
     * getProfileProxy connects asynchronously, so headset stays null until onServiceConnected
     * runs. With no adapter it stays null for good.
     */
    public BluetoothHeadsetHelper(Context ctx){
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if(adapter!=null)
            try {
                // Exceptions from the proxy request are ignored, which leaves the helper usable
                // without a headset proxy.
                adapter.getProfileProxy(ctx, serviceListener, BluetoothProfile.HEADSET);
            }catch (Exception e){

            }

    }

    /**
     * Tracks the headset profile proxy as it connects and disconnects.
     */
    BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceDisconnected(int profile) {
            if (BluetoothProfile.HEADSET == profile)
                headset = null;
        }

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (BluetoothProfile.HEADSET == profile)
                headset = (BluetoothHeadset) proxy;
        }
    };

    /**
     * Will return the list of connected bluetooth headsets.
     * @return A list of connected headset devices, empty when no headset proxy is available.
     */
    public List<BluetoothDevice> getConnectedHeadsets() {
        // Before the proxy connects, or after it disconnects, callers get a new empty list rather
        // than null.
        if(headset==null)
            return new ArrayList<BluetoothDevice>(1);
        else
            return headset.getConnectedDevices();
    }

}
