package com.velvabex.humanid.auth.presentation.entercode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigbangbutton.editcodeview.EditCodeView;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.widget.LoadingWidget;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.blockchain.view.BlockchainFragment;
import com.velvabex.gdpr.view.GdprFragment;
import com.velvabex.base.R;
import com.velvabex.humanid.auth.presentation.AuthActivity;
import com.velvabex.humanid.auth.presentation.contract.CodeEntryContract;
import com.velvabex.humanid.auth.presentation.di.component.DaggerSignUpComponent;
import com.velvabex.humanid.auth.presentation.di.component.SignInComponent;
import com.velvabex.humanid.auth.presentation.widget.EditCodeViewTint;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class SignUpFragment extends BaseMvpController<CodeEntryContract.CodeEntryView,
        CodeEntryContract.CodeEntryPresenter, SignInComponent> implements CodeEntryContract.CodeEntryView {

    @Inject
    public AnalyticsTracker analyticsTracker;

    @Inject
    public ResourcesProvider mResourcesProvider;
    private final Handler handler = new Handler();

    private NimTextView subtitleView;
    private EditCodeView editCodeView;
    private LoadingWidget progressView;
    private NimTextView errorView;
    private NimTextView resendCodeView;

    public static final Companion Companion = new Companion(null);

    protected EditCodeView getEditCodeView() {
        return editCodeView;
    }

    @Override
    public View getFocusView() {
        return getEditCodeView();
    }

    public final ResourcesProvider getResourcesProvider() {
        return mResourcesProvider;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.screen_enter_code, container, false);
        bindViews(view);
        Context context = inflater.getContext();
        addDebugView(view, context);
        return view;
    }

    private void bindViews(View view) {
        View findViewById = view.findViewById(R.id.screen_enter_code_subtitle);
        subtitleView = (NimTextView) findViewById;

        View findViewById2 = view.findViewById(R.id.screen_enter_code_edit_code);
        editCodeView = (EditCodeView) findViewById2;

        View findViewById3 = view.findViewById(R.id.screen_enter_code_progress);
        progressView = (LoadingWidget) findViewById3;

        View findViewById4 = view.findViewById(R.id.screen_enter_code_error);
        errorView = (NimTextView) findViewById4;

        View findViewById5 = view.findViewById(R.id.screen_enter_code_footer_timer);
        resendCodeView = (NimTextView) findViewById5;
        NimTextView resendCodeView = this.resendCodeView;
        resendCodeView.setOnClickListener(v -> presenter.resendCode());

        String string2 = getArgs().getString("FORMATTED_NUMBER", "");
        setupSubtitleText(string2);
        setupCodeListeners();
    }

    private void setupCodeListeners() {
        EditCodeView editCodeView = this.editCodeView;
        editCodeView.setEditCodeListener(s -> presenter.verifyCode(s));
        EditCodeView editCodeView2 = this.editCodeView;
        editCodeView2.setEditCodeWatcher(s -> {
            if (!TextUtils.isDigitsOnly(s)) {
                this.editCodeView.a();
                EditCodeView codeView = this.editCodeView;
                CharSequence charSequence = s;
                // Keep only the digits of the entered code
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < charSequence.length(); i++) {
                    char charAt = charSequence.charAt(i);
                    if (Character.isDigit(charAt)) {
                        stringBuilder.append(charAt);
                    }
                }
                String stringBuilder2 = stringBuilder.toString();
                codeView.setCode(stringBuilder2);
            }

            NimTextView errorView = this.errorView;
            errorView.setVisibility(View.GONE);
            EditCodeViewTint.setPaintColor(this.editCodeView,
                    getResourcesProvider().getColor(com.velvabex.base.R.color.black));
        });
    }

    @Override
    public void setVerifying(boolean verifying) {
        LoadingWidget loadingWidget = this.progressView;
        loadingWidget.setAnimate(verifying);
    }

    @Override
    protected void onAttach(Context context) {
        super.onAttach(context);
        setComponent(DaggerSignUpComponent.builder()
                .authComponent(((AuthActivity) context).getAuthComponent())
                .view(this)
                .build());
        getComponent().inject(this);
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        CodeEntryContract.CodeEntryPresenter presenter = this.presenter;
        String string2 = getArgs().getString("REQUEST_ID", "");
        presenter.setRequestId(string2);
        CodeEntryContract.CodeEntryPresenter presenter2 = this.presenter;
        string2 = getArgs().getString("REAL_NUMBER", "");
        presenter2.setPhoneNumber(string2);
        showResendLabel();
        EditCodeView editCodeView = this.editCodeView;
        editCodeView.requestFocus();
    }

    @Override
    protected void onDetachView(View view) {
        handler.removeCallbacksAndMessages(null);
        setVerifying(false);
        super.onDetachView(view);
    }

    @Override
    public void startResendCountdown() {
        startCountdown(0);
    }

    // Ticks once a second until 60 seconds have passed, then offers to resend the code
    private void startCountdown(int elapsed) {
        handler.removeCallbacksAndMessages(null);
        int i = 60 - elapsed;
        if (elapsed < 60) {
            handler.postDelayed(() -> startCountdown(elapsed + 1), TimeUnit.SECONDS.toMillis(1));
            NimTextView nimTextView = this.resendCodeView;
            nimTextView.setText(getResourcesProvider().getFormattedString(
                    R.string.screen_enter_code_footer_text_second_timer_part,
                    i));
            setResendEnabled(false);
        } else {
            showResendLabel();
        }
    }

    private void showResendLabel() {
        NimTextView nimTextView = this.resendCodeView;

        nimTextView.setText(R.string.screen_enter_code_footer_text_second_part);
        setResendEnabled(true);
    }

    private void setResendEnabled(boolean isEnabled) {
        NimTextView nimTextView = resendCodeView;
        nimTextView.setClickable(isEnabled);
        NimTextView nimTextView2 = resendCodeView;
        nimTextView2.setEnabled(isEnabled);
    }

    private void setupSubtitleText(String formattedNumber) {
        NimTextView nimTextView = this.subtitleView;
        nimTextView.setMovementMethod(new LinkMovementMethod());
        Spannable subtitle = (Spannable) new a.a.a.e(getResourcesProvider().getFormattedString(
                R.string.screen_enter_code_subtitle_phone,
                formattedNumber))
                .a((CharSequence) " ")
                .a((CharSequence) getResourcesProvider().getString(R.string.screen_enter_code_subtitle_wrong_number),
                        a.a.a.f.a(),
                        a.a.a.f.a(getResourcesProvider().getColor(com.velvabex.base.R.color.black)));

        NimTextView nimTextView2 = subtitleView;
        nimTextView2.setText(subtitle);
    }

    @Override
    public void showCodeError(int messageRes) {
        NimTextView nimTextView = errorView;
        nimTextView.setText(messageRes);
        nimTextView = errorView;
        nimTextView.setVisibility(View.VISIBLE);

        EditCodeView editCodeView = this.editCodeView;
        EditCodeViewTint.setPaintColor(editCodeView, getResourcesProvider().getColor(com.velvabex.base.R.color.red));
    }

    @Override
    public void openEnterInfoAndGdpr() {
        Controller addedController = (Controller) new EnterInfoController();
        ControllerChangeHandler pushHandler = (ControllerChangeHandler) new HorizontalChangeHandler();
        ControllerChangeHandler popHandler = (ControllerChangeHandler) new HorizontalChangeHandler();
        getRouter().setRoot(RouterTransaction.with(addedController)
                .pushChangeHandler(pushHandler)
                .popChangeHandler(popHandler));
        getRouter().pushController(RouterTransaction.with(GdprFragment.Companion.newInstance(false)));
    }

    @Override
    public void openBlockchainScreen() {
        Controller addedController = (Controller) new BlockchainFragment();
        ControllerChangeHandler pushHandler = (ControllerChangeHandler) new HorizontalChangeHandler();
        ControllerChangeHandler popHandler = (ControllerChangeHandler) new HorizontalChangeHandler();
        getRouter().setRoot(RouterTransaction.with(addedController)
                .pushChangeHandler(pushHandler)
                .popChangeHandler(popHandler));
    }

    // The request id label is only added in local builds
    private void addDebugView(View view, Context context) {
        if ("release".equals("local")) {
            if (view instanceof ViewGroup) {
                TextView textView2 = new TextView(context);
                String text = getArgs().getString("REQUEST_ID", "");
                textView2.setText(text);
                textView2.setId(R.id.requestId);

                ViewGroup viewGroup = (ViewGroup) view;
                viewGroup.addView((View) textView2);
            }
        }
    }

    @Override
    public void openEnterInfo() {
        Controller addedController = (Controller) new EnterInfoController();
        ControllerChangeHandler pushHandler = (ControllerChangeHandler) new HorizontalChangeHandler();
        ControllerChangeHandler popHandler = (ControllerChangeHandler) new HorizontalChangeHandler();
        getRouter().setRoot(RouterTransaction.with(addedController)
                .pushChangeHandler(pushHandler)
                .popChangeHandler(popHandler));
    }

    @Override
    public void openDashboard() {
        Intent intent = new Intent();
        intent.setAction("com.velvabex.passport.dashboard");
        Activity activity = getActivity();
        intent.setPackage(activity != null ? activity.getPackageName() : null);
        startActivity(intent);

        Router router = getRouter();
        Activity activity2 = router.getActivity();
        if (activity2 != null) {
            activity2.finish();
        }
    }

    public static final class Companion {
        private Companion() {}

        public /* synthetic */ Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
