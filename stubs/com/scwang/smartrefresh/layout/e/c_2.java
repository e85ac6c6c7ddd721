// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.a.h;

/**
 * Called when the user pulls the layout to refresh (or a refresh is started in code).
 */
public interface c_2 {
    void onRefresh(h refreshLayout);
}
