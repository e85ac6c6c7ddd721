/*
 * Keeps the local enterprise, department and employee tables in step with the server, as one
 * shared instance. sync() reads the stored sync uid from the repository. When that uid is 0 it
 * loads the whole organization structure; otherwise it fetches the change records issued after
 * that uid. Each record, whether fetched or pushed through onSyncMessage, goes through
 * dispatchSyncData. That method routes the record by its sync type to one apply method, which
 * writes through DbService and posts EventBus tags, and then advances the stored uid.
 * onJoinEnterprise and onExitEnterprise handle membership messages separately, through the same
 * repository.
 */
package com.draleto.shihua.mvp.f_workbench.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Terminal;
import com.welmerio.im.bean.JoinEnterprise;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.CallRecord;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.data.entity.Organization;
import com.draleto.shihua.mvp.f_workbench.data.entity.OrganizationResult;
import com.draleto.shihua.mvp.f_workbench.data.entity.SyncData;
import com.draleto.shihua.mvp.f_workbench.data.entity.SyncResult;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 数据同步管理器
 */

public class EnterpriseSyncManager {

    /**
     * The shared EnterpriseRepository instance, used for lookups and as the holder of the sync uid
     * that every path here reads or advances.
     */
    private EnterpriseRepository repository;

    /**
     * The nested holder class is initialised only on the first getInstance call, and the JVM's
     * class-initialisation lock makes that creation happen once across threads.
     */
    static class InstanceHolder {
        private static EnterpriseSyncManager instance = new EnterpriseSyncManager();
    }

    private EnterpriseSyncManager() {
        repository = EnterpriseRepository.getInstance();
    }

    public static EnterpriseSyncManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Every caller parses this with Long.parseLong, so the stored tid must be a decimal number.
     */
    private String getCurrentTid() {
        return DataManager.getInstance().getCommonData().getTerminal().getTid();
    }

    /**
     * 远程同步消息到来
     */
    public void onSyncMessage(String message) {
        // A pushed message is a single change record, with the same shape as each element of
        // SyncResult.getData.
        JSONObject object = JSON.parseObject(message);
        dispatchSyncData(object);
    }

    public void sync() {
        Long maxSyncUid = repository.getSyncMaxUid();

        // A stored uid of 0 means there is no sync point yet, or that the last attempt failed and
        // reset it. A full load then replaces incremental sync.
        if (maxSyncUid == 0L) {
            repository.loadOrganizations(null, new ResponseCallback<OrganizationResult>() {
                @Override
                public void onSuccess(OrganizationResult result) {
                    // The loaded tag is posted before the uid is stored. A result whose max uid is
                    // 0 or less stores nothing, so the next sync() does a full load again.
                    EventBus.getDefault().post(0, "EnterpriseDataLoaded");
                    if (result.getMaxSyncUid() > 0) {
                        repository.setSyncMaxUid(result.getMaxSyncUid());
                    }
                }

                @Override
                public void onError(CaseError error) {
                    super.onError(error);
                    // Resetting to 0 makes the next sync() call try a full load again. Nothing
                    // retries from here.
                    repository.setSyncMaxUid(0L);
                }
            });
        } else {
            repository.syncData(maxSyncUid, new ResponseCallback<SyncResult>() {
                @Override
                public void onSuccess(SyncResult result) {
                    Long maxSyncUid = result.getMaxUid();
                    List<JSONObject> datas = result.getData();

                    // Records are applied in list order, and each one stores its own sync uid. The
                    // batch's max uid then overwrites that value: from stored 100, records 101 and
                    // 102 with maxUid 102 leave 102 stored.
                    for (JSONObject object : datas) {
                        dispatchSyncData(object);
                    }
                    repository.setSyncMaxUid(maxSyncUid);
                }

                @Override
                public void onError(CaseError error) {
                    super.onError(error);
                    // After the reset, the immediate sync() call takes the full-load branch. That
                    // branch's error handler does not call sync() again, so at most one fallback
                    // runs per failure.
                    repository.setSyncMaxUid(0L);
                    sync();
                }
            });
        }
    }

