package com.draleto.shihua.mvp.f_workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_im.ui.ChatActivity;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.ui.WorkBenchForPrivateFragment;
import com.draleto.shihua.mvp.f_workbench.ui.activity.DepartmentCRUDActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.DepartmentSelectActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.StaffBatchProcessingActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.StaffModifyActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.EnterpriseAddressBookActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.IndustryActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.SettingTeamInfoActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.StaffCreateActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.TeamStructManageActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.TeamInfoCRUDActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.WorkbenchGuidePagesActivity;
import com.draleto.shihua.testing.AppFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import backend.Backend;
import backend.State;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import backend.WorkbenchHandlers;

/**
 * Teams against the back-end stand-in: Tina (10121), Umar (10122), Gail (10061) and Hugo (10062) of
 * stubs/backend/backend.json.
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

        AppFixture.tapText(main.findViewById(R.id.tl_main), "联系人");
        AppFixture.tapText(main.getWindow().getDecorView(), "创建团队");
        WorkbenchGuidePagesActivity guide = AppFixture.follow(main, WorkbenchGuidePagesActivity.class);
        AppFixture.tapText(guide.getWindow().getDecorView(), "创建团队");
        TeamInfoCRUDActivity crud = AppFixture.follow(guide, TeamInfoCRUDActivity.class);
        ((EditText) crud.findViewById(R.id.et_team_name)).setText("Tina Works");
        crud.findViewById(R.id.cl_industry).performClick();
        IndustryActivity industry = AppFixture.follow(crud, IndustryActivity.class);
        View list = industry.findViewById(R.id.recyclerView);
        AppFixture.waitUntil(() -> AppFixture.findText(list, "软件开发") != null, 10000);
        AppFixture.tapText(list, "软件开发");
        assertEquals("软件开发", ((TextView) crud.findViewById(R.id.tv_industry_value)).getText().toString());
        crud.findViewById(R.id.btn_complete).performClick();

        AppFixture.waitUntil(() -> crud.isFinishing(), 10000);
        assertEquals(1, state().enterprises.size());
        assertEquals("Tina Works", state().enterprises.get(0).name);
        assertEquals(Long.valueOf(2), state().enterprises.get(0).industryId);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_workstation");
        assertTrue(tab instanceof WorkBenchForPrivateFragment);
        TextView title = tab.getView().findViewById(R.id.tvTittle);
        AppFixture.waitUntil(() -> "Tina Works".contentEquals(title.getText()), 10000);
        // The workbench's team-management and invite entries open their screens.
        SettingTeamInfoActivity manage = openFromWorkbench(main, "团队管理", SettingTeamInfoActivity.class);
        assertEquals("Tina Works", ((TextView) manage.findViewById(R.id.et_name)).getText().toString());
        openFromWorkbench(main, "邀请成员", StaffCreateActivity.class);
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

    /** Taps the workbench tab, then its entry, and returns the screen that opens. */
    private static <T extends Activity> T openFromWorkbench(MainActivity main, String entry, Class<T> screen) {
        AppFixture.tapText(main.findViewById(R.id.tl_main), "工作台");
        AppFixture.tapText(main.getWindow().getDecorView(), entry);
        return AppFixture.follow(main, screen);
    }

    @Test
    public void departmentAndStaffShowInAddressBook() {
        seedTeam();
        MainActivity main = loginToTeam("13800000121", "secret121");
        TeamStructManageActivity struct = openFromWorkbench(main, "组织架构", TeamStructManageActivity.class);

        AppFixture.tapText(struct.getWindow().getDecorView(), "添加部门");
        DepartmentCRUDActivity department = AppFixture.follow(struct, DepartmentCRUDActivity.class);
        ((EditText) department.findViewById(R.id.et_dep_name)).setText("Sales");
        department.findViewById(R.id.tv_save).performClick();
        AppFixture.waitUntil(department::isFinishing, 10000);

        AppFixture.tapText(struct.getWindow().getDecorView(), "添加成员");
        // Turned once before it is filled in, the screen keeps its department.
        StaffCreateActivity staff = Robolectric.buildActivity(StaffCreateActivity.class,
                AppFixture.waitForStarted(struct, StaffCreateActivity.class, 10000)).setup().recreate().get();
        ((EditText) staff.findViewById(R.id.et_name)).setText("Umar Khan");
        ((EditText) staff.findViewById(R.id.et_phone)).setText("13800000122");
        staff.findViewById(R.id.btn_save).performClick();
        AppFixture.waitUntil(staff::isFinishing, 10000);

        assertEquals(1, state().teams.organizations.size());
        assertTrue(state().enterprises.get(0).members.contains(10122));
        EnterpriseAddressBookActivity book = openFromWorkbench(main, "企业通讯录", EnterpriseAddressBookActivity.class);
        AppFixture.waitUntil(() -> shown(book.findViewById(R.id.recyclerView)).equals("Sales Tina Umar Khan "), 10000);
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

        // Tina's card in the chat with her: its action accepts.
        AppFixture.tapText(main.findViewById(R.id.tl_main), "消息");
        String card = "Tina 邀请你加入团队「Tina Works」";
        AppFixture.waitUntil(() -> AppFixture.findText(main.getWindow().getDecorView(), card) != null, 10000);
        AppFixture.tapText(main.getWindow().getDecorView(), card);
        ChatActivity chat = AppFixture.follow(main, ChatActivity.class);
        AppFixture.waitUntil(() -> AppFixture.findText(chat.findViewById(R.id.rv_chat), "查看") != null, 10000);
        AppFixture.tapText(chat.findViewById(R.id.rv_chat), "查看");
        AppFixture.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("main_tab_workstation") != null
                && EnterpriseRepository.getInstance().getCurrentEmployees().size() == 2, 15000);
        assertTrue(state().enterprises.get(0).members.contains(10122));
        EnterpriseAddressBookActivity book = openFromWorkbench(main, "企业通讯录", EnterpriseAddressBookActivity.class);
        AppFixture.waitUntil(() -> shown(book.findViewById(R.id.recyclerView)).equals("Tina Umar "), 10000);
        // A member (role "1") is not offered the admin entries.
        for (String admin : new String[] {"邀请成员", "组织架构", "团队管理"}) {
            assertNull(admin, AppFixture.findText(main.getWindow().getDecorView(), admin));
        }
    }

    /** The card of the team's member tid on the server, or null. */
    private WorkbenchHandlers.Employee card(long tid) {
        for (WorkbenchHandlers.Employee e : state().teams.employees) {
            if (e.terminalId == tid) {
                return e;
            }
        }
        return null;
    }

    /** The texts shown under the view, in order. */
    private static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** Taps the view with the id in the list's row that shows the text. */
    private static void tapInRow(RecyclerView list, String text, int id) {
        View view = AppFixture.findText(list, text);
        assertNotNull(text + " is not shown", view);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        view.findViewById(id).performClick();
        AppFixture.idle();
    }

    /** In the department picker that from opened, checks the department and confirms. */
    private static void pickDepartment(Activity from, String name) {
        DepartmentSelectActivity picker = AppFixture.follow(from, DepartmentSelectActivity.class);
        tapInRow(picker.findViewById(R.id.rv_body), name, R.id.iv_select);
        AppFixture.tapText(picker.getWindow().getDecorView(), "确定");
    }

    /** Menu 更多, then the popup's entry: the batch screen, where the staff member is checked and confirmed. */
    private static StaffBatchProcessingActivity batch(TeamStructManageActivity struct, String entry, String name) {
        ArrayList<View> more = new ArrayList<>();
        struct.findViewById(R.id.toolbar).findViewsWithText(more, "更多", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        more.get(0).performClick();
        AppFixture.tapText(struct.getWindow().getDecorView(), entry);
        StaffBatchProcessingActivity batch = AppFixture.follow(struct, StaffBatchProcessingActivity.class);
        AppFixture.tapText(batch.findViewById(R.id.rv_staff_name), name);
        AppFixture.tapText(batch.getWindow().getDecorView(), "确定(1)");
        return batch;
    }

    @Test
    public void adminEditsMovesAndDeletesStaff() {
        State.Enterprise team = seedTeam();
        for (String name : new String[] {"Sales", "Ops"}) {
            WorkbenchHandlers.Organization department = new WorkbenchHandlers.Organization();
            department.uid = state().teams.nextOrgId++;
            department.enterpriseId = 7;
            department.name = name;
            state().teams.organizations.add(department);
        }
        for (String staff : new String[] {"10122 Umar Khan", "10061 Gail", "10062 Hugo"}) {
            WorkbenchHandlers.Employee card = new WorkbenchHandlers.Employee();
            card.terminalId = Integer.parseInt(staff.substring(0, 5));
            card.enterpriseId = 7;
            card.orgId = 100;
            card.name = staff.substring(6);
            state().teams.employees.add(card);
            team.members.add((int) card.terminalId);
        }
        MainActivity main = loginToTeam("13800000121", "secret121");
        TeamStructManageActivity struct = openFromWorkbench(main, "组织架构", TeamStructManageActivity.class);
        RecyclerView list = struct.findViewById(R.id.recyclerView);
        AppFixture.waitUntil(() -> AppFixture.findText(list, "Sales") != null, 10000);
        AppFixture.tapText(list, "Sales");
        AppFixture.waitUntil(() -> AppFixture.findText(list, "Umar Khan") != null, 10000);
        tapInRow(list, "Umar Khan", R.id.iv_staff_edit);

        // Name and position typed, Ops picked in the department picker, saved once.
        StaffModifyActivity modify = AppFixture.follow(struct, StaffModifyActivity.class);
        ((EditText) modify.findViewById(R.id.et_name)).setText("Umar Lee");
        ((EditText) modify.findViewById(R.id.et_position)).setText("Manager");
        AppFixture.tapText(modify.findViewById(R.id.cl_department), "Sales");
        pickDepartment(modify, "Ops");
        AppFixture.tapText(modify.getWindow().getDecorView(), "完成");
        AppFixture.waitUntil(modify::isFinishing, 10000);
        assertEquals("Umar Lee Manager 101", card(10122).name + " " + card(10122).position + " " + card(10122).orgId);

        StaffBatchProcessingActivity move = batch(struct, "移动成员", "Gail");
        pickDepartment(move, "Ops");
        AppFixture.waitUntil(move::isFinishing, 10000);
        StaffBatchProcessingActivity delete = batch(struct, "删除成员", "Hugo");
        AppFixture.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppFixture.waitUntil(delete::isFinishing, 10000);
        assertEquals(101, card(10061).orgId);
        assertNull(card(10062));
        for (String request : new String[] {"update", "move", "delete"}) {
            assertEquals(request, 1, fixture.backend.requests("apicenter/api/v1/employee/" + request));
        }

        EnterpriseAddressBookActivity book = openFromWorkbench(main, "企业通讯录", EnterpriseAddressBookActivity.class);
        RecyclerView rows = book.findViewById(R.id.recyclerView);
        // Ops lists its staff under it; Sales is empty and Hugo is gone.
        AppFixture.waitUntil(() -> shown(rows).equals("Sales Ops Gail Umar Lee Tina "), 10000);
    }
}
