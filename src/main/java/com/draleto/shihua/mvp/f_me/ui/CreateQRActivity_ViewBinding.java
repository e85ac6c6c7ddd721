/*
 * Wires the seven view fields of CreateQRActivity to their views by resource ID, and clears them
 * again on unbind. The constructor fills every field at once; unbind may then run only once.
 */
package com.draleto.shihua.mvp.f_me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.RoundImageView;

public class CreateQRActivity_ViewBinding implements Unbinder {
  private CreateQRActivity target;

  @UiThread
  public CreateQRActivity_ViewBinding(CreateQRActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent from the source view or the view is not of
    // the given class, so the layout must hold all seven IDs with matching types.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.aivHead = Utils.findRequiredViewAsType(source, R.id.aiv_head, "field 'aivHead'", ImageView.class);
    target.tvPersonalName = Utils.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'tvPersonalName'", TextView.class);
    target.tvPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_person_num, "field 'tvPersonNum'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.ivCreatQr = Utils.findRequiredViewAsType(source, R.id.iv_creat_qr, "field 'ivCreatQr'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateQRActivity target = this.target;
    // Nulling target before the fields makes a second unbind fail here instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTip = null;
    target.aivHead = null;
    target.tvPersonalName = null;
    target.tvPersonNum = null;
    target.tvGroupName = null;
    target.ivCreatQr = null;
  }
}
