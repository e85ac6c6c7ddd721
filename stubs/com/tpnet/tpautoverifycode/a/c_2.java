// Stand-in for tpautoverifycode (obfuscated SmsCallBack, com.tpnet.tpautoverifycode.a.c_2): only the members this app calls.
package com.tpnet.tpautoverifycode.a;

import android.support.annotation.Nullable;

/**
 * Receives an incoming SMS that matched the configuration, in the order c, b, a.
 */
public abstract class c_2 {
    /** The verification code found in the message. */
    public abstract void a(String code);

    /** The whole message text. */
    public abstract void b(String message);

    /** The sender's address, when the message has one. */
    public abstract void c(@Nullable String sender);
}
