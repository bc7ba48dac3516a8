package com.velvabex.humanid.auth.presentation.country

import android.content.Context
import android.telephony.TelephonyManager
import com.c.a.a.b_2
import com.velvabex.base.data.utils.ApiException
import com.velvabex.base.data.utils.ErrorHandler
import com.velvabex.base.data.utils.subscribeSafely
import com.velvabex.base.data.utils.unwrapResultBody
import com.velvabex.base.presentation.utils.AnalyticsTracker
import com.velvabex.base.presentation.analytics.ErrorReporter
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

    private var selectedCountry: Country? = null

    override fun loadCountries(context: Context) {
        if (selectedCountry != null) return
        disposables.a(selfCountryMaybe(context)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Country> { country ->
                    selectCountry(country)
                    sendCountryToView(country)
                }, ErrorLogAction))
    }

    private fun sendCountryToView(country: Country) {
        a(SelectedCountryAction(country))
    }

    override fun selectCountry(country: Country) {
        selectedCountry = country
    }

    override fun a(view: CountryCodeContract.CountryCodeView) {
        super.a(view)
        selectedCountry?.let { sendCountryToView(it) }
    }

    private fun selfCountryMaybe(context: Context): Maybe<Country> {
        return Maybe.fromCallable { getSelfCountry(context) }
    }

    // Network operator's country first, the locale's country as fallback.
    private fun getSelfCountry(context: Context): Country? {
        val telephonyManager = getTelephonyManager(context)
        val countries = loadCountries2(context)
        var country = findCountryByIso(telephonyManager.networkCountryIso, countries)
        if (country == null) {
            country = findCountryByIso(mResources.locale.country, countries)
        }
        return country
    }

    private fun loadCountries2(context: Context): List<Country> = CountryLoader.loadCountries(context)

    private fun getTelephonyManager(context: Context): TelephonyManager {
        return context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    override fun onContinueClicked() {
        a(ViewDismissAction)
    }

    private object ViewDismissAction : b_2.a_2<CountryCodeContract.CountryCodeView> {
        override fun a(view: CountryCodeContract.CountryCodeView) = view.showLoading()
    }

    override fun onPhoneChanged(phone: String?, code: String?) {
        if (phone != null && code != null) {
            analytics.logEvent("r_send_code")
            a(ShowCodeInputAction)
            disposables.a(subscribeSafely(
                    unwrapResultBody(mNimApi.sendSms(PhoneRequest(phone)), mErrorHandler),
                    { response ->
                        a(object : b_2.a_2<CountryCodeContract.CountryCodeView> {
                            override fun a(view: CountryCodeContract.CountryCodeView) {
                                view.showPhoneNumber(phone, code, response.requestId)
                                analytics.logEvent("sms_request_posted")
                            }
                        })
                    },
                    this::showError)
            )
        } else {
            a(CountryErrorAction)
        }
    }

    private fun showError(e: Throwable) {
        ErrorReporter.report(e)
        a(ApiErrorAction(e))
    }

    private fun findCountryByIso(iso: String, list: List<Country>): Country? {
        return list.firstOrNull { it.countryISO.equals(iso, ignoreCase = true) }
    }

    private class SelectedCountryAction(private val country: Country) : b_2.a_2<CountryCodeContract.CountryCodeView> {
        override fun a(view: CountryCodeContract.CountryCodeView) {
            view.showCountry(country)
        }
    }

    private object ErrorLogAction : Consumer<Throwable> {
        override fun accept(e: Throwable) = ErrorReporter.report(e)
    }

    private object ShowCodeInputAction : b_2.a_2<CountryCodeContract.CountryCodeView> {
        override fun a(view: CountryCodeContract.CountryCodeView) {
            view.hideLoading()
        }
    }

    private object CountryErrorAction : b_2.a_2<CountryCodeContract.CountryCodeView> {
        override fun a(view: CountryCodeContract.CountryCodeView) {
            view.showError(R.string.selected_country_error)
        }
    }

    private class ApiErrorAction(private val throwable: Throwable) : b_2.a_2<CountryCodeContract.CountryCodeView> {
        override fun a(view: CountryCodeContract.CountryCodeView) {
            view.showCountryPicker()
            view.showError(ApiException.fromThrowable(throwable)?.errorMessageRes
                    ?: com.velvabex.base.R.string.internet_connection_error)
        }
    }
}
