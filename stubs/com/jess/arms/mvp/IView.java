// Stand-in for MVPArms' IView (com.jess.arms.mvp): what a presenter asks of its screen, under the real
// names and the obfuscated ones (c_() = showLoading, b() = hideLoading, c() = killMyself).
package com.jess.arms.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showMessage(String message) {
        Context context = this instanceof Context ? (Context) this
                : this instanceof Fragment ? ((Fragment) this).getContext() : null;
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    default void launchActivity(Intent intent) {
        if (this instanceof Activity) {
            ((Activity) this).startActivity(intent);
        } else if (this instanceof Fragment) {
            ((Fragment) this).startActivity(intent);
        }
    }

    default void killMyself() {
        if (this instanceof Activity) {
            ((Activity) this).finish();
        } else if (this instanceof Fragment && ((Fragment) this).getActivity() != null) {
            ((Fragment) this).getActivity().finish();
        }
    }

    default void c_() {
        showLoading();
    }

    default void b() {
        hideLoading();
    }

    default void c() {
        killMyself();
    }
}
