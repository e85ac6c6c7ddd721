// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): only the members this app calls.
package com.scwang.smartrefresh.layout.a;

/**
 * The refresh layout under its short package name; the layout view implements it.
 */
public interface RefreshLayout extends com.scwang.smartrefresh.layout.api.RefreshLayout {
}
