package com.velvabex.humanid.invitefriends.domain;

import com.velvabex.base.data.utils.ErrorHandler;
import com.velvabex.base.data.utils.RxErrorHandlingKt;
import com.velvabex.base.presentation.utils.PreferenceUtils;
import com.velvabex.humanid.invitefriends.domain.api.ReferralApi;
import com.velvabex.humanid.invitefriends.domain.model.ReferralCodeResponse;

import io.reactivex.h.a_2;

import kotlin.e.a.b_2;
import kotlin.e.b.j;
import kotlin.m;

/**
 * Repository responsible for loading and storing referral code
 */
public final class ReferralCodeRepository {

    private final ReferralApi api;
    private final PreferenceUtils preferenceUtils;
    private final ErrorHandler errorHandler;
    private final a_2<String> referralCodeSubject;

    public ReferralCodeRepository(ReferralApi mApi,
                                  PreferenceUtils mPreferenceUtils,
                                  ErrorHandler mErrorHandler) {
        api = mApi;
        preferenceUtils = mPreferenceUtils;
        errorHandler = mErrorHandler;
        referralCodeSubject = a_2.h();
        String cachedCode = preferenceUtils.getReferralCode();
        if (cachedCode != null) {
            referralCodeSubject.b_(cachedCode);
        }
        loadReferralCode();
    }

    public final a_2<String> getReferralCodeSubject() {
        return referralCodeSubject;
    }

    private void loadReferralCode() {
        RxErrorHandlingKt.subscribeSafely(
                RxErrorHandlingKt.unwrapResultBody(api.fetchReferralCode(), errorHandler),
                (b_2) new ReferralCodeCallback(), null, 2, null);
    }

    private final class ReferralCodeCallback extends j implements b_2 {
        ReferralCodeCallback() {
            super(1);
        }

        @Override
        public Object a(Object obj) {
            onReferralCodeLoaded((ReferralCodeResponse) obj);
            return m.a;
        }

        public final void onReferralCodeLoaded(ReferralCodeResponse it) {
            referralCodeSubject.b_(it.getCode());
            preferenceUtils.saveReferralCode(it.getCode());
        }
    }
}
