package com.velvabex.base.presentation.utils;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats nim balances with grouping separators, e.g. 12,500
 */
public final class BalanceFormatter {
    public static final BalanceFormatter instance = new BalanceFormatter();
    public static final BalanceFormatter INSTANCE = instance;

    private BalanceFormatter() {
    }

    public static String format(long balance) {
        return NumberFormat.getIntegerInstance(Locale.US).format(balance);
    }
}
