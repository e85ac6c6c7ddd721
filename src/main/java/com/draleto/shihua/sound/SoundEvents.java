/*
 * Declares a callback reporting whether a state became active or inactive.
 */
package com.draleto.shihua.sound;

public interface SoundEvents {
    public interface StateListener {
        public void onStateChanged(boolean bActive);
    }
}
