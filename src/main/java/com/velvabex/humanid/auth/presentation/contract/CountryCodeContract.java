package com.velvabex.humanid.auth.presentation.contract;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.velvabex.humanid.auth.data.entity.Country;

/**
 * This interface describes {@link CountryCodePresenter} and {@link CountryCodeView} contracts
 */
public interface CountryCodeContract {

    /**
     * View side of the phone-entry screen, driven by CountryCodePresenter.
     */
    interface CountryCodeView extends MvpView {
        void showError(int content);

        void showCountry(Country mCountry);

        /**
         * Pairs with hideProgress. Each show should be matched by a hide.
         */
        void showProgress();

        void hideProgress();

        /**
         * Three String arguments in a fixed order. Swapping them still compiles, so keep the order
         * exact.
         */
        void openCodeEntry(String realNumber, String numberFormatted, String requestId);

        void openCountryList();
    }

    /**
     * Its onSendCodeClicked takes the raw number first and the formatted one second.
     */
    interface CountryCodePresenter extends MvpPresenter<CountryCodeView> {

        /**
         * Handle click to the send code button.
         *
         * @param phoneNumber phone number to verify
         */
        void onSendCodeClicked(String phoneNumber, String formattedPhoneNumber);

        /**
         * Set current country.
         *
         * @param country {@link Country}
         */
        void selectCountry(Country country);

        /**
         * Set country code using the given context.
         *
         * @param context Application's context.
         */
        void detectCountry(Context context);

        void onCountryClick();

    }
}
