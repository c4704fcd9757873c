package com.eldatix.yblib.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: each style setter applies to the piece appended last, e.g.
 * {@code getBuilder("").append("a").setForegroundColor(RED).append("b").create()} colours "a" only.
 */
public final class SpannableStringUtils {

    private SpannableStringUtils() {
    }

    public static Builder getBuilder(String text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private CharSequence text;
        private int foregroundColor;
        private boolean hasForegroundColor;
        private ClickableSpan clickSpan;

        Builder(CharSequence text) {
            this.text = text == null ? "" : text;
        }

        public Builder setForegroundColor(int color) {
            this.foregroundColor = color;
            this.hasForegroundColor = true;
            return this;
        }

        /** The piece becomes clickable; the TextView needs a LinkMovementMethod. */
        public Builder setClickSpan(ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        public Builder append(CharSequence text) {
            flush();
            this.text = text == null ? "" : text;
            return this;
        }

        public SpannableStringBuilder create() {
            flush();
            return builder;
        }

        private void flush() {
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (clickSpan != null) {
                builder.setSpan(clickSpan, start, end, flag);
            }
            if (hasForegroundColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, flag);
            }
            text = "";
            clickSpan = null;
            hasForegroundColor = false;
        }
    }
}
