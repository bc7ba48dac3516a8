// Stand-in for the Spanner span builder library (lt.neworld.spanner, obfuscated as a.a.a; not served): Spans, the span factories.
package a.a.a;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

public final class f {

    private f() {
    }

    /** Bold text. */
    public static c_2 a() {
        return new c_2() {
            @Override
            public Object a() {
                return new StyleSpan(Typeface.BOLD);
            }
        };
    }

    /** Underlined text. */
    public static c_2 b() {
        return new c_2() {
            @Override
            public Object a() {
                return new UnderlineSpan();
            }
        };
    }

    /** Text in the given color. */
    public static c_2 a(final int color) {
        return new c_2() {
            @Override
            public Object a() {
                return new ForegroundColorSpan(color);
            }
        };
    }

    /** Clickable text; keeps the text's own color and underline. */
    public static c_2 a(final View.OnClickListener listener) {
        return new c_2() {
            @Override
            public Object a() {
                return new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                    }
                };
            }
        };
    }
}
