/*
 * Declares four Retrofit endpoints, each a form-encoded POST whose fields come from a
 * caller-supplied map. Every call returns an Observable of the raw HTTP response, so callers parse
 * the body themselves, as GroupService does through toCommonResult.
 */
package com.welmerio.data.webservice;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GroupApi {

	@FormUrlEncoded
	@POST("listInviteStatus")
	Observable<Response<ResponseBody>> queryInviteStatus(@FieldMap Map<String, Object> param);

	@FormUrlEncoded
	@POST("listGroup")
	Observable<Response<ResponseBody>> queryGroups(@FieldMap Map<String, Object> param);

	@FormUrlEncoded
	@POST("listGroupMember")
	Observable<Response<ResponseBody>> queryGroupMembers(@FieldMap Map<String, Object> param);

	@FormUrlEncoded
	@POST("addGroup")
	Observable<Response<ResponseBody>> addGroup(@FieldMap Map<String, Object> param);
}
