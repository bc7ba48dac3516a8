package com.velvabex.humanid.auth.presentation.contract;

import com.c.a.a.c_2;
import com.c.a.a.d;
import com.velvabex.humanid.auth.data.entity.Country;

public interface CountryContract {

    interface CountryView extends d {

        void setSearchText(CharSequence s);

        void setProgressVisible(boolean visible);

        void showCountries();

        void onCountrySelected(Country country);
    }

    interface CountryPresenter extends c_2<CountryView> {

        void onSearchTextChanged(CharSequence s);

        void clearSearch();

        void selectCountry(Country country);

        void loadCountries();
    }
}
