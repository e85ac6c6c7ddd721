/*
 * Holds one Enterprise. Because it is a class of its own, the list binds it with
 * EnterpriseDefaultViewBinder and not with the binders that take Enterprise directly.
 */
package com.draleto.shihua.mvp.f_workbench.ui.adapter.enterprise;

import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;

/**
 * description:设置默认企业数据
 */
public class EnterpriseItem {
  Enterprise enterprise;

  public EnterpriseItem(Enterprise enterprise) {
    this.enterprise = enterprise;
  }

  public Enterprise getEnterprise() {
    return enterprise;
  }
}
