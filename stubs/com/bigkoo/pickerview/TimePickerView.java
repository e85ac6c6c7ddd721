// Stand-in for Android-PickerView (com.bigkoo.pickerview.TimePickerView): only the members this app calls.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * A time picker dialog with one wheel per chosen field (year, month, day, hour, minute,
 * second), kept within a date range. Confirming hands the picked time and the view given to
 * show(View) to the listener.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    private final Calendar current = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show(final View v) {
        Context context = builder.context;
        current.setTime((builder.date != null ? builder.date : Calendar.getInstance()).getTime());
        clamp();

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i] = null;
            if (builder.type == null || i >= builder.type.length || !builder.type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(builder.cyclic);
            if (builder.textColor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextColor(builder.textColor);
            }
            if (builder.textSize > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                        context.getResources().getDisplayMetrics()));
            }
            final int index = i;
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    int field = FIELDS[index];
                    current.set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                    if (field == Calendar.YEAR || field == Calendar.MONTH) {
                        int maxDay = current.getActualMaximum(Calendar.DAY_OF_MONTH);
                        if (current.get(Calendar.DAY_OF_MONTH) > maxDay) {
                            current.set(Calendar.DAY_OF_MONTH, maxDay);
                        }
                    }
                    clamp();
                    refresh();
                }
            });
            pickers[i] = picker;
            row.addView(picker);
            if (builder.labels != null && builder.centerLabel) {
                TextView label = new TextView(context);
                label.setText(builder.labels[i]);
                if (builder.textColor != null) {
                    label.setTextColor(builder.textColor);
                }
                if (builder.textSize > 0) {
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
                }
                label.setPadding(0, 0, 16, 0);
                row.addView(label);
            }
        }
        refresh();

        new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.listener.onTimeSelect(current.getTime(), v);
                    }
                })
                .show();
    }

    private void clamp() {
        if (builder.startDate != null && current.before(builder.startDate)) {
            current.setTime(builder.startDate.getTime());
        }
        if (builder.endDate != null && current.after(builder.endDate)) {
            current.setTime(builder.endDate.getTime());
        }
    }

    /** Sets each wheel's bounds and value from the current time. */
    private void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = pickers[i];
            if (picker == null) {
                continue;
            }
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int min = current.getActualMinimum(field) + offset;
            int max = current.getActualMaximum(field) + offset;
            if (field == Calendar.YEAR) {
                min = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : current.get(Calendar.YEAR) - 100;
                max = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : current.get(Calendar.YEAR) + 100;
            }
            picker.setDisplayedValues(null);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            if (builder.labels != null && !builder.centerLabel) {
                String[] shown = new String[max - min + 1];
                for (int value = min; value <= max; value++) {
                    shown[value - min] = value + builder.labels[i];
                }
                picker.setDisplayedValues(shown);
            }
            picker.setValue(current.get(field) + offset);
        }
    }

    public static class Builder {
        final Context context;
        final OnTimeSelectListener listener;
        boolean[] type;
        String[] labels;
        boolean centerLabel = true;
        boolean cyclic;
        Integer textColor;
        int textSize;
        Calendar date;
        Calendar startDate;
        Calendar endDate;
        ViewGroup decorView;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** True shows each label once beside its wheel; false writes it after every value. */
        public Builder b(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /** Whether the wheels wrap around. */
        public Builder a(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** Text colour. */
        public Builder b(int color) {
            this.textColor = color;
            return this;
        }

        /** Text size in sp. */
        public Builder a(int size) {
            this.textSize = size;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** The view to attach to; this stand-in always shows a dialog, so it is only kept. */
        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
