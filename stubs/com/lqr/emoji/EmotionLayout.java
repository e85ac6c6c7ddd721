// Stand-in for LQREmojiLibrary (com.lqr.emoji): only the members this app calls.
package com.lqr.emoji;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Emoji panel: a grid of Unicode emoji with a delete key; a tap reports the emoji (or "/DEL")
 * to the selection listener. The bottom bar holds the add and settings buttons.
 */
public class EmotionLayout extends LinearLayout {

    public static final String DELETE = "/DEL";

    private static final int[] EMOJI = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F618, 0x1F61C, 0x1F61D, 0x1F60E, 0x1F60F, 0x1F612, 0x1F614, 0x1F61E, 0x1F622,
            0x1F62D, 0x1F621, 0x1F620, 0x1F631, 0x1F633, 0x1F634, 0x1F637, 0x1F914, 0x1F44D, 0x1F44E,
            0x1F44F, 0x1F64F, 0x1F4AA, 0x270C, 0x1F44C, 0x2764, 0x1F494, 0x1F339, 0x1F381, 0x1F389};

    private IEmotionSelectedListener selectedListener;
    private IEmotionExtClickListener extClickListener;
    private final TextView addButton;
    private final TextView settingButton;

    public EmotionLayout(Context context) {
        this(context, null);
    }

    public EmotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(7);
        int cell = dp(44);
        for (int codePoint : EMOJI) {
            grid.addView(createKey(new String(Character.toChars(codePoint)), new String(Character.toChars(codePoint))), new ViewGroup.LayoutParams(cell, cell));
        }
        grid.addView(createKey("\u232B", DELETE), new ViewGroup.LayoutParams(cell, cell));
        ScrollView scroll = new ScrollView(context);
        scroll.addView(grid);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        addButton = createBarButton("+");
        addButton.setOnClickListener(v -> {
            if (extClickListener != null) {
                extClickListener.onEmotionAddClick(v);
            }
        });
        settingButton = createBarButton("\u2699");
        settingButton.setOnClickListener(v -> {
            if (extClickListener != null) {
                extClickListener.onEmotionSettingClick(v);
            }
        });
        bar.addView(addButton, new LayoutParams(dp(48), dp(40)));
        bar.addView(new View(context), new LayoutParams(0, dp(40), 1f));
        bar.addView(settingButton, new LayoutParams(dp(48), dp(40)));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView createKey(String label, final String key) {
        TextView view = new TextView(getContext());
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        view.setOnClickListener(v -> {
            if (selectedListener != null) {
                selectedListener.onEmojiSelected(key);
            }
        });
        return view;
    }

    private TextView createBarButton(String label) {
        TextView view = new TextView(getContext());
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setEmotionSelectedListener(IEmotionSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setEmotionExtClickListener(IEmotionExtClickListener listener) {
        this.extClickListener = listener;
    }

    public void setEmotionAddVisiable(boolean visible) {
        addButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEmotionSettingVisiable(boolean visible) {
        settingButton.setVisibility(visible ? VISIBLE : GONE);
    }
}
