package com.draleto.shihua.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayBilling;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.WebJsBridge;
import com.draleto.shihua.pay.activity.OrderRecordActivity;
import com.draleto.shihua.pay.activity.PayActivity;
import com.draleto.shihua.pay.activity.PayResultActivity;
import com.draleto.shihua.pay.activity.RechargeRecordActivity;
import com.draleto.shihua.pay.activity.WithdrawalActivity;
import com.draleto.shihua.pay.adapter.RoamingInfo;
import com.draleto.shihua.pay.api.PayRepository;
import com.draleto.shihua.pay.api.entity.IwinwayResult;
import com.draleto.shihua.pay.api.entity.UserSet;
import com.draleto.shihua.testing.AppFixture;

import me.drakeet.multitype.MultiTypeAdapter;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.PayHandlers;

/** Issue 11: validity, recharge through Alipay (the billing stand-in) and reward withdrawal. */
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

    private PayActivity openPay() {
        PayActivity.start(main, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        RecyclerView list = pay.findViewById(R.id.recyclerView);
        AppFixture.waitUntil(() -> list.getAdapter().getItemCount() > 1, 10000);
        return pay;
    }


    @Test
    public void packagesComeFromTheServer() {
        PayActivity pay = openPay();
        MultiTypeAdapter adapter = (MultiTypeAdapter) ((RecyclerView) pay.findViewById(R.id.recyclerView)).getAdapter();
        RoamingInfo info = (RoamingInfo) adapter.getItems().get(1);
        assertEquals(3, info.getRoamingSets().size());
        assertEquals("12 months", info.getRoamingSets().get(1).getName());
        // The second package is chosen by default: the price is the server's discount fee.
        assertEquals("300", ((TextView) pay.findViewById(R.id.tv_pay_total)).getText().toString());
    }

    @Test
    public void anUnpaidAlipayOrderStaysUnpaidAndValidityStays() {
        PayActivity pay = openPay();
        pay.findViewById(R.id.tv_pay_btn).performClick();
        assertTrue(AppFixture.waitForStarted(pay, PayResultActivity.class, 10000) != null);
        PayHandlers.Order order = fixture.backend.state().orders.get(0);
        assertEquals(0, order.status);
        assertNull(order.endDate);
        BaseJson<IwinwayResult>[] status = new BaseJson[1];
        PayRepository.getInstance().getForwardStatus().subscribe(r -> status[0] = r);
        AppFixture.waitUntil(() -> status[0] != null, 10000);
        assertNull(status[0].getResult().getUserSet());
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
        UserSet set = PayManager.getInstance().getUserSet();
        assertEquals(LocalDate.now().plusMonths(12).toDate(), set.getEndDate());
        assertTrue(PayManager.getInstance().isValid(false));

        RechargeRecordActivity.start(main);
        RechargeRecordActivity records = Robolectric.buildActivity(RechargeRecordActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_order_record);
        AppFixture.waitUntil(() -> list.getAdapter().getItemCount() == 1, 10000);
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefusedOneWithinItLowersIt() {
        PayRepository.getInstance().getAwardOverview().subscribe(o -> PayManager.getInstance().setAwardOverview(o.getResult()));
        AppFixture.waitUntil(() -> PayManager.getInstance().getAwardOverview() != null, 10000);
        new WebJsBridge(main).originAwardWithdrawAction("{}");
        Intent intent = AppFixture.waitForStarted(main, WithdrawalActivity.class, 1000);
        WithdrawalActivity activity = Robolectric.buildActivity(WithdrawalActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_frag_me);
        AppFixture.waitUntil(() -> list.getAdapter().getItemCount() == 1, 10000);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        ((EditText) list.findViewById(R.id.et_account)).setText("alice@example.test");
        ((EditText) list.findViewById(R.id.et_real_name)).setText("Alice");
        PayHandlers.Award award = fixture.backend.state().awards.get(0);

        ((EditText) list.findViewById(R.id.et_amount)).setText("30");
        list.findViewById(R.id.tv_withdrawal).performClick();
        AppFixture.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2000, award.balance);

        ((EditText) list.findViewById(R.id.et_amount)).setText("5");
        list.findViewById(R.id.tv_withdrawal).performClick();
        assertTrue(AppFixture.waitForStarted(activity, PayResultActivity.class, 10000) != null);
        assertEquals(1500, award.balance);
    }
}
