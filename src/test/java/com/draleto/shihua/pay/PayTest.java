package com.draleto.shihua.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayBilling;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.pay.activity.OrderRecordActivity;
import com.draleto.shihua.pay.activity.PayActivity;
import com.draleto.shihua.pay.activity.PayResultActivity;
import com.draleto.shihua.pay.activity.RechargeRecordActivity;
import com.draleto.shihua.testing.AppFixture;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.PayHandlers;

/** Validity, recharge through Alipay (the billing stand-in) and reward withdrawal. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PayTest {

    private AppFixture fixture;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        fixture = AppFixture.start();
        main = fixture.login("13800000001", "secret1");
        PayManager.getInstance().clearUserSet();
    }

    @After
    public void tearDown() {
        AlipayBilling.setPays(false);
        fixture.stop();
    }

    /**
     * The pay screen. No tab, row or button of this build opens it: its flavour ("volunteer", FlavorUtils) has
     * MeVolunteerFragment as the Me tab, without MeFragment's buy button, so it is started as that button does.
     */
    private PayActivity openPay() {
        PayActivity.start(main, 1);
        PayActivity pay = AppFixture.follow(main, PayActivity.class);
        RecyclerView list = pay.findViewById(R.id.recyclerView);
        AppFixture.waitUntil(() -> list.getAdapter().getItemCount() > 3, 10000);
        return pay;
    }

    private static int shownRes(RecyclerView list, int row, int view) {
        list.scrollToPosition(row);
        AppFixture.idle();
        ImageView image = list.findViewHolderForAdapterPosition(row).itemView.findViewById(view);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void the24MonthPackageAndWechatAreChosenByTapping() {
        PayActivity pay = openPay();
        RecyclerView list = pay.findViewById(R.id.recyclerView);
        // The second package is chosen by default: the price is the server's discount fee.
        assertEquals("300", ((TextView) pay.findViewById(R.id.tv_pay_total)).getText().toString());
        AppFixture.tapText(list, "24 months");
        assertEquals("560", ((TextView) pay.findViewById(R.id.tv_pay_total)).getText().toString());
        // The pay-method rows (Alipay, then WeChat) show their radio; tapping WeChat's selects it.
        assertEquals(R.drawable.radio_selected, shownRes(list, 2, R.id.iv_accessory));
        AppFixture.tapRow(list, 3);
        assertEquals(R.drawable.radio_normal, shownRes(list, 2, R.id.iv_accessory));
        assertEquals(R.drawable.radio_selected, shownRes(list, 3, R.id.iv_accessory));
    }

    @Test
    public void anUnpaidAlipayOrderStaysUnpaidAndValidityStays() {
        PayActivity pay = openPay();
        AppFixture.tapText(pay.findViewById(R.id.recyclerView), "1 month");
        assertEquals("30", ((TextView) pay.findViewById(R.id.tv_pay_total)).getText().toString());
        pay.findViewById(R.id.tv_pay_btn).performClick();
        assertTrue(AppFixture.waitForStarted(pay, PayResultActivity.class, 10000) != null);
        PayHandlers.Order order = fixture.backend.state().orders.get(0);
        assertEquals(0, order.status);
        assertEquals(30, order.amount.intValueExact());
        assertNull(order.endDate);
    }

    @Test
    public void aPaidOrderShowsPaidAndValidityMovesOnByThePackage() {
        AlipayBilling.setPays(true);
        PayActivity pay = openPay();
        pay.findViewById(R.id.tv_pay_btn).performClick();
        assertTrue(AppFixture.waitForStarted(pay, OrderRecordActivity.class, 10000) != null);
        assertEquals(1, fixture.backend.state().orders.get(0).status);

        PayManager.getInstance().fetchUserSet();
        AppFixture.waitUntil(() -> PayManager.getInstance().getUserSet() != null, 10000);
        assertEquals(LocalDate.now().plusMonths(12).toDate(), PayManager.getInstance().getUserSet().getEndDate());
        assertEquals(LocalDate.now().plusMonths(12).toDate(), PayManager.getInstance().getUserSet().getMaxValidateDate());
        assertTrue(PayManager.getInstance().isValid(false));

        // The Me tab's validity line opens the recharge records.
        AppFixture.tapText(main.findViewById(R.id.tl_main), "我");
        RecyclerView me = main.getSupportFragmentManager().findFragmentByTag("main_tab_me").getView().findViewById(R.id.rv_frag_me);
        AppFixture.tapRow(me, 0);
        me.findViewById(R.id.tv_my_service_duration).performClick();
        RecyclerView list = AppFixture.follow(main, RechargeRecordActivity.class).findViewById(R.id.rv_order_record);
        AppFixture.waitUntil(() -> list.getAdapter().getItemCount() == 1, 10000);
    }
}
