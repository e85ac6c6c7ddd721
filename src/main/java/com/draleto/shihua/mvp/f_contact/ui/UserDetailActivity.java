/*
 * Shows one contact's details: a header with name, remark and avatar, a key/value list, and
 * buttons to call, send a message or start a video meeting. The contact comes from the presenter's
 * getFragment, both in initData and again after any activity returns a result, so changes made on
 * another screen (such as the remark editor) are read back. start does not pass the node through
 * Intent extras; it stores it as DataManager's root node before launching. View fields are filled
 * by ButterKnife in onCreate, and every button tap goes to onViewClicked.
 */
package com.draleto.shihua.mvp.f_contact.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.data.DataManager;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.phone.CallType;
import com.welmerio.phone.SipManager;
import com.draleto.shihua.R;
import com.draleto.shihua.di.component.DaggerUserDetailComponent;
import com.draleto.shihua.di.factory.UserDetailModule;
import com.draleto.shihua.mvp.f_common.ui.activity.ImageActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageType;
import com.draleto.shihua.mvp.f_contact.contract.TreeContract;
import com.draleto.shihua.mvp.f_contact.presenter.UserDetailPresenter;
import com.draleto.shihua.mvp.f_contact.ui.fragment.item.ContactItem;
import com.draleto.shihua.mvp.f_im.ui.ChatActivity;
import com.draleto.shihua.mvp.item.ItemViewHolder;
import com.draleto.shihua.mvp.item.KeyValueArrowBinder;
import com.draleto.shihua.mvp.item.KeyValueArrowItem;
import com.draleto.shihua.mvp.item.KeyValueBinder;
import com.draleto.shihua.mvp.item.KeyValueItem;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 联系人详情
 */
public class UserDetailActivity extends SHBaseActivity<UserDetailPresenter> implements TreeContract.TreeView {

    /**
     * The Intent carries no extras, so the only link to item is the shared DataManager root node.
     * Any later setRootNode call replaces that node before this screen reads it.
     */
    public static void start(Activity activity, TerminalNode item) {
        DataManager.getInstance().setRootNode(item);
        Intent intent = new Intent(activity, UserDetailActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.tv_call)
    TextView mTvCall;
    @BindView(R.id.tv_send_msg)
    TextView mTvSendMsg;
    @BindView(R.id.tv_video_meeting)
    TextView mTvVideoMeeting;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.iv_avatar_shape)
    ImageView mIvAvatarShape;
    @BindView(R.id.rv_details)
    RecyclerView mRvDetails;
    @BindView(R.id.cl_root)
    ConstraintLayout mClRoot;

    /**
     * The contact currently on screen. loadUserDetail sets it, and the click handlers and
     * updateActionButtons read it, so it stays null until initData has run.
     */
    ContactItem userDetail;

    /**
     * Builds the Dagger component with this activity passed to UserDetailModule as the view, then
     * injects into this activity; mPresenter is supplied this way.
     */
    @Override
    public void setupActivityComponent(com.jess.arms.a.a.a_2 appComponent) {
        DaggerUserDetailComponent
                .builder()
                .appComponent(appComponent)
                .userDetailModule(new UserDetailModule(this))
                .build()
                .injectUserDetail(this);
    }

