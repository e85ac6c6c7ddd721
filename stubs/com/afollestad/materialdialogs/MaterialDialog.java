// Stand-in for MaterialDialogs (com.afollestad.materialdialogs): only the members this app calls.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A plain dialog laid out in code: optional title, content text, progress bar (spinning or
 * with a max), item list, and negative/positive buttons. Pressing a button calls its callback
 * and then dismisses the dialog; picking an item calls the list callback and dismisses it.
 */
public class MaterialDialog extends Dialog implements View.OnClickListener {

    /** Called when a dialog button is pressed. */
    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    protected final Builder builder;
    private TextView contentView;
    private ProgressBar progressBar;
    private TextView progressMinMax;
    private Button positiveButton;
    private Button negativeButton;
    private int progress;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // Outside touches cancel only a cancelable dialog, so this order keeps cancelable(false) binding.
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setCancelable(builder.cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildView());
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private View buildView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(24), dp(20), dp(24), dp(8));
        root.setMinimumWidth(dp(280));
        if (builder.backgroundColor != null) {
            root.setBackgroundColor(builder.backgroundColor);
        }

        if (!TextUtils.isEmpty(builder.title)) {
            TextView titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            if (builder.titleColor != null) {
                titleView.setTextColor(builder.titleColor);
            }
            titleView.setPadding(0, 0, 0, dp(12));
            root.addView(titleView);
        }

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(builder.showProgress && builder.indeterminate
                ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(body);

        if (builder.showProgress) {
            if (builder.indeterminate) {
                progressBar = new ProgressBar(context);
                progressBar.setIndeterminate(true);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(40), dp(40));
                lp.rightMargin = dp(16);
                body.addView(progressBar, lp);
            } else {
                progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setIndeterminate(false);
                progressBar.setMax(builder.progressMax);
                progressBar.setProgress(progress);
            }
            if (builder.widgetColor != null) {
                ColorStateList tint = ColorStateList.valueOf(builder.widgetColor);
                progressBar.setIndeterminateTintList(tint);
                progressBar.setProgressTintList(tint);
            }
        }

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (builder.contentColor != null) {
            contentView.setTextColor(builder.contentColor);
        }
        contentView.setText(builder.content);
        contentView.setVisibility(TextUtils.isEmpty(builder.content) ? View.GONE : View.VISIBLE);
        body.addView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (progressBar != null && !builder.indeterminate) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(12);
            body.addView(progressBar, lp);
            if (builder.showMinMax) {
                progressMinMax = new TextView(context);
                progressMinMax.setGravity(Gravity.END);
                body.addView(progressMinMax, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                updateMinMax();
            }
        }

        if (builder.items != null && !builder.items.isEmpty()) {
            final ListView listView = new ListView(context);
            listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, builder.items));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (builder.listCallback != null) {
                        builder.listCallback.onSelection(MaterialDialog.this, view, position, builder.items.get(position));
                    }
                    dismiss();
                }
            });
            root.addView(listView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (!TextUtils.isEmpty(builder.positiveText) || !TextUtils.isEmpty(builder.negativeText)) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.END);
            buttons.setPadding(0, dp(16), 0, 0);
            if (!TextUtils.isEmpty(builder.negativeText)) {
                negativeButton = makeButton(builder.negativeText, DialogAction.NEGATIVE);
                buttons.addView(negativeButton);
            }
            if (!TextUtils.isEmpty(builder.positiveText)) {
                positiveButton = makeButton(builder.positiveText, DialogAction.POSITIVE);
                buttons.addView(positiveButton);
            }
            root.addView(buttons, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private Button makeButton(CharSequence text, DialogAction action) {
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setTag(action);
        if (builder.widgetColor != null) {
            button.setTextColor(builder.widgetColor);
        }
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        DialogAction action = (DialogAction) v.getTag();
        SingleButtonCallback callback = action == DialogAction.POSITIVE ? builder.onPositive : builder.onNegative;
        if (callback != null) {
            callback.onClick(this, action);
        }
        dismiss();
    }

    private void updateMinMax() {
        if (progressMinMax != null && progressBar != null) {
            progressMinMax.setText(progressBar.getProgress() + "/" + progressBar.getMax());
        }
    }

    public void setContent(CharSequence content) {
        builder.content = content;
        if (contentView != null) {
            contentView.setText(content);
            contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
            updateMinMax();
        }
    }

    public static class Builder {
        protected final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        boolean showProgress;
        boolean indeterminate;
        int progressMax;
        boolean showMinMax;
        Integer widgetColor;
        Integer backgroundColor;
        Integer titleColor;
        Integer contentColor;
        List<CharSequence> items;
        ListCallback listCallback;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        private int color(@ColorRes int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }

        /** Title. */
        public Builder title(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        /** Content text. */
        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        /** Positive button text. */
        public Builder positiveText(@NonNull CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /** Negative button text. */
        public Builder negativeText(@NonNull CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /** Positive button callback. */
        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        /** Negative button callback. */
        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /** Whether back and outside touches cancel the dialog. */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether an outside touch cancels the dialog. */
        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** A progress bar: spinning when indeterminate, else filled up to max. */
        public Builder progress(boolean indeterminate, int max) {
            return progress(indeterminate, max, false);
        }

        /** As progress(boolean, int); showMinMax adds a "progress/max" label under the bar. */
        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            this.showProgress = true;
            this.indeterminate = indeterminate;
            this.progressMax = max;
            this.showMinMax = showMinMax;
            return this;
        }

        /** Colour of the progress bar and buttons. */
        public Builder widgetColorRes(@ColorRes int colorRes) {
            this.widgetColor = color(colorRes);
            return this;
        }

        /** Background colour. */
        public Builder backgroundColorRes(@ColorRes int colorRes) {
            this.backgroundColor = color(colorRes);
            return this;
        }

        /** Title colour. */
        public Builder titleColorRes(@ColorRes int colorRes) {
            this.titleColor = color(colorRes);
            return this;
        }

        /** Content colour. */
        public Builder contentColorRes(@ColorRes int colorRes) {
            this.contentColor = color(colorRes);
            return this;
        }

        public Builder items(@NonNull Collection<? extends CharSequence> collection) {
            this.items = new ArrayList<>(collection);
            return this;
        }

        public Builder itemsCallback(@NonNull ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        /** Builds the dialog without showing it. */
        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        /** Builds and shows the dialog. */
        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
