/*
 * Drives the country and phone step of sign-in: it works out the user's country, keeps the chosen
 * one, and asks the server to send an SMS code. Country detection runs off the main thread. It
 * checks the network operator's ISO code and then the locale against the loaded country list. The
 * result is stored, pushed to the view and replayed whenever a view attaches. Sending a code shows
 * progress first; on success it opens code entry with the server's request id, and on failure it
 * reports the error, hides progress and shows a message. Every view update goes through Mosby's
 * ifViewAttached, so it is dropped while no view is attached.
 */
package com.velvabex.humanid.auth.presentation.country

import android.content.Context
import android.telephony.TelephonyManager
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.velvabex.base.data.utils.ApiException
import com.velvabex.base.data.utils.ErrorHandler
import com.velvabex.base.data.utils.subscribeSafely
import com.velvabex.base.data.utils.unwrapResultBody
import com.velvabex.base.presentation.utils.AnalyticsTracker
import com.velvabex.base.presentation.utils.ErrorReporter
import com.velvabex.base.presentation.presenter.BasePresenter
import com.velvabex.base.presentation.resources.ResourcesProvider
import com.velvabex.base.R
import com.velvabex.humanid.auth.countries.CountryLoader
import com.velvabex.humanid.auth.data.api.AuthApi
import com.velvabex.humanid.auth.data.entity.Country
import com.velvabex.humanid.auth.data.request.PhoneRequest
import com.velvabex.humanid.auth.presentation.contract.CountryCodeContract
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CountryPresenter2(private val analytics: AnalyticsTracker,
                        private val mNimApi: AuthApi,
                        private val mResources: ResourcesProvider,
                        private val mErrorHandler: ErrorHandler) : BasePresenter<CountryCodeContract.CountryCodeView>(),
        CountryCodeContract.CountryCodePresenter {

    /**
     * Shared by detection and manual picks; once set, detectCountry does nothing and attachView
     * re-sends it to each newly attached view.
     */
    private var selectedCountry: Country? = null

    override fun detectCountry(context: Context) {
        // A country already picked or detected is kept, so detection cannot overwrite the user's
        // choice.
        if (selectedCountry != null) return
        // The lookup reads telephony and loads the country list on an io thread, and results come
        // back on the main thread. When no country matches, the Maybe completes empty and neither
        // step below runs; errors are only reported.
        disposables.add(selfCountryMaybe(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Country> { country ->
                    selectCountry(country)
                    sendCountryToView(country)
                }, ErrorLogAction))
    }

    private fun sendCountryToView(country: Country) {
        ifViewAttached(SelectedCountryAction(country))
    }

    /**
     * Only stores the country; showing it is left to sendCountryToView.
     */
    override fun selectCountry(country: Country) {
        selectedCountry = country
    }

    override fun attachView(view: CountryCodeContract.CountryCodeView) {
        super.attachView(view)
        // Replays a stored country so a view recreated after detection still shows it.
        selectedCountry?.let { sendCountryToView(it) }
    }

    private fun selfCountryMaybe(context: Context): Maybe<Country> {
        // fromCallable turns a null from getSelfCountry into an empty Maybe rather than an error.
        return Maybe.fromCallable { getSelfCountry(context) }
    }

    // Network operator's country first, the locale's country as fallback.
    private fun getSelfCountry(context: Context): Country? {
        val telephonyManager = getTelephonyManager(context)
        val countries = loadCountries(context)
        // networkCountryIso is compared case-insensitively to the list's countryISO. With no match
        // the locale's country is tried, and null is returned if that fails too.
        var country = findCountryByIso(telephonyManager.networkCountryIso, countries)
        if (country == null) {
            country = findCountryByIso(mResources.locale.country, countries)
        }
        return country
    }

    private fun loadCountries(context: Context): List<Country> = CountryLoader.instance.loadCountries(context)

    private fun getTelephonyManager(context: Context): TelephonyManager {
        return context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    override fun onCountryClick() {
        ifViewAttached(ViewDismissAction)
    }

    private object ViewDismissAction : MvpBasePresenter.ViewAction<CountryCodeContract.CountryCodeView> {
        override fun run(view: CountryCodeContract.CountryCodeView) = view.openCountryList()
    }

    override fun onSendCodeClicked(phone: String?, formattedPhone: String?) {
        // Both numbers are needed for code entry; if either is null the view shows the
        // selected-country error instead of calling the server.
        if (phone != null && formattedPhone != null) {
            analytics.logEvent("r_send_code")
            // Progress is shown before the request so it covers the whole network call;
            // ApiErrorAction hides it on failure.
            ifViewAttached(ShowCodeInputAction)
            disposables.add(subscribeSafely(
                    unwrapResultBody(mNimApi.sendSms(PhoneRequest(phone)), mErrorHandler),
                    { response ->
                        ifViewAttached(object : MvpBasePresenter.ViewAction<CountryCodeContract.CountryCodeView> {
                            override fun run(view: CountryCodeContract.CountryCodeView) {
                                // The requestId from the sendSms response is handed on with both
                                // numbers for the next step.
                                view.openCodeEntry(phone, formattedPhone, response.requestId)
                                analytics.logEvent("sms_request_posted")
                            }
                        })
                    },
                    this::showError)
            )
        } else {
            ifViewAttached(CountryErrorAction)
        }
    }

    private fun showError(e: Throwable) {
        // Every send failure is reported before the view shows it.
        ErrorReporter.report(e)
        ifViewAttached(ApiErrorAction(e))
    }

    /**
     * First match wins, so duplicate ISO codes in the list resolve to the earliest entry.
     */
    private fun findCountryByIso(iso: String, list: List<Country>): Country? {
        return list.firstOrNull { it.countryISO.equals(iso, ignoreCase = true) }
    }

    private class SelectedCountryAction(private val country: Country) : MvpBasePresenter.ViewAction<CountryCodeContract.CountryCodeView> {
        override fun run(view: CountryCodeContract.CountryCodeView) {
            view.showCountry(country)
        }
    }

    /**
     * Detection failures are only reported; the view gets no message and the country stays unset.
     */
    private object ErrorLogAction : Consumer<Throwable> {
        override fun accept(e: Throwable) = ErrorReporter.report(e)
    }

    private object ShowCodeInputAction : MvpBasePresenter.ViewAction<CountryCodeContract.CountryCodeView> {
        override fun run(view: CountryCodeContract.CountryCodeView) {
            view.showProgress()
        }
    }

    private object CountryErrorAction : MvpBasePresenter.ViewAction<CountryCodeContract.CountryCodeView> {
        override fun run(view: CountryCodeContract.CountryCodeView) {
            view.showError(R.string.selected_country_error)
        }
    }

    private class ApiErrorAction(private val throwable: Throwable) : MvpBasePresenter.ViewAction<CountryCodeContract.CountryCodeView> {
        override fun run(view: CountryCodeContract.CountryCodeView) {
            view.hideProgress()
            // An error not mapped by ApiException.fromThrowable, or one with no message resource,
            // falls back to the internet connection error text.
            view.showError(ApiException.fromThrowable(throwable)?.errorMessageRes
                    ?: com.velvabex.base.R.string.internet_connection_error)
        }
    }
}
