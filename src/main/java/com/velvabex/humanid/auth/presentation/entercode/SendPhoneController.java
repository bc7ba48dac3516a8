/*
 * Runs the phone-number entry screen: the user picks a country, types a number, and submits it,
 * while a country-code presenter supplies the country and handles the send. onCreateView binds the
 * four widget fields and wires the listeners, and onViewBound then asks the presenter to detect a
 * country. Submitting by button or by the field's apply action goes through submitPhone to the
 * presenter. The presenter answers through showCountry, showProgress, hideProgress, showError,
 * openCodeEntry and openCountryList. onAttach builds the ScanComponent from the hosting
 * AuthActivity and injects this controller, which is how presenter is set.
 */
package com.velvabex.humanid.auth.presentation.entercode;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.velvabex.base.presentation.controller.base.BaseMvpController;
import com.velvabex.base.presentation.widget.NimProgressButton;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.base.R;
import com.velvabex.humanid.auth.countries.CountryLoader;
import com.velvabex.humanid.auth.data.entity.Country;
import com.velvabex.humanid.auth.presentation.AuthActivity;
import com.velvabex.humanid.auth.presentation.contract.CountryCodeContract;
import com.velvabex.humanid.auth.presentation.di.component.DaggerScanComponent;
import com.velvabex.humanid.auth.presentation.di.component.ScanComponent;
import com.velvabex.humanid.auth.presentation.widget.PhoneEditText;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Acts as both the Conductor controller and the CountryCodeView the presenter drives. Every widget
 * field stays null until bindViews runs, and any method that reads one before then throws
 * UninitializedPropertyAccessException.
 */
public final class SendPhoneController extends BaseMvpController<CountryCodeContract.CountryCodeView, CountryCodeContract.CountryCodePresenter, ScanComponent> implements CountryCodeContract.CountryCodeView {

    /**
     * Holds no members of its own; this constant is its only instance.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Shows the selected country's dial code; the other three widget fields are assigned in the
     * same bindViews pass.
     */
    private NimTextView countryCode;
    private PhoneEditText phoneEditView;
    private NimProgressButton nextButton;
    private ImageView countryIcon;

