/*
 * Runs a periodic status check while the module is active. On start, an interval emits at once and
 * then every 30 minutes. Each tick asks the pay repository whether the IP is in China and stores
 * the answer on the SIP manager. Stopping disposes the interval and clears the SIP manager's
 * accounts.
 */
package com.welmerio.module;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.welmerio.phone.SipManager;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.pay.api.PayRepository;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import timber.log.Timber;

public class TimerModule extends BaseModule {
    private CompositeDisposable disposables;
    @Override
    protected boolean onStart() {
        // A new container is made on each start, so a module started again after a stop does not
        // carry over the earlier subscription.
        disposables = new CompositeDisposable();
        // The initial delay is 0, so the first check runs as soon as the module starts. RxJava
        // runs interval on its computation scheduler by default.
        DisposableObserver disposableObserver = Observable.interval(0, 30, TimeUnit.MINUTES)
                .subscribeWith(new DisposableObserver<Long>(){
                    @Override
                    public void onNext(Long aLong) {

                        syncStatus();

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Held so onStop can dispose the timer; clear() disposes it and leaves the container
        // reusable.
        disposables.add(disposableObserver);
        return true;
    }

    @Override
    protected boolean onStop() {
        disposables.clear();
        SipManager.getInstance().clearAccounts();
        return true;
    }

    private void syncStatus(){
        com.jess.arms.a.a.a_2 appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(Utils.getApp().getApplicationContext());
        // Errors from this request go to the app's error handler through the subscriber's base
        // class.
        PayRepository.getInstance()
                .checkIpInChina()
                .subscribe(new ErrorHandleSubscriber<BaseJson>(appComponent.rxErrorHandler()){
                    @Override
                    public void onNext(BaseJson baseJson) {
                        if(baseJson.isSuccess()){
                            Timber.d(JSON.toJSONString(baseJson.getResult()), new Object[0]);
                            // A result of 1 sets the flag to true and any other integer sets it to
                            // false. Only successful responses update the flag.
                            boolean status =  ((Integer) baseJson.getResult()).intValue() == 1 ;
                            SipManager.getInstance().setInChina(status);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
