/*
 * Turns WorkbenchApi calls into Observables for the rest of the app. Each public method builds its
 * fields with WorkbenchParams, calls the endpoint, and composes one of two pipelines. Both run the
 * request on the io scheduler and retry upstream failures. Both deliver on the Android main thread
 * and turn a server-side failure into a CaseError carrying code and description. One pipeline
 * emits the response's result, and the other emits the description after a code-0 check. The
 * instance is a lazily created singleton holding the Retrofit service.
 */
package com.draleto.shihua.mvp.f_workbench.data.api;

import com.blankj.utilcode.util.Utils;
import com.jess.arms.integration.IRepositoryManager;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_me.bean.ToggleState;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseApi;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.data.entity.Industry;
import com.draleto.shihua.mvp.f_workbench.data.entity.Location;
import com.draleto.shihua.mvp.f_workbench.data.entity.Organization;
import com.draleto.shihua.mvp.f_workbench.data.entity.OrganizationResult;
import com.draleto.shihua.mvp.f_workbench.data.entity.SyncResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Implements EnterpriseApi. Each override is a one-line pairing of an endpoint, its params builder
 * and a transformer, so adding an endpoint means adding all three.
 */
public class WorkbenchRepositoryImpl implements EnterpriseApi {
    /**
     * Both fields are set once in the constructor and shared by every call on the singleton.
     */
    IRepositoryManager repositoryManager;
    WorkbenchApi api;

    /*****单例开始*****
     */
    private WorkbenchRepositoryImpl() {
        super();
        // Resolves the app component from the application context, so the app must already be
        // initialised when getInstance is first called.
        repositoryManager = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(Utils.getApp().getApplicationContext()).repositoryManager();
        api = repositoryManager.obtainRetrofitService(WorkbenchApi.class);
    }

    /**
     * The holder class is initialised on the first getInstance call, which creates the instance
     * lazily. The JVM's class-initialisation locking makes this happen once even across threads.
     */
    private static class SingletonHolder {
        private static WorkbenchRepositoryImpl instance = new WorkbenchRepositoryImpl();
    }

    public static WorkbenchRepositoryImpl getInstance() {
        return SingletonHolder.instance;
    }
    /*****单例结束*****
     */

    private static ObservableSource withRetryAndUnwrap(Observable<? extends BaseJson> o) {
        // retryWhen sits before flatMap, so only request failures are retried: 2 more attempts, 1
        // second apart. A CaseError thrown by checkSuccess reaches the subscriber without a retry.
        return o.subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(WorkbenchRepositoryImpl::checkSuccess);
    }

    /**
     * Runs on the main thread because observeOn precedes the flatMap.
     */
    private static ObservableSource checkSuccess(BaseJson baseJson) throws Exception {
        if(!baseJson.isSuccess()) {
            // CaseError keeps both the server code and description, so callers can branch on the
            // code.
            throw new CaseError(baseJson.getCode(), baseJson.getDesc());
        }
        // Observable.just rejects null, so a successful response with a null result ends the
        // stream with a NullPointerException instead of emitting.
        return Observable.just(baseJson.getResult());
    }

    /**
     * Generic only through the raw ObservableSource returned by withRetryAndUnwrap. The payload
     * type comes from each endpoint's BaseJson type argument.
     */
    private <T> ObservableTransformer<BaseJson<T>, T> resultTransformer() {
        return upstream -> withRetryAndUnwrap(upstream);
    }

    private static ObservableSource withRetryAndCheckCode(Observable<? extends BaseJson> o) {
        // Uses a stronger retry than the result pipeline: 3 more attempts, 2 seconds apart.
        // Placing retryWhen before subscribeOn still resubscribes on the io scheduler, because
        // subscribeOn governs where every subscription starts.
        return o.retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(WorkbenchRepositoryImpl::checkCodeAndGetDesc);
    }

    /**
     * Success is defined as code 0 here rather than isSuccess(). The caller receives the server's
     * description text.
     */
    private static ObservableSource checkCodeAndGetDesc(BaseJson baseJson) throws Exception {
        // For example, code 0 emits the description, and any other code, even one isSuccess would
        // accept, raises a CaseError.
        if(baseJson.getCode()!=0) {
            throw new CaseError(baseJson.getCode(), baseJson.getDesc());
        }
        return Observable.just(baseJson.getDesc());
    }

    /**
     * Accepts raw BaseJson, so endpoints typed with a result, such as the Employee ones, can also
     * be reduced to their description.
     */
    private ObservableTransformer<BaseJson, String> stringTransformer() {
        return upstream -> withRetryAndCheckCode(upstream);
    }

