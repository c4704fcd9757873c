/*
 * An edit text that rejects any insertion containing emoji-like characters, by installing
 * SymbolTipFilter in every constructor.
 */
package com.obbedor.fun.uicomponent.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class FilterEmojiEditText extends AppCompatEditText {

    public FilterEmojiEditText(Context context) {
        super(context);
        // setFilters replaces the whole filter array, so any filter set earlier, such as one from
        // layout attributes in the super constructor, no longer applies.
        setFilters(new InputFilter[]{new SymbolTipFilter()});
    }

    public FilterEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new SymbolTipFilter()});
    }

    public FilterEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{new SymbolTipFilter()});
    }

    public static class SymbolTipFilter implements InputFilter {

        /**
         * The constructor is private, so only the enclosing class can create the filter.
         */
        private SymbolTipFilter() {
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                // Surrogate halves catch characters outside the basic plane, such as most emoji,
                // and OTHER_SYMBOL catches symbols like ©. A single match rejects the whole
                // inserted chunk, so pasting "ab😀" inserts nothing.
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }

            return source.subSequence(start, end);
        }

    }
}
