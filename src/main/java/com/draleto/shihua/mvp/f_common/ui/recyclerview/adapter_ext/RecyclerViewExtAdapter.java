/*
 * Draws rows for RecyclerViewExtActivity lists from RecyclerViewExtDomain items, with one layout
 * per RecyclerItemType, and serves as a base class whose empty hooks subclasses fill in. The
 * library calls convert for each row, which hands off to bindDomain. bindDomain skips line rows
 * and sizes blank rows. For other rows it fills the text slots through bindTextItem, loads the
 * left and right images, wires the edit field, and sets the accessory, number, arrow and badge
 * views, adjusting the ConstraintLayout with a cloned ConstraintSet after each change.
 * attachActivity must run before anything that needs the activity; it calls onAttached and, when
 * logged in, bindData(null). Partial refreshes fall back to a full bind.
 */
package com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext;

import android.app.Activity;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.welmerio.data.DataManager;
import com.welmerio.data.impl.LoginSession;
import com.welmerio.domain.Terminal;
import com.welmerio.im.xmpp.SubscriptionManager;
import com.welmerio.module.ModuleManager;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.TabTextStyle;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_main.domain.entity.Page;

import java.util.List;

/**
 * RecyclerViewExtActivity 列表项的绘制
 * template method design pattern
 */
