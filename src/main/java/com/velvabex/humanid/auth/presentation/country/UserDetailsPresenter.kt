/*
 * Presenter for a profile-details step: it edits the saved user loaded at construction from view
 * callbacks (birthdate, gender, photo, email, nickname, text fields) and pushes results to the
 * view through ViewAction objects that run only while a view is attached. Typed nicknames pass
 * through a BehaviorSubject that is debounced and deduplicated, then local validation, then a
 * server availability check. Apply sends the edited user to the API and stores the reply. If a
 * nickname was read from preferences, it is then submitted as a referral code before the next
 * screen opens, whether or not that call succeeds.
 */
package com.velvabex.humanid.auth.presentation.country

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.velvabex.base.R
import com.velvabex.base.data.ApiClient
import com.velvabex.base.data.response.UserResponse
import com.velvabex.base.data.user.EnteredInfo
import com.velvabex.base.data.user.Gender
import com.velvabex.base.data.utils.ApiException
import com.velvabex.base.data.utils.ErrorHandler
import com.velvabex.base.data.utils.applyResultTransform
import com.velvabex.base.data.utils.subscribeSafely
import com.velvabex.base.data.utils.unwrapResultBody
import com.velvabex.base.domain.model.isMale
import com.velvabex.base.domain.user.UserRepository
import com.velvabex.base.presentation.utils.AnalyticsTracker
import com.velvabex.base.presentation.utils.ErrorReporter
import com.velvabex.base.presentation.utils.PreferenceUtils
import com.velvabex.base.presentation.utils.TextValidator
import com.velvabex.base.presentation.presenter.BasePresenter
import com.velvabex.humanid.auth.data.api.AuthApi
import com.velvabex.humanid.auth.data.request.RefCodeRequest
import com.velvabex.humanid.auth.presentation.contract.ProfileDetailsContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit

