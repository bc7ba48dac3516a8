package com.velvabex.base;

import android.app.Application;
import android.content.Context;

import com.velvabex.base.presentation.injection.component.AppComponent;
import com.velvabex.base.presentation.injection.component.DaggerAppComponent;
import com.velvabex.base.session.SessionTracker;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The application: builds the app-level Dagger graph, registers the session tracker and runs the startup actions
 */
public class App extends Application {

    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    public static Context appContext;

    private static boolean initialized;

    @Inject
    SessionTracker lifecycleCallbacks;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        appComponent = DaggerAppComponent.builder().setApp(this).build();
        appComponent.inject(this);
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        for (Function0<Unit> action : appComponent.getStartupActions()) {
            action.invoke();
        }
    }

    public final AppComponent getAppComponent() {
        return appComponent;
    }

    public final void setLifecycleCallbacks(SessionTracker lifecycleCallbacks) {
        this.lifecycleCallbacks = lifecycleCallbacks;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * @return true once the user asked to leave the app (checked by every activity when it starts)
         */
        public final boolean isInitialized() {
            return initialized;
        }

        public final void setInitialized(boolean value) {
            initialized = value;
        }
    }
}
