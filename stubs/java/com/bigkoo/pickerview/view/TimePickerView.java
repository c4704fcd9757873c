package com.bigkoo.pickerview.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView (com.contrarywind:Android-PickerView, not
 * served): a bottom sheet with a title bar (Cancel / Confirm) over one wheel (NumberPicker) per
 * field the builder's type switches on (year, month, day, hour, minute, second). The wheels start
 * at the builder's date and stay inside its range; Confirm hands the date the wheels show to the
 * listener.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder b;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar chosen = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context);
        this.b = builder;
        start = builder.startDate != null ? (Calendar) builder.startDate.clone() : year(1900);
        end = builder.endDate != null ? (Calendar) builder.endDate.clone() : year(2100);
        if (builder.date != null) {
            chosen.setTimeInMillis(builder.date.getTimeInMillis());
        }
        clamp();
        setContent(content());
    }

    private static Calendar year(int y) {
        Calendar c = Calendar.getInstance();
        c.set(y, Calendar.JANUARY, 1, 0, 0, 0);
        return c;
    }

    private LinearLayout content() {
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(b.context);
        bar.setBackgroundColor(b.titleBgColor);
        TextView cancel = button("Cancel", b.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(b.context);
        TextView submit = button("Confirm", b.submitColor);
        submit.setOnClickListener(v -> {
            for (int i = 0; i < 6; i++) {
                if (wheels[i] != null) {
                    set(i, wheels[i].getValue());
                }
            }
            dismiss();
            if (b.listener != null) {
                b.listener.onTimeSelect(chosen.getTime(), v);
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout row = new LinearLayout(b.context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (b.type == null || i >= b.type.length || !b.type[i]) {
                continue;
            }
            final int field = i;
            NumberPicker wheel = new NumberPicker(b.context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener((p, oldVal, newVal) -> {
                set(field, newVal);
                refresh();
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            String label = b.labels != null && i < b.labels.length ? b.labels[i] : "";
            if (label != null && !label.isEmpty()) {
                TextView unit = new TextView(b.context);
                unit.setText(label);
                // Unit labels take the builder's divider colour and sit beside their wheel. In the
                // library, the divider colour paints the lines around the selected row instead,
                // and the builder's content text size sizes the items. This stub applies neither.
                unit.setTextColor(b.dividerColor);
                row.addView(unit);
            }
        }
        root.addView(row);
        refresh();
        return root;
    }

    /** Month wheels show 1..12; the calendar counts months from 0. */
    private void set(int i, int shown) {
        chosen.set(FIELDS[i], i == 1 ? shown - 1 : shown);
        clamp();
    }

    private void clamp() {
        int maxDay = chosen.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (chosen.get(Calendar.DAY_OF_MONTH) > maxDay) {
            chosen.set(Calendar.DAY_OF_MONTH, maxDay);
        }
        if (chosen.before(start)) {
            chosen.setTimeInMillis(start.getTimeInMillis());
        }
        if (chosen.after(end)) {
            chosen.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** Sets each wheel's bounds (narrowed by the range at its ends) and its shown value. */
    private void refresh() {
        for (int i = 0; i < 6; i++) {
            NumberPicker w = wheels[i];
            if (w == null) {
                continue;
            }
            int min = chosen.getActualMinimum(FIELDS[i]);
            int max = chosen.getActualMaximum(FIELDS[i]);
            if (i == 0) {
                min = start.get(Calendar.YEAR);
                max = end.get(Calendar.YEAR);
            } else if (sameUpTo(chosen, start, i)) {
                min = start.get(FIELDS[i]);
            }
            if (i > 0 && sameUpTo(chosen, end, i)) {
                max = end.get(FIELDS[i]);
            }
            int shift = i == 1 ? 1 : 0;
            w.setMinValue(0);
            w.setMaxValue(Math.max(min, max) + shift);
            w.setMinValue(min + shift);
            w.setValue(chosen.get(FIELDS[i]) + shift);
        }
    }

    private static boolean sameUpTo(Calendar a, Calendar b, int i) {
        for (int k = 0; k < i; k++) {
            if (a.get(FIELDS[k]) != b.get(FIELDS[k])) {
                return false;
            }
        }
        return true;
    }
}
