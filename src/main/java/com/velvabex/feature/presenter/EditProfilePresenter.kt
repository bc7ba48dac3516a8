/*
 * Presenter for a profile-editing screen. It holds the saved user as a mutable object, lets the
 * view's bind methods write fields into it, and on onRefresh sends the changes to the server. A
 * new photo goes through updatePhoto first, then updateProfile. Typed nicknames go through a
 * debounced subject and are validated and sent on their own, apart from the save. attachView must
 * run before nickname input is processed, and isSubmitting blocks a second save while one is in
 * flight.
 */
package com.velvabex.feature.presenter

import android.text.TextUtils
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.velvabex.base.R
import com.velvabex.base.data.ApiClient
import com.velvabex.base.data.api.BaseApi
import com.velvabex.base.data.response.UserResponse
import com.velvabex.base.data.user.Gender
import com.velvabex.base.data.user.PhotoItem
import com.velvabex.base.data.utils.ApiException
import com.velvabex.base.data.utils.RxErrorHandlingKt
import com.velvabex.base.domain.model.User
import com.velvabex.base.domain.user.UserRepository
import com.velvabex.base.presentation.presenter.BasePresenter
import com.velvabex.base.presentation.utils.AnalyticsTracker
import com.velvabex.base.presentation.utils.DateFormatter
import com.velvabex.base.presentation.utils.ErrorReporter
import com.velvabex.base.presentation.utils.TextValidator
import com.velvabex.feature.view.ProfileContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.concurrent.TimeUnit

