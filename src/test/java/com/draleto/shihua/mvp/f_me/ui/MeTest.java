package com.draleto.shihua.mvp.f_me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_login.ui.LoginActivity;
import com.draleto.shihua.mvp.f_login.ui.StartActivity;
import com.draleto.shihua.testing.AppFixture;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

    private AppFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = AppFixture.start();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    @Test
    public void changedNicknameShowsOnTheMeTabAndComesFromTheServer() {
        MainActivity main = fixture.login("13800000001", "secret1");
        View me = openMeTab(main);
        AppFixture.waitUntil(() -> findText(me, "Alice") != null, 5000);

        // The avatar opens the profile; the nickname row opens the edit page.
        findById(me, R.id.iv_my_avatar).performClick();
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppFixture.idle();
        layout(info);
        ((View) findText(info.getWindow().getDecorView(), "昵称").getParent()).performClick();
        RecyclerViewActivity edit = Robolectric.buildActivity(RecyclerViewActivity.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
        layout(edit);
        ((EditText) edit.findViewById(R.id.et_value)).setText("Alice Liddell");
        edit.findViewById(R.id.tv_save).performClick();
        AppFixture.waitUntil(edit::isFinishing, 10000);

        assertEquals("Alice Liddell", fixture.backend.state().accountByPhone("13800000001").nick);
        AppFixture.waitUntil(() -> findText(info.getWindow().getDecorView(), "Alice Liddell") != null, 5000);
        ((View) ((CommonTabLayout) main.findViewById(R.id.tl_main)).getTitleView(0).getParent().getParent()).performClick();
        View meAgain = openMeTab(main);
        AppFixture.waitUntil(() -> findText(meAgain, "Alice Liddell") != null, 5000);
    }

    private static View openMeTab(MainActivity main) {
        CommonTabLayout tabs = main.findViewById(R.id.tl_main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("我".contentEquals(tabs.getTitleView(i).getText())) {
                ((View) tabs.getTitleView(i).getParent().getParent()).performClick();
            }
        }
        AppFixture.idle();
        View me = main.getSupportFragmentManager().findFragmentByTag("main_tab_me").getView();
        assertNotNull(me);
        layout(main);
        return me;
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        AppFixture.idle();
    }

    static View findById(View view, int id) {
        View found = view.findViewById(id);
        assertNotNull(found);
        return found;
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