    private void dispatchSyncData(JSONObject object) {
        SyncData syncData = SyncData.parse(object);
        int type = syncData.getSyncType();
        // Types 1 to 8 each map to one apply method. A record of any other type changes nothing,
        // but its sync uid below still advances the stored value.
        switch (type) {
            case 1:
                applyEnterpriseUpdate(syncData);
                break;
            case 2:
                applyOrganizationCreate(syncData);
                break;
            case 3:
                applyOrganizationUpdate(syncData);
                break;
            case 4:
                applyOrganizationDelete(syncData);
                break;
            case 5:
                applyEmployeeAdd(syncData);
                break;
            case 6:
                applyEmployeeUpdate(syncData);
                break;
            case 7:
                applyEmployeeDelete(syncData);
                break;
            case 8:
                applyEmployeeMove(syncData);
                break;
        }
        // This runs only after the apply step returns, so an exception thrown while applying
        // leaves the stored uid unchanged.
        Long syncUid = syncData.getSyncUid();
        if (syncUid != null) {
            repository.setSyncMaxUid(syncUid);
        }
    }

    // 应用企业更新
    private void applyEnterpriseUpdate(SyncData data) {
        Enterprise enterprise1 = data.getEnterpriseUpdate_1();
        // The local copy is found by the incoming uid. Merging with overwrite set to true lets
        // every non-null incoming field replace the local value, while null incoming fields keep
        // the local one.
        Enterprise enterprise2 = repository.getEnterprise("" + enterprise1.getUid());
        ObjectMerger.mergeFields(enterprise2, enterprise1, true);
        DbService.updateEnterprise(enterprise2);
        notifyChanged("enterprise-update");
    }

    // 应用部门添加
    private void applyOrganizationCreate(SyncData data) {
        Organization organization = data.organizationCreate_2();
        // Create and update both go through saveOrganization, so the same write serves a new row
        // and a changed one.
        DbService.saveOrganization(organization);
    }

    // 应用部门更新
    private void applyOrganizationUpdate(SyncData data) {
        Organization organization = data.organizationUpdate_3();
        DbService.saveOrganization(organization);
    }

    // 应用部门删除
    private void applyOrganizationDelete(SyncData data) {
        DbService.deleteOrganization(data.organizationDelete_4());
    }

    // 应用员工添加
    private void applyEmployeeAdd(SyncData data) {
        Employee employee = data.employeeAdd_5();
        DbService.saveEmployee(employee);
        // The user-info table is written from the same employee object, so contact lists show the
        // new member.
        DbService.saveUserInfo(employee.buildUserInfo());
        EventBus.getDefault().post((Object) "employeeAdd_5", "work_employee_update");

        Long tid = Long.parseLong(getCurrentTid());
        // Only when the added employee is this terminal does the repository check again whether
        // the user now belongs to an enterprise.
        if (tid.equals(employee.getTerminalId())) {
            repository.checkHasEnterprise();
        }
    }

    // 应用员工修改
    private void applyEmployeeUpdate(SyncData data) {
        Employee employee = data.employeeUpdate_6();

        DbService.saveEmployee(employee);

        //更新通话记录的相关信息
        CallRecord callRecord = new CallRecord();
        // This record carries only contact fields keyed by tid and number. updateCallRecordContact
        // copies the employee's current name, avatar and number95 into the stored call history.
        callRecord.setName(employee.getShowName());
        callRecord.setAvatar(employee.getAvatar());
        callRecord.setNumber95(employee.getNumber95());
        callRecord.setTid("" + employee.getTerminalId());
        callRecord.setNumber(employee.getPhone());
        DbService.updateCallRecordContact(callRecord);

        // 更新联系人表,userinfo表
        DbService.saveUserInfo(employee.buildUserInfo());

        //刷新该员工的userinfo
        DataManager.getInstance().fetchUserInfo("" + employee.getTerminalId());

        Long tid = Long.parseLong(getCurrentTid());
        // Both sides are Longs compared with equals, so a match needs the employee's terminal id
        // to be a Long holding the same value.
        if (employee.getTerminalId().equals(tid)) {//自己的信息修改了
            //修改自己在企业表的role
            Enterprise enterprise = repository.getEnterprise("" + employee.getEnterpriseId());
            // The enterprise row keeps this user's role, so it is updated only when that
            // enterprise is present locally.
            if (enterprise != null) {
                enterprise.setRole(employee.getRole());
                repository.saveEnterprise(enterprise);
            }

            notifyChanged("my-employee-update");
            // 刷新工作台个人信息显示
            EventBus.getDefault().post((Object) "employeeUpdate_6", "work_employee_update");

            //更新自己的个人信息
            Terminal t1 = DataManager.getInstance().getCommonData().getTerminal();
            String newName = employee.getShowName();
            // The logged-in terminal object is edited in place. saveLoginResult then persists it,
            // so the new gender, number95 and nick survive a restart.
            t1.setGender(Integer.valueOf(employee.getGender()));
            t1.setNumber95(employee.getNumber95());
            t1.setNick(newName);
            DataManager.getInstance()
                    .getCommonData()
                    .saveLoginResult();
        } else {
            //更新工作台名片界面
            EventBus.getDefault().post((Object) "employeeUpdate_6", "work_employee_update");
        }
    }

