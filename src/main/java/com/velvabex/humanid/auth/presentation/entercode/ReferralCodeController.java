/*
 * Shows a referral code entry screen and serves as the view for a nickname-contract presenter.
 * bindViews forwards each text change, the apply tap with the current text and the skip tap to the
 * presenter, which answers through the view methods that toggle apply, progress, error and text
 * color. Dependencies are injected in onContextAvailable from a Dagger component built on the host
 * AuthActivity, and closeWithCode pops this controller off the router.
 */
package com.velvabex.humanid.auth.presentation.entercode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvabex.base.presentation.injection.component.ComponentMarker;
import com.velvabex.base.presentation.resources.ResourcesProvider;
import com.velvabex.base.presentation.listener.TextWatcherFactory;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.base.R;
import com.velvabex.humanid.auth.presentation.AuthActivity;
import com.velvabex.humanid.auth.presentation.contract.NicknameContract.NicknamePresenter;
import com.velvabex.humanid.auth.presentation.contract.NicknameContract.NicknameView;
import com.velvabex.humanid.auth.presentation.di.component.DaggerDocumentComponent;
import com.velvabex.humanid.auth.presentation.di.component.DocumentComponent;

import kotlin.Unit;

public final class ReferralCodeController
        extends BaseMvpController<NicknameView, NicknamePresenter, DocumentComponent>
        implements NicknameView {

    public AnalyticsTracker mAnalytics;
    public ResourcesProvider mResourcesProvider;

    private EditText codeView;
    private View progressView;
    private NimTextView errorView;
    private NimTextView applyView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.screen_referral_code, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View v) {
        codeView = v.findViewById(R.id.screen_referral_code_edit_code);
        progressView = v.findViewById(R.id.screen_referral_code_progress);
        errorView = v.findViewById(R.id.screen_referral_code_error);
        v.findViewById(R.id.screen_referral_code_skip)
                .setOnClickListener(viewBtn -> presenter.onSkipClicked());
        applyView = v.findViewById(R.id.screen_referral_code_apply);
        // The text is read at tap time, so the presenter receives whatever is typed then, possibly
        // an empty string.
        applyView.setOnClickListener(viewBtn -> presenter.onApplyClicked(codeView.getText().toString()));
        // TextWatcherFactory takes a Kotlin function, so the Java lambda has to return
        // Unit.INSTANCE.
        codeView.addTextChangedListener(TextWatcherFactory.INSTANCE.create((CharSequence text) -> {
            presenter.onCodeChanged(text);
            return Unit.INSTANCE;
        }));
    }

    @Override
    public void setCodeValid(boolean valid) {
        // Any validity update also hides an earlier error and resets the text to black, undoing
        // what showCodeError set.
        applyView.setEnabled(valid);
        errorView.setVisibility(View.GONE);
        codeView.setTextColor(mResourcesProvider.getColor(com.velvabex.base.R.color.black));
    }

    @Override
    public void showSavedCode(String code) {
        // setText fires the text watcher added in bindViews, so onCodeChanged also runs for the
        // restored code.
        codeView.setText(code);
    }

    @Override
    public void showCodeError(int messageRes) {
        // messageRes is a string resource id, so the int overload of setText resolves it.
        errorView.setText(messageRes);
        errorView.setVisibility(View.VISIBLE);
        // Showing an error also hides the spinner, so a failed apply ends the progress state.
        progressView.setVisibility(View.GONE);
        codeView.setTextColor(mResourcesProvider.getColor(com.velvabex.base.R.color.red));
    }

    @Override
    public void setProgressVisible(boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Either way the error is hidden, but the red text color from showCodeError stays until
        // setCodeValid runs.
        errorView.setVisibility(View.GONE);
    }

    @Override
    protected void onContextAvailable(Context context) {
        super.onContextAvailable(context);
        // The cast requires the host to be AuthActivity; any other context throws
        // ClassCastException.
        setComponent(DaggerDocumentComponent.builder()
                .authComponent(((AuthActivity) context).getAuthComponent())
                .referralCodeController(this)
                .build());
        getComponent().inject(this);
    }

    @Override
    public void closeWithCode(String code) {
        // Pops only this controller, so the router returns to whatever controller sits beneath it.
        getRouter().popController(this);
    }
}
