/*
 * Drives the consent screen's network side and reports results back to the attached view. onAccept
 * builds a header map holding a token from TokenProvider on the io scheduler, then on the main
 * thread asks the view to load the rules URL with those headers. onDecline sends the given JSON
 * string through GdprApi, unwraps the reply with HttpTransformers and passes its getShowGdprScreen
 * flag to the view's showProgress. Failures in either chain go to ErrorReporter, and both
 * subscriptions are added to the base presenter's disposables.
 */
package com.velvabex.gdpr.presenter;

import com.velvabex.attestation.TokenProvider;
import com.velvabex.base.data.utils.HttpTransformers;
import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.base.presentation.utils.ErrorReporter;
import com.velvabex.gdpr.api.GdprApi;
import com.velvabex.gdpr.contract2.GdprContract;
import com.velvabex.gdpr.model.UserGdprState;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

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

    private Single<Map<String, String>> headersSingle() {
        // Single.fromCallable defers getHeaders until subscription, so the token lookup runs on
        // whatever scheduler subscribeOn picks (io in onAccept), not on the calling thread.
        return Single.fromCallable((Callable<Map<String, String>>) this::getHeaders);
    }

    private Map<String, String> getHeaders() {
        final Map<String, String> stringStringMap = new HashMap<>();
        // The token is requested for this fixed base URL and sent under the X-Velvabex-Token
        // header; if getToken throws, the Single errors and RulesErrorLogger reports it.
        stringStringMap.put("X-Velvabex-Token", approov.getToken("https://api.service.example/"));
        return stringStringMap;
    }

    @Override
    public void onAccept(String rulesUrl) {
        // Headers are computed on io and delivered on the main thread; ifViewAttached drops the
        // result if no view is attached when it arrives.
        getDisposables().add(headersSingle().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(stringStringMap -> ifViewAttached(it -> it.showStatus(rulesUrl, stringStringMap)), RulesErrorLogger.INSTANCE));
    }

    @Override
    public void onDecline(String response) {
        // The string received from the page is sent unchanged as a UTF-8 JSON request body.
        final RequestBody req = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), response);
        getDisposables().add(gdprApi
                .postUserState(req)
                .compose(HttpTransformers.INSTANCE.<UserGdprState>resultTransformer())
                .subscribe(userGdprStateApiResponse -> {
                    // The branch passes the flag through as is: getShowGdprScreen true becomes
                    // showProgress(true), which in the fragment finishes the activity; false pops
                    // the screen.
                    if (userGdprStateApiResponse.getData().getShowGdprScreen()) {
                        dispatchConsent(true);
                    } else {
                        dispatchConsent(false);
                    }
                }, ConsentErrorLogger.INSTANCE));
    }

    /**
     * Wrapping the call in a ViewAction lets ifViewAttached skip it when the view has already
     * detached.
     */
    private void dispatchConsent(boolean b) {
        ifViewAttached(new ConsentAction(b));
    }

    static final class ConsentAction<V> implements MvpBasePresenter.ViewAction<GdprContract.View>  {
        private final boolean consent;

        ConsentAction(boolean b) {
            consent = b;
        }

        @Override
        public final void run(GdprContract.View it) {
            it.showProgress(consent);
        }

    }

    /**
     * Stateless, so one shared INSTANCE serves every subscription; it only forwards the error to
     * ErrorReporter.
     */
    static final class RulesErrorLogger<T> implements Consumer<Throwable> {
        public static final RulesErrorLogger INSTANCE = new RulesErrorLogger();

        @Override
        public final void accept(Throwable e) {
            ErrorReporter.INSTANCE.report(e);
        }
    }

    /**
     * Same as RulesErrorLogger but used for the onDecline request, keeping the two error paths
     * apart.
     */
    static final class ConsentErrorLogger<T> implements Consumer<Throwable> {
        public static final ConsentErrorLogger INSTANCE = new ConsentErrorLogger();

        @Override
        public final void accept(Throwable e) {
            ErrorReporter.INSTANCE.report(e);
        }
    }
}
