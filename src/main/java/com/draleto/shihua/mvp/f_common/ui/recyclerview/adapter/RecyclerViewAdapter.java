/*
 * Base adapter for list-style settings screens, where each row is a RecyclerViewDomain whose
 * RecyclerItemType picks its layout. bindView fills whichever known views the chosen layout holds:
 * texts, icon or avatar, an edit field, a checkbox pair and an accessory image. A subclass is
 * bound to its Activity through attach, which stores it, calls initView and, if the login session
 * is active, loadData. Edits flow back into the model, since the edit field's watcher and the
 * checkbox listeners write to the bound RecyclerViewDomain, so saveValue overrides can read values
 * straight from getData(). updateTerminalField is the shared path for saving one field of the
 * user's own terminal; on success it updates the cached data, closes the screen and posts EventBus
 * messages.
 */
package com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter;

import android.app.Activity;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.data.DataManager;
import com.welmerio.data.impl.LoginSession;
import com.welmerio.domain.Terminal;
import com.welmerio.im.xmpp.SHVCard;
import com.welmerio.im.xmpp.SubscriptionManager;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.welmerio.module.ModuleManager;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.service.ApiService;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

public abstract class RecyclerViewAdapter extends BaseMultiItemQuickAdapter
        implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Taken from the application context in the constructor; supplies the Retrofit repository and
     * the error handler used by every request here and in subclasses.
     */
    protected AppComponent appComponent;

    /**
     * Null until attach runs; finishWithResult, showToast, the dialogs and the
     * RecyclerViewActivity casts all depend on it.
     */
    protected Activity activity;

    protected Object extra;

    public RecyclerViewAdapter(List data) {
        super(data);

        appComponent = ArmsUtils.obtainAppComponentFromContext(Utils.getApp().getApplicationContext());

        // Registers each RecyclerItemType's view type with its layout, so
        // BaseMultiItemQuickAdapter inflates the matching layout for each row.
        for (RecyclerItemType recyclerItemType : RecyclerItemType.values()) {
            addItemType(recyclerItemType.getType(), recyclerItemType.getLayoutRes());
        }

        // The adapter is its own click listener, so subclasses handle clicks by overriding
        // onItemClick.
        setOnItemClickListener(this);
    }

    protected Terminal getTerminal() {
        return  DataManager.getInstance().getCommonData().getSelfTerminal();
    }

    protected SubscriptionManager getXmppManager() {
        return ModuleManager.getInstance().getXmppConnection();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object multiItem) {
        bindView(helper, (RecyclerViewDomain)multiItem);
    }

    public static RecyclerViewDomain createLineDomain() {
        return new RecyclerViewDomain(RecyclerItemType.universally_line);
    }

    public static RecyclerViewDomain createBlankDomain() {
        return new RecyclerViewDomain(RecyclerItemType.blank);
    }

    /**
     * rowHeight is applied in bindView as the blank row's LinearLayout height.
     */
    public static RecyclerViewDomain createBlankDomainWithHeight(Integer rowHeight) {
        RecyclerViewDomain recyclerViewDomain = new RecyclerViewDomain(RecyclerItemType.blank);
        recyclerViewDomain.setRowHeight(rowHeight);
        return recyclerViewDomain;
    }

    /**
     * The activity is stored before initView, which may read it; if the user is not logged in,
     * loadData is skipped and the list keeps the data given to the constructor.
     */
    public void attach(Activity activity) {
        this.activity = activity;
        initView();

        if (LoginSession.getInstance().isLoggedIn()) {
            loadData();
        }
    }

    public void initView() {
    }

    public void onMessage(Message msg) {
    }

    public void setupToolbar(Toolbar toolbar) {
    }

    public void loadData() {
    }

    public void saveValue() {
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public Activity getActivity() {
        return activity;
    }

    protected void bindView(final BaseViewHolder helper, final RecyclerViewDomain item) {
        // Divider rows have nothing to bind.
        if (item.getRecyclerItemType() == RecyclerItemType.universally_line) {
            return;
        }

        if (item.getTitle() != null) {
            helper.setText(R.id.tv_title, item.getTitle());

            applyTextStyle(helper.getView(R.id.tv_title));
        }

        if (item.getSubtitle() != null) {
            helper.setText(R.id.tv_detail, item.getSubtitle());

            applyTextStyle(helper.getView(R.id.tv_detail));
        }

        if (item.getHint() != null) {
            helper.setText(R.id.tv_subtitle, item.getHint());

            applyTextStyle(helper.getView(R.id.tv_subtitle));
        }

        if (item.getIconRes() != null) {
            helper.setImageResource(R.id.iv_icon, item.getIconRes());
        }

        // A non-null right text is treated as an avatar URL and loaded into the same iv_icon view,
        // after any icon resource set just above.
        if (item.getRightText() != null) {
            ImageView icon = (ImageView)helper.getView(R.id.iv_icon);

            loadAvatar(icon, item.getRightText());
        }

        if (helper.getView(R.id.et_value) != null) {
            final EditText editText = helper.getView(R.id.et_value);
            // Recycled views keep the watcher from their previous row in a view tag; removing it
            // before setText stops it from writing this row's text into the old row's summary.
            Object oldWatcher = editText.getTag(R.id.et_value);
            if (oldWatcher instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            editText.setText(item.getSummary());

            editText.setHint(item.getLabel());

            TextWatcher watcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit is stored trimmed, so a summary read later never has leading or
                    // trailing spaces once the user has typed.
                    item.setSummary(s.toString().trim());
                }
            };
            editText.addTextChangedListener(watcher);
            // Kept in the tag so the next bind of this view can remove it.
            editText.setTag(R.id.et_value, watcher);

            // The item's position value, when set, is used as the input type; otherwise plain
            // text.
            if (item.getPosition() != null) {
                editText.setInputType(item.getPosition());
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            }

            // Puts the cursor after the existing text.
            editText.setSelection(editText.getText().length());
        }

        if (helper.getView(R.id.checkbox_left) != null) {
            final CheckBox leftBox = (CheckBox) helper.getView(R.id.checkbox_left);
            leftBox.setText(item.getActionText());

            final CheckBox rightBox = (CheckBox) helper.getView(R.id.checkbox_right);
            rightBox.setText(item.getActionUrl());

            // The two boxes are kept mutually exclusive, and the item's checked flag means the
            // left box is selected.
            boolean checked = item.isChecked();
            leftBox.setChecked(checked);
            rightBox.setChecked(!checked);

            leftBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox v = (CheckBox) view;
                    item.setChecked(v.isChecked());
                    rightBox.setChecked(!v.isChecked());
                }
            });

            rightBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the right box so it becomes checked sets the item to false and
                    // unchecks the left box; tapping it off does the reverse.
                    CheckBox v = (CheckBox) view;
                    item.setChecked(!v.isChecked());
                    leftBox.setChecked(!v.isChecked());
                }
            });
        }

        if (item.getRecyclerItemType() == RecyclerItemType.blank) {
            LinearLayout layout = (LinearLayout) helper.getView(R.id.layout);
            // A blank row's height comes from the item, set through createBlankDomainWithHeight.
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.getRowHeight()));
        }

        if (item.getRecyclerItemType() != RecyclerItemType.blank && helper.getView(R.id.iv_accessory) != null) {
            // AccessoryType.none hides the image; any listed type sets its drawable and makes it
            // visible.
            if (item.getAccessoryType() == RecyclerViewDomain.AccessoryType.none) {
                helper.getView(R.id.iv_accessory).setVisibility(View.GONE);
            } else {
                switch (item.getAccessoryType()) {
                    case arrow:
                        helper.setImageResource(R.id.iv_accessory, R.drawable.ic_arrow_right);
                        break;
                    case check:
                        helper.setImageResource(R.id.iv_accessory, R.drawable.ic_node_status_check);
                        break;
                    case check_part:
                        helper.setImageResource(R.id.iv_accessory, R.drawable.ic_node_status_half_check);
                        break;
                    case uncheck:
                        helper.setImageResource(R.id.iv_accessory, R.drawable.ic_node_status_un_check);
                        break;
                    case pre_check:
                        helper.setImageResource(R.id.iv_accessory, R.drawable.ic_node_status_pre_check);
                        break;
                    case no_check:
                        helper.setImageResource(R.id.iv_accessory, R.drawable.ic_node_status_no_check);
                        break;
                    case disturb:
                        helper.setImageResource(R.id.iv_accessory, R.drawable.ic_groupinfo_close);
                        break;
                    case nodisturb:
                        helper.setImageResource(R.id.iv_accessory, R.drawable.ic_groupinfo_open);
                        break;

                }

                helper.setVisible(R.id.iv_accessory, true);
            }
        }
    }

    private void applyTextStyle(TextView tv) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object obj = ((RecyclerViewDomain)adapter.getData().get(position)).getPayload();
    }

    /**
     * Needs attach to have set the activity; reports RESULT_OK to the caller and closes the
     * screen.
     */
    public void finishWithResult() {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    // update terminal
    protected void updateTerminalField(String tid, final String value, final SHVCard.FieldType fieldType) {
        // Requires the host to be a RecyclerViewActivity, which shows a loading state for the
        // request.
        final RecyclerViewActivity activity = ((RecyclerViewActivity) this.activity);
        activity.showLoading();

        appComponent.repositoryManager().obtainRetrofitService(ApiService.class)
                .updateInfoByTag(ApiParams.buildUserFieldParams(tid, value, fieldType.name()))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {
                               @Override
                               public void onNext(@NonNull Object data) {
                                   handleResult((BaseJson)data);
                               }

                               public void handleResult(@NonNull BaseJson<String> baseJson) {
                                   if (baseJson.isSuccess()) {
                                       // On success the change is applied to the enterprise data
                                       // and, for nick or gender, to the cached own terminal; the
                                       // terminal is then saved and the screen closed.
                                       DataManager.getInstance().getEnterpriseData().updateField(value, fieldType);
                                       if (fieldType.equals(SHVCard.FieldType.nick)) {
                                           getTerminal().setNick(value);
                                       }

                                       if (fieldType.equals(SHVCard.FieldType.gender)) {
                                           // Gender values must be numeric strings here, since
                                           // Integer.valueOf throws on anything else.
                                           int gender = Integer.valueOf(value);
                                           getTerminal().setGender(gender);
                                       }

                                       DataManager.getInstance().getCommonData().saveTerminal();
                                       finishWithResult();
                                       // Two broadcasts follow: the updated terminal under
                                       // ui_terminal_refresh, and a terminal event with the field
                                       // type to recyclerviewactivity.
                                       EventBus.getDefault().post(getTerminal(), "ui_terminal_refresh");

                                       Message msg = new Message();
                                       msg.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.terminal, fieldType);
                                       EventBus.getDefault().post(msg, "recyclerviewactivity");
                                   } else {
                                       // A reply that is not successful shows the server's
                                       // description; the loading state is cleared by onComplete.
                                       showToast(baseJson.getDesc());
                                   }
                               }

                               @Override
                               public void onError(@NonNull Throwable t) {
                                   super.onError(t);
                                   // Loading is hidden on both the error and completion paths, so
                                   // it clears whether the request fails or finishes.
                                   activity.hideLoading();
                               }

                               @Override
                               public void onComplete() {
                                   super.onComplete();
                                   activity.hideLoading();
                               }
                           }
                );
    }

    public void loadAvatar(ImageView imageView, String url) {
        // Circle-cropped, with the default head drawable as placeholder and error image.
        RequestOptions options = new RequestOptions().circleCrop().error(R.drawable.ic_head).placeholder(R.drawable.ic_head);
        // An empty or null URL loads the default head drawable directly instead of making a
        // request.
        if (TextUtils.isEmpty(url)) {
            Glide.with(imageView.getContext()).load(R.drawable.ic_head).apply(options).into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
        }
    }

    /**
     * Shows the text through MaterialDialogHelper.showMessage rather than a toast, so getActivity
     * must not be null.
     */
    public void showToast(String info) {
        MaterialDialogHelper.showMessage(getActivity(), info);
    }
}
