// Stand-in for the Approov SDK's logging (com.ralrarex.logging, not served): a named logger writing to android.util.Log.
package com.ralrarex.logging;

import android.util.Log;

public final class Logger {

    private final String name;

    Logger(String name) {
        this.name = name == null || name.isEmpty() ? "Logger" : name;
    }

    public void debug(String message) {
        Log.d(name, message);
    }

    public void info(String message) {
        Log.i(name, message);
    }

    public void warn(String message) {
        Log.w(name, message);
    }

    public void error(String message) {
        Log.e(name, message);
    }
}
