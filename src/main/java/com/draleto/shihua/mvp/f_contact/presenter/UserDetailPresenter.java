/*
 * Presenter for a contact detail view. getFragment asks the model for the item of DataManager's
 * root node. startVideoChat creates a two-hour conference for the given accounts through
 * ShihuaApi. On a successful response it shares the meeting id from the view, which is cast to
 * Activity; otherwise it shows a failure dialog. The latest request's Disposable is kept so b()
 * can cancel it before the base teardown and before the injected fields are cleared.
 */
package com.draleto.shihua.mvp.f_contact.presenter;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;
import com.welmerio.data.DataManager;
import com.welmerio.domain.VideoConference;
import com.draleto.shihua.domian.conference.VideoConferenceManager;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.a.ShihuaApi;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_contact.contract.TreeContract;
import com.draleto.shihua.mvp.f_contact.ui.fragment.item.ContactItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class UserDetailPresenter extends BasePresenter<TreeContract.TreeModel, TreeContract.TreeView> {

    RxErrorHandler errorHandler;
    Application application;
    ImageLoader imageLoader;
    AppManager appManager;
    /**
     * Set when a startVideoChat request subscribes; b() disposes it.
     */
    private Disposable videoChatDisposable;

    public UserDetailPresenter(TreeContract.TreeModel model, TreeContract.TreeView rootView) {
        super(model, rootView);
    }

    public ContactItem getFragment(){
        // Always resolves the root node from the DataManager singleton, independent of any
        // argument.
        return mModel.getNodeFragment(DataManager.getInstance().getRootNode());
    }

    public void startVideoChat(List<String> accounts) {
        // The booking time is the moment of the call, so the meeting is requested to start now.
        Date bookDate = new Date();
        // 60 * 60 * 2 = 7200 seconds, sent below as the string "7200".
        int secondes = 60 * 60 * 2;
        // The Retrofit service comes from the app component on each call, not from mModel.
        ShihuaApi shihuaApi = ArmsUtils.obtainAppComponentFromContext(Utils.getApp()).repositoryManager().obtainRetrofitService(ShihuaApi.class);
        // Unlike addFriend, there is no lifecycle binding; cancellation relies on the Disposable
        // captured in doOnSubscribe. Results are observed on the main thread because the handler
        // works with the Activity.
        shihuaApi.createVideoConference(ApiParams.buildMeetingCreateParams("视频聊天", String.valueOf(secondes), 1, bookDate, accounts))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Overwritten by each new request.
                        videoChatDisposable = disposable;
                    }
                })
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so the emission is cast to
                        // BaseJson<VideoConference>.
                        handleResult((BaseJson<VideoConference>) o);
                    }

                    void handleResult(BaseJson<VideoConference> resultForJson) {
                        if (resultForJson.isSuccess()) {
                            // The meeting id from the response is what gets shared.
                            String code = resultForJson.getResult().getMeetingId();
                            // Both branches cast UserDetailPresenter.this.mRootView to Activity, so
                            // anything else there throws ClassCastException.
                            VideoConferenceManager.getInstance().shareFromActivity((Activity) UserDetailPresenter.this.mRootView, code);
                        } else {
                            // Only responses that arrive but are not successful reach this dialog;
                            // transport errors left after the retries go to errorHandler instead.
                            MaterialDialogHelper.showMessage((Activity) UserDetailPresenter.this.mRootView, "开启视频聊天失败");
                        }
                    }
                });
    }

    @Override
    public void b() {
        // The null check covers a b() call before any startVideoChat.
        if (videoChatDisposable != null) {
            // Disposed before super.b() so no pending conference result is delivered during or
            // after teardown.
            videoChatDisposable.dispose();
        }
        super.b();
        // Injected references are dropped only after the base teardown.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
