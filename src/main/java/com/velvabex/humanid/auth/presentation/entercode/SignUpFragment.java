/*
 * Screen controller for entering the verification code sent to a phone number. It reads the
 * request id, the real number and the formatted number from its arguments, passes the first two to
 * the injected presenter once the view is bound, and hands each entered code to
 * presenter.verifyCode. The presenter calls back through the contract methods to animate progress,
 * show a code error in red, start a 60-second resend countdown, or swap the router root for the
 * next screen. One Handler carries the countdown ticks and is cleared on every tick and when the
 * view detaches.
 */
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
    /**
     * Holds every pending countdown callback; removeCallbacksAndMessages(null) cancels them all at
     * once, so each startCountdown call leaves just one tick scheduled.
     */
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
        // attachToRoot is false because the view is returned to the caller rather than added to
        // container here.
        View view = inflater.inflate(R.layout.screen_enter_code, container, false);
        bindViews(view);
        addDebugView(view, inflater.getContext());
        return view;
    }

    private void bindViews(View view) {
        subtitleView = view.findViewById(R.id.screen_enter_code_subtitle);

        editCodeView = view.findViewById(R.id.screen_enter_code_edit_code);

        progressView = view.findViewById(R.id.screen_enter_code_progress);

        errorView = view.findViewById(R.id.screen_enter_code_error);

        resendCodeView = view.findViewById(R.id.screen_enter_code_footer_timer);
        // Taps reach the presenter only while setResendEnabled(true) has made the label clickable;
        // during the countdown it is disabled.
        resendCodeView.setOnClickListener(v -> presenter.resendCode());

        // A missing argument falls back to an empty string, so the subtitle still renders, just
        // with no number in it.
        setupSubtitleText(getArgs().getString("FORMATTED_NUMBER", ""));
        setupCodeListeners();
    }

    private void setupCodeListeners() {
        // The listener's string goes straight to presenter.verifyCode; no length or digit check is
        // done here.
        editCodeView.setEditCodeListener(s -> presenter.verifyCode(s));
        // Runs on each change: non-digit input is stripped and written back, then any shown error
        // is hidden and the digits are repainted black.
        editCodeView.setEditCodeWatcher(s -> {
            if (!TextUtils.isDigitsOnly(s)) {
                this.editCodeView.a();
                // Keep only the digits of the entered code
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    char charAt = s.charAt(i);
                    if (Character.isDigit(charAt)) {
                        stringBuilder.append(charAt);
                    }
                }
                // Example: a pasted "12-34" keeps 1, 2, 3 and 4 and is set back as "1234"; an
                // empty string passes isDigitsOnly and is left as is.
                editCodeView.setCode(stringBuilder.toString());
            }

            // Clearing the error here means a new edit after showCodeError starts from the neutral
            // black state.
            errorView.setVisibility(View.GONE);
            EditCodeViewTint.setPaintColor(this.editCodeView,
                    getResourcesProvider().getColor(com.velvabex.base.R.color.black));
        });
    }

    @Override
    public void setVerifying(boolean verifying) {
        // Only toggles the progress animation; nothing else on the screen is changed by this
        // method.
        progressView.setAnimate(verifying);
    }

    @Override
    protected void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context is cast to AuthActivity to reach its auth component, so any other
        // context fails with ClassCastException.
        setComponent(DaggerSignUpComponent.builder()
                .authComponent(((AuthActivity) context).getAuthComponent())
                .view(this)
                .build());
        getComponent().inject(this);
    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        // Missing arguments become empty strings; both ids are set on the presenter before the
        // resend label is shown, so a resend tap has them.
        presenter.setRequestId(getArgs().getString("REQUEST_ID", ""));
        presenter.setPhoneNumber(getArgs().getString("REAL_NUMBER", ""));
        // The screen starts with resend available; the countdown begins only when the presenter
        // calls startResendCountdown.
        showResendLabel();
        editCodeView.requestFocus();
    }

    @Override
    protected void onDetachView(View view) {
        // Cancels any pending tick so no callback updates resendCodeView after the view is gone,
        // and stops the spinner before the base class releases the view.
        handler.removeCallbacksAndMessages(null);
        setVerifying(false);
        super.onDetachView(view);
    }

    @Override
    public void startResendCountdown() {
        // Starts from zero elapsed; the first tick cancels whatever earlier countdown was still
        // pending.
        startCountdown(0);
    }

    // Ticks once a second until 60 seconds have passed, then offers to resend the code
    private void startCountdown(int elapsed) {
        handler.removeCallbacksAndMessages(null);
        // Seconds left for the label: elapsed 0 shows 60 and elapsed 59 shows 1; at elapsed 60 the
        // label switches back instead.
        int i = 60 - elapsed;
        if (elapsed < 60) {
            // Each tick schedules the next one second later with elapsed + 1, giving 60 disabled
            // ticks before the 61st call re-enables resend.
            handler.postDelayed(() -> startCountdown(elapsed + 1), TimeUnit.SECONDS.toMillis(1));
            resendCodeView.setText(getResourcesProvider().getFormattedString(
                    R.string.screen_enter_code_footer_text_second_timer_part,
                    i));
            setResendEnabled(false);
        } else {
            showResendLabel();
        }
    }

    private void showResendLabel() {
        resendCodeView.setText(R.string.screen_enter_code_footer_text_second_part);
        setResendEnabled(true);
    }

    private void setResendEnabled(boolean isEnabled) {
        // Both flags are set so the label neither takes taps nor looks enabled while the countdown
        // runs.
        resendCodeView.setClickable(isEnabled);
        resendCodeView.setEnabled(isEnabled);
    }

    private void setupSubtitleText(String formattedNumber) {
        // A LinkMovementMethod is needed for any clickable spans in the subtitle text to receive
        // taps.
        subtitleView.setMovementMethod(new LinkMovementMethod());
        // The phone sentence, a space and the wrong-number text are joined; the result must be a
        // Spannable or this cast throws.
        Spannable subtitle = (Spannable) new a.a.a.e(getResourcesProvider().getFormattedString(
                R.string.screen_enter_code_subtitle_phone,
                formattedNumber))
                .a(" ")
                .a(getResourcesProvider().getString(R.string.screen_enter_code_subtitle_wrong_number),
                        a.a.a.f.a(),
                        a.a.a.f.a(getResourcesProvider().getColor(com.velvabex.base.R.color.black)));

        subtitleView.setText(subtitle);
    }

    @Override
    public void showCodeError(int messageRes) {
        // The message is a string resource id from the presenter; the red tint stays until the
        // watcher's next run resets it to black.
        errorView.setText(messageRes);
        errorView.setVisibility(View.VISIBLE);

        EditCodeViewTint.setPaintColor(editCodeView, getResourcesProvider().getColor(com.velvabex.base.R.color.red));
    }

    @Override
    public void openEnterInfoAndGdpr() {
        // Replaces the whole back stack with the info screen, then pushes the GDPR screen on top
        // with default handlers, so back from GDPR lands on info, not here.
        Controller addedController = new EnterInfoController();
        ControllerChangeHandler pushHandler = new HorizontalChangeHandler();
        ControllerChangeHandler popHandler = new HorizontalChangeHandler();
        getRouter().setRoot(RouterTransaction.with(addedController)
                .pushChangeHandler(pushHandler)
                .popChangeHandler(popHandler));
        getRouter().pushController(RouterTransaction.with(GdprFragment.Companion.newInstance(false)));
    }

    @Override
    public void openBlockchainScreen() {
        // Making this the new root drops the code screen from the stack; the same horizontal
        // animation is used on push and on pop.
        Controller addedController = new BlockchainFragment();
        ControllerChangeHandler pushHandler = new HorizontalChangeHandler();
        ControllerChangeHandler popHandler = new HorizontalChangeHandler();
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
                viewGroup.addView(textView2);
            }
        }
    }

    @Override
    public void openEnterInfo() {
        // Same root replacement as openEnterInfoAndGdpr, without the GDPR screen pushed on top.
        Controller addedController = new EnterInfoController();
        ControllerChangeHandler pushHandler = new HorizontalChangeHandler();
        ControllerChangeHandler popHandler = new HorizontalChangeHandler();
        getRouter().setRoot(RouterTransaction.with(addedController)
                .pushChangeHandler(pushHandler)
                .popChangeHandler(popHandler));
    }

    @Override
    public void openDashboard() {
        // Implicit intent by action, limited to this app's package when an activity exists; with
        // no handler startActivity throws ActivityNotFoundException.
        Intent intent = new Intent();
        intent.setAction("com.velvabex.passport.dashboard");
        Activity activity = getActivity();
        intent.setPackage(activity != null ? activity.getPackageName() : null);
        startActivity(intent);

        // Finishing the auth activity after the launch keeps back from the dashboard from
        // returning to sign-up; a null activity is skipped.
        Router router = getRouter();
        Activity activity2 = router.getActivity();
        if (activity2 != null) {
            activity2.finish();
        }
    }

    /**
     * Stateless holder; the constructor taking the marker only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {}

        public /* synthetic */ Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
