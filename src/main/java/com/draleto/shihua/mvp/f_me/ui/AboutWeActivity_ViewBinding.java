/*
 * Binds AboutWeActivity to its layout. The constructor fills the title, version label and logo
 * fields and attaches one debouncing listener that sends version-row clicks to onViewClicked.
 * unbind clears those fields, detaches the listener and throws if called a second time.
 */
package com.draleto.shihua.mvp.f_me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class AboutWeActivity_ViewBinding implements Unbinder {
  private AboutWeActivity target;

  private View checkVersionView;

  /**
   * A missing id or a wrongly typed view makes the Utils lookups throw; must run on the UI thread.
   */
  @UiThread
  public AboutWeActivity_ViewBinding(AboutWeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTitle'", TextView.class);
    target.appVersionName = Utils.findRequiredViewAsType(source, R.id.app_version_name, "field 'appVersionName'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_about_logo, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_version, "method 'onViewClicked'");
    checkVersionView = view;
    // Repeat clicks are ignored until a reset posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the activity's fields can still be cleared after this.target becomes
    // null.
    AboutWeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.appVersionName = null;
    target.imageView = null;

    // The anonymous listener holds the activity, so it is removed along with the reference.
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
  }
}
