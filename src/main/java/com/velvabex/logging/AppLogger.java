/*
 * Offers static hooks for logging a throwable or a message.
 */
package com.velvabex.logging;

public class AppLogger {

    private static volatile AppLogger instance;

    public static void logThrowable(Throwable error) {

    }

    public static void logMessage(String message) {

    }
}
