package com.bigkoo.pickerview.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind:Android-PickerView, not
 * served): a bottom sheet with a title bar (Cancel / title / Confirm) over up to three linked
 * wheels (NumberPicker): the second wheel lists the children of the first wheel's item, the third
 * those of the second's. Items show {@link IPickerViewData#getPickerViewText()} or their text.
 * Confirm hands the three positions to the listener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OptionsPickerBuilder b;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context);
        this.b = builder;
        setContent(content());
    }

    private LinearLayout content() {
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(b.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        // The Cancel and Confirm texts and colours are fixed in this stub. The wheels stay plain
        // NumberPickers, and none of the builder's colours or its text size are applied to them.
        TextView cancel = button("Cancel", 0xFF999999);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(b.context);
        title.setText(b.titleText);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(0xFF333333);
        TextView submit = button("Confirm", 0xFF3F7CFF);
        submit.setOnClickListener(v -> {
            dismiss();
            if (b.listener != null) {
                b.listener.onOptionsSelect(value(0), value(1), value(2), v);
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout row = new LinearLayout(b.context);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            NumberPicker wheel = new NumberPicker(b.context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            wheel.setOnValueChangedListener((p, oldVal, newVal) -> refresh(level + 1));
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(row);
        return root;
    }

    private int value(int level) {
        NumberPicker w = wheels[level];
        return w.getVisibility() == NumberPicker.VISIBLE ? w.getValue() : 0;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items == null ? Collections.emptyList() : options1Items;
        items2 = options2Items;
        items3 = options3Items;
        refresh(0);
    }

    /** Fills the wheels from {@code level} on with the children of the wheels above, first item chosen. */
    private void refresh(int level) {
        for (int i = level; i < 3; i++) {
            List<?> list = itemsAt(i);
            NumberPicker w = wheels[i];
            if (list == null || list.isEmpty()) {
                w.setVisibility(NumberPicker.GONE);
                continue;
            }
            String[] names = new String[list.size()];
            for (int k = 0; k < names.length; k++) {
                Object o = list.get(k);
                names[k] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
            }
            w.setDisplayedValues(null);
            w.setMinValue(0);
            w.setMaxValue(names.length - 1);
            w.setDisplayedValues(names);
            w.setValue(0);
            w.setVisibility(NumberPicker.VISIBLE);
        }
    }

    private List<?> itemsAt(int level) {
        if (level == 0) {
            return items1;
        }
        int p1 = value(0);
        if (level == 1) {
            return items2 != null && p1 < items2.size() ? items2.get(p1) : null;
        }
        List<List<T>> cities = items3 != null && p1 < items3.size() ? items3.get(p1) : null;
        int p2 = value(1);
        return cities != null && p2 < cities.size() ? cities.get(p2) : null;
    }
}
