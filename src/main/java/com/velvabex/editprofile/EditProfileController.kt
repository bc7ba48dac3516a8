/*
 * Runs a profile-editing screen as a Conductor controller. It inflates the layout, binds the input
 * fields and forwards each edit or tap to the MVP presenter. The presenter calls back through the
 * view methods to fill fields, open date and gender dialogs, push other screens or pop this one.
 * Dagger injection happens in onContextAvailable, the view is built in onCreateView, and the
 * presenter is attached only in onViewBound. Photo picking goes through ImagePickerHelper:
 * activity and permission results are relayed to it, and a picked file path reaches the presenter
 * through onImagePicked.
 */
package com.velvabex.editprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import androidx.core.view.ViewCompat
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import com.velvabex.base.R as BaseR
import com.velvabex.base.data.user.Gender
import com.velvabex.base.data.user.GenderKt
import com.velvabex.base.data.utils.ImagePickerHelper
import com.velvabex.base.data.utils.ImageUrls
import com.velvabex.base.domain.model.User
import com.velvabex.base.presentation.controller.EnterEmailController
import com.velvabex.base.presentation.controller.base.BaseMvpController
import com.velvabex.base.presentation.controller.base.EmailReceiver
import com.velvabex.base.presentation.listener.TextWatcherFactory
import com.velvabex.base.presentation.resources.ResourcesProvider
import com.velvabex.base.presentation.utils.AnalyticsTracker
import com.velvabex.base.presentation.utils.DateFormatter
import com.velvabex.base.presentation.utils.SimpleTextWatcher
import com.velvabex.base.App
import com.velvabex.base.presentation.widget.ImageConfig
import com.velvabex.base.presentation.widget.NimToolbar
import com.velvabex.base.presentation.widget.UserStatusView
import com.velvabex.base.presentation.widget.dialog.ConfirmationDialog
import com.velvabex.base.presentation.widget.dialog.DatePickerDialog
import com.velvabex.base.presentation.widget.dialog.GenderDialog
import com.velvabex.base.R
import com.velvabex.feature.view.ProfileContract
import com.velvabex.feature.di.DaggerScreenComponent
import com.velvabex.feature.di.ScreenComponent
import com.velvabex.faceid.screen.FaceIdController
import java.util.Calendar
import javax.inject.Inject

/**
 * Acts as ProfileContract.View for the presenter and as ImagePickerListener for photo results. As
 * an EmailReceiver it can be handed to EnterEmailController, as showEmpty does.
 */
class EditProfileController : BaseMvpController<ProfileContract.View, ProfileContract.Presenter, ScreenComponent>(), ProfileContract.View, ImagePickerHelper.ImagePickerListener, EmailReceiver {

    /**
     * Every view field is assigned in bindViews; touching one before onCreateView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var editNickNameLayout: TextInputLayout
    private lateinit var editNickNameView: EditText
    private lateinit var editDisplayNameLayout: TextInputLayout
    private lateinit var editDisplayNameView: EditText
    private lateinit var editBirthdateLayout: TextInputLayout
    private lateinit var editBirthdateView: EditText
    private lateinit var editGenderLayout: TextInputLayout
    private lateinit var editGenderView: EditText
    private lateinit var editCityLayout: TextInputLayout
    private lateinit var editCityView: EditText
    private lateinit var editFirstNameLayout: TextInputLayout
    private lateinit var editFirstNameView: EditText
    private lateinit var editSecondNameLayout: TextInputLayout
    private lateinit var editSecondNameView: EditText
    private lateinit var editEmailLayout: TextInputLayout
    private lateinit var editEmailView: EditText
    private lateinit var editFaceIdLayout: TextInputLayout
    private lateinit var editFaceIdView: EditText
    private lateinit var toolbar: NimToolbar
    private lateinit var photoView: ImageView
    /**
     * Created once with the controller rather than per view, so it outlives view recreation; its
     * listener and controller are set again in each onCreateView.
     */
    private val photoPicker = ImagePickerHelper()
    private lateinit var photoContainer: View
    /**
     * Filled by component.inject in onContextAvailable; field injection needs it non-private.
     */
    @Inject
    lateinit var mAnalytics: AnalyticsTracker
    /**
     * Built from the hosting Activity in onCreateView, so hints and colours resolve against that
     * activity; setInputHints and setRefreshing depend on it.
     */
    private lateinit var mResourcesProvider: ResourcesProvider
    private lateinit var userStatusView: UserStatusView

