package com.draleto.shihua.mvp.f_login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.draleto.shihua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launcherOpensLoginWhoseButtonNeedsBothFields() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        EditText account = login.findViewById(R.id.et_login_account);
        EditText password = login.findViewById(R.id.et_login_pwd);
        Button button = login.findViewById(R.id.btn_login);

        account.setText("");
        assertFalse(button.isEnabled());
        account.setText("13800000001");
        assertFalse(button.isEnabled());
        password.setText("secret");
        assertTrue(button.isEnabled());
        account.setText("");
        assertFalse(button.isEnabled());
    }
}
