/*
 * Spaces out a MultiTypeAdapter list by item class. Neighbours of the same class are separated by
 * 1 pixel, and a change of class opens a 40-pixel gap. The first item gets 40 pixels above it and
 * the last item 240 below. getItemOffsets reserves these gaps and onDrawOver draws the line; both
 * compare the item at a position with the next one in adapter.getItems().
 */
package com.draleto.shihua.mvp.f_common.ui.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draleto.shihua.R;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
    @NonNull
    private final MultiTypeAdapter adapter;

    private final Drawable divider;

    // item 间距
    private int dividerHeight = 1;

    public DividerItemDecoration2(Context context, @NonNull MultiTypeAdapter adapter) {
        this.adapter = adapter;
        divider = new ColorDrawable(context.getResources().getColor(R.color.color_main_line));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (adapter.getItemCount()==0){
            outRect.set(0,0,0,0);
            return ;
        }
        List<?> items = adapter.getItems();
        int position = parent.getChildAdapterPosition(view);

        // Extra top space goes only to adapter position 0.
        int offset= position==0?40:0;

        // E.g. items [A, A, B]: position 0 gets top 40 and bottom 1; position 1 gets bottom 40
        // because B follows; position 2 gets bottom 240.
        boolean isNotLastItem = position != RecyclerView.NO_POSITION && position + 1 < items.size();
        if (isNotLastItem){
            // Classes are compared by exact runtime class name, so a subclass counts as a
            // different type.
            if(items.get(position).getClass().getName().equals(items.get(position + 1).getClass().getName())){
                outRect.set(0, offset, 0, dividerHeight );
            }
            else if(isNotLastItem){
                outRect.set(0, offset, 0, 40 );
            }

        }else if (position+1==items.size() ){
            outRect.set(0, offset, 0, 240);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        final int childCount = parent.getChildCount();
        final int left;
        final int right;
        View child;
        left = parent.getPaddingLeft();
        right = parent.getWidth() - parent.getPaddingRight();

        int position;

        List<?> items = adapter.getItems();

        int parentTop=0;

        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            position=parent.getChildAdapterPosition(child);

            // A null child ends drawing for all remaining children in this pass.
            if (child == null ) {
                return;
            }

            boolean isLessItem = position != RecyclerView.NO_POSITION && position + 1 < items.size();

            // parentTop only ever holds the current child's bottom.
            parentTop=child.getBottom();

            if((isLessItem && items.get(position).getClass().getName().equals(items.get(position + 1).getClass().getName())))//画细线
            {
                // The line covers the last pixel row inside the child, from its bottom minus 1 to
                // its bottom, and spans the parent's padded width.
                int top = child.getBottom()-dividerHeight;
                int bottom = parentTop;
                // 画分隔线
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
