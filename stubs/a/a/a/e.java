// Stand-in for the Spanner span builder library (lt.neworld.spanner, obfuscated as a.a.a; not served): Spanner, a SpannableStringBuilder with span helpers.
package a.a.a;

import android.text.Spanned;
import android.text.SpannableStringBuilder;

public class e extends SpannableStringBuilder {

    public e() {
        super();
    }

    public e(CharSequence text) {
        super(text);
    }

    /** Appends text with the given spans. */
    public e a(CharSequence text, c_2... spans) {
        int start = length();
        append(text);
        apply(start, length(), spans);
        return this;
    }

    /** Appends plain text. */
    public e a(CharSequence text) {
        append(text);
        return this;
    }

    /** Sets the spans on the first occurrence of the text; IndexOutOfBoundsException when it is absent. */
    public e b(CharSequence text, c_2... spans) {
        int start = toString().indexOf(text.toString());
        if (start < 0) {
            throw new IndexOutOfBoundsException("\"" + text + "\" not found");
        }
        apply(start, start + text.length(), spans);
        return this;
    }

    private void apply(int start, int end, c_2[] spans) {
        for (c_2 span : spans) {
            setSpan(span.a(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
