/*
 * Base for push services, giving init, a device id and a channel prefix.
 */
package com.draleto.shihua.push;

import android.content.Context;

public abstract class PushProvider {

    public abstract void init(Context context);

    public abstract String getDeviceId();

    public abstract String getChannelPrefix();

}
