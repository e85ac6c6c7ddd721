/*
 * Runs a dial pad screen. Key presses append to dialNumber, which is capped at 20 characters. Each
 * change re-runs the presenter's search and resizes the number text. The presenter hands over its
 * adapter through setAdapter, and later result lists arrive through showResults, so setAdapter
 * must come first. Tapping a row passes its TreeNode to the presenter, and the call key passes the
 * typed number instead. setTopNumberHidden shows or hides the top number strip, and touching the
 * list collapses the pad behind the floating button.
 */
package com.draleto.shihua.mvp.f_call.ui;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.di.component.AppComponent;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Box;
import com.welmerio.ljqtree.TreeNode;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.draleto.shihua.R;
import com.draleto.shihua.di.component.DaggerDialplateComponentImpl;
import com.draleto.shihua.di.factory.CallDialplateModule;
import com.draleto.shihua.mvp.f_call.contract.DialplateContract;
import com.draleto.shihua.mvp.f_call.presenter.DialplatePresenter;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;
import com.draleto.shihua.mvp.f_common.ui.widget.dialog.ListPickerDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 拨号页
 */
public class DialplateActivity extends SHBaseActivity<DialplatePresenter> implements
        DialplateContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_dial_number)
    TextView tvDialNumber;
    @BindView(R.id.fb_dial_show)
    FloatingActionButton fabShow;
    @BindView(R.id.cl_dial_root)
    ConstraintLayout clRoot;
    @BindView(R.id.rl_dial_top_number)
    RelativeLayout rlDialTopNumber;
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.rv_dial)
    RecyclerView recyclerView;
    @BindView(R.id.cl_dial_pad)
    ConstraintLayout constraintLayout;
    @BindView(R.id.indexBar_dial)
    IndexBar mIndexBar;//字母栏
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;//HintTextView


    /**
     * Typed number. It starts empty, so the first search in initData runs with "". Each edit
     * updates it, tvDialNumber and the search together.
     */
    String dialNumber = "";

    /**
     * Assigned only in setAdapter, and showResults dereferences it, so results must not arrive
     * before the adapter is set.
     */
    private SuspensionDecoration indexAdapter;
    private RxPermissions rxPermissions;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Created before the component is built, so getRxPermissions already returns an instance
        // during and after injection.
        rxPermissions = new RxPermissions(this);
        DaggerDialplateComponentImpl
                .builder()
                .appComponent(appComponent)
                .callDialplateModule(new CallDialplateModule(this))
                .build()
                .inject(this);
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_dial;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("拨号盘");
        // Searching with the empty number fills the list before any key is pressed.
        mPresenter.search(dialNumber);
        setTopNumberHidden(true);
        mPresenter.requestContactsPermission();

        recyclerView.setOnTouchListener((v, event) -> onRecyclerTouch(v, event));
    }

    private boolean onRecyclerTouch(View v, MotionEvent event) {
        // Both press and drag collapse the pad. Returning false leaves the event to the
        // RecyclerView, so scrolling still works.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            hideDialPad();
        }
        return false;
    }

    @Override
    public void showLoading() {

    }
    @Override
    public void hideLoading() {

    }
    @Override
    public void killMyself() {
        finish();
    }

    @OnClick({R.id.d_one, R.id.d_two, R.id.d_three, R.id.d_four, R.id.d_five, R.id.d_six, R.id.d_seven, R.id.d_eight,
            R.id.d_nine, R.id.d_star, R.id.d_zero, R.id.d_pound})
    public void onDialplatClick(View view) {
        // Each key view's tag holds the character to append, such as "5" or "#". A key without a
        // tag would throw on toString.
        appendDigit(view.getTag().toString());
    }

    /**
     * Receives a number published under this EventBus tag. The number replaces the typed text
     * rather than appending to it, and no 20-character cap applies. After refreshing the search
     * and layout, it places a call through callByKey immediately.
     */
    @Subscriber(tag = "AddressBook_Number")
    private void recieveNumber(String s) {
        dialNumber = s;
        tvDialNumber.setVisibility(View.VISIBLE);
        tvDialNumber.setText(s);
        setTopNumberHidden(false);
        mPresenter.search(s);
        updateNumberLayout();
        mPresenter.callByKey(s);
    }

    @OnLongClick(R.id.iv_dial_del)
    public boolean onLongClick() {
        // Clears the whole number. Returning true consumes the long press, so the delete view's
        // click handler does not also remove a digit.
        dialNumber = "";
        tvDialNumber.setText(dialNumber);
        tvDialNumber.setVisibility(View.GONE);
        setTopNumberHidden(true);
        return true;
    }

    @OnClick({R.id.rl_dial_top_number, R.id.iv_dial_del, R.id.fb_dial_show, R.id.cl_dial_pad, R.id.view_dial_call, R.id
            .view_dial_contact, R.id.view_dial_hide,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fb_dial_show: {
                fabShow.setVisibility(View.GONE);
                constraintLayout.setVisibility(View.VISIBLE);
                setTopNumberHidden(false);
                break;
            }
            case R.id.iv_dial_del: {
                deleteLastDigit();
                break;
            }
            case R.id.view_dial_call: {
                mPresenter.callByKey(dialNumber);
                break;
            }
            case R.id.view_dial_contact: {
                // Opens the address-book picker with request code 1.
                RecyclerViewExtActivity.startForResult(this, 1, PageExtType.select_from_addressbook);
                break;
            }
            case R.id.view_dial_hide: {
                hideDialPad();
                break;
            }
        }
    }

    private void deleteLastDigit() {
        // Removes one character and re-searches, so "123" becomes "12". Deleting from an already
        // empty number only hides the top strip.
        if (!TextUtils.isEmpty(dialNumber)) {
            dialNumber = dialNumber.substring(0, dialNumber.length() - 1);
            tvDialNumber.setText(dialNumber);
            mPresenter.search(dialNumber);
            updateNumberLayout();
        } else {
            setTopNumberHidden(true);
        }
    }

    private void appendDigit(String string) {
        tvDialNumber.setVisibility(View.VISIBLE);
        setTopNumberHidden(false);
        // The strip is made visible before this check, so a key press beyond 20 characters shows
        // the number but leaves it unchanged.
        if (dialNumber.length() >= 20) {
            return;
        }
        dialNumber += string;
        tvDialNumber.setText(dialNumber);
        mPresenter.search(dialNumber);
        updateNumberLayout();
    }

    // Long numbers get smaller text and narrower margins
    private void updateNumberLayout() {
        // A 16-character number gets 25sp text with 10dp left and 40dp right margins. Up to 15
        // characters it gets 30sp text with 50dp on each side. Margins go through dp() to become
        // pixels, while setTextSize takes the value as sp.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvDialNumber.getLayoutParams();
        int textSize = 30;
        int left;
        int right;
        if (dialNumber.length() > 15) {
            textSize = 25;
            left = dp(10);
            right = dp(40);
        } else {
            left = dp(50);
            right = dp(50);
        }
        params.setMargins(left, 0, right, 0);
        tvDialNumber.setTextSize(textSize);
        tvDialNumber.setLayoutParams(params);
    }

    /**
     * Converts dp to pixels for the current screen density.
     */
    private int dp(int i) {
        return SizeUtils.dp2px(i);
    }

    /**
     * Opposite of the fb_dial_show case: the floating button returns and both the pad and the top
     * strip are hidden.
     */
    private void hideDialPad() {
        fabShow.setVisibility(View.VISIBLE);
        constraintLayout.setVisibility(View.GONE);
        setTopNumberHidden(true);
    }

    private void setTopNumberHidden(boolean b) {
        // Copies the root's current constraints, changes only the strip's visibility, and applies
        // the copy back to clRoot.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(clRoot);
        constraintSet.setVisibility(R.id.rl_dial_top_number, b ? View.GONE : View.VISIBLE);
        constraintSet.applyTo(clRoot);
    }

    @Override
    public void setAdapter(final BaseQuickAdapter adapter) {
        // The same manager is handed to the index bar below, so tapping a letter scrolls this
        // list.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        ArmsUtils.configRecyclerView(recyclerView, manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The sticky-header decoration starts with the adapter's current data. showResults
        // replaces that data on every later search.
        recyclerView.addItemDecoration(indexAdapter = new SuspensionDecoration(this, adapter.getData()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row data is cast to TreeNode, so the adapter's list must hold only TreeNode
                // items.
                TreeNode node = (TreeNode) adapter.getData().get(position);
                mPresenter.call(node);
            }
        });

        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setmLayoutManager(manager);
    }

    @Override
    public void showResults(List<TreeNode> results) {
        // The index bar and the header decoration both receive the new list, so letters and
        // headers stay in line with the rows.
        mIndexBar.setmSourceDatas(results)
                .invalidate();
        indexAdapter.setmDatas(results);
    }

    @Override
    public void setBoxSelectCallback(DialplateContract.BoxSelectCallback callback) {
        List<Box> boxes = DataManager.getInstance().getCommonData().getBoxes();
        // With exactly one box, that box is chosen without any dialog. Otherwise a picker lists
        // the box names in the same order as boxes, so the picked position indexes straight back
        // into boxes.
        if (boxes.size() == 1) {
            callback.setSelectBox(boxes.get(0));
        } else {
            List<String> list = new ArrayList<>();
            for (Box box : boxes) {
                list.add(box.getName());
            }
            ListPickerDialog listPickerDialog = ListPickerDialog.create(this, list, new ListPickerDialog
                    .OnItemPickListener() {
                @Override
                public void onItemPick(String selected, int position) {
                    Box box = boxes.get(position);
                    callback.setSelectBox(box);
                }
            });
            // Title for the box picker dialog.
            listPickerDialog.setTitle("请选择小V");
        }

    }
}
