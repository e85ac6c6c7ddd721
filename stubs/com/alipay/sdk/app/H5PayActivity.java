// Stand-in for the Alipay SDK (com.alipay.sdk): only the members this app calls. Billing: every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * The screen Alipay uses to pay in a web page. The stand-in never opens it.
 */
public class H5PayActivity extends Activity {
}
