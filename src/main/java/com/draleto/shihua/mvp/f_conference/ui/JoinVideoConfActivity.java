/*
 * Screen where the user types a conference number and joins it: the trimmed text is checked for
 * emptiness and then handed with this activity to VideoConferenceManager.shareFromContext.
 * setupComponent injects nothing here.
 */
package com.draleto.shihua.mvp.f_conference.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.conference.VideoConferenceManager;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;

public class JoinVideoConfActivity extends SHBaseActivity {
    @BindView(R.id.tvTittle)
    TextView mTvTittle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_number)
    EditText mEtNumber;
    @BindView(R.id.btn_join)
    Button mBtnJoin;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_join_video_conf;
    }

    @Override
    public void setupComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTittle.setText("加入会议");
    }

    @OnClick(R.id.btn_join)
    public void onViewClicked() {
        // Only blank input is refused; the number gets no other check, and the screen stays open
        // after the hand-off.
        String confID = mEtNumber.getText().toString().trim();
        if (TextUtils.isEmpty(confID)) {
            showMessage("请输入会议号");
            return;
        }
        VideoConferenceManager.getInstance().shareFromContext(this, confID);
    }
}
