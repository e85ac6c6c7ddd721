/*
 * Entry point that only routes: an initialized main page or a logged-in session opens
 * MainActivity, otherwise the login screen opens.
 */
package com.draleto.shihua.mvp.f_login.ui;

import android.os.Bundle;

import com.jess.arms.di.component.AppComponent;
import com.welmerio.data.impl.LoginSession;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;

/**
 * @description 去向主页和登录页的跳板页面
 */
public class StartActivity extends SHBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(MainActivity.mainInitialized || LoginSession.getInstance().isLoggedIn()){
            MainActivity.start(this);
        }else{
            LoginActivity.startLoginActivity(this);
        }

        // Finishing on both paths takes this screen off the back stack, so Back never returns to
        // it.
        finish();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