    /**
     * Pushes the email-entry screen with a horizontal slide both ways, passing this controller as
     * its receiver.
     */
    override fun showEmpty() {
        router
                .pushController(RouterTransaction.with(EnterEmailController(this))
                        .pushChangeHandler(HorizontalChangeHandler())
                        .popChangeHandler(HorizontalChangeHandler()))
    }

    /**
     * Logs the "face_camera" event first, then pushes the face screen with fades on push and pop.
     */
    override fun hideEmpty() {
        mAnalytics.trackEvent("face_camera")
        router
                .pushController(RouterTransaction.with(FaceIdController())
                        .pushChangeHandler(FadeChangeHandler())
                        .popChangeHandler(FadeChangeHandler()))
    }

    /**
     * Returning true marks the back press as handled, so Conductor does not pop this controller by
     * itself; what happens next is left to the presenter, as with the toolbar back button.
     */
    override fun onBackPressed(): Boolean {
        presenter.onDestroy()

        return true
    }

    /**
     * Toolbar progress is the inverse of show: setVisible(false) turns the progress indicator on.
     */
    override fun setVisible(show: Boolean) {
        toolbar.setProgress(!show)
    }

    /**
     * activity!! throws if the controller is not attached. Positive calls presenter.onRefresh, the
     * same call as the toolbar accept icon; negative pops this controller through hideContent.
     */
    override fun showNextScreen() {
        ConfirmationDialog.Builder(activity!!)
                .setTitleRes(R.string.screen_edit_profile_confirmation_dialog_title)
                .setDescriptionRes(R.string.screen_edit_profile_confirmation_dialog_description)
                .setPositiveTextRes(R.string.screen_edit_profile_confirmation_dialog_btn)
                .setListener(object : ConfirmationDialog.ConfirmationListener {
                    override fun onPositive() {
                        presenter.onRefresh()
                    }

                    override fun onNegative() {
                        hideContent()
                    }
                })
                .show()
    }

    /**
     * Removes only this controller from the router's back stack.
     */
    override fun hideContent() {
        router.popController(this)
    }

    override fun showCount(coins: Int) {
        showError(coins)
    }

    /**
     * Despite its name this loads an avatar: the path is wrapped by ImageUrls for a large resize
     * and drawn center-cropped into photoView. showProfile reuses it for the stored avatar.
     */
    override fun showMessage(imageFilePath: String) {
        Glide.with(activity)
                .load(ImageUrls.INSTANCE.withLargeResize(imageFilePath))
                .centerCrop()
                .into(photoView)
    }

    override fun setSaveEnabled(enabled: Boolean) {
        photoContainer.isClickable = !enabled
    }

    /**
     * Fills every field from the user. Because setListeners has already attached text watchers,
     * these setText calls also push the loaded values into the presenter's bind methods.
     */
    override fun showProfile(user: User) {
        userStatusView.setMStatus(user.status)
        editNickNameView.setText(user.nickName)
        editDisplayNameView.setText(user.displayName)
        editBirthdateView.setText(user.birthdate)
        editFirstNameView.setText(user.firstName)
        editSecondNameView.setText(user.lastName)
        editCityView.setText(user.city)
        editEmailView.setText(user.email)
        // getGenderRes yields a resource id, so setText(Int) resolves it to a localized string.
        editGenderView.setText(GenderKt.getGenderRes(user.gender))
        // The !! holds because isNullOrEmpty has already ruled out null; an empty URL leaves the
        // current photo in place.
        if (!user.avatarUrl.isNullOrEmpty()) showMessage(user.avatarUrl!!)
        // A verified user gets fixed text and a non-clickable face field; otherwise the field
        // stays clickable and a tap reaches presenter.onDetach.
        if (user.faceVerified) {
            editFaceIdView.setText(R.string.screen_edit_profile_face_verified)
            editFaceIdView.isClickable = false
        } else {
            editFaceIdView.setText(R.string.screen_edit_profile_face_not_verified)
        }
        // Runs only after all texts are set; the face ID layout is not in this list.
        editNickNameLayout.isHintAnimationEnabled = true
        editDisplayNameLayout.isHintAnimationEnabled = true
        editBirthdateLayout.isHintAnimationEnabled = true
        editGenderLayout.isHintAnimationEnabled = true
        editCityLayout.isHintAnimationEnabled = true
        editFirstNameLayout.isHintAnimationEnabled = true
        editSecondNameLayout.isHintAnimationEnabled = true
        editEmailLayout.isHintAnimationEnabled = true
    }

