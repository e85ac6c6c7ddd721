/*
 * Text field that reports taps on its left or right compound drawable to separate listeners, while
 * still handling every touch as a normal edit text.
 */
package com.draleto.shihua.mvp.f_common.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DrawableEditText extends AppCompatEditText {
    //输入框右侧drawableRight点击事件监听
    private DrawableRightListener rightListener;

    private DrawableLeftListener leftListener;

    public DrawableEditText(Context context) {
        super(context);
    }

    public DrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 手指抬起时，若位置落在左侧或右侧图标区域内，则通知对应的监听
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            // Only the lift of the finger is checked, and only by its x position, so a press that
            // starts elsewhere but ends over an icon still counts.
            if (event.getAction() == MotionEvent.ACTION_UP){
            if(leftListener != null) {
                Drawable drawableLeft = getCompoundDrawables()[0];
                if (drawableLeft != null && event.getX() <= (
                        getTotalPaddingLeft() + drawableLeft.getBounds().width())) {
                    leftListener.onDrawableLeftClick(this);
                }
            }
            if(rightListener != null) {
                // Index 2 is the right drawable; for width 300, total right padding 60 and an icon
                // 40 wide, any lift at x 200 or more fires the listener.
                Drawable drawableRight = getCompoundDrawables()[2];
                if (drawableRight != null
                        && event.getX() >= (getWidth() - getTotalPaddingRight()
                        - drawableRight.getBounds().width())) {
                    rightListener.onDrawableRightClick(this);
                }
            }
        }
        // The event is always passed on, so focus, cursor and typing behave as usual even after an
        // icon tap.
        return super.onTouchEvent(event);
    }

    public void setOnDrawableLeftListener(DrawableLeftListener listener){
        leftListener = listener;
    }

    public void setOnDrawableRightListener(DrawableRightListener listener){
        rightListener = listener;
    }


    public interface DrawableLeftListener{
        void onDrawableLeftClick(DrawableEditText view);
    }

    public interface DrawableRightListener{
        void onDrawableRightClick(DrawableEditText view);
    }
}
