package com.velvabex.keyboard;

import com.velvabex.base.R;

/**
 * Resource ids of the number keyboard.
 */
public final class KeyboardResources {

    private KeyboardResources() {
    }

    public static final class LayoutIds {
        public static final int view_keyboard_number = R.layout.view_keyboard_number;
    }

    public static final class ViewIds {
        public static final int view_keyboard_one = R.id.view_keyboard_one;
        public static final int view_keyboard_two = R.id.view_keyboard_two;
        public static final int view_keyboard_three = R.id.view_keyboard_three;
        public static final int view_keyboard_four = R.id.view_keyboard_four;
        public static final int view_keyboard_five = R.id.view_keyboard_five;
        public static final int view_keyboard_six = R.id.view_keyboard_six;
        public static final int view_keyboard_seven = R.id.view_keyboard_seven;
        public static final int view_keyboard_eight = R.id.view_keyboard_eight;
        public static final int view_keyboard_nine = R.id.view_keyboard_nine;
        public static final int view_keyboard_zero = R.id.view_keyboard_zero;
        public static final int view_keyboard_clear = R.id.view_keyboard_clear;
    }
}
