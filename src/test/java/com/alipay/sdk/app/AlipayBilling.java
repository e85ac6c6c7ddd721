package com.alipay.sdk.app;

/** Test-only: makes the Alipay billing stand-in behave as a payer who pays (or not). */
public final class AlipayBilling {

    private AlipayBilling() {
    }

    public static void setPays(boolean pays) {
        PayTask.paysForTests = pays;
    }
}
