package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Stand-in for Android-PickerView's OptionsPickerBuilder (com.contrarywind:Android-PickerView, not
 * served): collects the picker's title, colours and text size and builds an
 * {@link OptionsPickerView}. Only the members the app calls.
 */
public class OptionsPickerBuilder {

    public final Context context;
    public final OnOptionsSelectListener listener;
    public String titleText = "";
    /**
     * Stored only: the stub's OptionsPickerView never reads these three, unlike the library, which
     * styles its wheels with them.
     */
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    public int contentTextSize = 18;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}
