/*
 * Declares the country picker's view and presenter. The presenter handles search text, cancel,
 * clear and selection. The view clears the search, toggles its clear buttons, filters its list and
 * returns the chosen Country.
 */
package com.velvabex.humanid.auth.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.velvabex.humanid.auth.data.entity.Country;

public interface CountryContract {

    interface CountryView extends MvpView {

        void clearSearchText();

        void setClearButtonsVisible(boolean visible);

        void filterCountries(CharSequence s);

        void returnSelectedCountry(Country country);
    }

    interface CountryPresenter extends MvpPresenter<CountryView> {

        void searchCountries(CharSequence s);

        void onCancelClicked();

        void selectCountry(Country country);

        void onClearClicked();
    }
}
