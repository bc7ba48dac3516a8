// Stand-in for the span builder library (text.span.builder, not served): factories of spans.
package text.span.builder;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

public final class Spans {

    private Spans() {
    }

    /** Makes a fresh span object for each piece of text it is applied to. */
    public interface Span {
        Object create();
    }

    /** Underlined text. */
    public static Span underline() {
        return UnderlineSpan::new;
    }

    /** Clickable text (needs a LinkMovementMethod on the TextView); keeps the text's own look. */
    public static Span click(final View.OnClickListener listener) {
        return () -> new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };
    }
}
