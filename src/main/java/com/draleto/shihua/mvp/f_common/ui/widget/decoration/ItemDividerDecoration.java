/*
 * Draws a 1-pixel line under each item of a MultiTypeAdapter list that is followed by an item of
 * the same class, and under the last item. Where the class changes, there is no line and no space.
 * getItemOffsets reserves the pixel, and onDrawOver paints the line from marginLeft to the right
 * padding. It fills the strip left of marginLeft with white.
 */
package com.draleto.shihua.mvp.f_common.ui.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draleto.shihua.R;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    @NonNull
    private final MultiTypeAdapter adapter;

    private final Drawable divider;


    private Paint dividerPaint = new Paint();

    // item 间距
    private int dividerHeight = 1;

    /**
     * The x where each line starts; it stays 0 until setMarginLeft is called, giving full-width
     * lines.
     */
    private int marginLeft;

    public ItemDividerDecoration(Context context, @NonNull MultiTypeAdapter adapter) {
        this.adapter = adapter;
        divider = new ColorDrawable(context.getResources().getColor(R.color.color_main_line));
        dividerPaint.setColor(context.getResources().getColor(R.color.white));
    }

    /**
     * Returns this for chaining; the value is used from the next draw pass on.
     */
    public ItemDividerDecoration setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (adapter.getItemCount()==0){
            outRect.set(0,0,0,0);
            return ;
        }
        List<?> items = adapter.getItems();
        int position = parent.getChildAdapterPosition(view);

        // A view without an adapter position keeps the rect it was given.
        if (position<0){
            return;
        }
        boolean isNotLastItem = position + 1 < items.size();
        if (isNotLastItem){
            // E.g. items [A, A, B]: positions 0 and 2 get a 1-pixel bottom offset, and position 1
            // gets none because B follows.
            outRect.set(0, 0, 0, items.get(position).getClass().getName().equals(items.get(position + 1).getClass().getName()) ? dividerHeight : 0);
        }else if (position+1==items.size() ){
            outRect.set(0, 0, 0, dividerHeight);
        }else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        final int childCount = parent.getChildCount();
        final int left;
        final int right;
        View child;
        boolean isNotLastItem;
        // Lines start at marginLeft; the parent's left padding is not added.
        left=marginLeft;
        right = parent.getWidth() - parent.getPaddingRight();

        int position;

        List<?> items = adapter.getItems();

        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            position=parent.getChildAdapterPosition(child);

            // The loop returns at the first child without a position, so later children get no
            // line in this pass.
            if (child == null || position==-1) {
                return;
            }

            boolean isGroupLastItem=false;

            isNotLastItem = position + 1 < items.size();

            if (isNotLastItem){
                // True here when the next item has the same class, which is the case that gets a
                // line.
                isGroupLastItem = items.get(position).getClass().getName().equals(items.get(position + 1).getClass().getName());
            }else if (position+1==items.size() ){
                isGroupLastItem=true;
            }


            if (isGroupLastItem)
            {

                int top = child.getBottom();
                int bottom = top + dividerHeight;
                // 画分隔线
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);

                // 画分隔空隙
                c.drawRect(0, top, left, bottom, dividerPaint);
            }
        }
    }
}
