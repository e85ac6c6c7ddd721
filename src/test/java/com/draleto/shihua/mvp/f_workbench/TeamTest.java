package com.draleto.shihua.mvp.f_workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_workbench.ui.WorkBenchForPrivateFragment;
import com.draleto.shihua.mvp.f_workbench.ui.activity.TeamInfoCRUDActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.WorkbenchGuidePagesActivity;
import com.draleto.shihua.testing.AppFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/**
 * Teams against the back-end stand-in: Tina (10121) and Umar (10122) of stubs/backend/backend.json.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    private AppFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = AppFixture.start();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    private State state() {
        return fixture.backend.state();
    }

    @Test
    public void createTeamShowsWorkstationTab() {
        MainActivity main = fixture.login("13800000121", "secret121");
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("main_tab_workstation"));

        WorkbenchGuidePagesActivity guide = Robolectric.buildActivity(WorkbenchGuidePagesActivity.class).setup().get();
        guide.findViewById(R.id.btn_create_my_team).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(TeamInfoCRUDActivity.class.getName(), next.getComponent().getClassName());
        TeamInfoCRUDActivity crud = Robolectric.buildActivity(TeamInfoCRUDActivity.class, next).setup().get();
        ((EditText) crud.findViewById(R.id.et_team_name)).setText("Tina Works");
        crud.findViewById(R.id.btn_complete).performClick();

        AppFixture.waitUntil(() -> crud.isFinishing(), 10000);
        assertEquals(1, state().enterprises.size());
        assertEquals("Tina Works", state().enterprises.get(0).name);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_workstation");
        assertTrue(tab instanceof WorkBenchForPrivateFragment);
        TextView title = tab.getView().findViewById(R.id.tvTittle);
        AppFixture.waitUntil(() -> "Tina Works".contentEquals(title.getText()), 10000);
    }
}
