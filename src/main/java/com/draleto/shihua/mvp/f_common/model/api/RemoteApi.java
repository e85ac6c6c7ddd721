/*
 * Singleton gateway to the app's remote services: it obtains Retrofit service interfaces from the
 * AppComponent's repository manager and exposes each call as an RxJava Observable. Most calls pass
 * through schedulerTransformer, which subscribes on the IO scheduler, retries, switches to the
 * main thread and unwraps the BaseJson envelope through extractResult, turning a failed response
 * into a CaseError. logout and loadTelInfo build their own chains instead. Looked-up user data is
 * written to DbService, and a successful logout clears the session and sends the user back to
 * LoginActivity.
 */
package com.draleto.shihua.mvp.f_common.model.api;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.data.impl.LoginSession;
import com.welmerio.domain.LoginResult;
import com.welmerio.domain.Terminal;
import com.welmerio.localDomain.TelInfo;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.UserInfo;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.mvp.f_common.model.api.entity.TerminalVCard;
import com.draleto.shihua.mvp.f_common.model.api.a.TerminalVCardApi;
import com.draleto.shihua.mvp.f_common.model.api.service.UserApi;
import com.draleto.shihua.mvp.f_common.model.api.service.VCardLoginApi;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_login.model.remote.RegisterInfoModel.RegisterInfoParams;
import com.draleto.shihua.mvp.f_login.ui.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

public class RemoteApi {

    /**
     * Field initializers run in declaration order, so appComponent must stay first, because
     * userService and terminalService read it. It is resolved from the application context when
     * the singleton is built, so that context must already exist at the first getInstance().
     */
    AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(Utils.getApp().getApplicationContext());
    /**
     * Obtained on first use by getVCardService, unlike the two services below, which are created
     * together with the instance.
     */
    VCardLoginApi vCardService;
    UserApi userService = appComponent.repositoryManager().obtainRetrofitService(UserApi.class);
    TerminalVCardApi terminalService = appComponent.repositoryManager().obtainRetrofitService(TerminalVCardApi.class);

    /**
     * Private so that Holder.INSTANCE is the only instance.
     */
    private RemoteApi() {

    }

    public static RemoteApi getInstance() {
        return Holder.INSTANCE;
    }

    // Lazy-holder singleton
    private static class Holder {
        /**
         * Created when Holder is first touched, which only getInstance does, so the field
         * initializers above run at that moment.
         */
        private static RemoteApi INSTANCE = new RemoteApi();
    }

    private VCardLoginApi getVCardService() {
        // The null check defers the service lookup until loginVCard first needs it; later calls
        // reuse the stored service.
        if (vCardService == null) {
            vCardService = appComponent.repositoryManager().obtainRetrofitService(VCardLoginApi.class);
        }
        return vCardService;
    }

    /**
     * Returns null when the list is empty. Otherwise the result of appManager().getTopActivity() is preferred,
     * with the first list entry as fallback.
     */
    private Activity getTopActivity() {
        List<Activity> activities = appComponent.appManager().getActivityList();

        // The size check comes first, so an empty activity list yields null even if the app
        // manager still reports a top activity.
        if (activities.size() == 0) {
            return null;
        }

        Activity topActivity = appComponent.appManager().getTopActivity();
        if (topActivity != null) {
            return topActivity;
        }

        return activities.get(0);
    }

