/*
 * Draws separators for list items marked with integer view tags. A tag_item_line_marginLeft tag
 * asks for a 1-pixel line under the item, starting at that x offset. A tag_item_blank_height tag
 * asks for a blank band of that height above the item. getItemOffsets reserves the space and
 * onDrawOver paints into it, and both read the same tags. An item with neither tag gets no offset
 * and nothing drawn.
 */
package com.draleto.shihua.mvp.f_common.ui.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draleto.shihua.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Stands for a missing tag; any tag of 0 or more is in use, so a margin of 0 still draws a
     * full-width line.
     */
    private final int noLine = -1;
    private final Drawable lineDrawable;

    private final Drawable blankDrawable;


    private Paint dividerPaint = new Paint();

    // item 间距
    private int dividerHeight = 1;

    public DividerDecoration(Context context) {
        lineDrawable = new ColorDrawable(context.getResources().getColor(R.color.color_main_line));
        blankDrawable = new ColorDrawable(context.getResources().getColor(R.color.color_main_bg));
        // White fills the strip to the left of an indented line.
        dividerPaint.setColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int lineMarginLeft = getMarginLeftTag(view);
        int blankHeight = getBlankHeightTag(view);

        // E.g. a blank tag of 20 and a margin tag of 16 give top 20 and bottom 1.
        outRect.set(0, blankHeight <= noLine ? 0 : blankHeight, 0, lineMarginLeft > noLine ? dividerHeight : 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        c.save();
        final int childCount = parent.getChildCount();
        final int right;
        View child;
        int lineMarginLeft;

        // Lines and bands stop at the right padding but start from x 0 regardless of the left
        // padding.
        right = parent.getWidth() - parent.getPaddingRight();

        int blankHeight;
        int lineTop;
        int lineBottom;

        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            lineMarginLeft = getMarginLeftTag(child);
            blankHeight = getBlankHeightTag(child);

            if (lineMarginLeft > noLine) {
                lineTop = child.getBottom();
                lineBottom = lineTop + dividerHeight;
                // 画细线
                lineDrawable.setBounds(lineMarginLeft, lineTop, right, lineBottom);
                lineDrawable.draw(c);
                // 画细线前的空隙 左边
                c.drawRect(0, lineTop, lineMarginLeft, lineBottom, dividerPaint);
            }
            if (blankHeight > noLine) {
                // 画白间距,同时隐藏细线
                lineTop = child.getTop();
                // The band covers the space reserved above the child, e.g. a child top of 100 with
                // height 20 fills 80 to 100.
                blankDrawable.setBounds(0, lineTop - blankHeight, right, lineTop);
                blankDrawable.draw(c);
            }
        }

        c.restore();
    }


    private int getMarginLeftTag(View view) {
        // Tags must hold Integer values, which the cast unboxes; the blank-height reader below
        // works the same way.
        return (view.getTag(R.id.tag_item_line_marginLeft) == null) ? noLine : (int) view.getTag(R.id.tag_item_line_marginLeft);
    }

    private int getBlankHeightTag(View view) {
        return (view.getTag(R.id.tag_item_blank_height) == null) ? noLine : (int) view.getTag(R.id.tag_item_blank_height);
    }
}
