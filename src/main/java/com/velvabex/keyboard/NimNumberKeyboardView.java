/*
 * Renders a numeric keypad and feeds its presses into a target view as hardware key events, so an
 * EditText treats them like real key presses. The constructor inflates the key layout and wires
 * every key at once, while setTarget may be called later to choose which view receives the events.
 * Each listener reads the weak target reference at press time and does nothing if no target was
 * set or the target has been collected. Digit keys send one key-down event each, and the clear key
 * sends a delete on tap and a different delete event on long press.
 */
package com.velvabex.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NimNumberKeyboardView extends ConstraintLayout {

    /**
     * Held weakly so the keyboard does not keep the target alive; it is null until setTarget is
     * called.
     */
    private WeakReference<View> targetRef;


    /**
     * Bit 2 of the mask replaces attributeSet with null and bit 4 replaces defStyleAttr with 0;
     * for example, mask 6 drops both and mask 4 keeps the given attributes.
     */
    public NimNumberKeyboardView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }


    /**
     * Each listener dispatches to the target view rather than to the keypad itself, so the
     * receiving view's own key handling inserts the characters.
     */
    private final void setupKeys(View view) {
        view.findViewById(KeyboardResources.ViewIds.view_keyboard_one).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                WeakReference weakReference = targetRef;
                if (weakReference != null) {
                    View view2 = (View) weakReference.get();
                    if (view2 != null) {
                        // Action 0 is KeyEvent.ACTION_DOWN and codes 8 to 16 are KEYCODE_1 to
                        // KEYCODE_9; each digit key sends only the key-down event.
                        view2.dispatchKeyEvent(new KeyEvent(0, 8));
                    }
                }
            }
        });

        view.findViewById(KeyboardResources.ViewIds.view_keyboard_two).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                WeakReference weakReference = targetRef;
                if (weakReference != null) {
                    View view2 = (View) weakReference.get();
                    if (view2 != null) {
                        view2.dispatchKeyEvent(new KeyEvent(0, 9));
                    }
                }
            }
        });

        view.findViewById(KeyboardResources.ViewIds.view_keyboard_three).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                WeakReference weakReference = targetRef;
                if (weakReference != null) {
                    View view2 = (View) weakReference.get();
                    if (view2 != null) {
                        view2.dispatchKeyEvent(new KeyEvent(0, 10));
                    }
                }
            }
        });

        view.findViewById(KeyboardResources.ViewIds.view_keyboard_four).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                WeakReference weakReference = targetRef;
                if (weakReference != null) {
                    View view2 = (View) weakReference.get();
                    if (view2 != null) {
                        view2.dispatchKeyEvent(new KeyEvent(0, 11));
                    }
                }
            }
        });

        view.findViewById(KeyboardResources.ViewIds.view_keyboard_five).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                WeakReference weakReference = targetRef;
                if (weakReference != null) {
                    View view2 = (View) weakReference.get();
                    if (view2 != null) {
                        view2.dispatchKeyEvent(new KeyEvent(0, 12));
                    }
                }
            }
        });

        view.findViewById(KeyboardResources.ViewIds.view_keyboard_six).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                WeakReference weakReference = targetRef;
                if (weakReference != null) {
                    View view2 = (View) weakReference.get();
                    if (view2 != null) {
                        view2.dispatchKeyEvent(new KeyEvent(0, 13));
                    }
                }
            }
        });

        view.findViewById(KeyboardResources.ViewIds.view_keyboard_seven).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                WeakReference weakReference = targetRef;
                if (weakReference != null) {
                    View view2 = (View) weakReference.get();
                    if (view2 != null) {
                        view2.dispatchKeyEvent(new KeyEvent(0, 14));
                    }
                }
            }
        });

        view.findViewById(KeyboardResources.ViewIds.view_keyboard_eight).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                WeakReference weakReference = targetRef;
                if (weakReference != null) {
                    View view2 = (View) weakReference.get();
                    if (view2 != null) {
                        view2.dispatchKeyEvent(new KeyEvent(0, 15));
                    }
                }
            }
        });

        view.findViewById(KeyboardResources.ViewIds.view_keyboard_nine).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                WeakReference weakReference = targetRef;
                if (weakReference != null) {
                    View view2 = (View) weakReference.get();
                    if (view2 != null) {
                        view2.dispatchKeyEvent(new KeyEvent(0, 16));
                    }
                }
            }
        });

        view.findViewById(KeyboardResources.ViewIds.view_keyboard_zero).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                WeakReference weakReference = targetRef;
                if (weakReference != null) {
                    View view2 = (View) weakReference.get();
                    if (view2 != null) {
                        // Zero uses KEYCODE_0, which is 7 and sits below KEYCODE_1 in Android's
                        // key code order.
                        view2.dispatchKeyEvent(new KeyEvent(0, 7));
                    }
                }
            }
        });
        // Kept in a local variable because this key gets both a click listener and a long-click
        // listener.
        View findViewById = view.findViewById(KeyboardResources.ViewIds.view_keyboard_clear);
        findViewById.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                WeakReference weakReference = targetRef;
                if (weakReference != null) {
                    View view2 = (View) weakReference.get();
                    if (view2 != null) {
                        // Code 67 is KEYCODE_DEL; a tap sends its key-down event, which the target
                        // handles like a backspace press.
                        view2.dispatchKeyEvent(new KeyEvent(0, 67));
                    }
                }
            }
        });
        findViewById.setOnLongClickListener(new View.OnLongClickListener() {
            public final boolean onLongClick(View v) {
                WeakReference weakReference = targetRef;
                if (weakReference != null) {
                    View view2 = (View) weakReference.get();
                    if (view2 != null) {
                        // Action 2 is KeyEvent.ACTION_MULTIPLE; returning true consumes the long
                        // press, so the tap listener does not also fire when the finger lifts.
                        view2.dispatchKeyEvent(new KeyEvent(2, 67));
                    }
                }
                return true;
            }
        });
    }

    /**
     * A null target fails the parameter check; each call replaces the previous target.
     */
    public final void setTarget(View view) {
        Intrinsics.checkParameterIsNotNull(view, "target");
        targetRef = new WeakReference<>(view);
    }

    public NimNumberKeyboardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Inflated with attachToRoot true, so the keys become children of this layout before
        // setupKeys looks them up.
        View inflate = LayoutInflater.from(context).inflate(KeyboardResources.LayoutIds.view_keyboard_number, this, true);
        Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "view");
        setupKeys(inflate);
    }

    public NimNumberKeyboardView(Context context) {
        // Mask 6 means both the attributes and the style default to null and 0.
        this(context, null, 0, 6, null);
    }

    public NimNumberKeyboardView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributes and sets the style attribute to 0.
        this(context, attributeSet, 0, 4, null);
    }
}