    /**
     * Needs mResourcesProvider and the bound layouts, which is why onCreateView calls it last.
     * Strings come from the base module's resources.
     */
    private fun setInputHints() {
        editNickNameLayout.hint = mResourcesProvider.getString(BaseR.string.screen_enter_info_edit_nickname_hint)
        editDisplayNameLayout.hint = mResourcesProvider.getString(BaseR.string.screen_enter_info_edit_display_name_hint)
        editBirthdateLayout.hint = mResourcesProvider.getString(BaseR.string.screen_enter_info_edit_birthdate_hint)
        editGenderLayout.hint = mResourcesProvider.getString(BaseR.string.screen_enter_info_edit_gender_hint)
        editCityLayout.hint = mResourcesProvider.getString(BaseR.string.screen_enter_info_edit_city_hint)
        editFirstNameLayout.hint = mResourcesProvider.getString(BaseR.string.screen_enter_info_edit_first_name_hint)
        editSecondNameLayout.hint = mResourcesProvider.getString(BaseR.string.screen_enter_info_edit_last_name_hint)
        editEmailLayout.hint = mResourcesProvider.getString(BaseR.string.screen_enter_info_edit_email_hint)
        editFaceIdLayout.hint = mResourcesProvider.getString(BaseR.string.screen_enter_info_faceid_hint)
    }

    /**
     * Must run before setListeners and setInputHints, since both read the lateinit fields assigned
     * here.
     */
    private fun bindViews(view: View) {
        editNickNameLayout = view.findViewById(R.id.screen_edit_profile_input_layout_nickname)
        editNickNameView = view.findViewById(R.id.screen_edit_profile_edit_nickname)
        editDisplayNameLayout = view.findViewById(R.id.screen_edit_profile_input_layout_display_name)
        editDisplayNameView = view.findViewById(R.id.screen_edit_profile_edit_display_name)
        editBirthdateLayout = view.findViewById(R.id.screen_edit_profile_input_layout_birthdate)
        editBirthdateView = view.findViewById(R.id.screen_edit_profile_edit_birthdate)
        editGenderLayout = view.findViewById(R.id.screen_edit_profile_input_layout_gender)
        editGenderView = view.findViewById(R.id.screen_edit_profile_edit_gender)
        editCityLayout = view.findViewById(R.id.screen_edit_profile_input_layout_city)
        editCityView = view.findViewById(R.id.screen_edit_profile_edit_city)
        editFirstNameLayout = view.findViewById(R.id.screen_edit_profile_input_layout_first_name)
        editFirstNameView = view.findViewById(R.id.screen_edit_profile_edit_first_name)
        editSecondNameLayout = view.findViewById(R.id.screen_edit_profile_input_layout_last_name)
        editSecondNameView = view.findViewById(R.id.screen_edit_profile_edit_last_name)
        editEmailLayout = view.findViewById(R.id.screen_edit_profile_input_layout_email)
        editEmailView = view.findViewById(R.id.screen_edit_profile_edit_email)
        editFaceIdLayout = view.findViewById(R.id.screen_edit_profile_input_layout_faceid)
        editFaceIdView = view.findViewById(R.id.screen_edit_profile_faceid)
        toolbar = view.findViewById(R.id.screen_edit_profile_toolbar)
        photoView = view.findViewById(R.id.screen_edit_profile_photo)
        photoContainer = view.findViewById(R.id.screen_edit_profile_photo_container)
        userStatusView = view.findViewById(R.id.screen_edit_profile_user_status)
        // These watchers come in addition to the TextWatcherFactory ones added in setListeners, so
        // first and last name each carry two watchers.
        editFirstNameView.addTextChangedListener(SimpleTextWatcher())
        editSecondNameView.addTextChangedListener(SimpleTextWatcher())
        // Toolbar back takes the same presenter path as onBackPressed.
        toolbar.setOnBackListener { presenter.onDestroy() }

        // Adds overscroll bounce to the screen's ScrollView.
        OverScrollDecoratorHelper.setUpOverScroll(view.findViewById<ScrollView>(R.id.screen_edit_profile_scroll))
    }

