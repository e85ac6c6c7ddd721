/*
 * Asks the user whether to update now or later, showing a title, a message and an optional "later"
 * button. Callers set the title, content, button visibility and listener before showing it.
 * onCreateView copies those fields into the bound views once, so setters called afterwards do not
 * change the display; only applyTalkLaterVisibility acts on the live view. The window is sized in
 * onResume, and the bindings are released in onDestroyView.
 */
package com.draleto.shihua.mvp.f_common.ui.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.draleto.shihua.R;

public class NewVersionDialog extends DialogFragment {


    @BindView(R.id.tv_tip_title)
    TextView mTvTipTitle;
    @BindView(R.id.tv_tip_content)
    TextView mTvTipContent;
    @BindView(R.id.tv_talk_later)
    TextView mTvTalkLater;
    @BindView(R.id.tv_update_immediately)
    TextView mTvUpdateImmediately;

    /**
     * These are plain fields, not fragment arguments, so they hold values only on the instance
     * that was configured; a recreated fragment sees nulls and false.
     */
    String title;
    String content;
    /**
     * Defaults to false, so the "later" button stays hidden unless it is enabled.
     */
    boolean showTalkLater;

    /**
     * Both callbacks receive the dialog, so the listener decides whether to dismiss it.
     */
    public interface UpdateListener {
        void onTalkLater(NewVersionDialog dialog);
        void onUpdateNow(NewVersionDialog dialog);
    }

    UpdateListener listener;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_new_version, null);
        unbinder = ButterKnife.bind(this, view);
        // Transparent background and no title; the feature is requested before the dialog's
        // content is set, which requestFeature requires.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A null title or content leaves its text view empty.
        mTvTipTitle.setText(title);
        mTvTipContent.setText(content);
        applyTalkLaterVisibility(showTalkLater);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 69% of the screen width, truncated; for example, 1080 px gives 745.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.69), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.tv_talk_later, R.id.tv_update_immediately})
    public void onViewClick(View view) {
        // With a listener, neither button dismisses the dialog itself; the listener decides whether
        // to close it. Without one (e.g. after recreation), either button just closes the dialog.
        switch (view.getId()) {
            case R.id.tv_talk_later:
                if (listener != null) {
                    listener.onTalkLater(this);
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_update_immediately:
                if (listener != null) {
                    listener.onUpdateNow(this);
                } else {
                    dismiss();
                }
                break;
        }
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Needs the bound view, so it works only between onCreateView and onDestroyView; before that,
     * mTvTalkLater is null. GONE also removes the button's space from the layout.
     */
    public void applyTalkLaterVisibility(boolean v) {
        if (v) {
            mTvTalkLater.setVisibility(View.VISIBLE);
        } else {
            mTvTalkLater.setVisibility(View.GONE);
        }
    }

    Unbinder unbinder;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShowTalkLater(boolean showTalkLater) {
        this.showTalkLater = showTalkLater;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views; unbind throws if it runs twice.
        unbinder.unbind();
    }

}