    /**
     * Raw types let one chain serve every BaseJson payload type. retryWhen sits above flatMap, so
     * only errors from the network call are retried, up to 3 times, 2 seconds apart. A CaseError
     * thrown by extractResult reaches the subscriber at once. Because observeOn comes before
     * flatMap, extractResult and any operator added after compose run on the main thread.
     */
    private static ObservableSource applySchedulers(Observable observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread()).flatMap((Function<BaseJson, ObservableSource>) json -> extractResult(json));

    }

    private <T> ObservableTransformer<BaseJson<T>, T> schedulerTransformer() {
        // Lets callers use compose(); T is fixed only at the call site, since the chain itself is
        // raw.
        return observable -> applySchedulers(observable);
    }

    private static ObservableSource extractResult(BaseJson json) throws Exception {
        // A failed envelope with code c and desc d becomes onError with CaseError(c, d), and its
        // result is ignored.
        if (!json.isSuccess()) {
            throw new CaseError(json.getCode(), json.getDesc());
        }
        // Observable.just rejects null, so a successful envelope with a null result ends in an
        // onError NullPointerException instead of an item.
        return Observable.just(json.getResult());
    }

    public Observable<LoginResult> login(String phone, String password) {
        return appComponent.repositoryManager().obtainRetrofitService(UserApi.class)
                .login(ApiParams.buildLoginParams(phone, password))
                .compose(schedulerTransformer());
    }

    /**
     * 退出登录
     */
    public Observable<BaseJson<String>> logout() {
        // Keeps the whole BaseJson rather than unwrapping it, so a failed signout arrives in
        // onNext instead of as a CaseError. The IO, retry and main-thread steps match
        // applySchedulers.
        return appComponent.repositoryManager().obtainRetrofitService(UserApi.class)
                .signout(ApiParams.buildRefIdParams())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::handleLogout);

    }

    /**
     * Runs on the main thread inside doOnNext, before the subscriber's onNext sees the response,
     * and does nothing for an unsuccessful one. An exception thrown here reaches the subscriber as
     * onError.
     */
    private void handleLogout(BaseJson json) throws Exception {
        if (json.isSuccess()) {
            // Cancels every queued and running call on the shared OkHttpClient before the session
            // is cleared, so those requests do not complete afterwards.
            appComponent.okHttpClient().dispatcher().cancelAll();
            LoginSession.getInstance().logout();
            // getTopActivity returns null when no activity is tracked, and that null is passed
            // straight to startLoginActivity.
            LoginActivity.startLoginActivity(getTopActivity());
            // Subscribers to the LOGOUT_SUCCESS tag get the event only after the session is
            // cleared and the login screen is started.
            EventBus.getDefault().post(0, "LOGOUT_SUCCESS");
        }

    }

    public Observable<String> getIdentifyingCode(String phone) {
        return userService.getIdentifyingCode(ApiParams.buildPhoneParams(phone))
                .compose(schedulerTransformer());
    }

    public Observable<String> verifyIdentifyingCode(String phone, String code) {
        return userService.verifyIdentifyingCode(ApiParams.buildSmsCodeParams(phone, code))
                .compose(schedulerTransformer());
    }

    public Observable<List<Terminal>> queryTerminals(String keywords) {
        // Sends the same request as loadTelInfo, the keywords with page arguments 1 and 1, but
        // emits the unwrapped terminal list instead of a TelInfo.
        return userService.findTerminal(ApiParams.buildPageParams(keywords, 1, 1))
                .compose(schedulerTransformer());
    }

    public Observable<TelInfo> loadTelInfo(String number) {
        // Skips extractResult: isSuccess() is never checked and buildTelInfo reads the result
        // directly. A failed response whose result is null or empty therefore still yields a
        // TelInfo that holds only the number as its remark.
        return userService.findTerminal(ApiParams.buildPageParams(number, 1, 1))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread()).flatMap((Function<BaseJson, ObservableSource<TelInfo>>) json -> buildTelInfo(number, json));

    }

    private static ObservableSource buildTelInfo(final String number, BaseJson observable) throws Exception {

        List<Terminal> list = (List<Terminal>) observable.getResult();
        // The number is always kept as the remark, so a TelInfo is emitted even when no terminal
        // matches.
        TelInfo telInfo = new TelInfo.TelInfoBuilder().withRemark(number).build();

        if (list != null && list.size() > 0) {

            // Only the first terminal is used; any further entries in the list are ignored.
            Terminal terminal = list.get(0);

            telInfo.setTerminal(terminal);

            UserInfo userInfo = new UserInfo();
            userInfo.setTid(terminal.getTid());
            userInfo.setName(terminal.getNick());
            userInfo.setNumber95(terminal.getNumber95());
            userInfo.setPhone(terminal.getPhone());
            userInfo.setAvatarUrl(terminal.getAvatarUrl());
            userInfo.setIcon(terminal.getIcon());

            telInfo.withUserInfo(userInfo);
            // Runs on the main thread, because this flatMap follows observeOn; the UserInfo is
            // saved before the TelInfo is emitted.
            DbService.saveUserInfo(userInfo);
        }
        return Observable.just(telInfo);
    }

    public Observable<LoginResult> setLoginNewPwd(String phone, String newPwd) {
        return userService.setLoginNewPwd(ApiParams.buildLoginPwdParams(phone, newPwd))
                .compose(schedulerTransformer());
    }

    public Observable<LoginResult> registerUser(RegisterInfoParams registerInfo) {
        // The avatar from the same RegisterInfoParams travels as a separate argument next to the
        // built params.
        return userService.registerWithAvatar(ApiParams.buildRegisterParams(registerInfo), registerInfo.getAvatar())
                .compose(schedulerTransformer());
    }

    public Observable<Integer> quitGroup(String number, String msgId) {
        return userService.quitGroup(ApiParams.buildNumberMsgParams(number, msgId))
                .compose(schedulerTransformer());
    }

    public Observable<String> setGroupInfo(String number, String msgId, String name, String notice) {
        return userService.setGroupInfo(ApiParams.buildMessageParams(number, msgId, name, notice))
                .compose(schedulerTransformer());
    }

    public Observable<String> setSelfGroupName(String number, String msgId, String name) {
        return userService.setSelfGroupName(ApiParams.buildNumberNameMsgParams(number, msgId, name))
                .compose(schedulerTransformer());
    }

    /**
     * 查询用户信息
     *
     * @param key 可以是TID、电话号码、95号码
     * @return UserInfo 该用户的信息
     */
    public Observable<UserInfo> getUserInfo(final String key) {
        // Capacity 1 because exactly one key is sent; the batch query result is then filtered back
        // to that key.
        List<String> list = new ArrayList<>(1);
        list.add(key);
        return getUserInfoList(list)
                .map(new Function<List<UserInfo>, UserInfo>() {
                    @Override
                    public UserInfo apply(List<UserInfo> list) throws Exception {
                        // The first record whose tid, phone or number95 equals key is returned.
                        // For example, a key that is a 95 number matches on number95 even though
                        // tid and phone differ.
                        for (UserInfo userInfo : list) {
                            // An empty or null key skips every record, so such a call always ends
                            // in the CaseError below.
                            if (TextUtils.isEmpty(key)) {
                                continue;
                            }
                            if (key.equals(userInfo.getTid())
                                    || key.equals(userInfo.getPhone())
                                    || key.equals(userInfo.getNumber95())) {
                                return userInfo;
                            }
                        }
                        // Reached for an empty list, an empty key, or no matching record; the
                        // error code is -1.
                        throw new CaseError(-1, "无账号信息");
                    }
                });
    }

    /**
     * 查询用户信息
     *
     * @param keys 可以是TID、电话号码、95号码
     * @return 用户信息列表
     */
    public Observable<List<UserInfo>> getUserInfoList(List<String> keys) {
        // TerminalQueryFactory turns the keys into the request. After unwrapping, each
        // TerminalVCard becomes a UserInfo, and the batch is saved before it is emitted.
        return terminalService.fetchTerminalVCard(TerminalQueryFactory.create(keys))
                .compose(schedulerTransformer())
                .map(list -> convertToUserInfos(list));
    }

    private static List convertToUserInfos(List list) throws Exception {
        List<UserInfo> userInfos = new ArrayList<>();
        // Unchecked cast: every element must be a TerminalVCard, otherwise the ClassCastException
        // reaches the subscriber as onError.
        for (TerminalVCard terminalVCard : (List<TerminalVCard>) list) {
            userInfos.add(terminalVCard.toUserInfo());
        }
        // Runs on the main thread because this map follows the observeOn inside
        // schedulerTransformer; an empty list is still passed to saveUserInfos.
        DbService.saveUserInfos(userInfos);
        return userInfos;
    }



    public Observable<String> loginVCard(String account, String pwd) {
        // Uses the lazily obtained VCardLoginApi with LoginParams rather than ApiParams, and
        // unwraps the response to a String.
        return getVCardService().login(LoginParams.buildLoginParams(account, pwd))
                .compose(schedulerTransformer());
    }

}
