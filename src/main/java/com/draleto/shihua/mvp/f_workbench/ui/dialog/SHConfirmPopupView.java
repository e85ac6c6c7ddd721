/*
 * Centered confirm dialog with a content text and two buttons. Their texts, gravity and colors
 * come from package fields set before the popup is created. onCreate applies each field only when
 * it is set, so an empty string or 0 keeps the layout's default. Both buttons go to one handler
 * that tells the listener which side was tapped; the dialog does not dismiss itself.
 */
package com.draleto.shihua.mvp.f_workbench.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.draleto.shihua.R;

public class SHConfirmPopupView extends CenterPopupView {

    TextView tvContent;
    TextView tvLeft;
    TextView tvRight;

    String content;

    String leftText;
    String rightText;

    /**
     * 0 means the content keeps the layout's gravity.
     */
    int gravity;

    /**
     * Color resource ids resolved through getResources in onCreate; 0 keeps the layout's color.
     */
    int leftColor;
    int rightColor;

    protected SHConfirmPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The bind call wires the button clicks to onViewClicked; the text views are then looked
        // up directly.
        ButterKnife.bind(this);
        tvContent = findViewById(R.id.tv_content);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);

        if (!TextUtils.isEmpty(content)) tvContent.setText(content);
        if (gravity != 0) tvContent.setGravity(gravity);

        if (!TextUtils.isEmpty(leftText)) tvLeft.setText(leftText);
        if (!TextUtils.isEmpty(rightText)) tvRight.setText(rightText);
        if (leftColor != 0){
            tvLeft.setTextColor(getResources().getColor(leftColor));
        }
        if (rightColor != 0){
            tvRight.setTextColor(getResources().getColor(rightColor));
        }

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_dialog_comfirm;
    }

    public interface OnConfirmClickListener {
        void onLeftClick(SHConfirmPopupView toast);
        void onRightClick(SHConfirmPopupView toast);
    }

    SHConfirmPopupView.OnConfirmClickListener listener;

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        // With no listener set, taps do nothing.
        if  (listener == null) return;
        switch (view.getId()) {
            case R.id.tv_left:
                listener.onLeftClick(this);
                break;
            case R.id.tv_right:
                listener.onRightClick(this);
                break;
        }
    }
}
