package com.draleto.shihua.mvp.f_common.ui.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Plain host activity for screens that manage their own layout and fragments (Fragmentation
 * SupportActivity style): it only gives them the support fragment manager.
 */
public class MySupportActivity extends AppCompatActivity {
}
