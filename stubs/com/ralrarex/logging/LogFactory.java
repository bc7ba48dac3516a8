// Stand-in for the Approov SDK's logging (com.ralrarex.logging, not served): hands out one Logger per name.
package com.ralrarex.logging;

import java.util.concurrent.ConcurrentHashMap;

public final class LogFactory {

    private static final ConcurrentHashMap<String, Logger> loggers = new ConcurrentHashMap<>();

    private LogFactory() {
    }

    public static Logger getLogger(String name) {
        String key = name == null ? "" : name;
        Logger logger = loggers.get(key);
        if (logger == null) {
            logger = new Logger(key);
            Logger previous = loggers.putIfAbsent(key, logger);
            if (previous != null) {
                logger = previous;
            }
        }
        return logger;
    }
}
