/*
 * Supplies activity-level dependencies: the activity itself as a Context, and an ErrorHandler
 * built as a PassportNavigator around that same activity.
 */
package com.velvabex.base.presentation.di.activity;

import android.app.Activity;
import android.content.Context;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.data.utils.PassportNavigator;

public class ActivityModule {

    public final Context provideContext(Activity activity) {
        return (Context) activity;
    }

    /**
     * Delegates to createErrorHandler, which is public and non-final, so a subclass can override
     * it to supply another handler.
     */
    public ErrorHandler provideErrorHandler(Activity activity) {
        return createErrorHandler(activity);
    }

    public ErrorHandler createErrorHandler(Activity activity) {
        return new PassportNavigator(activity);
    }
}
