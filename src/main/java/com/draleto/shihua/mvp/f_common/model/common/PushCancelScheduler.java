/*
 * Runs one cancellable 20-second countdown tied to the SIP hold flag. hold() sets the flag and
 * starts the countdown, and unHold() clears the flag and stops it. If the countdown runs out,
 * onDelayFinished posts the cancel event. The single shared disposable field means only the latest
 * countdown can fire.
 */
package com.draleto.shihua.mvp.f_common.model.common;

import com.welmerio.phone.SipManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import timber.log.Timber;

public class PushCancelScheduler {

    private Disposable disposable;


    private PushCancelScheduler() {
    }

    public static PushCancelScheduler getInstance() {
        return PushCancelScheduler.InstanceHolder.INSTANCE;
    }

    // Posts a "push_cancel" event after 20 seconds unless unHold() comes first
    public void hold() {
        SipManager.getInstance().setHold(true);
        // Disposing the earlier countdown first makes a repeated hold() restart the 20-second
        // window rather than queue a second event.
        if (disposable != null) {
            disposable.dispose();
        }

        // delaySubscription without a scheduler waits on RxJava's computation scheduler, so
        // onDelayFinished runs off the calling thread.
        disposable = Observable.just(1).delaySubscription(20, TimeUnit.SECONDS)
                .subscribe(integer -> onDelayFinished(integer));

        Timber.tag("123---subscribe").w(disposable.hashCode() + " " + disposable.isDisposed());

    }

    private void onDelayFinished(Integer integer) throws Exception {
        // The two-argument post sends the string under the "Push" tag, so it reaches only
        // subscribers registered for that tag.
        EventBus.getDefault().post("push_cancel", "Push");
        boolean disposed = disposable.isDisposed();
        Timber.tag("123---next").w(disposable.hashCode() + " " + disposed);
    }


    public void unHold() {
        SipManager.getInstance().setHold(false);
        // When hold() was never called, only the SIP flag changes here.
        if (disposable != null) {
            disposable.dispose();
            boolean disposed = disposable.isDisposed();
            Timber.tag("123---unHold").w(disposable.hashCode() + " " + disposed);
        }

    }

    private static class InstanceHolder {
        /**
         * Created by class initialization the first time getInstance runs.
         */
        private static PushCancelScheduler INSTANCE = new PushCancelScheduler();
    }
}
