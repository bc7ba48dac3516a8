// Stand-in for the Crashlytics SDK (not served): keeps the logged exceptions in memory instead of sending them.
package com.crashlytics.android.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrashlyticsCore {

    private final List<Throwable> loggedExceptions = Collections.synchronizedList(new ArrayList<Throwable>());

    public void logException(Throwable throwable) {
        loggedExceptions.add(throwable);
    }
}
