package com.velvabex.gdpr.presenter;

import com.velvabex.attestation.TokenProvider;
import com.velvabex.base.data.utils.HttpTransformers;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.base.presentation.utils.ErrorReporter;
import com.velvabex.gdpr.api.GdprApi;
import com.velvabex.gdpr.contract2.GdprContract;

import io.reactivex.c.d;
import io.reactivex.s;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.RequestBody;
import okhttp3.t;

/**
 * {@link BasePresenter} implementation for {@link GdprContract}
 */
public final class GdprPresenter extends BasePresenter<GdprContract.View> implements GdprContract.Presenter {

    private final GdprApi gdprApi;
    private final TokenProvider approov;

    public GdprPresenter(GdprApi mGdprApi, TokenProvider mApproov) {
        this.gdprApi = mGdprApi;
        this.approov = mApproov;
    }

    private s<Map<String, String>> headersSingle() {
        return s.a((Callable<Map<String, String>>) this::getHeaders);
    }

    private Map<String, String> getHeaders() {
        final Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("X-Velvabex-Token", approov.getToken("https://api.service.example/"));
        return stringStringMap;
    }

    @Override
    public void onAccept(String rulesUrl) {
        getDisposables().a(headersSingle().b(io.reactivex.g.a_2.b()).a(io.reactivex.a.b.a_2.a()).a(stringStringMap -> runOnView(it -> it.showStatus(rulesUrl, stringStringMap)), RulesErrorLogger.INSTANCE));
    }

    @Override
    public void onDecline(String response) {
        final RequestBody req = RequestBody.a(t.a("application/json; charset=utf-8"), response);
        getDisposables().a(gdprApi
                .postUserState(req)
                .a(HttpTransformers.Observables.resultTransformer())
                .a(userGdprStateApiResponse -> {
                    if (userGdprStateApiResponse.getData().getShowGdprScreen()) {
                        dispatchConsent(true);
                    } else {
                        dispatchConsent(false);
                    }
                }, ConsentErrorLogger.INSTANCE));
    }

    private void dispatchConsent(boolean b) {
        runOnView(new ConsentAction(b));
    }

    static final class ConsentAction<V> implements com.c.a.a.b_2.a_2<GdprContract.View>  {
        private final boolean consent;

        ConsentAction(boolean b) {
            consent = b;
        }

        @Override
        public final void a(GdprContract.View it) {
            it.showProgress(consent);
        }

    }

    static final class RulesErrorLogger<T> implements d<Throwable> {
        public static final RulesErrorLogger INSTANCE = new RulesErrorLogger();

        @Override
        public final void a(Throwable e) {
            ErrorReporter.INSTANCE.log(e);
        }
    }

    static final class ConsentErrorLogger<T> implements d<Throwable> {
        public static final ConsentErrorLogger INSTANCE = new ConsentErrorLogger();

        @Override
        public final void a(Throwable e) {
            ErrorReporter.INSTANCE.log(e);
        }
    }
}
