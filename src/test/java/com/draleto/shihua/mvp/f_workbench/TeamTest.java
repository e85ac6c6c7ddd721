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
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.ui.WorkBenchForPrivateFragment;
import com.draleto.shihua.mvp.f_workbench.ui.activity.DepartmentCRUDActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.EnterpriseAddressBookActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.StaffCreateActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.TeamStructManageActivity;
import com.draleto.shihua.mvp.f_workbench.ui.addressbook.DepartmentItem;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.structure.StaffItem;
import com.draleto.shihua.mvp.f_workbench.ui.activity.TeamInfoCRUDActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.WorkbenchGuidePagesActivity;
import com.draleto.shihua.testing.AppFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import com.alibaba.fastjson.JSON;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.SHMessage;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.welmerio.im.bean.InviteEmployee;

import java.util.Collections;
import java.util.HashMap;

import backend.Backend;
import backend.State;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import backend.WorkbenchHandlers;
import me.drakeet.multitype.MultiTypeAdapter;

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

    /** Tina's team "Tina Works" (uid 7) on the server, with Tina as its admin. */
    private State.Enterprise seedTeam() {
        State.Enterprise team = new State.Enterprise();
        team.uid = 7;
        team.name = "Tina Works";
        team.createTerminal = 10121;
        team.members.add(10121);
        team.admins.add(10121);
        state().enterprises.add(team);
        WorkbenchHandlers.Employee card = new WorkbenchHandlers.Employee();
        card.terminalId = 10121;
        card.enterpriseId = 7;
        card.name = "Tina";
        card.role = "2";
        state().teams.employees.add(card);
        return team;
    }

    /** Logs in and waits until the workstation tab is there and the team's tables are loaded. */
    private MainActivity loginToTeam(String phone, String password) {
        MainActivity main = fixture.login(phone, password);
        AppFixture.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("main_tab_workstation") != null
                && !EnterpriseRepository.getInstance().getCurrentEmployees().isEmpty(), 15000);
        return main;
    }

    /** The rows the address book shows at its current level. */
    private static String rows(EnterpriseAddressBookActivity book) {
        RecyclerView list = book.findViewById(R.id.recyclerView);
        StringBuilder text = new StringBuilder();
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            if (item instanceof DepartmentItem) {
                text.append("[").append(((DepartmentItem) item).getDepartment().getName()).append("]");
            } else if (item instanceof StaffItem) {
                text.append(((StaffItem) item).getStaff().getName()).append(";");
            } else if (item instanceof com.draleto.shihua.mvp.f_workbench.ui.addressbook.StaffItem) {
                text.append(">").append(((com.draleto.shihua.mvp.f_workbench.ui.addressbook.StaffItem) item).getStaff().getName()).append(";");
            }
        }
        return text.toString();
    }

    @Test
    public void departmentAndStaffShowInAddressBook() {
        seedTeam();
        loginToTeam("13800000121", "secret121");
        TeamStructManageActivity struct = Robolectric.buildActivity(TeamStructManageActivity.class).setup().get();

        struct.findViewById(R.id.tv_add_setting_department).performClick();
        DepartmentCRUDActivity department = Robolectric.buildActivity(DepartmentCRUDActivity.class,
                shadowOf(struct).getNextStartedActivity()).setup().get();
        ((EditText) department.findViewById(R.id.et_dep_name)).setText("Sales");
        department.findViewById(R.id.tv_save).performClick();
        AppFixture.waitUntil(department::isFinishing, 10000);

        struct.findViewById(R.id.tv_add_member).performClick();
        StaffCreateActivity staff = Robolectric.buildActivity(StaffCreateActivity.class,
                shadowOf(struct).getNextStartedActivity()).setup().get();
        ((EditText) staff.findViewById(R.id.et_name)).setText("Umar Khan");
        ((EditText) staff.findViewById(R.id.et_phone)).setText("13800000122");
        staff.findViewById(R.id.btn_save).performClick();
        AppFixture.waitUntil(staff::isFinishing, 10000);

        assertEquals(1, state().teams.organizations.size());
        assertTrue(state().enterprises.get(0).members.contains(10122));
        EnterpriseAddressBookActivity book = Robolectric.buildActivity(EnterpriseAddressBookActivity.class).setup().get();
        AppFixture.waitUntil(() -> rows(book).contains("[Sales]") && rows(book).contains("Umar Khan;"), 10000);
    }

    /** A WorkbenchApi request signed as the app signs it: md5(appSecret + values + timer). */
    private String signedPost(String path, String... namesAndValues) throws Exception {
        String timer = String.valueOf(System.currentTimeMillis());
        StringBuilder text = new StringBuilder(state().settings.appSecret);
        FormBody.Builder form = new FormBody.Builder().add("appKey", state().settings.appKey).add("timer", timer);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            text.append(namesAndValues[i + 1]);
            form.add(namesAndValues[i], namesAndValues[i + 1]);
        }
        form.add("sign", Backend.md5(text.append(timer).toString()));
        Request request = new Request.Builder().url("http://" + fixture.backend.address() + "/apicenter/api/v1/" + path)
                .post(form.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    @Test
    public void invitedMemberAcceptsAndSeesTheTeam() throws Exception {
        seedTeam();
        MainActivity main = fixture.login("13800000122", "secret122");
        String reply = signedPost("employee/invite", "adminId", "10121", "enterpriseId", "7", "userList", "13800000122");
        assertTrue(reply, reply.contains("\"code\":0"));

        String tina = "10121@im.shihua.test";
        AppFixture.waitUntil(() -> !DbService.getMessages(tina, 0, 10).isEmpty(), 10000);
        SHMessage card = DbService.getMessages(tina, 0, 10).get(0);
        assertEquals(9, card.getMessageType());
        // The card's accept button (ChatPresenter.acceptInvite) confirms with the card's payload.
        InviteEmployee invite = JSON.parseObject(card.getAddress(), InviteEmployee.class);
        EnterpriseRepository.getInstance().confirmInvite(invite.getEnterpriseId() + "", invite.getFromUid() + "",
                new HashMap<>(), new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String ignored) {
                    }
                });
        AppFixture.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("main_tab_workstation") != null
                && EnterpriseRepository.getInstance().getCurrentEmployees().size() == 2, 15000);
        assertTrue(state().enterprises.get(0).members.contains(10122));
        EnterpriseAddressBookActivity book = Robolectric.buildActivity(EnterpriseAddressBookActivity.class).setup().get();
        AppFixture.waitUntil(() -> rows(book).contains("Tina;") && rows(book).contains("Umar;"), 10000);
    }

    @Test
    public void movedStaffShowsInTheDepartment() {
        State.Enterprise team = seedTeam();
        team.members.add(10122);
        WorkbenchHandlers.Employee umar = new WorkbenchHandlers.Employee();
        umar.terminalId = 10122;
        umar.enterpriseId = 7;
        umar.name = "Umar Khan";
        state().teams.employees.add(umar);
        WorkbenchHandlers.Organization sales = new WorkbenchHandlers.Organization();
        sales.uid = 100;
        sales.enterpriseId = 7;
        sales.name = "Sales";
        state().teams.organizations.add(sales);
        loginToTeam("13800000121", "secret121");
        EnterpriseAddressBookActivity book = Robolectric.buildActivity(EnterpriseAddressBookActivity.class).setup().get();
        AppFixture.waitUntil(() -> rows(book).contains("[Sales]") && rows(book).contains("Umar Khan;"), 10000);
        assertTrue(rows(book), !rows(book).contains(">Umar Khan;"));

        // As the batch screen's move does (EmployeePresenter.deleteEmployeesByKey).
        Employee staff = EnterpriseRepository.getInstance().getEmployee(7L, 10122L);
        EnterpriseRepository.getInstance().moveEmployees("7", "100", Collections.singletonList(staff),
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String ignored) {
                    }
                });
        AppFixture.waitUntil(() -> umar.orgId == 100
                && EnterpriseRepository.getInstance().getEmployee(7L, 10122L).getOrgId() == 100L, 10000);
        EnterpriseAddressBookActivity again = Robolectric.buildActivity(EnterpriseAddressBookActivity.class).setup().get();
        AppFixture.waitUntil(() -> rows(again).contains("[Sales]>Umar Khan;"), 10000);
    }
}
