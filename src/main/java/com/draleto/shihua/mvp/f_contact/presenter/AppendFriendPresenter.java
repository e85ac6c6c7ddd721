/*
 * Presenter for adding a contact: it looks up an account through the model and, when the response
 * code is 0, texts an invitation and calls the view's c(). The lookup subscribes on the io
 * scheduler and retries through RetryWithDelay(3, 2), up to 3 times, 2 seconds apart. It delivers
 * on the main thread and is bound to the view's lifecycle. Failures go to an ErrorHandleSubscriber
 * built from the injected errorHandler. The four injected fields are set by
 * AppendFriendPresenterInjector after construction and cleared again in b().
 */
package com.draleto.shihua.mvp.f_contact.presenter;

import android.app.Application;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Terminal;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_contact.contract.ContactContract;
import com.draleto.shihua.utils.ShareUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class AppendFriendPresenter extends BasePresenter<ContactContract.ContactModel, ContactContract.ContactView> {
    /**
     * Package-private so AppendFriendPresenterInjector can assign them; addFriend builds each
     * subscriber from errorHandler.
     */
    RxErrorHandler errorHandler;
    Application application;
    ImageLoader imageLoader;
    AppManager appManager;

    public AppendFriendPresenter(ContactContract.ContactModel model, ContactContract.ContactView rootView) {
        super(model, rootView);
    }

    @Override
    public void b() {
        // The base teardown runs first, then the injected references are dropped so the presenter
        // no longer holds the Application or AppManager.
        super.b();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Queries the account under the current terminal's tid. Only a result code of 0 leads to the
     * invitation text and the call to mRootView.c(). Other codes give no feedback here.
     */
    public void addFriend(String account, String realName, String showName, String extraMsg) {
        Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();
        // Argument order differs from addFriend's own: account, showName, the terminal tid, then
        // realName. The subscribeOn(io) nearest the source decides where the query runs; the later
        // subscribeOn(mainThread) only moves the empty doOnSubscribe.
        mModel.queryTerminal(account, showName, terminal.getTid(), realName)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so each emission arrives as Object and is cast to
                        // BaseJson<Terminal>.
                        handleResult((BaseJson<Terminal>) o);
                    }

                    void handleResult(BaseJson<Terminal> resultForAppendFriend){
                        if (resultForAppendFriend.getCode() == 0) {
                            Terminal target = resultForAppendFriend.getResult();
                            ToastUtils.showShort("成功");
                            // showName becomes the SMS recipient and extraMsg fills the second
                            // placeholder, e.g. sendFriendMessage("13800000000", "hi") texts that
                            // number.
                            sendFriendMessage(showName, extraMsg);
                            // Qualified with the outer class because the call sits inside the
                            // anonymous subscriber.
                            AppendFriendPresenter.this.mRootView.c();
                        }
                    }
                });
    }

    private void sendFriendMessage(String received, String realName){
        Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();
        // MessageFormat fills {0} with received, {1} with the second argument and {2} with the
        // uid. String.valueOf keeps the uid out of MessageFormat's number formatting, which would
        // show 1234567 as 1,234,567 in many locales.
        PhoneUtils.sendSms(received, MessageFormat.format(ShareUtils.getInviteSms(), received, realName, String.valueOf(terminal.getUid())));
    }
}
