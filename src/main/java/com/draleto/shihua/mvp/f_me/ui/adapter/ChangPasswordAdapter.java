/*
 * Builds a password-change form as a list of three masked text rows (old, new and confirm), each
 * tagged with an Action payload, and submits it when the host's save button fires. initView stores
 * the hosting RecyclerViewActivity and shows its save button, and loadData fills the rows.
 * saveValue reads the rows back through getTextFor and checks the old password against the
 * terminal's stored login password. It then validates the new and confirm values and passes their
 * toPinyinLower forms to changePassword. initView must run before changePassword, because the
 * loading indicator is shown through the stored activity.
 */
package com.draleto.shihua.mvp.f_me.ui.adapter;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Terminal;
import com.welmerio.module.ModuleManager;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.service.UserService;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;
import com.draleto.shihua.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ChangPasswordAdapter extends RecyclerViewAdapter {
    /**
     * The payload on each input row; getTextFor finds a row's text by matching this value, so each
     * value should be used by at most one row.
     */
    enum Action {
        none,
        pwd,
        newpwd,
        confirm;
    }
    /**
     * Set in initView and null until then; changePassword and its callbacks use it to show and
     * hide the loading indicator.
     */
    RecyclerViewActivity recyclerViewActivity;

    public ChangPasswordAdapter(List<RecyclerViewDomain> data) {
        super(data);
    }

    @Override
    public void initView() {
        recyclerViewActivity = (RecyclerViewActivity)activity;
        recyclerViewActivity.showSaveButton();
    }

    /**
     * Only rows with a non-null summary get a hint, taken from their tag; the three input rows
     * qualify because loadData gives them an empty summary.
     */
    @Override
    protected void bindView(BaseViewHolder vh, RecyclerViewDomain domain) {
        super.bindView(vh, domain);
        if( domain.getSummary() != null ) {
            EditText et_value = (EditText) vh.getView(R.id.et_value);
            et_value.setHint( domain.getTag() );
        }
    }

    /**
     * Clicks are handled by the base class; rows without a payload return early, and neither
     * listed case adds any behaviour.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        RecyclerViewDomain domain = (RecyclerViewDomain)getData().get(position);
        Action action = (Action) domain.getPayload();
        if( action == null ) {
            return;
        }

        switch ( action ) {
            case none:
                break;
            case pwd:
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object x) {
        RecyclerViewDomain domain = (RecyclerViewDomain) x;
        bindView(helper, domain);
    }

    @Override
    public void loadData() {
        List<RecyclerViewDomain> domains = new ArrayList<>();
        domains.add( createBlankDomain() );

        // The value given to withPosition is an InputType mask: the text class combined with the
        // password variation, so the field masks what is typed.
        RecyclerViewDomain domain = new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.title_editvalue, Action.pwd)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTitle("旧密码   ")
                .withSummary("")
                .withPosition(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)
                .withTag("请填写旧密码")
                .build();
        domains.add( domain );

        domains.add( createLineDomain() );

        domain = new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.title_editvalue, Action.newpwd)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTitle("新密码   ")
                .withSummary("")
                .withPosition(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)
                .withTag("请输入新密码")
                .build();
        domains.add(domain);

        domains.add( createLineDomain() );

        domain = new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.title_editvalue, Action.confirm)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTitle("确认密码")
                .withSummary("")
                .withPosition(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)
                .withTag("请再次输入新密码")
                .build();
        domains.add(domain);

        setNewData(domains);
    }

    /**
     * Scans the rows in order and returns the summary of the first row whose payload equals the
     * action, or "" if no row matches.
     */
    private String getTextFor(Action action) {
        String text = "";
        List<RecyclerViewDomain> domains = getData();
        for( int pos = 0; pos < domains.size(); pos++ ) {
            RecyclerViewDomain domain = domains.get(pos);
            Action a = (Action) domain.getPayload();
            if( a != null ) {
                if( a == action ) {
                    text = domain.getSummary();
                    break;
                }
            }
        }
        return text;
    }

    @Override
    public void saveValue() {
        Terminal terminal = DataManager.getInstance().getCommonData().getTerminal();
        String oldPwd = getTextFor(Action.pwd);
        String newPwd = getTextFor(Action.newpwd);
        String confirm = getTextFor(Action.confirm);
        // Computed once so it serves both the check below and the old-password argument sent to
        // the server.
        String oldPinyin = AppUtils.toPinyinLower(oldPwd);
        // the stored password may be either the plain or the converted form
        if( !oldPwd.equals(terminal.getLoginPwd()) && !oldPinyin.equals(terminal.getLoginPwd()) ) {
            showToast("密码错误！");
            return;
        }

        // Only the new value is checked for emptiness; an empty confirm value is caught by the
        // mismatch check that follows.
        if( newPwd.length() == 0 ) {
            showToast("新密码不能为空！");
            return;
        }

        if( !newPwd.equals(confirm) ) {
            showToast("新密码和确认密码不一致！");
            return;
        }

        // Both passwords are sent in toPinyinLower form, even when the old one matched the stored
        // value in its raw form.
        String newPinyin = AppUtils.toPinyinLower(newPwd);
        changePassword( terminal.getUid(), oldPinyin, newPinyin );
    }

    /**
     * Shows the loading indicator, then runs the request on the io scheduler. RetryWithDelay(3, 2)
     * retries failures up to 3 times, 2 seconds apart, and results are delivered on the main
     * thread.
     */
    protected void changePassword(Integer uid, final String oldPwd, final String newPwd) {
        recyclerViewActivity.showLoadingWithText("正在修改密码...");
        appComponent.repositoryManager().obtainRetrofitService(UserService.class).updatePassword(
                ApiParams.buildPasswordResetParams(uid, oldPwd, newPwd)
                )
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3,2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(@NonNull BaseJson o) {
                        handleResult(o);
                    }

                    // Code 0 means success. The new toPinyinLower value is stored as the
                    // terminal's login password and saved, so the next saveValue compares against
                    // it; the modules are then restarted. Any other code shows the server's
                    // description.
                    public void handleResult(@NonNull BaseJson<String> baseJson) {
                        if( baseJson.getCode() == 0 ) {
                            ToastUtils.showShort("修改成功");
                            finishWithResult();
                            DataManager.getInstance().getCommonData().getTerminal().setLoginPwd(newPwd);
                            DataManager.getInstance().getCommonData().save();
                            ModuleManager.getInstance().restartModules();
                        } else {
                            showToast(baseJson.getDesc());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        recyclerViewActivity.hideLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        recyclerViewActivity.hideLoading();
                    }
                });
    }
}
