/*
 * Adds spans to one SpannableString through chained calls; build() returns that same instance.
 */
package com.qualedex.application.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;

/**
 * Size and strikethrough spans over ranges [start, end) of one string.
 */
public final class SpannableBuilder {

    private final SpannableString spannable;

    private SpannableBuilder(String text) {
        // Null becomes empty text, so any range but 0 to 0 then throws.
        spannable = new SpannableString(text == null ? "" : text);
    }

    public static SpannableBuilder create(String text) {
        return new SpannableBuilder(text);
    }

    public SpannableBuilder setRelativeSize(float proportion, int start, int end) {
        // The proportion scales the text size: 0.5 halves it, 2 doubles it; an end past the text
        // length throws.
        spannable.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableBuilder setStrikethrough(int start, int end) {
        spannable.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableString build() {
        return spannable;
    }
}