public abstract class RecyclerViewExtAdapter extends BaseMultiItemQuickAdapter<RecyclerViewExtDomain, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Null until attachActivity runs; goBack, backToMain, showToast and subclasses read it, so the
     * adapter must be attached first.
     */
    @Nullable
    protected Activity activity = null;

    /**
     * Resolved once when the adapter is built, from the application context, so it does not depend
     * on an attached activity.
     */
    protected com.jess.arms.a.a.a_2 appComponent = ArmsUtils.obtainAppComponentFromContext(Utils.getApp().getApplicationContext());
    /**
     * Fetched lazily on the first bindDomain call for a content row, using the row's context.
     */
    protected ImageLoader imageLoader;

    /**
     * Registers the layout of every RecyclerItemType under its type id so the multi-item adapter
     * inflates the matching layout per row, and makes the adapter its own click listener so
     * subclasses only override onItemClick.
     */
    public RecyclerViewExtAdapter(@Nullable List<RecyclerViewExtDomain> data) {
        super(data);

        for (RecyclerItemType recyclerItemType : RecyclerItemType.values()) {
            addItemType(recyclerItemType.getType(), recyclerItemType.getLayoutRes());
        }
        setOnItemClickListener(this);
    }

    /**
     * Reads the current terminal from DataManager's common data on each call rather than caching
     * it.
     */
    protected Terminal getTerminal(){
        return DataManager.getInstance().getCommonData().getTerminal();
    }

    /**
     * Returns the XMPP connection held by ModuleManager on each call.
     */
    protected SubscriptionManager getXmppModule() {
        return ModuleManager.getInstance().getXmppConnection();
    }

    /**
     * Attaches the activity; binds data right away when logged in.
     */
    public void attachActivity(Activity activity) {
        this.activity = activity;
        onAttached();
        // bindData(null) signals that there is nothing to show yet; TerminalDetailAdapter returns
        // at once on null, so its rows only come from a later call with a node.
        if (LoginSession.getInstance().isLoggedIn()) {
            bindData(null);
        }
    }

    @Nullable
    public Activity getActivity() {
        return activity;
    }

    /**
     * 行元数据、虚拟链表行；实际功能：画分割线
     */
    public static RecyclerViewExtDomain createLineDomain() {
        // bindDomain returns at once for this type, so the row shows only what its layout draws.
        return new RecyclerViewExtDomain(RecyclerItemType.universally_line);
    }

    /**
     * 行元数据、虚拟链表行；实际功能：画空白
     */
    public static RecyclerViewExtDomain createBlankDomain() {
        // bindDomain only sets this row's minimum height to its rowHeight in dp.
        return new RecyclerViewExtDomain(RecyclerItemType.blank);
    }

    public void goBack() {
        // Only a RecyclerViewExtActivity has setupSearch; any other or a null activity makes this
        // a no-op.
        if (activity instanceof RecyclerViewExtActivity) {
            ((RecyclerViewExtActivity) activity).setupSearch();
        }
    }

    /**
     * 初始化话项目
     */
    private void bindTextItem(final BaseViewHolder helper, int id, @Nullable TabTextStyle tabTextStyle, Integer leftOriginX) {
        // The row's layout may not contain this view; in that case nothing is bound.
        if (helper.getView(id) == null) {
            return;
        }
        // A null style hides the slot, so a recycled holder does not keep the text of the row it
        // showed before.
        if (tabTextStyle == null) {
            helper.getView(id).setVisibility(View.GONE);
            return;
        }
        helper.getView(id).setVisibility(View.VISIBLE);

        CharSequence text = tabTextStyle.getText();
        // maxEms is applied only when set; otherwise the view keeps whatever limit it already had,
        // including one from a previous row.
        if (tabTextStyle.getMaxEms() != null) {
            ((TextView) helper.getView(id)).setMaxEms(tabTextStyle.getMaxEms());
        }
        helper.setText(id, text);

        // Every content row layout needs a ConstraintLayout with id layout, since it is cast
        // without a check.
        ConstraintLayout layout = helper.getView(R.id.layout);

        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning copies the current constraints of all children so applyTo changes only the
        // margins set below; each call repeats this, so margins from earlier slots stay.
        constraintSet.clone(layout);

        switch (id) {
            case R.id.tv_left_bottom:
            case R.id.tv_right_bottom:
                // Bottom slots give tv_number and iv_arrow the same bottom margin so they stay
                // aligned; e.g. leftOriginX 12 gives dpToPx(12) px for all three. leftOriginX is
                // unboxed here and in the top case, so it must be non-null for those slots.
                constraintSet.setMargin(id, ConstraintSet.BOTTOM, dpToPx(leftOriginX));
                constraintSet.setMargin(R.id.tv_number, ConstraintSet.BOTTOM, dpToPx(leftOriginX));
                constraintSet.setMargin(R.id.iv_arrow, ConstraintSet.BOTTOM, dpToPx(leftOriginX));
                break;
            case R.id.tv_left_top:
            case R.id.tv_right_top:
                constraintSet.setMargin(id, ConstraintSet.TOP, dpToPx(leftOriginX));
                break;
            case R.id.tv_right:
                TextView textView = helper.getView(id);
                // Any background other than tab_white gets 8 dp by 4 dp padding; tab_white gets 5
                // px top and bottom only, with no side padding.
                if (tabTextStyle.getBackgroundRes() != R.drawable.tab_white) {
                    textView.setPadding(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4));
                } else {
                    textView.setPadding(0, 5, 0, 5);
                }
                break;
            default:
                break;
        }
        constraintSet.applyTo(layout);
        TextView tvLeft = helper.getView(id);
        // Size, colour and background are set on every bind so recycled views lose the previous
        // row's style; getTextColor must be a colour resource id.
        tvLeft.setTextSize(tabTextStyle.getTextSize());
        tvLeft.setTextColor(mContext.getResources().getColor(tabTextStyle.getTextColor()));
        tvLeft.setBackgroundResource(tabTextStyle.getBackgroundRes());
    }

    /**
     * Converts dp to pixels through SizeUtils; every size and margin here goes through it so
     * layouts scale with screen density.
     */
    private int dpToPx(float dp) {
        return SizeUtils.dp2px(dp);
    }

    protected void bindDomain(BaseViewHolder holder, RecyclerViewExtDomain domain) {
        if (domain.getRecyclerItemType() == RecyclerItemType.universally_line) {
            return;
        }
        if (domain.getRecyclerItemType() == RecyclerItemType.blank) {
            // Blank rows use a LinearLayout root with id layout, unlike content rows, and only
            // their height is set.
            LinearLayout layout = holder.getView(R.id.layout);
            layout.setMinimumHeight(dpToPx(domain.getRowHeight()));
            return;
        }
        //限制最大高度
        ConstraintLayout layout = holder.getView(R.id.layout);
        // Caps the row at rowHeight dp; the image and badge sizes below are derived from the same
        // rowHeight.
        layout.setMaxHeight(dpToPx(domain.getRowHeight()));

        if (imageLoader == null) {
            imageLoader = ArmsUtils.obtainAppComponentFromContext(mContext).imageLoader();
        }

        // Each text slot takes its style from a fixed domain getter, e.g. tv_left_top is fed by
        // getRightIcon, and all slots use leftMargin as their offset.
        bindTextItem(holder, R.id.tv_left, domain.getLeftIcon(), domain.getLeftMargin());
        bindTextItem(holder, R.id.tv_left_top, domain.getRightIcon(), domain.getLeftMargin());
        bindTextItem(holder, R.id.tv_left_top_sub, domain.getTopIcon(), domain.getLeftMargin());
        bindTextItem(holder, R.id.tv_left_bottom, domain.getBottomIcon(), domain.getLeftMargin());

        bindTextItem(holder, R.id.tv_right, domain.getEndIcon(), domain.getLeftMargin());

        bindTextItem(holder, R.id.tv_right_top, domain.getExtraIcon(), domain.getLeftMargin());
        bindTextItem(holder, R.id.tv_right_bottom, domain.getAvatar(), domain.getLeftMargin());

        // iv_left is shown when either a placeholder resource (getMarginTop) or an avatar url
        // (getTitle) is set; with both, the title block runs second, so its square size is the one
        // left on the layout.
        if (domain.getMarginTop() == null && domain.getTitle() == null) {
            holder.getView(R.id.iv_left).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_left).setVisibility(View.VISIBLE);
            if (domain.getMarginTop() != null) {
                // 显示背景图片
                imageLoader.loadImage(mContext
                        , ImageConfigImpl.builder()
                                .url(null).imageView((ImageView) holder.getView(R.id.iv_left))
                                .transformation(new RoundedCorners(5))
                                .placeholder(domain.getMarginTop())
                                .build());

                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(layout);
                constraintSet.constrainHeight(R.id.iv_left, ConstraintSet.WRAP_CONTENT);
                constraintSet.constrainWidth(R.id.iv_left, ConstraintSet.WRAP_CONTENT);
                constraintSet.applyTo(layout);
            }

            if (domain.getTitle() != null) {
                String avatarUrl = domain.getTitle();

                loadAvatar((ImageView) holder.getView(R.id.iv_left), avatarUrl);
                ConstraintSet constraintSet = new ConstraintSet();
                // Image side is the row height less leftMargin above and below, e.g. rowHeight 60
                // and leftMargin 10 give dpToPx(40).
                Integer imgSize = dpToPx(domain.getRowHeight() - domain.getLeftMargin() * 2);
                constraintSet.clone(layout);
                constraintSet.constrainHeight(R.id.iv_left, imgSize);
                constraintSet.constrainWidth(R.id.iv_left, imgSize);
                constraintSet.applyTo(layout);
            }
        }
        if (domain.getMarginBottom() == null && domain.getSubtitle() == null) {
            holder.getView(R.id.iv_right).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_right).setVisibility(View.VISIBLE);
            if (domain.getMarginBottom() != null) {
                // A resource image on the right keeps its own size through WRAP_CONTENT.
                holder.setImageResource(R.id.iv_right, domain.getMarginBottom());
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(layout);
                constraintSet.constrainHeight(R.id.iv_right, ConstraintSet.WRAP_CONTENT);
                constraintSet.constrainWidth(R.id.iv_right, ConstraintSet.WRAP_CONTENT);
                constraintSet.applyTo(layout);
            }
            if (domain.getSubtitle() != null) {
                // getSubtitle is loaded as a url, falling back to ic_head if loading fails; the
                // view is then sized like the left avatar.
                imageLoader.loadImage(mContext,
                        ImageConfigImpl.builder().url(domain.getSubtitle())
                                .imageView((ImageView) holder.getView(R.id.iv_right))
                                .transformation(new RoundedCorners(5))
                                .errorPic(R.drawable.ic_head)
                                .build());

                ConstraintSet constraintSet = new ConstraintSet();
                Integer imgSize = dpToPx(domain.getRowHeight() - domain.getLeftMargin() * 2);
                constraintSet.clone(layout);
                constraintSet.constrainHeight(R.id.iv_right, imgSize);
                constraintSet.constrainWidth(R.id.iv_right, imgSize);
                constraintSet.applyTo(layout);
            }
        }

        if (domain.getSecondary() != null) {
            EditText editText = holder.getView(R.id.et_value);
            // The previous watcher is kept as a tag on the field; removing it before setText stops
            // the new text from being written into the domain of the row this recycled holder
            // showed before, and stops watchers piling up.
            Object oldWatcher = editText.getTag(R.id.et_value);
            if (oldWatcher instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            editText.setText(domain.getSecondary());
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // Edits are stored trimmed back into the bound domain after each change, so
                    // getSecondary later returns the user's input.
                    domain.setSecondary(s.toString().trim());
                }
            };
            editText.addTextChangedListener(watcher);
            editText.setTag(R.id.et_value, watcher);
        }

        holder.getView(R.id.iv_accessory);

        // none hides the icon; each other listed type picks its drawable below.
        if (domain.getAccessoryType() == RecyclerViewExtDomain.AccessoryType.none) {
            holder.getView(R.id.iv_accessory).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_accessory).setVisibility(View.VISIBLE);
            switch (domain.getAccessoryType()) {
                case blank:
                    holder.setImageResource(R.id.iv_accessory, R.drawable.ic_me_blank);
                    break;
                case info:
                    holder.setImageResource(R.id.iv_accessory, R.drawable.ic_call_info);
                    break;
                case arrow:
                    holder.setImageResource(R.id.iv_accessory, R.drawable.ic_me_next);
                    break;
                case check:
                    holder.setImageResource(R.id.iv_accessory, R.drawable.ic_node_status_check);
                    break;
                case uncheck:
                    holder.setImageResource(R.id.iv_accessory, R.drawable.ic_node_status_un_check);
                    break;
                case check_part:
                    holder.setImageResource(R.id.iv_accessory, R.drawable.ic_node_status_half_check);
                    break;
                case disturb:
                    holder.setImageResource(R.id.iv_accessory, R.drawable.ic_groupinfo_close);
                    break;
                case nodisturb:
                    holder.setImageResource(R.id.iv_accessory, R.drawable.ic_groupinfo_open);
                    break;
                case pre_check:
                    holder.setImageResource(R.id.iv_accessory, R.drawable.ic_node_status_pre_check);
                    break;
                case no_check:
                    holder.setImageResource(R.id.iv_accessory, R.drawable.ic_node_status_no_check);
                    break;
            }
            holder.setVisible(R.id.iv_accessory, true);
        }

        // getHint feeds tv_number and getLabel gives the drawable for iv_arrow; each view is
        // hidden when its value is null.
        if (domain.getHint() == null) {
            holder.getView(R.id.tv_number).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_number).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_number, domain.getHint());
        }
        if (domain.getLabel() == null) {
            holder.getView(R.id.iv_arrow).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.iv_arrow, domain.getLabel());
        }
        if (domain.getBadgeCount() == null) {
            holder.getView(R.id.tv_badge).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_badge).setVisibility(View.VISIBLE);

            // A count above zero shows its number; zero or a negative count shows the badge with
            // empty text.
            holder.setText(R.id.tv_badge, domain.getBadgeCount() > 0 ? "" + domain.getBadgeCount() : "");

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(layout);
            // With leftMargin 10 and rowHeight 60, the top margin is 10 - 7.5 + 3 = 5.5 dp and the
            // start margin is 60 - 20 - 7.5 - 3 + 8 = 37.5 dp, the 40 dp image side being its
            // first term.
            constraintSet.setMargin(R.id.tv_badge, ConstraintSet.TOP, dpToPx(domain.getLeftMargin() - 7.5f + 3f));
            constraintSet.setMargin(R.id.tv_badge, ConstraintSet.START, dpToPx(domain.getRowHeight() - domain.getLeftMargin() * 2 - 7.5f - 3f + 8f));
            constraintSet.applyTo(layout);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, RecyclerViewExtDomain item) {
        // Every row the library binds goes through bindDomain, which subclasses may override to
        // add or replace binding.
        bindDomain(helper, item);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position, List<Object> payloads) {
        // Binds that carry payloads are routed to bindPayloads instead of the library's default
        // handling.
        bindPayloads(holder, position, payloads);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The base only looks up the clicked row; subclasses call super and act on the row's
        // payload themselves.
        RecyclerViewExtDomain domain = (RecyclerViewExtDomain) adapter.getData().get(position);
        domain.getPayload();
    }

    public void backToMain() {
        // Sets RESULT_OK and closes the current screen before opening MainActivity on the message
        // page; needs an attached activity.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        MainActivity.startWithPage(getActivity(), Page.create(Page.Type.message));
    }

    //****************************************子类关注********************************************************

    /**
     * 绑定局部刷新
     * 加载数据到item中
     */
    public void bindPayloads(final BaseViewHolder helper, int position, List<Object> payloads) {
        // By default payloads are ignored and the two-argument overload rebinds the whole row;
        // override to update only what a payload names.
        onBindViewHolder(helper, position);
    }

    //****************************************子类关注********************************************************
    public void showToast(String msg) {
        // Passes msg to MaterialDialogHelper.showMessage with the attached activity.
        MaterialDialogHelper.showMessage(getActivity(),msg);
    }

    private void loadAvatar(ImageView imageView, String userAvatar) {

        // Avatars are circle-cropped and show ic_head while loading and on error.
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .error(R.drawable.ic_head)
                .placeholder(R.drawable.ic_head);
        // A null or empty url loads ic_head directly instead of making a request.
        if (TextUtils.isEmpty(userAvatar)) {
            Glide.with(imageView.getContext())
                    .load(R.drawable.ic_head)
                    .apply(options)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(userAvatar)
                    .apply(options)
                    .into(imageView);
        }
    }


    /**
     * Called from {@link #attachActivity(Activity)}.
     */
    public void onAttached() {

    }

    /**
     * Called from attachActivity when the user is logged in.
     */
    public void bindData(Object data) {

    }

    /**
     * @param toolbar to setup menu your own
     */
    public void setupToolbar(Toolbar toolbar) {

    }

    /**
     * @param msg which was generated
     *            from the activity.
     */
    public void onTextInput(String msg) {
    }

    /**
     * implementation here if you in need
     */
    public void onReady() {
    }

    /**
     * Empty by default; TerminalDetailAdapter overrides it to rebuild its rows.
     */
    public void handleMessage(Message m) {

    }
}
