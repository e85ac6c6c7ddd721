/*
 * Loads call records through the model on an IO thread and binds each result to a TelPhoneAdapter
 * on the Android main thread. The three load paths (full list, list filtered by the connected
 * flag, list refreshed for one user) share one pattern: a one-shot Observable emits the model's
 * list, success goes to adapter.bindData, and errors are swallowed so the adapter keeps its rows.
 * Subscriptions are collected in one CompositeDisposable that b() clears, and setAdapter must run
 * before any result arrives.
 */
package com.draleto.shihua.mvp.f_call.presenter;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;
import com.welmerio.data.impl.LoginSession;
import com.draleto.shihua.db.bean.CallRecord;
import com.draleto.shihua.db.bean.UserInfo;
import com.draleto.shihua.mvp.f_call.contract.CallRecordContract;
import com.draleto.shihua.mvp.f_call.ui.adapter_ext.TelPhoneAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class CallRecordPresenter extends BasePresenter<CallRecordContract.CallRecordContractModel, CallRecordContract.CallRecordContractView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;
    private List<CallRecord> records = new ArrayList<CallRecord>();
    private TelPhoneAdapter adapter;
    /**
     * Holds every load subscription so that b() can dispose pending work; clear() disposes them
     * but leaves the container usable for later adds.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** A failed load leaves the adapter with its current data. */
    private final Consumer<Throwable> keepDataOnError = throwable -> { };

    public CallRecordPresenter(CallRecordContract.CallRecordContractModel model, CallRecordContract.CallRecordContractView rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * Must be called before any load result is delivered, because each success callback calls
     * adapter.bindData without a null check.
     */
    public void setAdapter(TelPhoneAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void b() {
        super.b();
        disposables.clear();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void loadAllRecords() {
        // When no user is logged in, nothing is loaded and the adapter keeps its current rows.
        if(LoginSession.getInstance().isLoggedIn()) {
            // The emitter sends one list and never completes, so the subscription stays in
            // disposables until they are cleared.
            disposables.add(Observable.create(new ObservableOnSubscribe<List<CallRecord>>() {
                @Override
                public void subscribe(ObservableEmitter<List<CallRecord>> emitter) throws Exception {
                    // A model exception arrives as onError and is taken by the error consumer below.
                    emitter.onNext(mModel.loadAllRecords());
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())//指定主线程
                    .subscribe(new Consumer<List<CallRecord>>() {
                        @Override
                        public void accept(List<CallRecord> records) throws Exception {
                            bindRecords(records);
                        }

                        public void bindRecords(List<CallRecord> records) throws Exception {
                            adapter.bindData(records);
                        }
                    }, keepDataOnError));
        }
    }

    /**
     * Unlike loadAllRecords, this runs regardless of login state.
     */
    public void loadRecords(boolean connected) {
        disposables.add(Observable.create(new ObservableOnSubscribe<List<CallRecord>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CallRecord>> emitter) throws Exception {
                emitter.onNext(mModel.loadRecords(connected));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//指定主线程
                .subscribe(new Consumer<List<CallRecord>>() {
                    @Override
                    public void accept(List<CallRecord> records) throws Exception {
                        bindRecords(records);
                    }

                    public void bindRecords(List<CallRecord> records) throws Exception {
                        adapter.bindData(records);
                    }
                }, keepDataOnError));
    }

    public void saveRecords(List<CallRecord> list) {
        // Runs synchronously on the caller's thread, not on the IO scheduler the loads use.
        mModel.saveRecords(list);
    }

    /**
     * Binds the model's full cached list, meaning the latest load with the matched user's rows
     * refreshed; before any load that list is empty.
     */
    public void updateRecordsForUser(UserInfo info){
        disposables.add(Observable.create(new ObservableOnSubscribe<List<CallRecord>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CallRecord>> emitter) throws Exception {
                emitter.onNext(mModel.updateRecordsForUser(info));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//指定主线程
                .subscribe(new Consumer<List<CallRecord>>() {
                    @Override
                    public void accept(List<CallRecord> records) throws Exception {
                        bindRecords(records);
                    }

                    public void bindRecords(List<CallRecord> records) throws Exception {
                        adapter.bindData(records);
                    }
                }, keepDataOnError));
    }
}
