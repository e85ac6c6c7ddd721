// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.e.c_2;

/**
 * Refresh listener typed on the public {@link RefreshLayout} interface.
 */
public interface OnRefreshListener extends c_2 {

    void onRefresh(RefreshLayout refreshLayout);

    @Override
    default void onRefresh(h refreshLayout) {
        onRefresh((RefreshLayout) refreshLayout);
    }
}
