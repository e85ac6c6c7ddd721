// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the user pulls the layout to refresh (or a refresh is started in code).
 */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
