/*
 * Keeps the user's policy-agreement states in a BehaviorSubject backed by preferences. The
 * constructor seeds the subject with the states saved in preferences, so a latest value exists
 * before any network call. refresh fetches the states from the API, drops responses without
 * states, and hands the array to applyStates, which emits it and then saves it. Subscriptions
 * started by refresh are held in a shared CompositeDisposable.
 */
package com.velvabex.base.domain.user;

import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.data.response.GdprState;
import com.velvabex.base.data.response.GdprUserState;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.presentation.utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Provides data related to user's policy agreement status
 */
public final class GdprManager {
    public static final GdprManager.Companion Companion = new GdprManager.Companion((DefaultConstructorMarker)null);
    private final PreferenceUtils preferenceUtils;
    private final BaseApi nimApi;
    /**
     * Replays its latest array to each new subscriber; it starts with whatever preferences return
     * at construction.
     */
    private final BehaviorSubject<GdprState[]> states;
    private final CompositeDisposable disposables;

    public GdprManager(PreferenceUtils mPreferenceUtils, BaseApi nimApi) {
        Intrinsics.checkParameterIsNotNull(mPreferenceUtils, "mPreferenceUtils");
        Intrinsics.checkParameterIsNotNull(nimApi, "nimApi");
        this.preferenceUtils = mPreferenceUtils;
        this.nimApi = nimApi;
        this.states = BehaviorSubject.create();
        this.disposables = new CompositeDisposable();
        this.states.onNext(this.preferenceUtils.getGdprStates());
    }

    /**
     * Performs refresh network call and pushes the received states to the stream
     */
    public final void refresh() {
        // Each call starts its own request and adds its subscription to this composite.
        CompositeDisposable composite = this.disposables;
        // The null handler and the mask 1 ask for the default error handling while unwrapping the
        // response body.
        Observable observable = RxErrorHandlingKt.unwrapResultBody$default(this.nimApi.getGdprUserState(), (ErrorHandler)null, 1, (Object)null);
        // HasStates drops responses whose states are null, so such a response leaves the emitted
        // and stored states untouched.
        observable = observable.filter(HasStates.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(observable, "nimApi.getGdprUserState(…ter { it.states != null }");
        composite.add(RxErrorHandlingKt.subscribeSafely(observable, new Function1() {

            @Override
            public Object invoke(Object o) {
                this.invoke((GdprUserState)o);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull GdprUserState response) {
                GdprManager manager = GdprManager.this;
                GdprState[] newStates = response.getStates();
                // The filter above already required non-null states, so this only throws if
                // getStates returns null on this second read.
                if (newStates == null) {
                    Intrinsics.throwNpe();
                }

                manager.applyStates(newStates);
            }
        }, null, 2, null));
    }

    /**
     * Apply valid states to preferences and update the stream
     */
    private final void applyStates(GdprState[] newStates) {
        // Subscribers get the new array first; the saved preference copy is what the next
        // GdprManager constructor starts from.
        this.states.onNext(newStates);
        this.preferenceUtils.setGdprStates(newStates);
    }

    /**
     * Empty companion holder; the marker constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