    /**
     * Returns the layout resource for the base class to inflate; the view fields are bound
     * separately in onCreate.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field and hooks the @OnClick handler against this activity's
        // views. Code that touches mTvName and the other bound fields depends on this binding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initStatusBar() {
        // Makes the status bar fully transparent (alpha 0) with mIvAvatar as the view that extends
        // under it.
        StatusBarUtil.setTranslucentForImageView(this, 0, mIvAvatar);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadUserDetail();
    }

    /**
     * Fetches the contact from the presenter and redraws the header, list and buttons. It runs on
     * first setup and again after every returned result.
     */
    private void loadUserDetail() {
        userDetail = mPresenter.getFragment();
        showUserDetail(userDetail);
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

    /**
     * Fills the header first, then the detail list, then applies button visibility and enabled
     * state.
     */
    public void showUserDetail(ContactItem contactItem) {
        bindHeader(contactItem);

        setupDetailList(contactItem);

        updateActionButtons(contactItem);
    }

    /**
     * Clones the root's current constraints into a ConstraintSet, changes only the visibility of
     * tv_video_meeting, and applies the set back. The button is shown when the contact is checked
     * and gone otherwise.
     */
    private void updateActionButtons(final ContactItem contactItem) {
        ConstraintSet set = new ConstraintSet();
        set.clone(this.mClRoot);

        if (contactItem.isChecked()) {
            set.setVisibility(R.id.tv_video_meeting, View.VISIBLE);
        } else {
            set.setVisibility(R.id.tv_video_meeting, View.GONE);
        }

        set.applyTo(mClRoot);

        // Reads the userDetail field rather than the parameter; loadUserDetail sets both to the
        // same object before this runs.
        if (userDetail.isSelected()) {
            mTvCall.setEnabled(false);
            mTvVideoMeeting.setEnabled(false);
        }
    }

    /**
     * Creates a fresh adapter on every call, registering binders for plain key/value rows and for
     * arrow rows. Tapping an arrow row opens the remark editor. The rows are
     * contactItem.getItems().
     */
    private void setupDetailList(ContactItem contactItem) {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(KeyValueItem.class, new KeyValueBinder());
        KeyValueArrowBinder arrowBinder = new KeyValueArrowBinder();
        arrowBinder.setOnItemClickListener(this::openRemarkEditor);
        adapter.register(KeyValueArrowItem.class, arrowBinder);
        mRvDetails.setLayoutManager(new LinearLayoutManager(this));
        mRvDetails.setAdapter(adapter);
        adapter.setItems(contactItem.getItems());
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the fixed key "remark" as DataManager's user id, then opens the changeremark list
     * page with request code 1. When that page returns, onActivityResult reloads the contact.
     */
    private void openRemarkEditor(ItemViewHolder viewHolder, KeyValueArrowItem keyValueArrowItem) {
        String userId = "remark";
        DataManager.getInstance().setUserId(userId);
        RecyclerViewActivity.startForResult(this, 1, PageType.changeremark);
    }

    /**
     * The name is always set. The remark goes into mTvNick, and the view is hidden when the remark
     * is empty. The avatar URL is taken from getNickname.
     */
    private void bindHeader(final ContactItem contactItem) {
        mTvName.setText(contactItem.getName());
        if (TextUtils.isEmpty(contactItem.getRemark())) {
            mTvNick.setVisibility(View.GONE);
        } else {
            mTvNick.setText(contactItem.getRemark());
        }
        // The image loader runs only when the value is non-empty and differs from the fixed URL; a
        // failed load shows the no-resource drawable.
        if (!TextUtils.isEmpty(contactItem.getNickname()) && !"http://placeholder.example/1".equals(contactItem.getNickname())) {
            ArmsUtils.obtainAppComponentFromContext(this).imageLoader()
                    .loadImage(this, ImageConfigImpl.builder().url(contactItem.getNickname()).imageView(mIvAvatar)
                            .errorPic(R.drawable.bg_imageview_no_resource).build());
        } else {
            // Without a usable URL, shows the no-resource drawable, hides the shape overlay, and
            // disables the avatar so taps on it do not open the viewer.
            mIvAvatar.setImageResource(R.drawable.bg_imageview_no_resource);
            mIvAvatarShape.setVisibility(View.GONE);
            mIvAvatar.setEnabled(false);
        }
        // Opens ImageActivity with a one-element list holding the avatar URL and starts at index
        // 0.
        mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 显示大图
                ArrayList<String> dataList = new ArrayList<>();
                dataList.add(contactItem.getNickname());
                ImageActivity.startWithIndex(UserDetailActivity.this, dataList, 0);
            }
        });
    }

    /**
     * Reloads the contact whatever the request code, result code or data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadUserDetail();
    }

    @OnClick({R.id.iv_back, R.id.tv_call, R.id.tv_send_msg, R.id.tv_video_meeting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_call:
                // The button is enabled again as soon as callOut returns, in the same click. It
                // therefore only blocks taps that arrive while callOut is running.
                mTvCall.setEnabled(false);
                SipManager.getInstance().callOut(
                        userDetail.getStatus(),
                        userDetail.getSignature(),
                        userDetail.getSignature(),
                        CallType.uid,
                        userDetail.getName(),
                        userDetail.getPinyin()
                );
                mTvCall.setEnabled(true);
                break;
            case R.id.tv_send_msg:
                mTvSendMsg.setEnabled(false);
                // If a group ChatActivity is open, finishes it and this activity, then starts a
                // one-to-one chat (last argument false) with the contact.
                if (ChatActivity.instance != null && ChatActivity.instance.isGroup() == true) {
                    ChatActivity.instance.finish();
                    finish();
                }
                ChatActivity.start(
                        UserDetailActivity.this,
                        userDetail.getSignature(),
                        userDetail.getStatus(),
                        userDetail.getName(),
                        false);
                mTvSendMsg.setEnabled(true);
                break;
            case R.id.tv_video_meeting:
                mTvVideoMeeting.setEnabled(false);
                // Two entries: the local terminal's uid, turned into a string by concatenating it
                // with "", then the contact's signature value.
                List<String> phones = new ArrayList<>();
                phones.add("" + DataManager.getInstance().getCommonData().getTerminal().getUid());
                phones.add(userDetail.getSignature());
                mPresenter.startVideoChat(phones);
                mTvVideoMeeting.setEnabled(true);
                break;
        }
    }
}
