package com.draleto.shihua.mvp.f_common.ui.widget.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Leaves a 10dp gap above an item whose class differs from the item before it, so rows of one
 * kind form a block. For items A, A, B the gap is above B only.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    @NonNull
    private final MultiTypeAdapter adapter;

    private final int space;

    public SpaceItemDecoration(Context context, @NonNull MultiTypeAdapter adapter) {
        this.adapter = adapter;
        this.space = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        List<?> items = adapter.getItems();
        if (position <= 0 || position >= items.size()) {
            return;
        }
        if (items.get(position).getClass() != items.get(position - 1).getClass()) {
            outRect.top = space;
        }
    }
}
