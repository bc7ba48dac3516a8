/*
 * Holds the current user, keeping preferences and a BehaviorSubject in step. The constructor
 * replays a saved user into the subject, updateUser saves then emits, and observeUser saves each
 * emitted user again. refreshUser loads the user from the API, retrying on error code 1 up to a
 * shared limit, and passes the mapped result to updateUser. logout ends the current stream,
 * cancels pending requests, swaps in a fresh subject and clears stored data through the injected
 * cleaner.
 */
package com.velvabex.base.domain.user;

import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.data.response.SelfResponse;
import com.velvabex.base.data.user.BaseUser;
import com.velvabex.base.data.utils.ApiException;
import com.velvabex.base.data.utils.DataCleaner;
import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.domain.mapper.UserMapper;
import com.velvabex.base.domain.model.User;
import com.velvabex.base.presentation.utils.PreferenceUtils;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

import java.io.Serializable;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserRepository {
    /**
     * Set after construction by the factory or the members injector; logout throws if it was never
     * set. Lazy defers creating the cleaner until logout calls get.
     */
    @Inject
    @NotNull
    public Lazy<DataCleaner> logoutUtils;
    private final PreferenceUtils preferenceUtils;
    private final BaseApi nimApi;
    private final CompositeDisposable disposables;
    /**
     * Not final because logout replaces it; observables taken before logout stay tied to the old,
     * completed subject.
     */
    private BehaviorSubject<User> userSubject;
    private final UserMapper mapper;
    /**
     * Retry counter shared by all refreshUser calls; only a successful response resets it to zero.
     */
    private int retryCount;
    public static final UserRepository.Companion Companion = new UserRepository.Companion(null);


    public UserRepository(PreferenceUtils mPreferenceUtils, BaseApi nimApi) {
        Intrinsics.checkParameterIsNotNull(mPreferenceUtils, "mPreferenceUtils");
        Intrinsics.checkParameterIsNotNull(nimApi, "nimApi");
        this.preferenceUtils = mPreferenceUtils;
        this.nimApi = nimApi;
        this.disposables = new CompositeDisposable();
        this.userSubject = BehaviorSubject.create();
        this.mapper = new UserMapper();
        // Preferences are read twice. The subject gets a first value only when a user is saved;
        // otherwise subscribers wait for the first update.
        if (this.getSavedUser() != null) {
            BehaviorSubject<User> subject = this.userSubject;
            User savedUser = this.getSavedUser();
            if (savedUser == null) {
                Intrinsics.throwNpe();
            }

            subject.onNext(savedUser);
        }

    }

    @Nullable
    public final User getSavedUser() {
        return this.preferenceUtils.getUser();
    }

    @NotNull
    public final String getUserId() {
        // Read fresh from preferences on each call, not from the subject.
        User user = this.preferenceUtils.getUser();
        if (user != null) {
            String userId = user.getUserId();
            if (userId != null) {
                return userId;
            }
        }

        // sneakyThrow lets a checked Exception escape although this method declares none; callers
        // get it when no user, or no user id, is saved.
        throw sneakyThrow(new Exception("no userID in user repo"));
    }

    public final void updateUser(@NotNull User user) {
        Intrinsics.checkParameterIsNotNull(user, "user");
        // Saving before emitting means a subscriber that reads preferences in response already
        // sees the new user.
        this.persistUser(user);
        this.userSubject.onNext(user);
    }

    private final void persistUser(User user) {
        this.preferenceUtils.setUser(user);
    }

    @NotNull
    public final User saveBaseUser(@NotNull BaseUser baseUser) {
        Intrinsics.checkParameterIsNotNull(baseUser, "baseUser");
        // Mapping turns a null email or name into an empty string before the user is stored.
        User user = this.mapper.map(baseUser);
        this.updateUser(user);
        return user;
    }

    @NotNull
    public final Observable<User> observeUser() {
        // doOnNext runs once per subscriber, so with two subscribers each emission is written to
        // preferences twice more, on top of the write in updateUser.
        Observable<User> observable = this.userSubject.doOnNext((Consumer) (new Consumer<User>() {
            @Override
            public final void accept(User user) {
                Intrinsics.checkExpressionValueIsNotNull(user, "it");
                persistUser(user);
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(observable, "subject.doOnNext { saveUser(it) }");
        return observable;
    }

    public final void refreshUser() {
        CompositeDisposable composite = this.disposables;
        // This handler clears preferences whenever it is given code 1.
        Observable observable = RxErrorHandlingKt.unwrapResultBody(nimApi.getSelf(), (ErrorHandler)(new ErrorHandler() {
          @Override
          public void handleError(int code) {
            if (code == 1) {
              preferenceUtils.clear();
            }

          }
        })).retryWhen((Function) (new Function<Observable<Throwable>, ObservableSource<?>>() {
          @NotNull
          @Override
          public final Observable<Serializable> apply(@NotNull Observable<Throwable> it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // Each failure is checked in turn. A code-1 ApiException, while fewer than three
            // retries are used, bumps the counter and emits 0, which makes retryWhen resubscribe
            // to getSelf. Any other error, or a fourth code-1 failure, ends the stream with that
            // error.
            return it.flatMap((Function)(new Function<Throwable, Observable<?>>() {
              @Override
              public final Observable<?> apply(Throwable throwable) {
                Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                ApiException apiException = ApiException.Companion.fromThrowable(throwable);
                // retryCount survives across calls, so after three retries without a success,
                // later refreshUser calls give up on their first code-1 error.
                if (apiException != null && apiException.getErrorCode() == 1 && retryCount < 3) {
                  retryCount++;
                  return Observable.just(0);
                } else {
                  return Observable.error(throwable);
                }
              }
            }));
          }
        }));
        Intrinsics.checkExpressionValueIsNotNull(observable, "nimApi.getSelf()\n       \u2026le)\n          }\n        }");
        composite.add(RxErrorHandlingKt.subscribeSafely(observable, new Function1() {
            @Override
            public Object invoke(Object o) {
                this.invoke((SelfResponse)o);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull SelfResponse response) {
                // Success restores the full retry budget before the user is mapped and published.
                retryCount = 0;
                updateUser(UserRepository.this.mapper.map(response.getUser()));
            }
        }, null, 2, null));
    }

    /**
     * clear, unlike dispose, leaves the composite usable, so later refreshUser calls can still add
     * to it.
     */
    public final void clearSubscriptions() {
        this.disposables.clear();
    }

    /**
     * The result carries fixed values in the last three BaseUser fields, since UserMapper has no
     * User data for them.
     */
    @NotNull
    public final BaseUser toBaseUser(@NotNull User user) {
        Intrinsics.checkParameterIsNotNull(user, "user");
        return this.mapper.reverseMap(user);
    }

    public final boolean isLoggedIn() {
        return this.preferenceUtils.isLoggedIn();
    }

    public final void setLoggedIn() {
        this.preferenceUtils.setLoggedIn(true);
    }

    public final void logout() {
        // Completing first ends every current observeUser stream before the subject is replaced.
        this.userSubject.onComplete();
        this.clearSubscriptions();
        // The new subject is empty, so new subscribers get no user until updateUser or refreshUser
        // emits one.
        this.userSubject = BehaviorSubject.create();
        Lazy<DataCleaner> cleaner = this.logoutUtils;
        // Throws if logoutUtils was never injected.
        if (cleaner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mLogoutUtils");
        }

        ((DataCleaner)cleaner.get()).clearAll();
    }

    // Throws the given checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type and the cast is erased, so the
        // original Throwable is thrown unchanged. The RuntimeException return type only lets
        // callers write throw before the call.
        throw (T) thrown;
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