    /**
     * Birthdate, gender, email, face ID and the photo react to clicks; nickname, display name,
     * city, first and last name report every text change to a matching presenter bind method.
     */
    private fun setListeners() {
        editBirthdateView.setOnClickListener { presenter.onRetry() }
        editGenderView.setOnClickListener { presenter.onStart() }
        editEmailView.setOnClickListener { presenter.onStop() }
        // Opens the picker; the outcome comes back through onActivityResult and
        // onRequestPermissionsResult to onImagePicked or onImageError.
        photoContainer.setOnClickListener { photoPicker.openPicker(this) }
        editNickNameView.addTextChangedListener(TextWatcherFactory.create { text -> presenter.bindName(text) })
        editDisplayNameView.addTextChangedListener(TextWatcherFactory.create { displayName -> presenter.bindBio(displayName) })
        editCityView.addTextChangedListener(TextWatcherFactory.create { city -> presenter.bindSubtitle(city) })
        editFirstNameView.addTextChangedListener(TextWatcherFactory.create { firstName -> presenter.bindFooter(firstName) })
        editSecondNameView.addTextChangedListener(TextWatcherFactory.create { lastName -> presenter.bindLabel(lastName) })
        editFaceIdView.setOnClickListener { presenter.onDetach() }

        /// Toolbar region
        toolbar.setRightImage(ImageConfig(false, null, BaseR.drawable.ic_toolbar_accept) { presenter.onRefresh() })
    }

    /**
     * view!! throws if no view is attached. Calendar.MONTH is zero-based and passed unchanged: 5
     * March 2000 opens as year 2000, month 2, day 5.
     */
    override fun showDate(birthday: Calendar) {
        DatePickerDialog(view!!.context,
                birthday.get(Calendar.YEAR),
                birthday.get(Calendar.MONTH),
                birthday.get(Calendar.DAY_OF_MONTH),
                object : DatePickerDialog.OnDateSetListener {

                    override fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
                        // The callback's month goes straight to formatYearDay. The birthdate field
                        // has no text watcher, so the value reaches the presenter only through
                        // bindTitle.
                        val date = DateFormatter.instance.formatYearDay(year, month, dayOfMonth)
                        presenter.bindTitle(date)
                        editBirthdateView.setText(date)
                    }
                }).show()
    }

    override fun showContent() {
        // checkedId is passed to setText(Int), so it has to be a string resource id; the Gender
        // value itself goes to the presenter.
        GenderDialog(view!!.context, object : GenderDialog.OnGenderSelectedListener {
            override fun onGenderSelected(gender: Gender, checkedId: Int) {
                presenter.bindProfile(gender)
                editGenderView.setText(checkedId)
            }
        }).show()
    }

    /**
     * The nickname turns black when refreshing is true and red when it is false.
     */
    override fun setRefreshing(refreshing: Boolean) {
        editNickNameView.setTextColor(mResourcesProvider.getColor(if (refreshing) BaseR.color.black else BaseR.color.red))
    }

    /**
     * Sets ADJUST_NOTHING before the superclass hook runs; onCreateView had set ADJUST_PAN.
     */
    override fun onViewCreated(view: View) {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        super.onViewCreated(view)
    }

    /**
     * Insets are requested again for the bound view. onAttach comes after super so the views exist
     * before the presenter starts calling back.
     */
    override fun onViewBound(view: View) {
        super.onViewBound(view)
        ViewCompat.requestApplyInsets(view)
        presenter.onAttach()
    }

    /**
     * Only hands the address to presenter.bindUrl; editEmailView is not updated here.
     */
    override fun setEmail(email: String) {
        presenter.bindUrl(email)
    }

    /**
     * Clears padding only when this controller enters by push; other change types leave it
     * untouched.
     */
    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        if (changeType == ControllerChangeType.PUSH_ENTER) {
            view?.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Order matters: the provider must exist before setInputHints, and bindViews before
     * setListeners and the hints.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.screen_edit_profile, container, false)
        // Casting the container context to Activity throws ClassCastException if it is a wrapped
        // context.
        val activity = container.context as Activity
        mResourcesProvider = ResourcesProvider(activity)
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        bindViews(view)
        setListeners()
        // Re-wires the long-lived picker to this controller for every new view.
        photoPicker.setListener(this)
        photoPicker.setController(this)
        setInputHints()
        return view
    }

    /**
     * Requires the application context to be App, otherwise the cast throws. inject must follow
     * build; it fills mAnalytics before any view code reads it.
     */
    override fun onContextAvailable(context: Context) {
        super.onContextAvailable(context)
        component = DaggerScreenComponent.builder()
                .setAppComponent((context.applicationContext as App).getAppComponent())
                .setScreen(this)
                .build()
        component.inject(this)
    }

    /**
     * Picker results need this relay to reach ImagePickerHelper.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        photoPicker.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The path goes to presenter.bindAvatar; the photo view changes only when the presenter calls
     * showMessage.
     */
    override fun onImagePicked(imageFilePath: String) {
        presenter.bindAvatar(imageFilePath)
    }

    /**
     * Every picker failure shows the same upload error string; the throwable itself is not
     * inspected.
     */
    override fun onImageError(error: Throwable) {
        showError(BaseR.string.photo_upload_error)
    }
}
