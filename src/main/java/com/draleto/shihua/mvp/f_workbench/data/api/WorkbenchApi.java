/*
 * Declares the Retrofit endpoints of the workbench module. Every method is a form-encoded POST
 * whose fields all come from one Map, and every method returns an Observable of BaseJson.
 * WorkbenchRepositoryImpl gets the implementation from the repository manager and pairs each
 * method with one WorkbenchParams builder. It then either unwraps the typed result or keeps only
 * the code check and the description, depending on which transformer it composes.
 */
package com.draleto.shihua.mvp.f_workbench.data.api;

import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_me.bean.ToggleState;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.data.entity.Industry;
import com.draleto.shihua.mvp.f_workbench.data.entity.Location;
import com.draleto.shihua.mvp.f_workbench.data.entity.Organization;
import com.draleto.shihua.mvp.f_workbench.data.entity.OrganizationResult;
import com.draleto.shihua.mvp.f_workbench.data.entity.SyncResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Retrofit's Observables are cold. A request is sent only when the stream is subscribed, and sent
 * again on each resubscription, which is what the repository's retryWhen operators rely on.
 */
public interface WorkbenchApi {

    /*****镜像域名获取*****
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/system/domain")
    Observable<BaseJson<String>> fetchDomain(@Header("head_ip_host_name") String prefix, @FieldMap Map<String, Object> params);

    /**
     * Industries and locations use the same request shape. WorkbenchParams adds a parentId field
     * only when one is given, and the repository always passes null.
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/industry/load")
    Observable<BaseJson<List<Industry>>> loadIndustries(@FieldMap Map<String, Object> params);

    /*****地区*****
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/location/load")
    Observable<BaseJson<List<Location>>> loadLocations(@FieldMap Map<String, Object> params);

    /*****企业库*****
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/enterprise/query")
    Observable<BaseJson<List<Enterprise>>> queryEnterprises(@FieldMap Map<String, Object> params);
    /**
     * The created Enterprise in the result is what the repository emits to its caller.
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/enterprise/create")
    Observable<BaseJson<Enterprise>> createEnterprise(@FieldMap Map<String, Object> params);
    /**
     * Raw BaseJson means no result is read here. The repository treats code 0 as success and emits
     * the description string.
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/enterprise/update")
    Observable<BaseJson> updateEnterprise(@FieldMap Map<String, Object> params);
    /**
     * Raw BaseJson like the update call, so only the code and description reach the caller.
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/enterprise/setDefault")
    Observable<BaseJson> setDefaultEnterprise(@FieldMap Map<String, Object> params);

    /*****组织*****
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/organization/load")
    Observable<BaseJson<OrganizationResult>> loadOrganizations(@FieldMap Map<String, Object> params);
    /**
     * The created Organization in the result is emitted to the caller after the success check.
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/organization/create")
    Observable<BaseJson<Organization>> createOrganization(@FieldMap Map<String, Object> params);
    /**
     * Raw BaseJson: reduced by the repository to the description after a code-0 check.
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/organization/update")
    Observable<BaseJson> updateOrganization(@FieldMap Map<String, Object> params);
    /**
     * Raw BaseJson: the delete outcome is known only from the code and description.
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/organization/delete")
    Observable<BaseJson> deleteOrganization(@FieldMap Map<String, Object> params);

    /*****员工*****
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/employee/invite")
    Observable<BaseJson> inviteEmployees(@FieldMap Map<String, Object> params);
    /**
     * Raw BaseJson: the caller receives the description once the code is 0.
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/employee/confirmInvite")
    Observable<BaseJson> confirmInvite(@FieldMap Map<String, Object> params);
    /**
     * The Employee result is unwrapped and emitted by the repository.
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/employee/create")
    Observable<BaseJson<Employee>> createEmployee(@FieldMap Map<String, Object> params);
    /**
     * Declared with an Employee result, yet the repository sends update, delete and move through
     * the code-and-description path, so this payload is never read.
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/employee/update")
    Observable<BaseJson<Employee>> updateEmployee(@FieldMap Map<String, Object> params);
    /**
     * Same as update: the Employee payload is dropped and only the description is emitted.
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/employee/delete")
    Observable<BaseJson<Employee>> deleteEmployee(@FieldMap Map<String, Object> params);
    /**
     * Same as update: the description is emitted and the Employee payload is ignored.
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/employee/move")
    Observable<BaseJson<Employee>> moveEmployee(@FieldMap Map<String, Object> params);

    /*****数据同步*****
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/sync/get")
    Observable<BaseJson<SyncResult>> getSync(@FieldMap Map<String, Object> params);

    /*****用户状态*****
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/terminal/updateProfile")
    Observable<BaseJson> updateTerminalProfile(@FieldMap Map<String, Object> params);

    /**
     * Reads the terminal flags as a ToggleState. It pairs with updateTerminalProfile, which writes
     * the confirmJoinEnterprise field.
     */
    @FormUrlEncoded
    @POST("https://server.example/apicenter/api/v1/terminal/getProfile")
    Observable<BaseJson<ToggleState>> getTerminalProfile(@FieldMap Map<String, Object> params);
}
