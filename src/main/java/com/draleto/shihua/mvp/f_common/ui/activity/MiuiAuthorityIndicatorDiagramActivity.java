package com.draleto.shihua.mvp.f_common.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;

/**
 * Shows the picture that explains where MIUI keeps the lock-screen permission (opened from
 * LockScreemDialog's demo button). A tap anywhere closes it.
 */
public class MiuiAuthorityIndicatorDiagramActivity extends SHBaseActivity {

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_miui_authority_indicator_diagram;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
