/*
 * Groups the empty View2 and Model interfaces; RecycleViewModel implements this Model as its
 * IModel.
 */
package com.draleto.shihua.mvp.f_common.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface RecycleViewContract {

  interface View2 extends IView {
  }
  interface Model extends IModel {
  }
}
