/*
 * Singleton repository for the workbench's enterprise, organization, employee, industry and
 * location data. Local reads go to DbService. Most of them are scoped by a current enterprise id
 * kept in SharedPrefs, and those parse it as a long. Remote calls go through the EnterpriseApi
 * service as RxJava Observables. Their doOnNext, map or flatMap steps write the server result to
 * DbService before CallbackObserver hands it to the ResponseCallback. Several of those
 * subscriptions are registered in DisposableRegistry under fixed string keys. Changes to whether
 * any enterprise exists are posted on EventBus under the tag "has_enterprise_for_private".
 */
package com.draleto.shihua.mvp.f_workbench.data;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.welmerio.data.DataManager;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.UserInfo;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.model.api.CallbackObserver;
import com.draleto.shihua.mvp.f_common.model.api.DisposableRegistry;
import com.draleto.shihua.mvp.f_common.model.entity.SHIndexPinyinBean;
import com.draleto.shihua.mvp.f_me.bean.ToggleState;
import com.draleto.shihua.mvp.f_workbench.data.api.WorkbenchRepositoryImpl;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.data.entity.Industry;
import com.draleto.shihua.mvp.f_workbench.data.entity.Location;
import com.draleto.shihua.mvp.f_workbench.data.entity.Organization;
import com.draleto.shihua.mvp.f_workbench.data.entity.OrganizationResult;
import com.draleto.shihua.mvp.f_workbench.data.entity.SyncResult;
import com.draleto.shihua.mvp.f_workbench.tree.EmployeeNode2;
import com.draleto.shihua.mvp.f_workbench.tree.EnterpriseNode2;
import com.draleto.shihua.mvp.f_workbench.tree.OrgNode;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;
import com.draleto.shihua.utils.AppUtils;
import com.draleto.shihua.utils.SharedPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class EnterpriseRepository {
    /**
     * Remote API used by every load, create, update and delete call; it is set once in the private
     * constructor from WorkbenchRepositoryImpl.
     */
    private EnterpriseApi service;

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, only on
     * the first getInstance call, and class initialization is thread-safe.
     */
    private static class InstanceHolder {
        private static EnterpriseRepository instance = new EnterpriseRepository();
    }

    public static EnterpriseRepository getInstance() {
        return InstanceHolder.instance;
    }

    private EnterpriseRepository() {
        service = WorkbenchRepositoryImpl.getInstance();
    }

    /**
     * Fetches reference data only when the local table has nothing under the root id 0. For
     * example, if getLocations(0L) returns an empty list, loadLocations runs. Null callbacks are
     * passed, so no caller is notified of the result.
     */
    public void loadInitialData() {
        if (getLocations(0L).isEmpty()) {
            loadLocations(null);
        }
        if (getIndustries(0L).isEmpty()) {
            loadIndustries(null);
        }
    }

    /**
     * After this, getSyncMaxUid falls back to 0. The empty current id makes getCurrentEnterprise
     * return null until an enterprise is chosen again.
     */
    public void resetSync() {
        SharedPrefs.getInstance().remove("sp_long_sync_max_uid");
        setCurrentEnterpriseId("");
    }

    public Long getSyncMaxUid() {
        return SharedPrefs.getInstance().getLong("sp_long_sync_max_uid", 0L);
    }

    /**
     * A null maxUid is stored as 1, not 0. So after setSyncMaxUid(null), getSyncMaxUid returns 1,
     * which differs from the 0 reported after resetSync.
     */
    public void setSyncMaxUid(Long maxUid) {
        if (maxUid == null) {
            maxUid = 1L;
        }
        SharedPrefs.getInstance().putLong("sp_long_sync_max_uid", maxUid);
    }

    /**
     * Posts only from onSuccess, so a failed query sends no event. The Boolean is true when the
     * server list was non-empty.
     */
    public void checkHasEnterprise() {
        queryEnterprises(new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean t) {
                EventBus.getDefault().post(t, "has_enterprise_for_private");
            }
        });
    }

    public List<Enterprise> getAllEnterprises() {
        return DbService.getAllEnterprises();
    }

    public Enterprise getEnterprise(String enterpriseId) {
     // Long.valueOf throws NumberFormatException for an empty or non-numeric id, so callers must
     // pass a numeric uid.
     return    DbService.getEnterprise(Long.valueOf(enterpriseId));
    }

    /**
     * The key "enterpriseQuery" is disposed before the new subscription is registered under it.
     */
    public void queryEnterprises(final ResponseCallback<Boolean> callback) {
        DisposableRegistry.dispose("enterpriseQuery");
        DisposableRegistry.addDisposable("enterpriseQuery",
                service.listAllEnterprises()
                        .flatMap(new Function<List<Enterprise>, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(List<Enterprise> enterprises)
                                    throws Exception {
                                // The server list is written to the database before
                                // ensureCurrentEnterprise runs, because that method reads
                                // enterprises back from DbService rather than from the list passed
                                // in.
                                saveEnterprises(enterprises);
                                ensureCurrentEnterprise(enterprises);
                                return Observable.just(!enterprises.isEmpty());
                            }
                        })
                        .subscribeWith(new CallbackObserver<Boolean>(callback))
        );
    }

    /**
     * The disposable key includes the enterprise id, so queries for different enterprises get
     * separate keys. A repeat query for the same id disposes the earlier one first.
     */
    public void queryEnterprise(String enterpriseId, final ResponseCallback<Enterprise> callback) {
        String disposableKey = "enterpriseQuery-" + enterpriseId;
        DisposableRegistry.dispose(disposableKey);
        DisposableRegistry.addDisposable(disposableKey,
                service.listEnterprises(enterpriseId)
                        .flatMap(new Function<List<Enterprise>, ObservableSource<Enterprise>>() {
                            @Override
                            public ObservableSource<Enterprise> apply(List<Enterprise> enterprises)
                                    throws Exception {
                                if (enterprises.isEmpty()) {
                                    // Throwing inside flatMap makes RxJava deliver this CaseError
                                    // to the observer's onError instead of emitting a value.
                                    throw new CaseError(-1, "未查找到企业信息");
                                }

                                // Only the first returned enterprise is stored and emitted; any
                                // further entries are ignored.
                                Enterprise enterprise = enterprises.get(0);
                                DbService.saveEnterprise(enterprise);
                                return Observable.just(enterprise);
                            }
                        })
                        .subscribeWith(new CallbackObserver<Enterprise>(callback))
        );
    }

    private void saveEnterprises(List<Enterprise> enterprises) {
        DbService.replaceEnterprises(enterprises);
    }

    /**
     * A new current id is chosen only when getCurrentEnterprise returns null. That happens when no
     * id is stored or the stored id is not found in the database. The choice comes from
     * getDefaultEnterprise, and nothing changes if the database holds no enterprises.
     */
    private void ensureCurrentEnterprise(List<Enterprise> enterprises) {
        Enterprise current = getCurrentEnterprise();
        if (current == null) {
            Enterprise defaults = getDefaultEnterprise();
            if (defaults != null) {
                setCurrentEnterpriseId(defaults.getUid() + "");
            }
        }
    }

    /**
     * The loop does not stop at the first match, so the last enterprise flagged default wins. With
     * A (not default), B (default) and C (default), the result is C. If none is flagged, the first
     * one is picked and flagged default on the object only; nothing is written back here. An empty
     * table gives null.
     */
    public Enterprise getDefaultEnterprise() {
        List<Enterprise> enterprises = getAllEnterprises();
        Enterprise defaults = null;
        for (Enterprise enterprise : enterprises) {
            if (enterprise.isDefault()) {
                defaults = enterprise;
            }
        }

        if (defaults == null && !enterprises.isEmpty()) {
            defaults = enterprises.get(0);
            defaults.setDefault(true);
        }

        return defaults;
    }

    public void setCurrentEnterpriseId(String enterpriseId) {
        SharedPrefs.getInstance().putString("sp_str_current_enterprise_id", enterpriseId);
    }

    public String getCurrentEnterpriseId() {
        return SharedPrefs.getInstance().getString("sp_str_current_enterprise_id");
    }

    /**
     * Same as getCurrentEnterpriseId (the enterprise used for personal selections).
     */
    public String getPersonalEnterpriseId() {
        return getCurrentEnterpriseId();
    }

    public void saveEnterprise(Enterprise enterprise) {
        DbService.updateEnterprise(enterprise);
    }

    /**
     * An empty stored id means there is no current enterprise. Any other value must parse as a
     * long in getEnterprise.
     */
    public Enterprise getCurrentEnterprise() {
        String currentId = getCurrentEnterpriseId();
        if (StringUtils.isEmpty(currentId)) {
            return null;
        } else {
            return getEnterprise(currentId);
        }
    }

    /**
     * After the local delete, the remaining list decides the follow-up. If it is empty, the
     * current id is cleared and false is posted. Otherwise a blank current id, or one equal to the
     * deleted id, is moved to the first remaining enterprise. For example, with current "5" and id
     * 5 deleted, and uid 7 left first in the list, the current id becomes "7". Only the second
     * case posts the refresh event.
     */
    public void removeEnterprise(Long id) {
        DbService.deleteEnterprise(id);
        List<Enterprise> list = getAllEnterprises();
        if (list.isEmpty()) {
            setCurrentEnterpriseId("");
            EventBus.getDefault().post(false, "has_enterprise_for_private");
        } else {
            String currentEnterprise = getCurrentEnterpriseId();
            if (TextUtils.isEmpty(currentEnterprise)) {
                setCurrentEnterpriseId(list.get(0).getUid() + "");
            } else if (currentEnterprise.equals(id + "")) {
                setCurrentEnterpriseId(list.get(0).getUid() + "");
                // 当前选择的企业号被删除
                EventBus.getDefault().post("enterprise number change", "ui_main_me_work_info_refresh");
            }
        }
    }

    /**
     * Requires a numeric current enterprise id; an empty one makes Long.valueOf throw
     * NumberFormatException.
     */
    public List<Organization> getOrganizations(Long orgId) {
        return DbService.getChildOrganizations(Long.valueOf(getCurrentEnterpriseId()), orgId);
    }

    public List<OrgNode> getOrganizationItems(Long orgId) {
        List<Organization> organizations = getOrganizations(orgId);
        List<OrgNode> items = new ArrayList<>(organizations.size());
        for (Organization o : organizations) {
            items.add(new OrgNode(o));
        }
        return items;
    }

    /**
     * Employees are wrapped with their display name so AppUtils.sortIndexList can order them. The
     * nodes are then built in that sorted order rather than the database order. Each one is marked
     * as a leaf because employees have no children in the tree.
     */
    public List<EmployeeNode2> getEmployeeItems(Long orgId) {
        List<Employee> employees = DbService.getEmployeesByOrg(Long.valueOf(getCurrentEnterpriseId()), orgId);
        List<SHIndexPinyinBean<Employee>> indexPinyinBeans = new ArrayList<>(employees.size());

        for (Employee employee : employees) {
            indexPinyinBeans.add(new SHIndexPinyinBean<Employee>(employee.getShowName(), employee));
        }
        AppUtils.sortIndexList(indexPinyinBeans);

        List<EmployeeNode2> items = new ArrayList<>(employees.size());
        for (SHIndexPinyinBean<Employee> indexBean : indexPinyinBeans) {
            Employee employee = indexBean.getData();
            EmployeeNode2 node = new EmployeeNode2(employee);
            node.setLeaf(true);
            items.add(node);
        }

        return items;
    }

    public void saveEmployees(List<Employee> employees) {
        DbService.saveEmployees(employees);
    }

    /**
     * @desc 获取当前企业的所有成员
     */
    public List<Employee> getCurrentEmployees() {
        // Returns a new empty list when no current enterprise is set, instead of parsing an empty
        // id.
        if (TextUtils.isEmpty(getCurrentEnterpriseId())) {
            return new ArrayList<>();
        } else {
            return DbService.getEmployeesByEnterprise(Long.valueOf(getCurrentEnterpriseId()));
        }

    }

    public List<Employee> getEmployeesForEnterprise(String enterpriseId) {
        if (TextUtils.isEmpty(enterpriseId)) {
            return new ArrayList<>();
        } else {
            // The caller's own terminal id comes from the common data's terminal tid. It is passed
            // to getOtherEmployees alongside the enterprise id, and Long.parseLong throws if that
            // tid is not numeric.
            Long myId = Long.parseLong(DataManager.getInstance().getCommonData().getTerminal().getTid());
            return DbService.getOtherEmployees(Long.valueOf(enterpriseId), myId);
        }

    }

    public List<Employee> getEmployeesByOrganization(Long orgId) {
        return DbService.getEmployeesByOrg(Long.valueOf(getCurrentEnterpriseId()), orgId);
    }

    public List<Employee> getEmployeesByEnterpriseId(String enterpriseId) {
        // The string is parsed as a long and passed to getEmployeesByTerminal; it must be numeric.
        return DbService.getEmployeesByTerminal(Long.valueOf(enterpriseId));
    }

    public EmployeeNode2 getEmployeeItem(Long id) {
        // Guards against both null and empty, because Long.valueOf on the current id would throw
        // otherwise. Returns null in either case or when no employee matches.
        if (getCurrentEnterpriseId() == null || getCurrentEnterpriseId().isEmpty()) {
            return null;
        }
        Employee employee = getEmployee(Long.valueOf(getCurrentEnterpriseId()), id);
        if (employee != null) {
            return new EmployeeNode2(employee);
        } else {
            return null;
        }
    }

    public Employee getEmployee(Long enterpriseId, Long terminalId) {
        return DbService.getEmployee(enterpriseId, terminalId);
    }

    public Employee getEmployeeByUid(Long enterpriseId, Long uid) {
        return DbService.findEmployee(enterpriseId, uid);
    }

    /**
     * The org name is resolved through getParentItem, which looks the employee up in the current
     * enterprise again. When that yields no parent, the employee is returned with its org name
     * unchanged.
     */
    public Employee getEmployeeWithOrgName(Long id) {
        Employee employee = DbService.getEmployee(Long.valueOf(getCurrentEnterpriseId()), id);
        TreeNode2 parent = getParentItem(id + "");
        if (parent != null) {
            employee.setOrgName(parent.getName());
        }
        return employee;
    }

    public ArrayList<Employee> getEmployeeList(Long uidLong) {
        return (ArrayList<Employee>) DbService.getEmployeesByTerminal(uidLong);
    }


    /**
     * The first lookup uses the default enterprise from getDefaultEnterprise, not the current one.
     * If that finds nothing, the first result of a search over all enterprises is returned, or
     * null when the search is empty.
     */
    public Employee findEmployee(Long tid) {
        Enterprise current = getDefaultEnterprise();
        if (current != null) {
            Employee employee = DbService.getEmployee(current.getUid(), tid);
            if (employee != null) {
                return employee;
            }
        }

        List<Employee> all = DbService.searchEmployees(tid);
        if (all.size() > 0) {
            return all.get(0);
        }
        return null;
    }

    public Organization getOrganization(Long enterpriseId, Long orgId) {
        return DbService.getOrganization(enterpriseId, orgId);
    }

    /**
     * The key must parse as a long terminal id. An org id of 0 means the employee sits directly
     * under the enterprise, so the current enterprise node is the parent. Returns null when the
     * employee is not in the current enterprise, or when that enterprise cannot be loaded.
     */
    public TreeNode2 getParentItem(String key) {
        EmployeeNode2 node = getEmployeeItem(Long.valueOf(key));
        if (node != null) {
            Employee employee = node.getEmployee();
            if (employee.getOrgId() != 0L) {
                Organization organization = getOrganization(employee.getEnterpriseId(), employee.getOrgId());
                return new OrgNode(organization);
            } else {
                if (getCurrentEnterprise() != null) {
                    return new EnterpriseNode2(getCurrentEnterprise());
                }
            }
        }

        return null;
    }

    /**
     * On success, role "2" is set on the returned enterprise before it is saved. The new
     * enterprise then becomes current, and true is posted under the has-enterprise tag. All of
     * this runs before the callback gets the value.
     */
    public void createEnterpriseWithRole(String name, Map<String, Object> data, final ResponseCallback<Enterprise> callback) {
        Disposable disposable = service.createEnterprise(name, data)
                .doOnNext(new Consumer<Enterprise>() {
                    @Override
                    public void accept(Enterprise enterprise) throws Exception {
                        enterprise.setRole("2");
                        DbService.saveEnterprise(enterprise);
                        setCurrentEnterpriseId(enterprise.getUid() + "");
                        EventBus.getDefault().post(true, "has_enterprise_for_private");
                    }
                })
                .subscribeWith(new CallbackObserver<Enterprise>(callback));
    }

    /**
     * The server's String result is ignored. The caller's enterprise object is saved locally only
     * after the server call succeeds, so a failed update leaves the database unchanged.
     */
    public void updateEnterprise(Enterprise enterprise, Map<String, Object> data, final ResponseCallback<Boolean> callback) {
        Disposable disposable = service.updateEnterprise(enterprise.getUid() + "", data)
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String s) throws Exception {
                        saveEnterprise(enterprise);
                        return Observable.just(true);
                    }
                })
                .subscribeWith(new CallbackObserver<Boolean>(callback));
    }

    /**
     * On success, the local enterprise table is replaced with the caller-supplied remaining list
     * and the given enterprise becomes current. Whatever the caller puts in remaining is what ends
     * up stored.
     */
    public void setDefaultEnterprise(Enterprise enterprise, final List<Enterprise> remaining, final ResponseCallback<Boolean> callback) {
        Disposable disposable = service.setDefaultEnterprise(enterprise.getUid() + "")
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String id) throws Exception {
                        DbService.replaceEnterprises(remaining);
                        setCurrentEnterpriseId(enterprise.getUid() + "");
                        return Observable.just(true);
                    }
                })
                .subscribeWith(new CallbackObserver<Boolean>(callback));
    }

    /**
     * An empty enterpriseId replaces all organizations and employees. A non-empty id must parse as
     * a long and replaces only that enterprise's rows. Each employee is also converted to a
     * UserInfo and stored through DbService and DataManager, but only when the payload has
     * employees. All of this finishes before the callback receives the payload.
     */
    public void loadOrganizations(final String enterpriseId, final ResponseCallback<OrganizationResult> callback) {
        DisposableRegistry.dispose("organizationLoad");
        DisposableRegistry.addDisposable("organizationLoad",
                service.listOrganizations(enterpriseId)
                        .doOnNext(new Consumer<OrganizationResult>() {
                            @Override
                            public void accept(OrganizationResult payload) throws Exception {
                                if (StringUtils.isEmpty(enterpriseId)) {
                                    DbService.replaceOrganizations(payload.getOrganizations());
                                    DbService.replaceEmployees(payload.getEmployees());
                                } else {
                                    DbService.replaceOrganizationsOf(Long.parseLong(enterpriseId), payload.getOrganizations());
                                    DbService.replaceEmployeesOf(Long.parseLong(enterpriseId), payload.getEmployees());
                                }

                                List<UserInfo> userInfos = new ArrayList<>(payload.getEmployees().size());
                                for (Employee employee : payload.getEmployees()) {
                                    userInfos.add(employee.buildUserInfo());
                                }
                                if (!userInfos.isEmpty()) {
                                    DbService.saveUserInfos(userInfos);
                                    DataManager.getInstance().saveUserInfoAsCallRecords(userInfos);
                                }
                            }
                        })
                        .subscribeWith(new CallbackObserver<OrganizationResult>(callback))
        );
    }

    public void createOrganization(final String enterpriseId, String name, Map<String, Object> data, final ResponseCallback<Organization> callback) {
        DisposableRegistry.dispose("organizationCreate");
        DisposableRegistry.addDisposable("organizationCreate",
                service.createOrganization(enterpriseId, name, data)
                        .doOnNext(new Consumer<Organization>() {
                            @Override
                            public void accept(Organization payload) throws Exception {
                                // The created organization is written locally as returned by the
                                // server, before the callback sees it.
                                DbService.saveOrganization(payload);
                            }
                        })
                        .subscribeWith(new CallbackObserver<Organization>(callback))
        );
    }

    /**
     * Only the server is updated here; no local row is written. Callers that need the change
     * locally can use saveOrganization.
     */
    public void updateOrganization(final String enterpriseId, final String orgId, Map<String, Object> data, final ResponseCallback<String> callback) {
        DisposableRegistry.dispose("organizationUpdate");
        DisposableRegistry.addDisposable("organizationUpdate",
                service.updateOrganization(enterpriseId, orgId, data)
                        .subscribeWith(new CallbackObserver<String>(callback))
        );
    }

    public void saveOrganization(Organization organization) {
        DbService.upsertOrganization(organization);
    }

    public void deleteOrganization(final String enterpriseId, String orgId, final ResponseCallback<String> callback) {
        DisposableRegistry.dispose("organizationDelete");
        DisposableRegistry.addDisposable("organizationDelete",
                service.deleteOrganization(enterpriseId, orgId)
                        .doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // The delete needs only the enterprise id and uid, so a bare
                                // Organization is built with those two fields. Both strings must
                                // parse as longs.
                                DbService.deleteOrganization(new Organization().setEnterpriseId(Long.valueOf(enterpriseId)).setUid(Long.valueOf(orgId)));
                            }
                        })
                        .subscribeWith(new CallbackObserver<String>(callback))
        );
    }

    /**
     * The map step stores the list and returns it unchanged, so the callback receives the same
     * industries that were written.
     */
    public void loadIndustries(ResponseCallback<List<Industry>> callback) {
        DisposableRegistry.dispose("industryQuery");
        DisposableRegistry.addDisposable("industryQuery", service.listIndustries()
                .map(new Function<List<Industry>, List<Industry>>() {
                    @Override
                    public List<Industry> apply(List<Industry> industries) throws Exception {
                        DbService.replaceIndustries(industries);
                        return industries;
                    }
                })
                .subscribeWith(new CallbackObserver<List<Industry>>(callback))
        );
    }

    /**
     * loadInitialData passes 0 here to check whether any top-level industries exist.
     */
    public List<Industry> getIndustries(Long tid) {
        return DbService.getChildIndustries(tid);
    }

    public Industry getIndustry(Long tid) {
        return DbService.getIndustry(tid);
    }

    /**
     * Like loadIndustries, the list is stored first and then passed through unchanged to the
     * callback.
     */
    public void loadLocations(ResponseCallback<List<Location>> callback) {
        DisposableRegistry.dispose("loadLocation");
        DisposableRegistry.addDisposable("loadLocation",
                service.listLocations()
                        .map(new Function<List<Location>, List<Location>>() {
                            @Override
                            public List<Location> apply(List<Location> locations) throws Exception {
                                DbService.replaceLocations(locations);
                                return locations;
                            }
                        })
                        .subscribeWith(new CallbackObserver<List<Location>>(callback))
        );
    }

    public List<Location> getLocations(Long parentId) {
        return DbService.getChildLocations(parentId);
    }

    public Location getLocation(Long lid) {
        return DbService.getLocation(lid);
    }

    /**
     * Server-only: the invite result string goes to the callback and nothing is stored locally.
     */
    public void inviteEmployees(final String enterpriseId, List<String> terminals, Map<String, Object> data,
                                final ResponseCallback<String> callback) {
        DisposableRegistry.dispose("employeeInvite");
        DisposableRegistry.addDisposable("employeeInvite",
                service.inviteEmployees(enterpriseId, terminals, data)
                        .subscribeWith(new CallbackObserver<String>(callback))
        );
    }

    public void confirmInvite(String enterpriseId, String fromId, Map<String, Object> data,
                              final ResponseCallback<String> callback) {
        DisposableRegistry.dispose("employeeConfirmInvite");
        DisposableRegistry.addDisposable("employeeConfirmInvite",
                service.confirmEmployeeInvite(enterpriseId, fromId, data)
                        .subscribeWith(new CallbackObserver<String>(callback))
        );
    }

    /**
     * This call registers under "employeeCreate" without disposing that key first. The returned
     * employee is stamped with the enterprise id from the argument, which must parse as a long,
     * before it is saved.
     */
    public void createEmployee(final String enterpriseId, String name, String phone, Map<String, Object> data,
                               final ResponseCallback<Employee> callback) {
        DisposableRegistry.addDisposable("employeeCreate",
                service.addEmployee(enterpriseId, name, phone, data)
                        .doOnNext(new Consumer<Employee>() {
                            @Override
                            public void accept(Employee payload) throws Exception {
                                payload.setEnterpriseId(Long.valueOf(enterpriseId));
                                DbService.saveEmployee(payload);
                            }
                        })
                        .subscribeWith(new CallbackObserver<Employee>(callback))
        );
    }

    /**
     * Shares the "employeeUpdate" key with moveEmployees, so starting either one disposes a
     * pending call of the other. After success, the caller's employee object is saved and the user
     * info for its terminal id is fetched again.
     */
    public void updateEmployee(final Employee employee, Map<String, Object> data, final ResponseCallback<String> callback) {
        DisposableRegistry.dispose("employeeUpdate");
        DisposableRegistry.addDisposable("employeeUpdate",
                service.updateEmployee(employee.getTerminalId() + "", employee.getEnterpriseId() + "", data)
                        .doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                DbService.saveEmployee(employee);
                                DataManager.getInstance().fetchUserInfo(employee.getTerminalId() + "");
                            }
                        })
                        .subscribeWith(new CallbackObserver<String>(callback))
        );
    }

    public void deleteEmployees(final String enterpriseId, final List<Employee> employees, final ResponseCallback<String> callback) {
        DisposableRegistry.dispose("employeeDelete");
        // The server takes terminal ids as strings, so each employee's terminal id is converted
        // with string concatenation. The local delete after success uses the full Employee
        // objects.
        List<String> tids = new ArrayList<>(employees.size());
        for (Employee employee : employees) {
            tids.add(employee.getTerminalId() + "");
        }
        Disposable disposable = (Disposable) service.deleteEmployees(enterpriseId, tids)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        DbService.deleteEmployees(employees);
                    }
                })
                .subscribeWith(new CallbackObserver<String>(callback));
    }

    /**
     * Every employee in the list is changed in place to the target org before saving. orgId
     * must parse as a long, and it is parsed once per employee.
     */
    public void moveEmployees(final String enterpriseId, final String orgId, final List<Employee> employees,
                              final ResponseCallback<String> callback) {
        // Uses the same "employeeUpdate" key as updateEmployee, so the two calls cancel each
        // other.
        DisposableRegistry.dispose("employeeUpdate");
        List<String> tids = new ArrayList<>(employees.size());
        for (Employee employee : employees) {
            tids.add(employee.getTerminalId() + "");
        }
        DisposableRegistry.addDisposable("employeeUpdate",
                service.moveEmployees(enterpriseId, orgId, tids)
                        .doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                for (Employee employee : employees) {
                                    employee.setOrgId(Long.parseLong(orgId));
                                    DbService.saveEmployee(employee);
                                }
                            }
                        })
                        .subscribeWith(new CallbackObserver<String>(callback))
        );
    }

    /**
     * Passes maxUid through unchanged; nothing is stored here. Callers keep the sync position with
     * setSyncMaxUid.
     */
    public void syncData(Long maxUid, ResponseCallback<SyncResult> callback) {
        DisposableRegistry.dispose("syncGet");
        DisposableRegistry.addDisposable("syncGet",
                service.syncData(maxUid)
                        .subscribeWith(new CallbackObserver<SyncResult>(callback))
        );
    }

    /**
     * Sends only the privacy flag to the terminal profile endpoint; the reply string goes to the
     * callback.
     */
    public void setPrivacy(boolean isPrivacy, ResponseCallback<String> callback) {
        DisposableRegistry.dispose("setPrivacy");
        DisposableRegistry.addDisposable("setPrivacy",
                service.updateTerminalProfile(isPrivacy)
                        .subscribeWith(new CallbackObserver<String>(callback))
        );
    }

    /**
     * Reads the terminal profile from the server into a ToggleState without storing it.
     */
    public void loadProfile(ResponseCallback<ToggleState> callback) {
        DisposableRegistry.dispose("getProfile");
        DisposableRegistry.addDisposable("getProfile",
                service.getTerminalProfile()
                        .subscribeWith(new CallbackObserver<ToggleState>(callback))
        );
    }

    /**
     * Links the node to its parent node (enterprise or organization), walking up the
     * organization chain; returns the direct parent.
     */
    public TreeNode2 attachParent(TreeNode2 node) {
        if (node == null) {
            return null;
        }

        TreeNode2 parent = null;

        if (node instanceof EmployeeNode2) {
            Employee employee = ((EmployeeNode2) node).getEmployee();
            // An org id of 0 places the employee directly under its enterprise, so the enterprise
            // node is returned at once.
            if (employee.getOrgId() == 0L) {
                Enterprise enterprise = getEnterprise(employee.getEnterpriseId() + "");
                if (enterprise != null) {
                    parent = new EnterpriseNode2(enterprise);
                    parent.addChild(node);
                    return parent;
                }
            } else {
                Organization organization = getOrganization(employee.getEnterpriseId(), employee.getOrgId());
                if (organization != null) {
                    parent = new OrgNode(organization);
                    parent.addChild(node);
                    // The recursive call's return value is ignored. It only links the new OrgNode
                    // to its own ancestors, so the method still returns this direct OrgNode. For
                    // example, an employee in org 12 whose pid is 3, with org 3 at pid 0, gets
                    // OrgNode(12) back. That node has been added under OrgNode(3), which sits
                    // under the enterprise node.
                    attachParent(parent);
                }
            }
        }

        // Handles organization nodes, both those passed in by callers and those created by the
        // employee branch's recursion. A pid of 0 marks a top-level organization.
        if (node instanceof OrgNode) {
            Organization organization = ((OrgNode) node).getOrganization();
            if (organization.getPid() == 0L) {
                Enterprise enterprise = getEnterprise(organization.getEnterpriseId() + "");
                if (enterprise != null) {
                    parent = new EnterpriseNode2(enterprise);
                    parent.addChild(node);
                    return parent;
                }
            } else {
                Organization parentOrg = getOrganization(organization.getEnterpriseId(), organization.getPid());
                if (parentOrg != null) {
                    parent = new OrgNode(parentOrg);
                    parent.addChild(node);
                    // If a lookup returns null at any level, the chain simply stops there, with no
                    // error.
                    attachParent(parent);
                }
            }
        }
        // Null when the node matched neither type, or when the enterprise or organization lookup
        // found nothing.
        return parent;
    }

}
