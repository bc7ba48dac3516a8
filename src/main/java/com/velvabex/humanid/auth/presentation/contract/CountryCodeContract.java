package com.velvabex.humanid.auth.presentation.contract;

import android.content.Context;

import com.c.a.a.c_2;
import com.c.a.a.d;
import com.velvabex.humanid.auth.data.entity.Country;

/**
 * This interface describes {@link CountryCodePresenter} and {@link CountryCodeView} contracts
 */
public interface CountryCodeContract {

    interface CountryCodeView extends d {
        /**
         * Show possible phone number verification error.
         */
        void showPhoneError(String countryCode, String phoneNumber, String example);

        void showMessage(int content);

        void showCountry(Country mCountry);

        void showProgress();

        void hideProgress();

        void openCodeEntry();
    }

    interface CountryCodePresenter extends c_2<CountryCodeView> {

        /**
         * Handle click to the send code button.
         *
         * @param phoneNumber phone number to verify
         */
        void onSendCodeClicked(String countryCode, String phoneNumber);

        /**
         * Set current country.
         *
         * @param country {@link Country}
         */
        void setCountry(Country country);

        /**
         * Set country code using the given context.
         *
         * @param context Application's context.
         */
        void detectCountry(Context context);

        void onCountryClicked();

    }
}