class UserDetailsPresenter(val analytics: AnalyticsTracker,
                           private val authApi: AuthApi,
                           private val userRepository: UserRepository,
                           private val errorHandler: ErrorHandler,
                           private val photoManager: ApiClient,
                           private val preferenceUtils: PreferenceUtils) : BasePresenter<ProfileDetailsContract.ProfileDetailsView>(), ProfileDetailsContract.ProfileDetailsPresenter {

    private val nicknameSubject = BehaviorSubject.create<String>()
    private val disposables3 = CompositeDisposable()
    /**
     * Throws at construction if no user is saved; every callback mutates this one object in place,
     * and Apply sends its current state.
     */
    private val userInfo = userRepository.savedUser!!

    /**
     * Holds the latest availability request so a newer check can dispose an older one still in
     * flight.
     */
    private var nicknameCheck: Disposable? = null
    /**
     * Reloaded from preferences on each attach, not from typing; a non-blank value makes
     * onUserSaved submit it as a referral code.
     */
    private var nickname: String? = null
    /**
     * Kept here so a re-attached view is shown the last email passed to onEmailChanged.
     */
    private var email: String? = null

    override fun attachView(view: ProfileDetailsContract.ProfileDetailsView) {
        super.attachView(view)

        // The nickname stream is subscribed before the view is populated, so typing events from
        // this attach are observed.
        observeNickname()
        view.showEmail(email)
        populateNickname(view)

        view.showUser(userInfo)
    }

    private fun populateNickname(view: ProfileDetailsContract.ProfileDetailsView) {
        nickname = preferenceUtils.nickname
        if (nickname.isNullOrEmpty()) {
            view.showReferralCodeButton()
        } else {
            view.showReferralCode(nickname!!)
        }
    }

    override fun onStop() {
        super.onStop()
        disposables3.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables3.dispose()
    }

    override fun onBirthdateClicked() {
        ifViewAttached(SetCalendarAction())
    }

    /**
     * Only these four text fields come from the form; birthdate, gender, avatar, email and
     * nickname were already set on userInfo by earlier callbacks.
     */
    override fun onApplyClicked(info: EnteredInfo) {
        ifViewAttached(ShowLoadingAction())
        userInfo.displayName = info.displayName
        userInfo.city = info.city
        userInfo.firstName = info.firstName
        userInfo.lastName = info.lastName
        disposables.add(authApi.updateUser(userRepository.toBaseUser(userInfo))
                .unwrapResultBody(errorHandler)
                .subscribeSafely({ this.onUserSaved(it) }, { this.showSaveError(it) }))
    }

    private fun onUserSaved(response: UserResponse) {
        userRepository.updateUser(response.user)
        // True for null or blank: null?.isBlank() is null and null != false, and "  ".isBlank() is
        // true. For "abc" it is false, so saveNickname runs.
        if (nickname?.isBlank() != false) {
            ifViewAttached(MvpBasePresenter.ViewAction { view ->
                view.setApplyLoading(false)
                view.openBlockchainScreen()
                analytics.trackEvent("r_finish")
            })
        } else {
            saveNickname()
        }
    }

    private fun saveNickname() {
        // nickname is non-null here because onUserSaved only calls this when it is not null or
        // blank.
        disposables.add(authApi.submitRefCode(RefCodeRequest(nickname!!))
                .applyResultTransform()
                .subscribeSafely({
                    ifViewAttached(MvpBasePresenter.ViewAction { view ->
                        view.openBlockchainScreen()
                        analytics.trackEvent("r_finish")
                    })

                }, {

                    ifViewAttached(MvpBasePresenter.ViewAction { view ->
                        view.openBlockchainScreen()
                        analytics.trackEvent("r_finish")
                    })

                }))
    }

    private fun showSaveError(e: Throwable) {
        ErrorReporter.report(e)
        ifViewAttached(ErrorMessageAction(e))
    }

    override fun onBirthdateSelected(day: String) {
        userInfo.setBirthDate(day)
        // Apply enabled state is recomputed after each edit because it depends on userInfo.
        updateUserInfoView()
    }

    override fun onGenderClicked() {
        ifViewAttached(NavigateNextAction())
    }

    override fun onGenderSelected(gender: Gender) {
        userInfo.gender = gender
        updateUserInfoView()
    }

    /**
     * A null sequence becomes the text "null" through Kotlin's toString on nullables, so it is
     * validated like typed input. Trimming means "abc " and "abc" count as the same value
     * downstream.
     */
    override fun onNicknameChanged(sequence: CharSequence?) {
        disposables3.clear()
        nicknameSubject.onNext(sequence.toString().trim())
    }

    private fun observeNickname() {
        // Only text that stays unchanged for 600 ms passes: typing "ab" then "abc" within that
        // window emits just "abc". distinctUntilChanged then drops a repeat of the last emitted
        // value.
        disposables.add(nicknameSubject
                .debounce(600, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<String> { this.checkNicknameAvailable(it) }, LogErrorConsumer()))
    }

    /**
     * Empty text skips validation and the server call and leaves userInfo.nickname as it was.
     */
    private fun checkNicknameAvailable(text: String) {
        if (text.isNotEmpty()) {
            // 0 means the text passed local validation; other values are error codes
            val isValid = TextValidator.isNicknameValid(text)
            // Any nonzero code is turned into a message by NicknameErrorAction.
            if (isValid == 0) {
                // Without this, a slow reply for older text could mark a newer nickname valid or
                // invalid.
                if (nicknameCheck != null) {
                    nicknameCheck!!.dispose()
                }
                nicknameCheck = authApi.checkNickname(text)
                        .applyResultTransform(errorHandler)
                        .subscribeSafely({
                            // userInfo.nickname changes only after the server accepts the text.
                            userInfo.nickname = text
                            ifViewAttached(MvpBasePresenter.ViewAction { view ->
                                view.setApplyEnabled(userInfo.isMale)
                                view.setNicknameValid(true)
                            })
                        }, { this.showApiError(it) })

                disposables.add(nicknameCheck!!)
            } else {
                showNicknameError(isValid)
            }
        } else {
            ifViewAttached(ShowEmptyNicknameAction())
        }
    }

    /**
     * Errors that do not convert to ApiException are reported but show nothing to the user.
     */
    private fun showApiError(e: Throwable) {
        ErrorReporter.report(e)
        val error = com.velvabex.base.data.utils.ApiException.fromThrowable(e)
        if (error != null) {
            ifViewAttached(ApiErrorAction(error))
        }
    }

    private fun showNicknameError(errorType: Int) {
        ifViewAttached(NicknameErrorAction(errorType))
    }

    /**
     * The agreement box is set checked while uploading; both the success and error paths set it
     * back to unchecked.
     */
    override fun onPhotoPicked(imageFilePath: String) {
        ifViewAttached(ShowProgressAction())
        // Upload runs on the io scheduler and results are delivered on the main thread, where the
        // view is touched.
        disposables.add(photoManager.uploadFile(File(imageFilePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ photoUrl ->
                    userInfo.avatarUrl = photoUrl
                    ifViewAttached(MvpBasePresenter.ViewAction { view ->
                        view.setAgreementChecked(false)
                        view.showPhoto(photoUrl)
                        view.setApplyEnabled(userInfo.isMale)
                    })
                }) { error -> showErrorMessage(error) })
    }

    private fun updateUserInfoView() {
        ifViewAttached(MvpBasePresenter.ViewAction { view -> view.setApplyEnabled(userInfo.isMale) })
    }

    /**
     * The error code goes to errorHandler first, and the image error is shown on the view in every
     * case.
     */
    private fun showErrorMessage(e: Throwable) {
        val error = com.velvabex.base.data.utils.ApiException.fromThrowable(e)
        if (error != null) {
            errorHandler.handleError(error.errorCode)
        }
        ifViewAttached(ShowThrowableAction(e))
    }

    override fun onEmailClicked() {
        ifViewAttached(MvpBasePresenter.ViewAction { view -> view.openEmailScreen() })
    }

    /**
     * Stored in both places, so the next Apply sends it and a re-attach shows it.
     */
    override fun onEmailChanged(email: String) {
        this.email = email
        userInfo.email = email
    }

    override fun onBackClicked() {
        ifViewAttached(NavigateBackAction())
    }

    /**
     * Used for failures of the Apply request; the toast falls back to the connection error text
     * when the throwable is not an ApiException.
     */
    private class ErrorMessageAction(private val throwable: Throwable) : MvpBasePresenter.ViewAction<ProfileDetailsContract.ProfileDetailsView> {
        override fun run(view: ProfileDetailsContract.ProfileDetailsView) {
            view.setApplyLoading(false)
            val error = com.velvabex.base.data.utils.ApiException.fromThrowable(throwable)
            view.showErrorToast(error?.errorMessageRes ?: R.string.internet_connection_error)
        }
    }

    private class ApiErrorAction(private val exception: com.velvabex.base.data.utils.ApiException) : MvpBasePresenter.ViewAction<ProfileDetailsContract.ProfileDetailsView> {
        override fun run(view: ProfileDetailsContract.ProfileDetailsView) {
            view.setNicknameValid(false)
            view.setApplyEnabled(false)
            view.showErrorToast(this.exception.errorMessageRes)
        }
    }

    /**
     * Codes 3 and 4 show the same message; any other code, including a negative one, shows the
     * generic invalid-username text.
     */
    private class NicknameErrorAction(private val errorType: Int) : MvpBasePresenter.ViewAction<ProfileDetailsContract.ProfileDetailsView> {
        override fun run(view: ProfileDetailsContract.ProfileDetailsView) {
            view.setNicknameValid(false)
            view.setApplyEnabled(false)
            val messageRes: Int = when (errorType) {
                1 -> R.string.error_nickname_too_hort
                2 -> R.string.error_nickname_too_long
                3 -> R.string.error_not_allow_character
                4 -> R.string.error_not_allow_character
                else -> R.string.error_invalid_username
            }
            view.showErrorToast(messageRes)
        }
    }

    private class NavigateBackAction : MvpBasePresenter.ViewAction<ProfileDetailsContract.ProfileDetailsView> {
        override fun run(view: ProfileDetailsContract.ProfileDetailsView) {
            view.showPreviousStep()
        }
    }

    private class NavigateNextAction : MvpBasePresenter.ViewAction<ProfileDetailsContract.ProfileDetailsView> {
        override fun run(view: ProfileDetailsContract.ProfileDetailsView) {
            view.showGenderDialog()
        }
    }

    /**
     * An empty nickname is marked valid without a server check.
     */
    private class ShowEmptyNicknameAction : MvpBasePresenter.ViewAction<ProfileDetailsContract.ProfileDetailsView> {
        override fun run(view: ProfileDetailsContract.ProfileDetailsView) {
            view.setNicknameValid(true)
        }
    }

    /**
     * The picker is given the current date as its starting value.
     */
    private class SetCalendarAction : MvpBasePresenter.ViewAction<ProfileDetailsContract.ProfileDetailsView> {
        override fun run(view: ProfileDetailsContract.ProfileDetailsView) {
            val date = Calendar.getInstance()
            view.showBirthDate(date)
        }
    }

    private class ShowLoadingAction : MvpBasePresenter.ViewAction<ProfileDetailsContract.ProfileDetailsView> {
        override fun run(view: ProfileDetailsContract.ProfileDetailsView) {
            view.setApplyLoading(true)
        }
    }

    private class ShowThrowableAction(private val throwable: Throwable) : MvpBasePresenter.ViewAction<ProfileDetailsContract.ProfileDetailsView> {
        override fun run(view: ProfileDetailsContract.ProfileDetailsView) {
            view.setAgreementChecked(false)
            view.onImageError(throwable)
        }
    }

    private class ShowProgressAction : MvpBasePresenter.ViewAction<ProfileDetailsContract.ProfileDetailsView> {
        override fun run(view: ProfileDetailsContract.ProfileDetailsView) {
            view.setAgreementChecked(true)
        }
    }

    /**
     * Errors are only reported; under RxJava rules an error ends the nickname stream, so later
     * typing is not checked until it is subscribed again.
     */
    private class LogErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            ErrorReporter.report(throwable)
        }
    }
}
