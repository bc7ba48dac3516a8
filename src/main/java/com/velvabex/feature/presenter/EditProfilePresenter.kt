package com.velvabex.feature.presenter

import android.text.TextUtils
import com.c.a.a.b_2.a_2
import com.velvabex.base.R
import com.velvabex.base.data.ApiClient
import com.velvabex.base.data.api.BaseApi
import com.velvabex.base.data.response.UserResponse
import com.velvabex.base.data.user.Gender
import com.velvabex.base.data.user.PhotoItem
import com.velvabex.base.data.utils.ApiException
import com.velvabex.base.data.utils.applyResultTransform
import com.velvabex.base.data.utils.subscribeSafely
import com.velvabex.base.data.utils.unwrapResultBody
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

  private val user: User
  private val nicknameSubject = PublishSubject.create<String>()
  private val disposables2 = CompositeDisposable()
  private var nickname: String? = null
  private var isSubmitting: Boolean = false

  init {
    this.user = mUserRepository.savedUser!!
    this.nickname = mUserRepository.savedUser?.nickname
  }

  override fun a(view: ProfileContract.View) {
    super.a(view)
    observeNicknameInput()
  }

  override fun a(): Unit {
    disposables2.clear()
    super.a()
  }

  override fun onAttach() {
    a(a_2<ProfileContract.View> { it.showProfile(user) })
  }

  override fun b() {
    super.b()
    disposables2.dispose()
  }

  override fun onRetry() {
    val calendar = DateFormatter.parseDate(user.birthday)
    a(a_2<ProfileContract.View> { it.showDate(calendar) })
  }

  override fun onRefresh() {
    if (user == mUserRepository.savedUser && TextUtils.equals(nickname, user.nickname)) {
      a(a_2<ProfileContract.View> { it.hideContent() })
    } else {
      if (isSubmitting) return
      a(a_2<ProfileContract.View> { it.setVisible(false) })
      isSubmitting = true
      if (TextUtils.equals(nickname, user.nickname) || nickname == null) {
        updateProfile()
      } else {
        updateNickname()
      }
    }
  }

  private fun updateNickname() {
    disposables.add(subscribeSafely(
            mBaseApi.updatePhoto(PhotoItem(nickname!!)).unwrapResultBody(),
            {
              user.nickname=nickname!!
              updateProfile()
                    },
            { this.onUpdateError(it) }
    ))
  }

  private fun updateProfile() {
    disposables.add(subscribeSafely(
            mBaseApi.updateProfile(mUserRepository.toBaseUser(user)).unwrapResultBody(),
            { this.onUpdateSuccess(it) },
            { this.onUpdateError(it) }))
  }

  private fun onUpdateSuccess(body: UserResponse) {
    isSubmitting = false
    mUserRepository.updateUser(body.user)
    a(a_2<ProfileContract.View> { it.hideContent() })
  }

  private fun onUpdateError(throwable: Throwable) {
    ErrorReporter.report(throwable)
    isSubmitting = false
    a(a_2<ProfileContract.View> {
      it.setVisible(true)
      val ex = ApiException.fromThrowable(throwable)
      val textResource = ex?.errorMessageRes ?: R.string.internet_connection_error
      it.showCount(textResource)
    })
  }

  override fun bindTitle(day: String) {
    user.setBirthday(day)
  }

  override fun onStart() {
    a(a_2<ProfileContract.View> { it.showContent() })
  }

  override fun bindProfile(gender: Gender) {
    user.profile = gender
  }

  override fun bindName(value: CharSequence?) {
    if (!TextUtils.equals(value, user.name)) {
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
    if (nickname.isNotEmpty()) {
      val error = TextValidator.validate(nickname)
      if (error == 0) {
        disposables.add(subscribeSafely(
                mBaseApi.changeNickname(nickname).applyResultTransform(),
                {
                  user.changeNickname(nickname)
                  a(a_2<ProfileContract.View> { it.setRefreshing(true) })
                },
                { this.onNicknameError(it) }))
      } else {
        showNicknameValidationError(error)
      }
    } else a(a_2<ProfileContract.View> { it.setRefreshing(true) })
  }

  private fun onNicknameError(throwable: Throwable) {
    ErrorReporter.report(throwable)
    val exception = ApiException.fromThrowable(throwable)
    if (exception != null) a(a_2<ProfileContract.View> {
      it.setRefreshing(false)
      it.showCount(exception.errorMessageRes)
    })
  }

  private fun showNicknameValidationError(error: Int) {
    a(a_2<ProfileContract.View> {
      it.setRefreshing(false)
      // error codes returned by TextValidator.validate
      val errorResId: Int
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
    a(a_2<ProfileContract.View> {
      it.setVisible(false)
      it.setSaveEnabled(true)
    })

    disposables.add(mPhotoManager.uploadPhoto(File(imageFilePath))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
              nickname = it
              a(a_2<ProfileContract.View> {
                it.setVisible(true)
                it.setSaveEnabled(false)
                it.showMessage(imageFilePath)
              })
               }, { throwable ->
              a(a_2<ProfileContract.View> {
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
    a(a_2<ProfileContract.View> { it.showEmpty() })
  }

  override fun onDestroy() {
    var showEditProfileScreenAfterHide = true
    if (user == mUserRepository.savedUser) {
      if (nickname == mUserRepository.savedUser?.nickname) {
        showEditProfileScreenAfterHide = false
      }
    }
    val finalShowEditProfileScreenAfterHide = showEditProfileScreenAfterHide
    a(a_2<ProfileContract.View> {
      if (finalShowEditProfileScreenAfterHide) {
        it.showNextScreen()
      } else it.hideContent()
    })
  }

  override fun bindBio(value: CharSequence?) {
    user.bio = value.toString().trim()
  }

  override fun bindSubtitle(value: CharSequence?) {
    user.subtitle = value.toString().trim()
  }

  override fun bindFooter(value: CharSequence?) {
    user.footer = value.toString().trim()
  }

  override fun bindLabel(value: CharSequence?) {
    user.label = value.toString().trim()
  }

  override fun onDetach() {
    if (!user.hasPhoto()) {
      a(a_2<ProfileContract.View> { it.hideEmpty() })
    }
  }

  companion object {

  }
}
