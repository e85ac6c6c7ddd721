/*
 * Declares the injector for SettingTeamInfoActivity and the builder, which must receive a view and
 * an a_2 component before build.
 */
package com.draleto.shihua.mvp.teaminfo.di;

import com.jess.arms.a.a.a_2;
import com.draleto.shihua.mvp.f_workbench.contract.TreeContract;
import com.draleto.shihua.mvp.f_workbench.ui.activity.SettingTeamInfoActivity;

public interface SettingTeamInfoComponent {

  void inject(SettingTeamInfoActivity activity);
  /** A builder of the {@link SettingTeamInfoComponent} */
  interface ComponentBuilder {

    ComponentBuilder view(TreeContract.TreeView view);

    ComponentBuilder appComponent(a_2 appComponent);

    SettingTeamInfoComponent build();
  }
}
