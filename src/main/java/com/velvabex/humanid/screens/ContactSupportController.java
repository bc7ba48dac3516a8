package com.velvabex.humanid.screens;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.view.BaseActivity;
import com.velvabex.base.presentation.widget.ImageConfig;
import com.velvabex.base.presentation.widget.NimToolbar;
import com.velvabex.humanid.component.AuthComponent;
import com.velvabex.humanid.component.DaggerAuthComponent;
import com.velvabex.humanid.contract.PhoneAuthContract;
import com.velvabex.humanid.settings.R;

import kotlin.Unit;

/**
 * "Contact support": an e-mail address and a description sent as a support request.
 */
public final class ContactSupportController extends BaseMvpController<PhoneAuthContract.PhoneAuthView, PhoneAuthContract.PhoneAuthPresenter, AuthComponent> implements PhoneAuthContract.PhoneAuthView {

    private NimToolbar toolbar;
    private EditText emailView;
    private EditText descriptionView;

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.screen_contact_support, container, false);
        toolbar = view.findViewById(R.id.screen_contact_support_toolbar);
        emailView = view.findViewById(R.id.screen_contact_support_edit_email);
        descriptionView = view.findViewById(R.id.screen_contact_support_edit_description);
        toolbar.setOnBackListener(it -> {
            getRouter().popController(ContactSupportController.this);
            return Unit.INSTANCE;
        });
        emailView.addTextChangedListener(new AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.sendPhone(s.toString());
            }
        });
        descriptionView.addTextChangedListener(new AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                presenter.verifyCode(s.toString());
            }
        });
        return view;
    }

    @Override
    protected void onContextAvailable(@NonNull Context context) {
        super.onContextAvailable(context);
        setComponent(DaggerAuthComponent.builder()
                .setParentComponent(((BaseActivity) context).getComponent())
                .build());
        getComponent().inject(this);
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        presenter.verifyCode(descriptionView.getText().toString());
        if (emailView.length() == 0) {
            presenter.onRetry();
        }
    }

    // The request was sent
    @Override
    public void showProgress() {
        Toast.makeText(getActivity(), R.string.screen_contact_support_sent, Toast.LENGTH_SHORT).show();
        getRouter().popController(this);
    }

    // The send button, valid or not
    @Override
    public void showMessage(ImageConfig config) {
        toolbar.setRightImage(config);
    }

    @Override
    public void showError(Exception error) {
        Toast.makeText(getActivity(), getResources().getString(R.string.screen_contact_support_error, error.getMessage()), Toast.LENGTH_SHORT).show();
    }

    // Fills in the user's e-mail address
    @Override
    public void sendPhone(String email) {
        emailView.setText(email);
    }

    @Override
    public void setLoading(boolean loading) {
        toolbar.setProgress(loading);
    }

    private abstract static class AfterTextChanged implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
