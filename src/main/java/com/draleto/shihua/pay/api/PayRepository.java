/*
 * Wraps the payment and award endpoints of PayService as RxJava Observables for the UI, through
 * one app-wide instance reached by getInstance. Most request methods build their form fields with
 * RequestParams and call the matching Retrofit method. Every request method runs on the io
 * scheduler, delivers on the Android main thread and applies a RetryWithDelay policy. Nothing is
 * sent until a caller subscribes. The service proxy and app component are set up once in the
 * constructor and shared by all calls.
 */
package com.draleto.shihua.pay.api;

import android.app.Activity;

import com.blankj.utilcode.util.Utils;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.pay.api.entity.AwardMonth;
import com.draleto.shihua.pay.api.entity.AwardOverview;
import com.draleto.shihua.pay.api.entity.CheckWithdrawal;
import com.draleto.shihua.pay.api.entity.IwinwayResult;
import com.draleto.shihua.pay.api.entity.RoamingSet;
import com.draleto.shihua.pay.api.entity.UserSet;
import com.draleto.shihua.pay.api.service.PayService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PayRepository {
    /**
     * Retrofit proxy for the pay endpoints, created once in the constructor and used by every
     * request method.
     */
    PayService payService;
    /**
     * Used both for the repository manager that creates payService and for the app manager that
     * findMainActivity reads.
     */
    com.jess.arms.a.a.a_2 appComponent;

    /**
     * Private so the only instance is the one built in SingletonHolder. It runs on the first
     * getInstance call, so the app component must be obtainable from the application context by
     * then.
     */
    private PayRepository() {
        appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(Utils.getApp().getApplicationContext());
        payService = appComponent.repositoryManager().obtainRetrofitService(PayService.class);
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so builds the repository, only on
     * the first getInstance call. Class initialisation guarantees that happens once, even across
     * threads.
     */
    private static class SingletonHolder{
        private static PayRepository instance = new PayRepository();
    }

    public static PayRepository getInstance(){
        return PayRepository.SingletonHolder.instance;
    }

    /**
     * Returns null when no activity is tracked, the first MainActivity in list order when there is
     * one, and otherwise the first tracked activity. For example, a list holding another activity
     * type followed by a MainActivity yields the MainActivity, while a list holding only the other
     * type yields that one.
     */
    public Activity findMainActivity() {
        List<Activity> activityList = appComponent.appManager().getActivityList();
        if (activityList.size() == 0) {
            return null;
        }
        for (Activity activity : activityList) {
            if (activity instanceof MainActivity) {
                return activity;
            }
        }
        return activityList.get(0);
    }

    /**
     * RetryWithDelay(3, 2) resubscribes up to three times, two seconds apart, so the request can
     * go out four times before the error reaches the subscriber. Every method below except
     * withdraw uses the same policy.
     */
    public Observable<BaseJson<List<RoamingSet>>> getRoamingSets() {
        return payService.fetchPackages(RequestParams.buildAndroidRefParams())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseJson<List<UserSet>>> getOrders() {
        return payService.fetchOrders(RequestParams.buildRefParams())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * beginDate is forwarded unchanged as the order start date, and buildSetParams adds the device
     * IP to the fields.
     */
    public Observable<BaseJson<IwinwayResult>> createOrder(Integer mPackage, String beginDate, String type) {
        return payService.createOrder(RequestParams.buildSetParams(mPackage, beginDate, type))
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseJson<IwinwayResult>> getForwardStatus() {
        return payService.forwardStatus(RequestParams.buildRefIdParams())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Here subscribeOn comes before retryWhen. The first attempt and each resubscription still
     * start on the io scheduler, because subscribeOn sits upstream of the retry.
     */
    public Observable<BaseJson<IwinwayResult>> queryPayStatus(String number,String type) {
        return payService.queryPayStatus(RequestParams.buildOrderParams(number,type))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a bare POST with no form fields.
     */
    public Observable<BaseJson<Integer>> checkIpInChina() {
        return payService.checkIpInChina()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseJson<AwardMonth>> getAwardMonth() {
        return payService.fetchAwardMonth(RequestParams.buildTerminalIdParams())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseJson<AwardOverview>> getAwardOverview() {
        return payService.fetchAwardOverview(RequestParams.buildTerminalParams())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseJson<CheckWithdrawal>> getCheckWithdrawal() {
        return payService.checkWithdraw(RequestParams.buildTerminalOnlyParams())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * RetryWithDelay(0, 2) allows no retries, so a failed withdrawal reaches the subscriber at
     * once and is not submitted a second time.
     */
    public Observable<BaseJson<String>> withdraw(int amount, String account, String realName) {
        return payService.withdraw(RequestParams.buildWithdrawParams(amount, account, realName))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(0, 2))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