    /**
     * Unlike the other calls, this one has no retry and uses its own success check. The prefix
     * goes into the head_ip_host_name header.
     */
    public Observable<String> getDomain(String prefix) {
        return api.fetchDomain(prefix, WorkbenchParams.emptyParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(WorkbenchRepositoryImpl::checkSuccessOrThrow);
    }

    /**
     * Throws a plain Exception with only the description, so callers of getDomain cannot read the
     * server code as they can from a CaseError.
     */
    private static ObservableSource checkSuccessOrThrow(BaseJson baseJson) throws Exception {
        if(!baseJson.isSuccess()) {
            throw new Exception(baseJson.getDesc());
        }
        return Observable.just(baseJson.getResult());
    }

    @Override
    public Observable<List<Industry>> listIndustries() {
        // The cast picks the String overload for null. parentId is omitted, so the full industry
        // load is requested.
        return api.loadIndustries(WorkbenchParams.industryParams((String)null)).compose(resultTransformer());
    }

    @Override
    public Observable<List<Location>> listLocations() {
        return api.loadLocations(WorkbenchParams.locationParams(null)).compose(resultTransformer());
    }

    @Override
    public Observable<List<Enterprise>> listAllEnterprises() {
        // Passing null leaves out enterpriseId, so the query is filtered only by the signed
        // terminal id.
        return api.queryEnterprises(WorkbenchParams.enterpriseQueryParams(null)).compose(resultTransformer());
    }

    @Override
    public Observable<List<Enterprise>> listEnterprises(String enterpriseId) {
        return api.queryEnterprises(WorkbenchParams.enterpriseQueryParams(enterpriseId)).compose(resultTransformer());
    }

    @Override
    public Observable<Enterprise> createEnterprise(String name, Map<String, Object> param) {
        return api.createEnterprise(WorkbenchParams.enterpriseCreateParams(name, param)).compose(resultTransformer());
    }

    @Override
    public Observable<String> updateEnterprise(String id, Map<String, Object> param) {
        // An update yields no entity, so the caller gets only the server's description.
        return api.updateEnterprise(WorkbenchParams.enterpriseUpdateParams(id, param)).compose(stringTransformer());
    }

    @Override
    public Observable<String> setDefaultEnterprise(String id) {
        return api.setDefaultEnterprise(WorkbenchParams.setDefaultParams(id)).compose(stringTransformer());
    }

    @Override
    public Observable<Organization> createOrganization(String enterpriseId, String name, Map<String, Object> param) {
        return api.createOrganization(WorkbenchParams.organizationCreateParams(enterpriseId, name, param)).compose(resultTransformer());
    }

    @Override
    public Observable<OrganizationResult> listOrganizations(String enterpriseId) {
        return api.loadOrganizations(WorkbenchParams.organizationLoadParams(enterpriseId)).compose(resultTransformer());
    }

    @Override
    public Observable<String> updateOrganization(String enterpriseId, String orgId, Map<String, Object> param) {
        return api.updateOrganization(WorkbenchParams.organizationUpdateParams(enterpriseId, orgId, param)).compose(stringTransformer());
    }

    @Override
    public Observable<String> deleteOrganization(String enterpriseId, String orgId) {
        return api.deleteOrganization(WorkbenchParams.organizationDeleteParams(enterpriseId, orgId)).compose(stringTransformer());
    }

    @Override
    public Observable<String> inviteEmployees(String enterpriseId, List<String> users, Map<String, Object> param) {
        return api.inviteEmployees(WorkbenchParams.employeeInviteParams(enterpriseId, users, param)).compose(stringTransformer());
    }

    @Override
    public Observable<String> confirmEmployeeInvite(String enterpriseId, String fromId, Map<String, Object> param) {
        return api.confirmInvite(WorkbenchParams.confirmInviteParams(enterpriseId, fromId, param)).compose(stringTransformer());
    }

    @Override
    public Observable<Employee> addEmployee(String enterpriseId, String name, String phone, Map<String, Object> param) {
        return api.createEmployee(WorkbenchParams.employeeCreateParams(enterpriseId, name, phone, param)).compose(resultTransformer());
    }

    @Override
    public Observable<String> updateEmployee(String terminalId, String enterpriseId, Map<String, Object> param) {
        // The endpoint returns an Employee, but stringTransformer discards it and emits the
        // description. The same holds for deleteEmployees and moveEmployees below.
        return api.updateEmployee(WorkbenchParams.employeeUpdateParams(terminalId, enterpriseId, param)).compose(stringTransformer());
    }

    @Override
    public Observable<String> deleteEmployees(String enterpriseId, List<String> tids) {
        return api.deleteEmployee(WorkbenchParams.employeeDeleteParams(enterpriseId, tids)).compose(stringTransformer());
    }

    @Override
    public Observable<String> moveEmployees(String enterpriseId, String orgId, List<String> tids) {
        return api.moveEmployee(WorkbenchParams.employeeMoveParams(enterpriseId, orgId, tids)).compose(stringTransformer());
    }

    @Override
    public Observable<SyncResult> syncData(Long syncId) {
        // syncId must be non-null, as the comment on syncParams explains. The SyncResult is
        // unwrapped through the result pipeline.
        return api.getSync(WorkbenchParams.syncParams(syncId)).compose(resultTransformer());
    }

    @Override
    public Observable<String> updateTerminalProfile(boolean confirmJoinEnterprise) {
        return api.updateTerminalProfile(WorkbenchParams.profileUpdateParams(confirmJoinEnterprise)).compose(stringTransformer());
    }

    @Override
    public Observable<ToggleState> getTerminalProfile() {
        // Emits the ToggleState result after the isSuccess check, with the same 2-retry policy as
        // the other result calls.
        return api.getTerminalProfile(WorkbenchParams.profileParams()).compose(resultTransformer());
    }
}
