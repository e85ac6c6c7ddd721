/*
 * The lifecycle every source in DataManager's map must implement: load, onLogin and onLogout.
 */
package com.welmerio.data.impl;

import com.welmerio.domain.LoginResult;

public abstract class BaseDataImpl {
    public abstract void onLogin(LoginResult loginResult);

    public abstract void onLogout();

    abstract public void load();
}
