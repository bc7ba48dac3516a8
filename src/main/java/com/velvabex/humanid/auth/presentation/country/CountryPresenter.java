/*
 * Presenter for a country picker. It passes search text to the attached view for filtering and
 * clear-button visibility, returns the chosen country to the view, and logs a screen event on
 * attach. Clearing sets a one-shot flag, then asks the view to empty its search text, so the next
 * search change is skipped.
 */
package com.velvabex.humanid.auth.presentation.country;

import android.text.TextUtils;

import com.velvabex.base.presentation.presenter.BasePresenter;
import com.velvabex.base.presentation.utils.AnalyticsTracker;
import com.velvabex.humanid.auth.data.entity.Country;
import com.velvabex.humanid.auth.presentation.contract.CountryContract;

public final class CountryPresenter extends BasePresenter<CountryContract.CountryView> implements CountryContract.CountryPresenter {

    private final AnalyticsTracker analytics;

    // When set, the next search change is skipped once
    private boolean ignoreNextChange;

    public CountryPresenter(AnalyticsTracker analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onClearClicked() {
        // Set before clearing so the next searchCountries call consumes the flag and does nothing.
        // A plain cancel does not set it, so its change still filters.
        ignoreNextChange = true;

        onCancelClicked();
    }

    @Override
    public void onCancelClicked() {
        ifViewAttached(c -> c.clearSearchText());
    }

    @Override
    public void attachView(CountryContract.CountryView view) {
        super.attachView(view);

        analytics.track("r_country");
    }

    @Override
    public void selectCountry(Country country) {
        ifViewAttached(c -> c.returnSelectedCountry(country));
    }

    @Override
    public void searchCountries(CharSequence searchFilter) {
        // Only one call is skipped. The flag resets here, so every later change filters again. An
        // empty filter hides the clear buttons.
        if (ignoreNextChange) {
            ignoreNextChange = false;
        } else {
            ifViewAttached(view -> {
                view.filterCountries(searchFilter);
                view.setClearButtonsVisible(!TextUtils.isEmpty(searchFilter));
            });
        }
    }
}
