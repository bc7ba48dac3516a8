package com.velvabex.humanid.screens;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.view.BaseActivity;
import com.velvabex.base.presentation.widget.ImageConfig;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.base.presentation.widget.NimToolbar;
import com.velvabex.humanid.component.DaggerSignInComponent;
import com.velvabex.humanid.component.SignInComponent;
import com.velvabex.humanid.contract.SignInContract;
import com.velvabex.humanid.dialog.AlreadyRequestedDialog;
import com.velvabex.humanid.settings.R;

import kotlin.Unit;

/**
 * "Download my data": asks for an e-mail address and requests a link to the user's private data.
 */
public final class DownloadDataController extends BaseMvpController<SignInContract.SignInView, SignInContract.SignInPresenter, SignInComponent> implements SignInContract.SignInView {

    private NimToolbar toolbar;
    private TextInputLayout emailLayout;
    private EditText emailView;
    private NimTextView sentView;

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.screen_download_data, container, false);
        toolbar = view.findViewById(R.id.screen_download_data_toolbar);
        emailLayout = view.findViewById(R.id.screen_download_data_layout_email);
        emailView = view.findViewById(R.id.screen_download_data_edit_email);
        sentView = view.findViewById(R.id.screen_download_data_sent);
        toolbar.setOnBackListener(it -> {
            getRouter().popController(DownloadDataController.this);
            return Unit.INSTANCE;
        });
        toolbar.setRightImage(new ImageConfig(false, null, R.drawable.ic_send_valid, it -> {
            presenter.submitPhone(emailView.getText().toString());
            return Unit.INSTANCE;
        }));
        emailView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                emailLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    @Override
    protected void onContextAvailable(@NonNull Context context) {
        super.onContextAvailable(context);
        setComponent(DaggerSignInComponent.builder()
                .setParentComponent(((BaseActivity) context).getComponent())
                .setDownloadDataController(this)
                .build());
        getComponent().inject(this);
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        if (emailView.length() == 0) {
            presenter.onRetry();
        }
    }

    // The link was already requested
    @Override
    public void showProgress() {
        new AlreadyRequestedDialog.Builder(getActivity()).buildAndShow();
    }

    // The link was sent to the given address
    @Override
    public void showError(String email) {
        sentView.setText(getResources().getString(R.string.screen_download_data_sent, email));
        sentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoading(boolean loading) {
        toolbar.setProgress(loading);
    }

    @Override
    public void showTimer(int messageRes) {
        emailLayout.setError(getResources().getString(messageRes));
    }

    @Override
    public void showPhone(String email) {
        emailView.setText(email);
    }
}
