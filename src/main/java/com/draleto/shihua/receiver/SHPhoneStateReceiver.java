/*
 * Watches phone call state broadcasts. While a call rings it holds PushCancelScheduler and starts
 * a 20-second delayed subscription; when the line goes idle it releases the hold and disposes any
 * subscriptions still pending. One shared receiver is created lazily and registered on the
 * application context. Clearing works because that same instance gets both the ringing and the
 * idle broadcasts. Off-hook only logs.
 */
package com.draleto.shihua.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import logger.core.Analytics;

import com.draleto.shihua.mvp.f_common.model.common.PushCancelScheduler;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SHPhoneStateReceiver extends BroadcastReceiver{

    private static BroadcastReceiver instance;

    private static BroadcastReceiver getInstance() {
        if(instance == null) {
            synchronized(SHPhoneStateReceiver.class) {
                instance = new SHPhoneStateReceiver();
            }
        }
        return instance;
    }

    /**
     * Registers the shared instance on the application context, so unregister must also go through
     * the application context to match.
     */
    public static void register(Context ctx) {
        IntentFilter filter = new IntentFilter();
        filter.addAction( TelephonyManager.ACTION_PHONE_STATE_CHANGED );

        Context appCtx = ctx.getApplicationContext();
        appCtx.registerReceiver(getInstance(), filter);
    }

    /**
     * Does nothing if no instance was ever created. Any exception, such as the one thrown for a
     * receiver that is not registered, is printed and swallowed.
     */
    public static void unregister(Context ctx) {
        if(instance != null) {
            try {
                Context appCtx = ctx.getApplicationContext();
                appCtx.unregisterReceiver(getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }}
/**
 * Per-instance container holding the delayed subscriptions started on ringing, so that idle can
 * cancel them.
 */
CompositeDisposable disposables =new CompositeDisposable();
    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager manager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);

        // The state comes from TelephonyManager, not from the intent. Two ringing broadcasts
        // before idle therefore schedule two delayed subscriptions, and both are kept in
        // disposables.
        switch (manager.getCallState()){
            case TelephonyManager.CALL_STATE_RINGING:
                Analytics.log("RINGING :"+intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
                PushCancelScheduler.getInstance().hold();
                scheduleDelayedNext();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Analytics.log("接听状态 :");
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                Analytics.log("挂断状态 :");
                PushCancelScheduler.getInstance().unHold();
                clearDisposables();
                break;
        }
        Analytics.tag("124---subscribe").d(this.toString()+"");
    }

    /**
     * delaySubscription defers subscribing to the one-item source by 20 seconds on RxJava's
     * computation scheduler. onDelayedTick then runs once, unless clearDisposables disposes the
     * subscription first.
     */
    public void scheduleDelayedNext() {
        Disposable disposable =Observable.just(1)
                .delaySubscription(20, TimeUnit.SECONDS)
                .subscribe(next -> onDelayedTick(next));

        Analytics.tag("124---subscribe").d(disposable.hashCode() +" "+ disposable.isDisposed());
        disposables.add(disposable);
    }

    /**
     * Runs off the main thread after the delay and only logs.
     */
    private static void onDelayedTick(Integer next) throws Exception {
        Analytics.tag("124---next").d("next");
    }

    public void clearDisposables(){
        if(disposables!=null) {
            // clear() disposes the pending subscriptions but keeps the container usable for later calls
            disposables.clear();
        }
    }
}
