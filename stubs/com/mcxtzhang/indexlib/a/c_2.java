// Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib): only the members this app calls.
package com.mcxtzhang.indexlib.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Thin divider drawn under each list row; a(int) sets how far from the left it starts. Given the
 * list's data with a(List), no divider is drawn under the last row of a group, where the next
 * group's title follows.
 */
public class c_2 extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int dividerHeight;
    private int leftMargin;
    private List<? extends BaseIndexPinyinBean> datas;

    public c_2(Context context) {
        paint.setColor(0xFFE5E5E5);
        dividerHeight = Math.max(1, (int) (context.getResources().getDisplayMetrics().density * 0.5f));
    }

    public c_2 a(int leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    public c_2 a(List<? extends BaseIndexPinyinBean> datas) {
        this.datas = datas;
        return this;
    }

    private boolean endsGroup(int position) {
        if (datas == null || position < 0 || position + 1 >= datas.size()) {
            return false;
        }
        BaseIndexPinyinBean next = datas.get(position + 1);
        if (!next.isShowSuspension() || next.getSuspensionTag() == null) {
            return false;
        }
        return !next.getSuspensionTag().equals(datas.get(position).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (endsGroup(params.getViewLayoutPosition())) {
                continue;
            }
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
