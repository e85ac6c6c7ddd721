// Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib): only the members this app calls.
package com.mcxtzhang.indexlib.a;

import android.content.Context;

import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.List;

/**
 * The group-title decoration under its short name.
 */
public class b_2 extends SuspensionDecoration {
    public b_2(Context context, List<? extends com.mcxtzhang.indexlib.IndexBar.a.b_2> datas) {
        super(context, datas);
    }
}
