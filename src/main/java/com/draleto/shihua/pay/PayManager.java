/*
 * Keeps the app's current subscription record (UserSet) as one shared instance, cached in memory
 * and mirrored as JSON in SharedPrefs so it survives restarts. fetchUserSet pulls a fresh record
 * from PayRepository, stores it, posts a refresh event to the profile screen and rechecks
 * validity. isValid is the gate callers use, and it reloads the record from prefs through
 * getUserSet when needed. An AwardOverview set from outside is only held here for other code to
 * read.
 */
package com.draleto.shihua.pay;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.pay.activity.GuideOrderActivity;
import com.draleto.shihua.pay.api.PayRepository;
import com.draleto.shihua.pay.api.entity.AwardOverview;
import com.draleto.shihua.pay.api.entity.IwinwayResult;
import com.draleto.shihua.pay.api.entity.UserSet;
import com.draleto.shihua.utils.SharedPrefs;

import java.util.Date;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.joda.time.DateTime;
import org.simple.eventbus.EventBus;

public class PayManager {

    /**
     * Supplies the RxErrorHandler for the subscriber in fetchUserSet. It is resolved when the
     * singleton is built, so Utils.getApp() must already be usable by then.
     */
    AppComponent errorHandler = ArmsUtils.obtainAppComponentFromContext(Utils.getApp().getApplicationContext());

    private UserSet userSet;
    private AwardOverview awardOverview;

    private PayManager() {
    }

    private static class SingletonHolder {
        /**
         * The JVM initialises the holder class on the first getInstance call, so the instance is
         * created lazily and only once, even across threads.
         */
        private static PayManager instance = new PayManager();
    }

    public static PayManager getInstance() {
        return SingletonHolder.instance;
    }

    public void fetchUserSet() {
        PayRepository.getInstance().getForwardStatus()
                .subscribe(new ErrorHandleSubscriber<BaseJson<IwinwayResult>>(errorHandler.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseJson<IwinwayResult> result) {
                        handleResult(result);
                    }

                    public void handleResult(BaseJson<IwinwayResult> result) {
                        if (result.isSuccess()) {
                            IwinwayResult iwinwayResult = result.getResult();
                            saveUserSet(iwinwayResult);
                            EventBus.getDefault().post("", "ui_main_me_fragment_refresh");
                            // Passing false keeps isValid from calling fetchUserSet again, so an
                            // already expired record from the server cannot start an endless fetch
                            // loop.
                            isValid(false);
                        }
                    }
                });
    }

    public void saveUserSet(IwinwayResult result) {
        userSet = result.getUserSet();
        if (userSet != null) {
            SharedPrefs.getInstance().putString("UserSet", JSONObject.toJSONString(userSet));
        }
    }

    public void clearUserSet() {
        userSet = null;
        SharedPrefs.getInstance().remove("UserSet");
    }

    public UserSet getUserSet() {
        // The in-memory copy wins. Prefs are read only while it is null, for example after
        // clearUserSet, and a missing or empty stored string leaves the result null.
        if (userSet == null) {
            String userSetJson = SharedPrefs.getInstance().getString("UserSet");
            if (!TextUtils.isEmpty(userSetJson)) {
                userSet = JSONObject.parseObject(userSetJson, UserSet.class);
            }
        }
        return userSet;
    }

    public boolean isValid(boolean update) {
        // When this flavour check fails, the method returns true without looking at any record.
        if (FlavorUtils.isNotEnterpriseD()) {
            UserSet userSet = getUserSet();
            if (userSet == null) {
                if (FlavorUtils.isGuideOrderEnabled()) {
                    openGuideOrder();
                }
                return false;
            }
            // The end date is compared with midnight at the start of today. An end date of exactly
            // today 00:00 gives a duration of 0 and counts as expired.
            Date now = new DateTime().withTime(0, 0, 0, 0).toDate();
            long duration = userSet.getEndDate().getTime() - now.getTime();
            if (duration > 0) {
                return true;
            }

            // The refresh runs asynchronously, so this call still returns false even when it
            // triggers a fetch.
            if (update) {
                fetchUserSet();
            }
            return false;
        }
        return true;
    }

    public void openGuideOrder() {
        GuideOrderActivity.start(PayRepository.getInstance().findMainActivity());
    }

    public AwardOverview getAwardOverview() {
        return awardOverview;
    }

    public PayManager setAwardOverview(AwardOverview awardOverview) {
        this.awardOverview = awardOverview;
        return this;
    }
}
