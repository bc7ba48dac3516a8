package com.velvabex.base.presentation.utils;

/**
 * Formats nim amounts of events; a missing amount reads as 0
 */
public final class AmountFormatter {
    public static final AmountFormatter INSTANCE = new AmountFormatter();

    private AmountFormatter() {
    }

    public static String format(Long amount) {
        return BalanceFormatter.format(amount != null ? amount : 0L);
    }

    public static String format(long amount) {
        return BalanceFormatter.format(amount);
    }
}
