package com.velvabex.humanid.auth.presentation.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.velvabex.humanid.auth.data.entity.Country;

public interface CountryContract {

    interface CountryView extends MvpView {

        void showLoading();

        void setNextEnabled(boolean visible);

        void showFilter(CharSequence s);

        void showSelectedCountry(Country country);
    }

    interface CountryPresenter extends MvpPresenter<CountryView> {

        void searchCountries(CharSequence s);

        void onDestroy();

        void selectCountry(Country country);

        void loadCountries();
    }
}
