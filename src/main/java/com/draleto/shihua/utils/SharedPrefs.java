/*
 * Wraps one private SharedPreferences file, named by the app_name string resource, behind a
 * process-wide singleton. getInstance builds it from GlobalConfiguration.context on first use, so
 * that context must be set before any call. Every put and remove applies at once through one
 * shared Editor. Getters without a default argument fall back to null, -1 or false.
 */
package com.draleto.shihua.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.draleto.shihua.R;
import com.draleto.shihua.app.GlobalConfiguration;

/**
 * Description: sharedPreference工具类
 *
 */
public final class SharedPrefs {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * volatile lets the double-checked creation below publish a fully built instance to other
     * threads.
     */
    private static volatile SharedPrefs instance;

    public static SharedPrefs getInstance() {
        return getInstance(GlobalConfiguration.context);
    }

    /**
     * Only the context from the first call is used. Later calls return the existing instance
     * whatever context is passed.
     */
    private static SharedPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPrefs.class) {
                if (instance == null) {
                    instance = new SharedPrefs(context,context.getString(R.string.app_name));
                }
            }
        }
        return instance;
    }

    private SharedPrefs(Context context,String name) {
        // The application context is kept instead of the given one, so the singleton does not hold
        // on to an Activity.
        preferences = context.getApplicationContext()
                .getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.apply();
    }


    public void putString(String key,  @Nullable String value) {
        // apply updates the in-memory values at once, so a read right after sees the value, while
        // the disk write may still be pending.
        editor.putString(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public int getInt(String key) {
        // -1 is the default here, so a stored -1 cannot be told apart from a missing key.
        return getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void remove(String key) {
        editor.remove(key).apply();
    }
}
