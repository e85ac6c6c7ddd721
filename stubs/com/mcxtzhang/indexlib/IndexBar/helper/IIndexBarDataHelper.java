// Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib): only the members this app calls.
package com.mcxtzhang.indexlib.IndexBar.helper;

import com.mcxtzhang.indexlib.IndexBar.a.b_2;

import java.util.List;

/**
 * Prepares index data: a converts targets to pinyin, b fills the index tags, c sorts.
 */
public interface IIndexBarDataHelper {

    IIndexBarDataHelper a(List<? extends b_2> datas);

    IIndexBarDataHelper b(List<? extends b_2> datas);

    IIndexBarDataHelper c(List<? extends b_2> datas);
}
