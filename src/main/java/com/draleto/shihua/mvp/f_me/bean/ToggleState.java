/*
 * Holds one boolean enabled flag that callers can only read through getEnabled.
 */
package com.draleto.shihua.mvp.f_me.bean;

public class ToggleState {
    private boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }
}
