// Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib): only the members this app calls.
package com.mcxtzhang.indexlib.IndexBar.bean;

import com.mcxtzhang.indexlib.IndexBar.a.b_2;

/**
 * The pinyin-indexed bean under its full name. It extends the short-named one because the app
 * hands lists of both kinds to the same methods.
 */
public abstract class BaseIndexPinyinBean extends b_2 {
}
