/*
 * Empty item type that FakeSearchBinder casts its row item to.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.search;

public class SearchItem {
}
