/*
 * Declares the Retrofit endpoints that PayRepository calls, each returning an Observable of a
 * BaseJson-wrapped body. Relative paths resolve against the Retrofit base URL, while the award
 * endpoints give absolute URLs that override it. The form-encoded methods send every entry of the
 * passed map as a form field.
 */
package com.draleto.shihua.pay.api.service;

import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.pay.api.entity.AwardMonth;
import com.draleto.shihua.pay.api.entity.AwardOverview;
import com.draleto.shihua.pay.api.entity.CheckWithdrawal;
import com.draleto.shihua.pay.api.entity.IwinwayResult;
import com.draleto.shihua.pay.api.entity.RoamingSet;
import com.draleto.shihua.pay.api.entity.UserSet;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayService {

    //获取套餐列表
    @FormUrlEncoded
    @POST("getPackages")
    Observable<BaseJson<List<RoamingSet>>> fetchPackages(@FieldMap Map<String, Object> params);

    //获取订单列表
    @FormUrlEncoded
    @POST("getOrder")
    Observable<BaseJson<List<UserSet>>> fetchOrders(@FieldMap Map<String, Object> params);

   //查询呼转状态
    @FormUrlEncoded
    @POST("forwardStatus")
    Observable<BaseJson<IwinwayResult>> forwardStatus(@FieldMap Map<String, Object> params);

    //创建订单
    @FormUrlEncoded
    @POST("createOrder")
    Observable<BaseJson<IwinwayResult>> createOrder(@FieldMap Map<String, Object> params);

    //查询支付状态
    @FormUrlEncoded
    @POST("queryPayStatus")
    Observable<BaseJson<IwinwayResult>> queryPayStatus(@FieldMap Map<String, Object> params);

    //判断当前IP是否在国内
    @POST("ipInChina")
    Observable<BaseJson<Integer>> checkIpInChina();


    //获取奖励总览
    @FormUrlEncoded
    @POST("https://service.example/agent/award/total")
    Observable<BaseJson<AwardOverview>> fetchAwardOverview(@FieldMap Map<String, Object> params);

    //获取月度奖励明细
    @FormUrlEncoded
    @POST("https://service.example/agent/award/month")
    Observable<BaseJson<AwardMonth>> fetchAwardMonth(@FieldMap Map<String, Object> params);


    //获取可提现额度
    @FormUrlEncoded
    @POST("https://service.example/agent/award/checkWithdraw")
    Observable<BaseJson<CheckWithdrawal>> checkWithdraw(@FieldMap Map<String, Object> params);

    //提交提现申请
    @FormUrlEncoded
    @POST("https://service.example/agent/award/withdraw")
    Observable<BaseJson<String>> withdraw(@FieldMap Map<String, Object> params);
}
