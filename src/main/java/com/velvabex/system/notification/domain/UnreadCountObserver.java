package com.velvabex.system.notification.domain;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.system.notification.data.api.SystemChatApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the number of unread system messages; {@link #refresh()} asks the server again.
 */
public final class UnreadCountObserver {

    private final SystemChatApi api;
    private final ErrorHandler errorHandler;
    private final BehaviorSubject<Integer> subject = BehaviorSubject.createDefault(0);
    private final CompositeDisposable disposables = new CompositeDisposable();

    public UnreadCountObserver(SystemChatApi api, ErrorHandler errorHandler) {
        Intrinsics.checkParameterIsNotNull(api, "api");
        Intrinsics.checkParameterIsNotNull(errorHandler, "errorHandler");
        this.api = api;
        this.errorHandler = errorHandler;
    }

    public final Observable<Integer> observe() {
        return subject.distinctUntilChanged();
    }

    public final int getCount() {
        Integer count = subject.getValue();
        return count != null ? count : 0;
    }

    public final void refresh() {
        disposables.add(RxErrorHandlingKt.unwrapResultBody(api.getUnreadCount(), errorHandler)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> subject.onNext(response.getCount()), throwable -> {
                }));
    }

    public final void clear() {
        disposables.clear();
    }
}
