/*
 * Tracks a tax countdown whose values come from the API, preferences and a local ticker. The
 * constructor restores remainingTime and sentTime from preferences and emits sentTime, so
 * subscribers have a value at once. It then starts the API fetch and the per-minute ticker, in
 * that order. Server responses overwrite and save sentTime, remainingTime and the tax time, while
 * ticks and deductTax change sentTime locally and emit each new value on subject. Both
 * subscriptions live in one CompositeDisposable.
 */
package com.velvabex.base.domain.user;

import com.velvabex.base.data.api.BaseApi;
import com.velvabex.base.data.response.TaxResponse;
import com.velvabex.base.data.response.TaxUpdate;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.presentation.utils.AppSession;
import com.velvabex.base.presentation.utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Provides general tax routine
 */
public final class TaxTimer {
    private final PreferenceUtils preferenceUtils;
    private final BaseApi nimApi;
    private final AppSession taxNotifier;

    /**
     * Field initializers run before the constructor body, so the subject already exists when the
     * constructor emits into it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final BehaviorSubject<Long> subject = BehaviorSubject.create();
    /**
     * This copy is saved to preferences only by applyTaxUpdate, so changes made by deductTax stay
     * in memory.
     */
    private long remainingTime;
    /**
     * Latest value pushed on subject; ticks raise it in memory only, while updateTime also saves
     * it.
     */
    private long sentTime;

    public TaxTimer(PreferenceUtils mPreferenceUtils, BaseApi nimApi, AppSession mTaxNotifier) {
        Intrinsics.checkParameterIsNotNull(mPreferenceUtils, "mPreferenceUtils");
        Intrinsics.checkParameterIsNotNull(nimApi, "nimApi");
        Intrinsics.checkParameterIsNotNull(mTaxNotifier, "mTaxNotifier");
        this.preferenceUtils = mPreferenceUtils;
        this.nimApi = nimApi;
        this.taxNotifier = mTaxNotifier;
        this.remainingTime = this.preferenceUtils.getRemainingTime();
        this.sentTime = this.preferenceUtils.getSentTime();
        this.subject.onNext(this.sentTime);
        subscribe();
        scheduleTicks();
    }

    public final long getRemainingTime() {
        return this.remainingTime;
    }

    @NotNull
    public final BehaviorSubject<Long> getSubject() {
        BehaviorSubject<Long> subject = this.subject;
        Intrinsics.checkExpressionValueIsNotNull(subject, "subject");
        return subject;
    }

    /**
     * Update number of seconds remaining before deducting tax
     */
    public final void deductTax(long bySeconds) {
        // The notifier hears first, then both counters drop by the same amount and updateTime
        // saves and emits sentTime. For example, sentTime 500 and bySeconds 120 give 380 in
        // preferences and on subject, while remainingTime drops by 120 in memory.
        this.taxNotifier.onTaxDeducted();
        this.sentTime -= bySeconds;
        this.remainingTime -= bySeconds;
        this.updateTime(this.sentTime);
    }

    /**
     * Update current time value
     *
     * @param time - new time in seconds to be set
     */
    private final void updateTime(long time) {
        this.sentTime = time;
        this.preferenceUtils.setSentTime(time);
        this.subject.onNext(time);
    }

    /**
     * Write given time to preferences
     *
     * @param time - time to be written
     */
    private final void persistTime(long time) {
        this.preferenceUtils.setTaxTime(time);
    }

    /**
     * Updates remaining time from API
     */
    private final void applyTaxUpdate(TaxUpdate response) {
        // A null update leaves both the in-memory value and preferences unchanged.
        if (response != null) {
            // Remaining time is the span from start to end; for example, start 1000 and end 4600
            // give 3600, which is also saved.
            this.remainingTime = response.getEnd() - response.getStart();
            this.preferenceUtils.setRemainingTime(this.remainingTime);
        }

    }

    /**
     * Fetches latest tax information from API
     */
    public final void subscribe() {
        // Each call adds a new API subscription. On success the server values replace the local
        // ones, so ticks counted since the last response are overwritten by the server's sentTime.
        this.disposables.add(RxErrorHandlingKt.subscribeSafely(RxErrorHandlingKt.unwrapResultBody$default(this.nimApi.getTax(), null, 1, null), new Function1() {
            @Override
            public Object invoke(Object o) {
                this.invoke((TaxResponse)o);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull TaxResponse it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // The notifier sees the response before any local value changes.
                taxNotifier.onTaxUpdated(it);
                updateTime(it.getSentTime());
                applyTaxUpdate(it.getTaxUpdate());
                persistTime(it.getTaxTime());
            }

        }, null, 2, null));
    }

    /**
     * Schedules time ticks every minute
     */
    private final void scheduleTicks() {
        // The initial delay aligns ticks to minute boundaries: at second 45 the first tick comes
        // 15 seconds later, then every 60 seconds; at second 0 the first wait is a full 60
        // seconds.
        int seconds = Calendar.getInstance().get(Calendar.SECOND);
        this.disposables.addAll(new Disposable[]{RxErrorHandlingKt.subscribeSafely(Observable.interval(60L - (long)seconds, 60L, TimeUnit.SECONDS), new Function1() {

            @Override
            public Object invoke(Object o) {
                this.invoke((Long)o);
                return Unit.INSTANCE;
            }

            public final void invoke(Long it) {
                // Adds one per tick and emits without touching preferences, so the stored sentTime
                // lags until the next updateTime.
                TaxTimer.this.sentTime = TaxTimer.this.sentTime + 1L;
                TaxTimer.this.subject.onNext(TaxTimer.this.sentTime);
            }

        }, null, 2, null)});
    }
}