    /**
     * Does nothing when the controller has no view, because the flag bitmap needs a Context. When
     * a view exists, it swaps the placeholder flag for the country's flag, loaded by ISO code. It
     * then shows the dial code and hands the country to the phone field.
     */
    @Override
    public void showCountry(Country country) {
        Context context;
        Intrinsics.checkParameterIsNotNull(country, "country");
        View view = getView();
        if (view != null) {
            context = view.getContext();
        } else {
            context = null;
        }
        if (context != null) {
            ImageView imageView = this.countryIcon;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("countryIcon");
                throw null;
            }
            // Replaces the unknown-flag image that bindViews set, so the icon shows the
            // placeholder until the first country arrives.
            imageView.setImageBitmap(CountryLoader.instance.loadFlag(country.getIsoCode(), context));
            NimTextView nimTextView = this.countryCode;
            if (nimTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("countryCode");
                throw null;
            }
            nimTextView.setText((CharSequence) country.getDialCode());
            PhoneEditText phoneEditText = this.phoneEditView;
            if (phoneEditText != null) {
                // Gives the phone field the country so its raw and formatted numbers, read later
                // by submitPhone, match the shown dial code.
                phoneEditText.setCountry(country);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("phoneEditView");
                throw null;
            }
        }
    }

    /**
     * Goes through getPhoneEditView, so it throws rather than returning null when the view has not
     * been bound.
     */
    @Override
    public View getPhoneView() {
        return (View) getPhoneEditView();
    }

    /**
     * The order matters: bindViews must run before setupPhoneListeners and the click wiring,
     * because both read the fields that bindViews assigns.
     */
    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "container");
        // attachToRoot is false, because the router adds the returned view to the container
        // itself.
        View inflate = layoutInflater.inflate(R.layout.screen_send_phone, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
        bindViews(inflate);
        setupPhoneListeners();
        NimProgressButton nimProgressButton = this.nextButton;
        if (nimProgressButton != null) {
            // A tap on the button and the phone field's apply action both end in submitPhone, so
            // the two paths send identical data.
            nimProgressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    submitPhone();
                }
            });
            return inflate;
        }
        Intrinsics.throwUninitializedPropertyAccessException("btnNext");
        throw null;
    }

    /**
     * Country detection starts only after the view exists, because it needs the view's Context.
     */
    @Override
    protected void onViewBound(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewBound(view);
        CountryCodeContract.CountryCodePresenter countryCodePresenter = presenter;
        Context context = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
        countryCodePresenter.detectCountry(context);
    }

    /**
     * Releases the progress button before the base class detaches the view.
     */
    @Override
    protected void onDetachView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        NimProgressButton nimProgressButton = this.nextButton;
        if (nimProgressButton != null) {
            nimProgressButton.release();
            super.onDetachView(view);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnNext");
            throw null;
        }
    }

    /**
     * Public entry point for handing a chosen country to the presenter. Unlike the other paths, it
     * checks presenter for null, so a call made before injection is silently dropped.
     */
    public final void selectCountry(Country country) {
        Intrinsics.checkParameterIsNotNull(country, "country");
        CountryCodeContract.CountryCodePresenter countryCodePresenter = presenter;
        if (countryCodePresenter != null) {
            countryCodePresenter.selectCountry(country);
        }
    }

    /**
     * Returns the bound phone field and throws UninitializedPropertyAccessException instead of
     * returning null.
     */
    protected PhoneEditText getPhoneEditView() {
        PhoneEditText phoneEditText = this.phoneEditView;
        if (phoneEditText != null) {
            return phoneEditText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("phoneEditView");
        throw null;
    }

    /**
     * Reads two forms of the same input, the full raw number and the full formatted number, and
     * passes both to the presenter in one call.
     */
    private final void submitPhone() {
        CountryCodeContract.CountryCodePresenter countryCodePresenter = presenter;
        PhoneEditText phoneEditText = this.phoneEditView;
        if (phoneEditText != null) {
            String fullRawPhoneNumber = phoneEditText.getFullRawPhoneNumber();
            PhoneEditText phoneEditText2 = this.phoneEditView;
            if (phoneEditText2 != null) {
                countryCodePresenter.onSendCodeClicked(fullRawPhoneNumber, phoneEditText2.getFullFormattedPhoneNumber());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("phoneEditView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("phoneEditView");
            throw null;
        }
    }

    /**
     * Assigns all four widget fields from the screen_send_phone layout, using the fixed view ids.
     * The casts throw ClassCastException if the layout puts a different widget type under one of
     * those ids.
     */
    private final void bindViews(View view) {
        View findViewById = view.findViewById(R.id.screen_send_phone_code_country);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.s…_send_phone_code_country)");
        this.countryCode = (NimTextView) findViewById;
        View findViewById2 = view.findViewById(R.id.screen_send_phone_edit);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.screen_send_phone_edit)");
        this.phoneEditView = (PhoneEditText) findViewById2;
        View findViewById3 = view.findViewById(R.id.screen_send_phone_next);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.screen_send_phone_next)");
        this.nextButton = (NimProgressButton) findViewById3;
        View findViewById4 = view.findViewById(R.id.screen_send_phone_icon_country);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.s…_send_phone_icon_country)");
        this.countryIcon = (ImageView) findViewById4;
        ImageView imageView = this.countryIcon;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("countryIcon");
            throw null;
        }
        CountryLoader countryLoader = CountryLoader.instance;
        Context context = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
        // Starts with the unknown-country flag, so the icon is never empty before showCountry
        // supplies a real one.
        imageView.setImageBitmap(countryLoader.loadUnknownFlag(context));
        ((LinearLayout) view.findViewById(R.id.screen_send_phone_country_container)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                presenter.onCountryClick();
            }
        });
    }

    /**
     * The validity listener keeps the button's look and its enabled state in step, so an invalid
     * number can neither be tapped nor looks tappable.
     */
    private final void setupPhoneListeners() {
        PhoneEditText phoneEditText = this.phoneEditView;
        if (phoneEditText != null) {
            phoneEditText.setOnValidChangeListener(new PhoneEditText.OnValidChangeListener() {
                @Override
                public void onValidChange(boolean isValid) {
                    setNextAlpha(isValid);
                    NimProgressButton nimProgressButton = nextButton;
                    if (nimProgressButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnNext");
                        throw null;
                    }
                    nimProgressButton.setEnabled(isValid);
                }
            });
            PhoneEditText phoneEditText2 = this.phoneEditView;
            if (phoneEditText2 != null) {
                phoneEditText2.setOnApplyListener(new PhoneEditText.OnApplyListener() {
                    @Override
                    public void onApply(String rawPhoneNumber) {
                        Intrinsics.checkParameterIsNotNull(rawPhoneNumber, "rawPhoneNumber");
                        submitPhone();
                    }
                });
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("phoneEditView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("phoneEditView");
            throw null;
        }
    }

    /**
     * A valid number gives full opacity (1.0); an invalid one dims the button to 0.1.
     */
    private final void setNextAlpha(boolean z) {
        NimProgressButton nimProgressButton = this.nextButton;
        if (nimProgressButton != null) {
            nimProgressButton.setAlpha(z ? 1.0f : 0.1f);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnNext");
            throw null;
        }
    }

    /**
     * Stops the spinner, puts the label back and re-enables the button so the user can submit
     * again after a failed or finished request.
     */
    @Override
    public void hideProgress() {
        NimProgressButton nimProgressButton = this.nextButton;
        if (nimProgressButton != null) {
            nimProgressButton.hideProgress();
            NimProgressButton nimProgressButton2 = this.nextButton;
            if (nimProgressButton2 != null) {
                nimProgressButton2.restoreText();
                NimProgressButton nimProgressButton3 = this.nextButton;
                if (nimProgressButton3 != null) {
                    nimProgressButton3.setEnabled(true);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnNext");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btnNext");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnNext");
            throw null;
        }
    }

    /**
     * Disables the button while the spinner runs, so repeated taps cannot send the number again
     * mid-request.
     */
    @Override
    public void showProgress() {
        NimProgressButton nimProgressButton = this.nextButton;
        if (nimProgressButton != null) {
            nimProgressButton.showProgress();
            NimProgressButton nimProgressButton2 = this.nextButton;
            if (nimProgressButton2 != null) {
                nimProgressButton2.setEnabled(false);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btnNext");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnNext");
            throw null;
        }
    }

    /**
     * Pushes the next screen with the real number, the formatted number and the request id stored
     * in its args bundle under the fixed keys REAL_NUMBER, FORMATTED_NUMBER and REQUEST_ID.
     * Horizontal slides are used for both the push and the pop.
     */
    @Override
    public void openCodeEntry(String realNumber, String numberFormatted, String requestId) {
        Intrinsics.checkParameterIsNotNull(realNumber, "realNumber");
        Intrinsics.checkParameterIsNotNull(numberFormatted, "numberFormatted");
        Intrinsics.checkParameterIsNotNull(requestId, "requestId");
        SignUpFragment signUpFragment = new SignUpFragment();
        Bundle args = signUpFragment.getArgs();
        args.putString("REAL_NUMBER", realNumber);
        args.putString("FORMATTED_NUMBER", numberFormatted);
        args.putString("REQUEST_ID", requestId);
        getRouter().pushController(RouterTransaction.with(signUpFragment).pushChangeHandler(new HorizontalChangeHandler()).popChangeHandler(new HorizontalChangeHandler()));
    }

    @Override
    public void openCountryList() {
        // Passes this controller into the list screen, so that screen holds a reference it can use
        // to reach selectCountry.
        getRouter().pushController(RouterTransaction.with(new CountryListScreen(this)).pushChangeHandler(new HorizontalChangeHandler()).popChangeHandler(new HorizontalChangeHandler()));
    }

    /**
     * Adds nothing to the base class's error display.
     */
    @Override
    public void showError(int messageRes) {
        super.showError(messageRes);
    }

    /**
     * The cast throws ClassCastException unless the host is an AuthActivity. The built component
     * injects this controller, and that injection assigns presenter, which every other method
     * except selectCountry uses without a null check.
     */
    @Override
    protected void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
        setComponent(DaggerScanComponent.builder().authComponent(((AuthActivity) context).getAuthComponent()).view(this).build());
        getComponent().inject(this);
    }

    /**
     * Has no members and only a private constructor; the synthetic overload takes an unused marker
     * and forwards to it.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
