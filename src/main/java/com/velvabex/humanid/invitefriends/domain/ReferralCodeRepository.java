/*
 * Keeps the current referral code in a BehaviorSubject that subscribers can observe. On
 * construction it first emits any code cached in preferences, then starts a network fetch. The
 * fetched code is pushed into the subject and written back to preferences. Subscribers therefore
 * see the cached value first, if there is one, and then the fetched one.
 */
package com.velvabex.humanid.invitefriends.domain;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.humanid.invitefriends.domain.api.ReferralApi;
import com.velvabex.humanid.invitefriends.domain.model.ReferralCodeResponse;

import io.reactivex.subjects.BehaviorSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Repository responsible for loading and storing referral code
 */
public final class ReferralCodeRepository {

    private final ReferralApi api;
    private final PreferenceUtils preferenceUtils;
    private final ErrorHandler errorHandler;
    /**
     * Holds the latest code and replays it to each new subscriber; it stays empty until either a
     * cached or a fetched code arrives.
     */
    private final BehaviorSubject<String> referralCodeSubject;

    public ReferralCodeRepository(ReferralApi mApi,
                                  PreferenceUtils mPreferenceUtils,
                                  ErrorHandler mErrorHandler) {
        api = mApi;
        preferenceUtils = mPreferenceUtils;
        errorHandler = mErrorHandler;
        referralCodeSubject = BehaviorSubject.create();
        String cachedCode = preferenceUtils.getReferralCode();
        // Only a non-null cached code is emitted, so on a first run subscribers wait for the
        // network result.
        if (cachedCode != null) {
            referralCodeSubject.onNext(cachedCode);
        }
        // Runs last, after the subject exists and the cache has been emitted, because the callback
        // writes to the subject; every construction starts a new fetch.
        loadReferralCode();
    }

    public final BehaviorSubject<String> getReferralCodeSubject() {
        return referralCodeSubject;
    }

    private void loadReferralCode() {
        // Response bodies are unwrapped through the error handler; the trailing arguments let
        // subscribeSafely use its defaults for the parameters not given.
        RxErrorHandlingKt.subscribeSafely$default(
                RxErrorHandlingKt.unwrapResultBody(api.fetchReferralCode(), errorHandler),
                (Function1) new ReferralCodeCallback(), null, 2, null);
    }

    private final class ReferralCodeCallback extends Lambda implements Function1 {
        ReferralCodeCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            onReferralCodeLoaded((ReferralCodeResponse) obj);
            return Unit.INSTANCE;
        }

        public final void onReferralCodeLoaded(ReferralCodeResponse it) {
            // Emits before saving, so observers get the new code at once, and the next
            // construction will start from this value.
            referralCodeSubject.onNext(it.getCode());
            preferenceUtils.saveReferralCode(it.getCode());
        }
    }
}
