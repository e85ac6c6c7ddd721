/*
 * Supplies only the activity_change_avatar layout id; the component hook and b(Bundle) are empty,
 * so the screen adds no views, listeners or data of its own.
 */
package com.draleto.shihua.mvp.f_me.ui;

import android.os.Bundle;

import com.jess.arms.a.a.a_2;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;

public class ChangeAvatarActivity extends SHBaseActivity {
    @Override
    public int a(Bundle savedInstanceState) {
        return R.layout.activity_change_avatar;
    }

    @Override
    public void a(a_2 component) {

    }

    @Override
    public void b(Bundle savedInstanceState) {

    }
}
