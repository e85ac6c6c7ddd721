/*
 * Gives callers one static method per GroupApi endpoint; each takes plain strings and a
 * subscriber. Each method builds a form-field map with ApiParams, calls the matching endpoint, and
 * pipes the response through toCommonResult. That pipeline makes the request and parses the JSON
 * on the io scheduler, then delivers a CommonResult on the Android main thread. Nothing is
 * returned, so results and errors reach the caller only through the ErrorHandleSubscriber passed
 * in.
 */
package com.welmerio.data.webservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 功能：群组接口服务
 */
public class GroupService {

    /**
     * Resolved once when the class loads, from the application context, so the app must be
     * initialised before GroupService is first touched; api() reads it on every call.
     */
    static com.jess.arms.a.a.a_2 appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(Utils.getApp().getApplicationContext());
    /**
     * Resolved from the same application context at class load, alongside appComponent, and
     * exposed publicly.
     */
    public static RxErrorHandler errorHandler = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(Utils.getApp().getApplicationContext()).rxErrorHandler();

    /**
     * Asks the repository manager for the GroupApi service on each call rather than keeping it in
     * a field.
     */
    private static GroupApi api() {
        return appComponent.repositoryManager().obtainRetrofitService(GroupApi.class);
    }

    /**
     * subscribeOn(io) runs the request on an io thread and the map parses there too; the final
     * observeOn moves only the emitted CommonResult, or any error, to the main thread, so the
     * subscriber's callbacks may touch views.
     */
    private static Observable<CommonResult> toCommonResult(Observable<Response<ResponseBody>> observable){
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Response<ResponseBody>, CommonResult>() {
                    @Override
                    public CommonResult apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        // Reads the whole body as a string and parses the envelope; any exception
                        // thrown in this function, such as from malformed JSON, is delivered to
                        // the subscriber's onError.
                        CommonResult result = JSON.parseObject(responseBodyResponse.body().string(), CommonResult.class);
                        // Only a code of 0 has its result converted into domain objects; for any
                        // other code the result stays as fastjson first parsed it, so handlers
                        // should check getCode before casting getResult.
                        if(result.getCode() == 0){
                            // The generic parsed result is written back to JSON text so it can be
                            // parsed again into the class named by the response.
                            String resultStr = JSON.toJSONString(result.getResult());
                            // className names a class in com.welmerio.domain; for example, "Group"
                            // loads com.welmerio.domain.Group. A JSON object becomes one instance, and
                            // anything else is parsed as a list of that class. An unknown name
                            // throws ClassNotFoundException, which reaches onError.
                            if(result.getResult() instanceof JSONObject)
                                result.setResult(JSON.parseObject(resultStr,Class.forName("com.welmerio.domain."+result.getClassName())));
                            else
                                result.setResult(JSON.parseArray(resultStr,Class.forName("com.welmerio.domain."+result.getClassName())));
                        }
                        // Returned whether or not the conversion ran.
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询邀请状态
     */
    public static void loadInviteStatus(String string, ErrorHandleSubscriber<CommonResult> handler) {
        // The string becomes fields through ApiParams.buildRefIdStrParams; the request starts when
        // subscribe runs, and the handler later receives the CommonResult on the main thread.
        toCommonResult(api().queryInviteStatus(ApiParams.buildRefIdStrParams(string)))
                .subscribe(handler);
    }

    /**
     * 查询群成员
     */
    public static void loadGroupMembers(String string, ErrorHandleSubscriber<CommonResult> handler) {
        // Same pipeline as loadInviteStatus, with the string turned into fields by
        // buildNumberParams.
        toCommonResult(api().queryGroupMembers(ApiParams.buildNumberParams(string)))
                .subscribe(handler);
    }

    /**
     * 查询群组
     */
    public static void loadGroups(String string, ErrorHandleSubscriber<CommonResult> handler) {
        // Same pipeline, with fields built by buildRefIdAltParams.
        toCommonResult(api().queryGroups(ApiParams.buildRefIdAltParams(string)))
                .subscribe(handler);
    }

    /**
     * 添加群组
     */
    public static void addGroup(String string, String string2, ErrorHandleSubscriber<CommonResult> handler) {
        // Both strings go to buildNumberMsgIdParams in this order; swapping them changes which
        // field each one fills.
        toCommonResult(api().addGroup(ApiParams.buildNumberMsgIdParams(string, string2)))
                .subscribe(handler);
    }
}
