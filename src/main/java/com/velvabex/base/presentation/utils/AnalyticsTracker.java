/*
 * Sends user properties and events to Firebase Analytics. The constructor sets a deviceId property
 * from PreferenceUtils. When a saved user exists, it also records that user's id and sex through
 * trackUser. Every public event method ends in sendEvent, which turns each key/value pair into a
 * string bundle entry before logging it.
 */
package com.velvabex.base.presentation.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvabex.base.domain.model.User;
import com.velvabex.base.domain.user.UserRepository;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsTracker {

    private final FirebaseAnalytics firebaseAnalytics;
    public static final Companion companion = new Companion(null);

    /**
     * Construction writes to Firebase at once, so each new instance sets the deviceId property
     * and, if present, the saved user's properties again.
     */
    public AnalyticsTracker(FirebaseAnalytics mFirebaseAnalytics, PreferenceUtils mPreferenceUtils, UserRepository mUserRepository) {
        Intrinsics.checkParameterIsNotNull(mFirebaseAnalytics, "mFirebaseAnalytics");
        Intrinsics.checkParameterIsNotNull(mPreferenceUtils, "mPreferenceUtils");
        Intrinsics.checkParameterIsNotNull(mUserRepository, "mUserRepository");
        this.firebaseAnalytics = mFirebaseAnalytics;
        this.firebaseAnalytics.setUserProperty("deviceId", mPreferenceUtils.getDeviceId());
        User user = mUserRepository.getSavedUser();
        if (user != null) {
            trackUser(user);
        }
    }

    /**
     * trackUser store user info
     *
     * @param user User whose id and sex are stored
     */
    public final void trackUser(User user) {
        Intrinsics.checkParameterIsNotNull(user, "user");
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        firebaseAnalytics.setUserId(user.getId());
        // Stores the enum constant's name; a null sex throws NullPointerException.
        firebaseAnalytics.setUserProperty("sex", user.getSex().name());
    }

    /**
     * sendEvent send event to firebase server
     *
     * @param eventName   String event name
     * @param values      Array<out Pair<String, Any>> event params
     */
    public final void sendEvent(String eventName, Pair<String, ? extends Object>... values) {
        Intrinsics.checkParameterIsNotNull(eventName, "eventName");
        Intrinsics.checkParameterIsNotNull(values, "values");
        Bundle bundle = new Bundle();
        // Every value is stored with toString, so Pair("count", 3) adds "count" -> "3". A null
        // second element throws NullPointerException, and a repeated key keeps the last value.
        for (Pair<String, ? extends Object> pair : values) {
            bundle.putString(pair.getFirst(), pair.getSecond().toString());
        }
        sendToFirebase(eventName, bundle);
    }

    /**
     * trackEvent, logEvent and track are aliases that pass the same arguments to sendEvent.
     */
    public final void trackEvent(String eventName, Pair<String, ? extends Object>... values) {
        sendEvent(eventName, values);
    }

    public final void logEvent(String eventName, Pair<String, ? extends Object>... values) {
        sendEvent(eventName, values);
    }

    public final void track(String eventName, Pair<String, ? extends Object>... values) {
        sendEvent(eventName, values);
    }

    /**
     * This public pair overload calls back into sendEvent, which builds the bundle and then
     * reaches the private Bundle overload.
     */
    public final void sendToFirebase(String eventName, Pair<String, ? extends Object>... values) {
        sendEvent(eventName, values);
    }

    /**
     * The only place an event is handed to FirebaseAnalytics.
     */
    private final void sendToFirebase(String eventName, Bundle bundle) {
        this.firebaseAnalytics.logEvent(eventName, bundle);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

}
