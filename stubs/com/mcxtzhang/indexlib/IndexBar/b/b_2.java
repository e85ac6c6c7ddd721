// Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib): only the members this app calls.
package com.mcxtzhang.indexlib.IndexBar.b;

import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;

/**
 * The default index data helper under its short name.
 */
public class b_2 extends IndexBarDataHelperImpl {
}