class EditProfilePresenter(
        private val analytics: AnalyticsTracker,
        private val mBaseApi: BaseApi,
        private val mUserRepository: UserRepository,
        private val mPhotoManager: ApiClient) : BasePresenter<ProfileContract.View>(), ProfileContract.Presenter {

  /**
   * Taken from the repository at construction and edited in place by the bind methods; onRefresh
   * and onDestroy compare it with savedUser using == to decide whether anything changed.
   */
  private val user: User
  /**
   * Receives trimmed text from bindName; observeNicknameInput consumes it.
   */
  private val nicknameSubject = PublishSubject.create<String>()
  private val disposables2 = CompositeDisposable()
  /**
   * Despite its name, this holds the avatar URL candidate: it starts as the saved avatarUrl and is
   * replaced by each upload result, so a mismatch with user.avatarUrl means a new photo still has
   * to be sent.
   */
  private var nickname: String? = null
  private var isSubmitting: Boolean = false

  init {
    // The !! throws if nothing is saved, so a saved user must exist before this presenter is
    // built.
    this.user = mUserRepository.savedUser!!
    this.nickname = mUserRepository.savedUser?.avatarUrl
  }

  override fun attachView(view: ProfileContract.View) {
    super.attachView(view)
    // Each attach starts a fresh nickname subscription.
    observeNicknameInput()
  }

  override fun detachView() {
    // clear() keeps disposables2 usable for a later attach; destroy() disposes it for good.
    disposables2.clear()
    super.detachView()
  }

  override fun onAttach() {
    ifViewAttached(ViewAction<ProfileContract.View> { it.showProfile(user) })
  }

  override fun destroy() {
    super.destroy()
    disposables2.dispose()
  }

  override fun onRetry() {
    val calendar = DateFormatter.instance.parseDate(user.birthdate)
    ifViewAttached(ViewAction<ProfileContract.View> { it.showDate(calendar) })
  }

  override fun onRefresh() {
    // Unchanged user and same avatar means there is nothing to send, so the screen just closes.
    if (user == mUserRepository.savedUser && TextUtils.equals(nickname, user.avatarUrl)) {
      ifViewAttached(ViewAction<ProfileContract.View> { it.hideContent() })
    } else {
      // Ignores repeated taps while a save is running; the flag is reset only in onUpdateSuccess
      // or onUpdateError.
      if (isSubmitting) return
      ifViewAttached(ViewAction<ProfileContract.View> { it.setVisible(false) })
      isSubmitting = true
      // With no new photo, only the profile is sent; otherwise the photo goes first and chains
      // into updateProfile.
      if (TextUtils.equals(nickname, user.avatarUrl) || nickname == null) {
        updateProfile()
      } else {
        updateNickname()
      }
    }
  }

  private fun updateNickname() {
    disposables.add(RxErrorHandlingKt.subscribeSafely(
            RxErrorHandlingKt.unwrapResultBody(mBaseApi.updatePhoto(PhotoItem(nickname!!)), null),
            {
              // Copying the URL into user means the profile request carries it, and a later
              // onRefresh no longer sees a photo change.
              user.avatarUrl=nickname!!
              updateProfile()
                    },
            { this.onUpdateError(it) }
    ))
  }

  private fun updateProfile() {
    disposables.add(RxErrorHandlingKt.subscribeSafely(
            RxErrorHandlingKt.unwrapResultBody(mBaseApi.updateProfile(mUserRepository.toBaseUser(user)), null),
            { this.onUpdateSuccess(it) },
            { this.onUpdateError(it) }))
  }

  private fun onUpdateSuccess(body: UserResponse) {
    // Clearing the flag first lets the user save again after this result.
    isSubmitting = false
    // Stores the user returned by the server, not the local copy.
    mUserRepository.updateUser(body.user)
    ifViewAttached(ViewAction<ProfileContract.View> { it.hideContent() })
  }

  private fun onUpdateError(throwable: Throwable) {
    ErrorReporter.report(throwable)
    isSubmitting = false
    ifViewAttached(ViewAction<ProfileContract.View> {
      it.setVisible(true)
      val ex = ApiException.fromThrowable(throwable)
      // Falls back to a connection-error text when the throwable does not map to an ApiException.
      val textResource = ex?.errorMessageRes ?: R.string.internet_connection_error
      it.showCount(textResource)
    })
  }

  override fun bindTitle(day: String) {
    user.birthdate = day
  }

  override fun onStart() {
    ifViewAttached(ViewAction<ProfileContract.View> { it.showContent() })
  }

  override fun bindProfile(gender: Gender) {
    user.gender = gender
  }

  override fun bindName(value: CharSequence?) {
    // Text that equals the accepted nickname is not resent.
    if (!TextUtils.equals(value, user.nickName)) {
      disposables2.clear()
      nicknameSubject.onNext(value.toString().trim())
    }
  }

  private fun observeNicknameInput() {
    disposables.add(nicknameSubject
            .debounce(600, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ nickname -> validateAndSaveNickname(nickname) }) { ErrorReporter.report(it) })
  }

  private fun validateAndSaveNickname(nickname: String) {
    // Empty input sends nothing and only calls setRefreshing(true).
    if (nickname.isNotEmpty()) {
      val error = TextValidator.validate(nickname)
      // 0 means valid; any other code is mapped to a message in showNicknameValidationError.
      if (error == 0) {
        disposables.add(RxErrorHandlingKt.subscribeSafely(
                RxErrorHandlingKt.applyResultTransform(mBaseApi.changeNickname(nickname), null),
                {
                  // nickName changes only after the server accepts it, which is what bindName
                  // compares against.
                  user.nickName = nickname
                  ifViewAttached(ViewAction<ProfileContract.View> { it.setRefreshing(true) })
                },
                { this.onNicknameError(it) }))
      } else {
        showNicknameValidationError(error)
      }
    } else ifViewAttached(ViewAction<ProfileContract.View> { it.setRefreshing(true) })
  }

  private fun onNicknameError(throwable: Throwable) {
    ErrorReporter.report(throwable)
    val exception = ApiException.fromThrowable(throwable)
    // Errors that do not map to an ApiException are only reported, and the view is left as it is.
    if (exception != null) ifViewAttached(ViewAction<ProfileContract.View> {
      it.setRefreshing(false)
      it.showCount(exception.errorMessageRes)
    })
  }

  private fun showNicknameValidationError(error: Int) {
    ifViewAttached(ViewAction<ProfileContract.View> {
      it.setRefreshing(false)
      // error codes returned by TextValidator.validate
      val errorResId: Int
      // Codes 3 and 4 share one message; any other non-zero code shows the generic
      // invalid-username text.
      errorResId = when (error) {
        1 -> R.string.error_nickname_too_hort
        2 -> R.string.error_nickname_too_long
        3 -> R.string.error_not_allow_character
        4 -> R.string.error_not_allow_character
        else -> R.string.error_invalid_username
      }
      it.showCount(errorResId)
    })
  }

  override fun bindAvatar(imageFilePath: String) {
    ifViewAttached(ViewAction<ProfileContract.View> {
      // These view states stay in place while the upload runs, and both outcomes reverse them.
      it.setVisible(false)
      it.setSaveEnabled(true)
    })

    disposables.add(mPhotoManager.uploadPhoto(File(imageFilePath))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
              // The returned value becomes the avatar candidate that onRefresh later compares and
              // sends.
              nickname = it
              ifViewAttached(ViewAction<ProfileContract.View> {
                it.setVisible(true)
                it.setSaveEnabled(false)
                it.showMessage(imageFilePath)
              })
               }, { throwable ->
              ifViewAttached(ViewAction<ProfileContract.View> {
                it.setVisible(true)
                it.setSaveEnabled(false)
                it.onImageError(throwable)
              })
            }))
  }

  override fun bindUrl(email: String) {
    user.email = email
  }

  override fun onStop() {
    ifViewAttached(ViewAction<ProfileContract.View> { it.showEmpty() })
  }

  override fun onDestroy() {
    // Example: if an upload changed the candidate URL, the user no longer matches saved data, so
    // showNextScreen runs instead of hideContent.
    var showEditProfileScreenAfterHide = true
    if (user == mUserRepository.savedUser) {
      if (nickname == mUserRepository.savedUser?.avatarUrl) {
        showEditProfileScreenAfterHide = false
      }
    }
    val finalShowEditProfileScreenAfterHide = showEditProfileScreenAfterHide
    ifViewAttached(ViewAction<ProfileContract.View> {
      if (finalShowEditProfileScreenAfterHide) {
        it.showNextScreen()
      } else it.hideContent()
    })
  }

  override fun bindBio(value: CharSequence?) {
    // Trimmed so leading or trailing spaces are not stored.
    user.displayName = value.toString().trim()
  }

  override fun bindSubtitle(value: CharSequence?) {
    user.city = value.toString().trim()
  }

  override fun bindFooter(value: CharSequence?) {
    user.firstName = value.toString().trim()
  }

  override fun bindLabel(value: CharSequence?) {
    user.lastName = value.toString().trim()
  }

  override fun onDetach() {
    // The view is called only when the user is not face-verified.
    if (!user.faceVerified) {
      ifViewAttached(ViewAction<ProfileContract.View> { it.hideEmpty() })
    }
  }

  companion object {

  }
}
