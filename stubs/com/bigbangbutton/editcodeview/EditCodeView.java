// Stand-in for the EditCodeView library (com.bigbangbutton:editcodeview, not served): a view that takes a fixed-length code.
package com.bigbangbutton.editcodeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * Shows one cell per digit of the code, each with an underline. Typed keys (or setCode) fill the cells;
 * the watcher hears every change and the listener hears the code once all cells are filled.
 */
public class EditCodeView extends View implements View.OnKeyListener {

    private static final int DEFAULT_CODE_LENGTH = 4;

    private final Editable editable = new SpannableStringBuilder();
    private final int codeLength;
    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Name kept as in the library: EditCodeViewTint sets this paint's colour by reflection.
    private final Paint g = new Paint(Paint.ANTI_ALIAS_FLAG);

    private EditCodeListener editCodeListener;
    private EditCodeWatcher editCodeWatcher;

    public EditCodeView(Context context) {
        this(context, null);
    }

    public EditCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int length = DEFAULT_CODE_LENGTH;
        if (attrs != null) {
            length = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "codeLength", DEFAULT_CODE_LENGTH);
        }
        codeLength = length;
        float density = context.getResources().getDisplayMetrics().density;
        g.setColor(Color.BLACK);
        g.setTextSize(24 * density);
        g.setTextAlign(Paint.Align.CENTER);
        underlinePaint.setColor(Color.BLACK);
        underlinePaint.setStrokeWidth(2 * density);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnKeyListener(this);
        editable.setSpan(new CodeWatcher(), 0, 0, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
    }

    public void setEditCodeListener(EditCodeListener listener) {
        this.editCodeListener = listener;
    }

    public void setEditCodeWatcher(EditCodeWatcher watcher) {
        this.editCodeWatcher = watcher;
    }

    /** Replaces the code (cut to the code length). */
    public void setCode(String code) {
        String value = code != null ? code : "";
        if (value.length() > codeLength) {
            value = value.substring(0, codeLength);
        }
        editable.replace(0, editable.length(), value);
    }

    public String getCode() {
        return editable.toString();
    }

    /** Clears the code (the library's clearCode()). */
    public void a() {
        editable.clear();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return new BaseInputConnection(this, true) {
            @Override
            public Editable getEditable() {
                return editable;
            }

            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                int room = codeLength - editable.length();
                if (room <= 0 || text == null) {
                    return true;
                }
                editable.append(text.length() > room ? text.subSequence(0, room) : text);
                return true;
            }
        };
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (editable.length() > 0) {
                editable.delete(editable.length() - 1, editable.length());
            }
            return true;
        }
        int unicode = event.getUnicodeChar();
        if (unicode != 0 && editable.length() < codeLength) {
            editable.append((char) unicode);
            return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = (float) getWidth() / codeLength;
        float baseline = getHeight() * 0.7f;
        float lineY = getHeight() - underlinePaint.getStrokeWidth();
        underlinePaint.setColor(g.getColor());
        for (int i = 0; i < codeLength; i++) {
            float left = i * cellWidth;
            canvas.drawLine(left + cellWidth * 0.15f, lineY, left + cellWidth * 0.85f, lineY, underlinePaint);
            if (i < editable.length()) {
                canvas.drawText(String.valueOf(editable.charAt(i)), left + cellWidth / 2, baseline, g);
            }
        }
    }

    private final class CodeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            invalidate();
            String code = s.toString();
            if (editCodeWatcher != null) {
                editCodeWatcher.onCodeChanged(code);
            }
            // the watcher may have replaced the code: report only the current, complete one
            if (editCodeListener != null && code.equals(editable.toString()) && code.length() == codeLength) {
                editCodeListener.onCodeReady(code);
            }
        }
    }
}
