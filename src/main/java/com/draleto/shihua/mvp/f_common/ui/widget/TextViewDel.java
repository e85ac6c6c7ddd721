/*
 * Text view that can draw its own strike line. setStrikeThrough stores a flag and a color resource
 * id, and onDraw then paints a 3-pixel line across the vertical middle over the normal text. Only
 * the XML constructor exists, so the view is created from layouts.
 */
package com.draleto.shihua.mvp.f_common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 带删除线的text
 */

public class TextViewDel extends AppCompatTextView {

    private boolean strikeThrough;                  //boolean值记录是否已删除，如已删除则显示出删除线
    /**
     * Holds a color resource id, not a color value; onDraw resolves it through
     * getResources().getColor.
     */
    private int strikeColor;                      //删除线的颜色

    public TextViewDel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (strikeThrough) {
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(strikeColor));
            paint.setAntiAlias(true);
            paint.setStrokeWidth(3);
            // The line runs from x 0 to 2 px past the width at half height, e.g. y 20 for a view
            // 40 px tall.
            canvas.drawLine(0, this.getHeight() / 2, this.getWidth()+2, this.getHeight() / 2, paint);       //根据大小调整位置
        }
    }

    /**
     * Does not invalidate, so the change shows at the next redraw; returns the flag it was given.
     */
    public boolean setStrikeThrough(boolean mStrikeThrough, int mStrikeColor) {
        this.strikeThrough = mStrikeThrough;
        this.strikeColor = mStrikeColor;
        return mStrikeThrough;
    }
}
