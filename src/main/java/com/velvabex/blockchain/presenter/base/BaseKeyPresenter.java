package com.velvabex.blockchain.presenter.base;

import com.c.a.a.b_2;
import com.velvabex.base.R;
import com.velvabex.base.data.utils.ApiException;
import com.velvabex.base.domain.model.User;
import com.velvabex.base.domain.user.UserRepository;
import com.velvabex.base.presentation.utils.ErrorReporter;
import com.velvabex.bckeys.KeyListener;
import com.velvabex.bckeys.NimKeyManager;
import com.velvabex.bckeys.exaptation.KeyException;
import com.velvabex.gdpr.contract.GdprContract;

public class BaseKeyPresenter<V extends GdprContract.GdprView> extends b_2<V>
        implements KeyListener {

    private final UserRepository userRepository;
    private final NimKeyManager keyHelper;

    private final io.reactivex.b.a_2 disposables = new io.reactivex.b.a_2();

    private String userId;
    private boolean hasKey;

    public BaseKeyPresenter(UserRepository mUserRepository,
                            NimKeyManager mKeyHelper) {
        this.userRepository = mUserRepository;
        this.keyHelper = mKeyHelper;
    }

    @Override
    public void onError(final Exception exception) {
        ErrorReporter.INSTANCE.report(exception);

        a(it -> {
            it.showLoading();
            if (exception instanceof KeyException) {
                switch (((KeyException) exception).getCode()) {
                    case -7:
                        it.showError(com.velvabex.base.R.string.screen_blockchain_error);
                        break;
                    case -8:
                    case -9:
                        it.showError(R.string.error_try_again_later);
                        break;
                    case -11:
                        it.showTermsDialog();
                        break;
                    default:
                        // ignore
                }
            } else {
                ApiException apiException = ApiException.Companion.from(exception);
                it.showError(apiException != null ? apiException.getErrorMessageRes() : R.string.internet_connection_error);
            }
        });
    }

    @Override
    public void onComplete() {
        a(NavigateToDashboardAction.INSTANCE);
    }

    @Override
    public void a(V view) {
        super.a(view);

        keyHelper.setListener(this);

        User user = userRepository.getSavedUser();
        if (user != null) {
            hasKey = user.hasKey();
            userId = user.getId();
        } else {
            view.setConsentChecked(true);
        }
    }

    protected void start() {
        a(LoadingAction.INSTANCE);
        // Requests the keys, leaving the last argument at its default value
        NimKeyManager.requestKeys$default(keyHelper, userId, hasKey, null, 4, null);
    }

    static final class NavigateToDashboardAction<V extends GdprContract.GdprView> implements b_2.a_2 {
        public static final NavigateToDashboardAction INSTANCE = new NavigateToDashboardAction<>();

        @Override
        public final void a(Object it) {
            ((V) it).closeScreen();
        }
    }

    static final class LoadingAction<V extends GdprContract.GdprView> implements b_2.a_2 {
        public static final LoadingAction INSTANCE = new LoadingAction<>();

        @Override
        public final void a(Object it) {
            ((V) it).hideLoading();
        }
    }
}
