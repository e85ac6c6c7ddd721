// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.e.c_2;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The refresh layout as its listeners see it (short names: a enable / set listener, b set
 * listener, o start a refresh, l / p / x finish it, d / i finish it after a delay in ms).
 */
public interface h {

    h a(boolean enabled);

    h a(c_2 listener);

    h a(OnRefreshListener listener);

    h b(c_2 listener);

    h setOnRefreshListener(OnRefreshListener listener);

    boolean o();

    h l();

    h p();

    h x();

    h finishRefresh();

    h d(int delayed);

    h i(int delayed);
}
