package com.draleto.shihua.mvp.f_common.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_contact.ui.fragment.RecentContactFragment;

/**
 * Picks the chats that forwarded messages (relay) or shared content (share) go to. The list is
 * RecentContactFragment; its rows post the choice under "ui_chat_select_relay" or "ui_main_share".
 */
public class MultiRecycleViewActivity extends SHBaseActivity {

    /**
     * Why the picker was opened. The label is the picker's title and its confirm button text.
     */
    public enum From {
        relay("转发"),
        share("分享");

        private String label;

        From(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public static void start(Activity activity, int requestCode, From from) {
        Intent intent = new Intent(activity, MultiRecycleViewActivity.class);
        intent.putExtra("from", from);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_multi_recycleview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            From from = (From) getIntent().getSerializableExtra("from");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, RecentContactFragment.newInstance(from))
                    .commitAllowingStateLoss();
        }
    }
}