    // 应用员工删除
    private void applyEmployeeDelete(SyncData data) {
        Long enterpriseId = data.employeeDelete_7_enterpriseId();
        List<Long> tids = data.employeeDelete_7_tidList();
        List<Employee> employees = new ArrayList<>(tids.size());
        // 解析当前终端ID，结果未使用
        Long.valueOf(Long.parseLong(getCurrentTid()));
        // Tids with no local employee row are skipped, and the ones found are deleted in a single
        // call.
        for (Long tid : tids) {
            Employee employee = DbService.getEmployee(enterpriseId, tid);
            if (employee != null) {
                employees.add(employee);
            }
        }

        DbService.deleteEmployees(employees);
        EventBus.getDefault().post((Object) "employeeDelete_7", "work_employee_update");
    }

    // 应用员工移动
    private void applyEmployeeMove(SyncData data) {
        Long enterpriseId = data.employeeMove_8_enterpriseId();
        Long orgId = data.employeeMove_8_orgId();
        List<Long> tids = data.employeeMove_8_tidList();
        List<Employee> employees = new ArrayList<>(tids.size());
        Long mTid = Long.parseLong(getCurrentTid());
        boolean isMe = false;
        for (Long tid : tids) {
            Employee employee = DbService.getEmployee(enterpriseId, tid);
            // Only employees already stored locally are moved and saved. isMe is still set when
            // this terminal's tid is in the list even if it has no local row.
            if (employee != null) {
                employee.setOrgId(orgId);
                employees.add(employee);
            }
            isMe = isMe || mTid.equals(tid);   // 移动了自己的位置
        }
        DbService.saveEmployees(employees);

        if (isMe) {
            notifyChanged("my_org_update");
        }
    }


    // 接受到加入企业的消息
    public void onJoinEnterprise(JoinEnterprise join) {
        // Enterprise ids are turned into Strings by concatenation, as the repository methods
        // expect.
        repository.queryEnterprise(join.getEnterpriseId() + "", new ResponseCallback<Enterprise>() {
            @Override
            public void onSuccess(Enterprise enterprise) {
                //判断本地是否有记录
                if (repository.getAllEnterprises().size() == 1) {
                    // 发送通知，进入主界面
                    EventBus.getDefault().post(true, "has_enterprise_for_private");
                } else {
                    EventBus.getDefault().post((Object) "enterprise number change", "ui_main_me_work_info_refresh");
                }
            }
        });

        // The organization load starts at once, alongside the query above, and passes no callback,
        // so its result is not observed here.
        repository.loadOrganizations(join.getEnterpriseId() + "", null);
    }


    public void onExitEnterprise(String json) {
        // The message must carry content, logout and enterpriseId keys. getBoolean's Boolean is
        // unboxed into result.
        JSONObject obj = JSONObject.parseObject(json);
        String content = obj.getString("content");
        boolean result = obj.getBoolean("logout");
        Long enterpriseId = obj.getLong("enterpriseId");
        EnterpriseRepository.getInstance().removeEnterprise(enterpriseId);

        // The local enterprise is removed whatever the logout flag says. The flag decides only
        // whether the exit tag is posted with the message content.
        if (result) {
            EventBus.getDefault().post(content, "work_exit_main_ui");
        }
    }

    private void notifyChanged(String tag) {
    }
}
