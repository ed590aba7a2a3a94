/*
 * Builds styled text in two ways: by appending strings with spans that cover only the appended
 * range, and by styling every occurrence of a string already present. Each span uses the
 * exclusive-exclusive flag, so text inserted at a span's edges is not styled. The append methods
 * return this for chaining.
 */
package cn.zenrevik.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class Spanny extends SpannableStringBuilder {
    private int spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    public Spanny appendSpans(CharSequence text, Object... spans) {
        append(text);

        for (Object span : spans) {
            // The appended text is the last text.length() characters: appending "ab" to "xyz"
            // gives the range 3 to 5.
            applySpan(span, length() - text.length(), length());
        }
        return this;
    }

    public Spanny appendSpan(CharSequence text, Object span) {
        append(text);
        applySpan(span, length() - text.length(), length());
        return this;
    }

    @Override
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }

    /**
     * Gives every occurrence of text a span of its own from getSpan.
     */
    public Spanny findAndSpan(CharSequence text, GetSpan getSpan) {
        String content = toString();
        String target = text.toString();
        if (target.isEmpty()) {
            return this;
        }
        // The search resumes after each match, so matches never overlap: "aa" in "aaa" is styled
        // once, from 0 to 2.
        for (int start = content.indexOf(target); start >= 0; start = content.indexOf(target, start + target.length())) {
            // getSpan is called per match because setting the same span object again moves it
            // rather than adding a second range.
            applySpan(getSpan.getSpan(), start, start + target.length());
        }
        return this;
    }

    private void applySpan(Object span, int start, int end) {
        setSpan(span, start, end, spanFlags);
    }

    public interface GetSpan {
        Object getSpan();
    }
}
