/*
 * Span that keeps the paint's link color but draws no underline, because the superclass turns
 * underlining on and this override turns it off again.
 */
package com.draleto.shihua.mvp.f_common.ui.widget;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * 去掉链接的下划线
 */

public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(@NonNull TextPaint tp) {
        super.updateDrawState(tp);
        tp.setColor(tp.linkColor);
        tp.setUnderlineText(false);
    }
}
