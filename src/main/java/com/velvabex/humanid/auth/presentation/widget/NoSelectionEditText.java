/*
 * Provides an edit field whose text can be typed but not selected, with no suggestions, no
 * selection toolbar and no insertion handle. Setup runs once from the constructor chain. The
 * insertion handle is turned off again on each touch through reflection on TextView's hidden
 * editor. The touch listener clears focus before the view's own touch handling runs.
 */
package com.velvabex.humanid.auth.presentation.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.reflect.Field;

public class NoSelectionEditText extends AppCompatEditText {

    /* NOTE : NoSelectionEditText disables:
              - suggestions,
              - selection toolbar,
              - insertion handle
    */

    public NoSelectionEditText(Context context) {
        // Both shorter constructors pass through the three-argument one, so setupEditor runs for
        // every instance.
        this(context, null, 0);
    }

    public NoSelectionEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoSelectionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupEditor();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupEditor() {
        // disable selection toolbar
        setCustomSelectionActionModeCallback(new NoOpActionModeCallback());

        // disable text selection
        setLongClickable(false);
        setTextIsSelectable(false);

        // drop focus from the field when it is touched
        setOnTouchListener((v, event) -> {
            clearFocus();
            // Returning false leaves the event unconsumed, so onTouchEvent still runs after focus
            // is cleared.
            return false;
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs before super.onTouchEvent so the flag is already false when the superclass
        // processes this touch.
        disableInsertionController();
        return super.onTouchEvent(event);
    }

    // turns off the private Editor's insertion controller so no insertion handle is shown
    @SuppressLint("PrivateApi")
    private void disableInsertionController() {
        // Any reflection failure, such as a renamed or inaccessible field, is swallowed and the
        // handle keeps its default behavior.
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            // If no editor exists this is null, and setting an instance field on null throws,
            // which the catch absorbs.
            Object editor = editorField.get(this);

            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editor, false);
        }
        catch (Exception ignored) {
            // ignore exception here
        }
    }

    // disable keyboard suggestions
    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    private final class NoOpActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false aborts the action mode, so the selection toolbar is never shown.
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }

}
