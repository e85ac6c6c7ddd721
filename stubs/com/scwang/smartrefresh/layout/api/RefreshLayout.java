// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.a.h;

/**
 * The refresh layout's public interface.
 */
public interface RefreshLayout extends h {
}
