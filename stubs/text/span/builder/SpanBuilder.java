// Stand-in for the span builder library (text.span.builder, not served): the Spannable builder.
package text.span.builder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/** A SpannableStringBuilder whose append methods chain and can cover the appended text with spans. */
public class SpanBuilder extends SpannableStringBuilder {

    public SpanBuilder() {
        super();
    }

    /** Appends plain text. */
    @Override
    public SpanBuilder append(CharSequence text) {
        super.append(text != null ? text : "");
        return this;
    }

    /** Appends text with each span applied over it. */
    public SpanBuilder append(CharSequence text, Spans.Span... spans) {
        int start = length();
        super.append(text != null ? text : "");
        int end = length();
        if (spans != null) {
            for (Spans.Span span : spans) {
                if (span != null) {
                    setSpan(span.create(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return this;
    }
}
