package com.draleto.daemon.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Adds nothing to AppCompatActivity; all behavior is inherited.
 */
public class SportsActivity extends AppCompatActivity {
}
