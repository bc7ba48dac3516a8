/*
 * Shows the profile-entry screen of the auth flow as a Conductor controller and acts as the
 * passive view for a profile-details presenter. User actions such as field clicks, nickname edits,
 * date and gender choices, photo picks and the apply button go to the presenter. The presenter
 * calls back through the view methods to fill fields, toggle the apply button and navigate. The
 * controller must be hosted by AuthActivity, whose component is used for injection once a context
 * is available. Photo picking goes through a shared ImagePickerHelper, which receives the
 * forwarded activity and permission results.
 */
package com.velvabex.humanid.auth.presentation.entercode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import com.velvabex.base.R as BaseR
import com.velvabex.base.data.user.EnteredInfo
import com.velvabex.base.data.user.Gender
import com.velvabex.base.data.user.getGenderRes
import com.velvabex.base.data.utils.ImagePickerHelper
import com.velvabex.base.domain.model.User
import com.velvabex.base.domain.model.isProfileFilled
import com.velvabex.base.presentation.controller.EnterEmailController
import com.velvabex.base.presentation.controller.base.BaseMvpController
import com.velvabex.base.presentation.controller.base.EmailReceiver
import com.velvabex.base.presentation.resources.ResourcesProvider
import com.velvabex.base.presentation.listener.TextWatcherFactory
import com.velvabex.base.presentation.utils.DateFormatter
import com.velvabex.base.presentation.utils.SimpleTextWatcher
import com.velvabex.base.presentation.widget.LoadingWidget
import com.velvabex.base.presentation.widget.NimProgressButton
import com.velvabex.base.presentation.widget.NimTextView
import com.velvabex.base.presentation.widget.dialog.DatePickerDialog
import com.velvabex.base.presentation.widget.dialog.GenderDialog
import com.velvabex.blockchain.view.BlockchainFragment
import com.velvabex.base.R
import com.velvabex.humanid.auth.presentation.AuthActivity
import com.velvabex.humanid.auth.presentation.contract.ProfileDetailsContract.ProfileDetailsPresenter
import com.velvabex.humanid.auth.presentation.contract.ProfileDetailsContract.ProfileDetailsView
import com.velvabex.humanid.auth.presentation.di.component.ConfirmComponent
import com.velvabex.humanid.auth.presentation.di.component.AuthPresenterComponent
import java.util.Calendar

class EnterInfoController : BaseMvpController<ProfileDetailsView, ProfileDetailsPresenter, ConfirmComponent>(),
		ImagePickerHelper.ImagePickerListener, EmailReceiver, ProfileDetailsView {

	companion object {
		private const val TAG = "EnterInfoScreen"
	}

	private lateinit var mResourcesProvider: ResourcesProvider
	private lateinit var editNickNameView: EditText
	private lateinit var editDisplayNameView: EditText
	private lateinit var editBirthdateView: EditText
	private lateinit var editGenderView: EditText
	private lateinit var editCityView: EditText
	private lateinit var editFirstNameView: EditText
	private lateinit var editSecondNameView: EditText
	private lateinit var editEmailView: EditText
	private lateinit var applyView: NimProgressButton
	private lateinit var referralCodeView: NimTextView
	private lateinit var referralCodeBtnView: NimTextView
	private lateinit var photoRequiredView: View
	private lateinit var photoPreviewView: View
	private lateinit var photoDescriptionView: View
	private lateinit var photoProgressView: LoadingWidget
	private lateinit var photoView: ImageView

	/**
	 * One picker per controller; its listener and controller are set again in each onCreateView,
	 * so picks and errors come back to onImagePicked and onImageError.
	 */
	private val imagePicker = ImagePickerHelper()

	// Hides the photo placeholder and photo while the progress animation runs
	override fun setAgreementChecked(checked: Boolean) {
		photoRequiredView.visibility = if (checked) View.GONE else View.VISIBLE
		photoPreviewView.visibility = if (checked) View.GONE else View.VISIBLE
		photoDescriptionView.visibility = if (checked) View.GONE else View.VISIBLE
		photoProgressView.setAnimate(checked)
		photoView.visibility = if (checked) View.GONE else View.VISIBLE
	}

	/**
	 * Calling setAgreementChecked(true) first hides the placeholder, preview and description, and
	 * the next two lines then undo the parts that should show. The net result is the photo visible
	 * with no animation.
	 */
	override fun showPhoto(imageFilePath: String) {
		setAgreementChecked(true)
		photoView.visibility = View.VISIBLE
		photoProgressView.setAnimate(false)
		Glide.with(activity)
				.load(imageFilePath)
				.centerCrop()
				.into(photoView)
	}

	override fun setApplyEnabled(enabled: Boolean) {
		// A disabled button is drawn at 0.1 alpha instead of 1 and also stops taking clicks, so
		// both states must be set together.
		applyView.alpha = if (enabled) {
			1f
		} else {
			0.1f
		}
		applyView.isEnabled = enabled
		applyView.isClickable = enabled
	}

	override fun setApplyLoading(loading: Boolean) {
		if (loading) {
			applyView.startLoading()
		} else {
			// After loading, the button is stopped and then reset so it can show its normal state
			// again.
			applyView.stopLoading()
			applyView.reset()
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
		val view = inflater.inflate(R.layout.screen_enter_info, container, false)
		// The provider must exist before bindViews, because bindInputLayoutHints reads strings
		// from it. setupListeners must run after bindViews, because it uses the bound fields.
		mResourcesProvider = ResourcesProvider(container.context as Activity)
		// Pan mode applies only while this screen is shown. onDestroyView sets the window back to
		// ADJUST_NOTHING.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
		bindViews(view)
		setupListeners()
		imagePicker.setListener(this)
		imagePicker.setController(this)
		return view
	}

	override fun onDestroyView(view: View) {
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
		super.onDestroyView(view)
	}

	override fun showUser(user: User) {
		editNickNameView.setText(user.nickname)
		editDisplayNameView.setText(user.displayName)
		editBirthdateView.setText(user.birthDate)
		editFirstNameView.setText(user.firstName)
		editSecondNameView.setText(user.lastName)
		editCityView.setText(user.city)
		editEmailView.setText(user.email)
		// A null gender counts as UNSET, and then the gender field keeps whatever text it already
		// has.
		val gender: Gender = user.gender ?: Gender.UNSET
		if (gender != Gender.UNSET) {
			editGenderView.setText(gender.getGenderRes())
		}
		val photo = user.photoUrl
		// The photo is loaded only for a non-null, non-empty URL. Otherwise the placeholder views
		// stay as they are.
		if (!photo.isNullOrEmpty()) {
			showPhoto(photo)
		}
		// The apply button state comes from the user model, not from what is currently typed in
		// the fields.
		setApplyEnabled(user.isProfileFilled())
	}

	override fun onDetach(view: View) {
		// The button is released before the base detach runs.
		applyView.release()
		super.onDetach(view)
	}

	/**
	 * Shows the button and hides the code text, also disabling it. The two referral views are
	 * never both active.
	 */
	override fun showReferralCodeButton() {
		referralCodeBtnView.visibility = View.VISIBLE
		referralCodeView.visibility = View.GONE
		referralCodeView.isClickable = false
		referralCodeView.isEnabled = false
	}

	override fun showReferralCode(referralCode: String) {
		// INVISIBLE, not GONE, keeps the button's layout space while the code text is shown in its
		// place.
		referralCodeBtnView.visibility = View.INVISIBLE
		referralCodeView.visibility = View.VISIBLE
		referralCodeBtnView.isClickable = false
		referralCodeBtnView.isEnabled = false
		referralCodeView.isClickable = true
		referralCodeView.isEnabled = true
		referralCodeView.text = mResourcesProvider.getFormattedString(R.string.screen_enter_referral_code, referralCode)
	}

	private fun bindViews(view: View) {
		editNickNameView = view.findViewById(R.id.screen_enter_info_edit_nickname)
		editDisplayNameView = view.findViewById(R.id.screen_enter_info_edit_display_name)
		editBirthdateView = view.findViewById(R.id.screen_enter_info_edit_birthdate)
		editGenderView = view.findViewById(R.id.screen_enter_info_edit_gender)
		editCityView = view.findViewById(R.id.screen_enter_info_edit_city)
		editFirstNameView = view.findViewById(R.id.screen_enter_info_edit_first_name)
		editSecondNameView = view.findViewById(R.id.screen_enter_info_edit_last_name)
		editEmailView = view.findViewById(R.id.screen_enter_info_edit_email)
		applyView = view.findViewById(R.id.screen_enter_info_apply)
		photoRequiredView = view.findViewById(R.id.screen_enter_info_photo_required)
		photoPreviewView = view.findViewById(R.id.screen_enter_info_photo_preview)
		photoDescriptionView = view.findViewById(R.id.screen_enter_info_photo_description)
		photoProgressView = view.findViewById(R.id.screen_enter_info_photo_progress)
		photoView = view.findViewById(R.id.screen_enter_info_photo)
		referralCodeView = view.findViewById(R.id.screen_enter_info_referral_code)
		referralCodeBtnView = view.findViewById(R.id.screen_enter_referral_code_btn)
		// Tapping anywhere in the photo container starts the picker. The result arrives through
		// the forwarded onActivityResult and onRequestPermissionsResult.
		view.findViewById<View>(R.id.screen_enter_info_photo_container).setOnClickListener {
			imagePicker.openPicker(this)
		}
		editFirstNameView.addTextChangedListener(SimpleTextWatcher())
		editSecondNameView.addTextChangedListener(SimpleTextWatcher())
		bindInputLayoutHints(view)
	}

	private fun bindInputLayoutHints(view: View) {
		view.findViewById<TextInputLayout>(R.id.screen_enter_info_input_layout_nickname).hint = mResourcesProvider.getString(BaseR.string.screen_enter_info_edit_nickname_hint)
		view.findViewById<TextInputLayout>(R.id.screen_enter_info_input_layout_display_name).hint = mResourcesProvider.getString(BaseR.string.screen_enter_info_edit_display_name_hint)
		view.findViewById<TextInputLayout>(R.id.screen_enter_info_input_layout_birthdate).hint = mResourcesProvider.getString(BaseR.string.screen_enter_info_edit_birthdate_hint)
		view.findViewById<TextInputLayout>(R.id.screen_enter_info_input_layout_gender).hint = mResourcesProvider.getString(BaseR.string.screen_enter_info_edit_gender_hint)
		view.findViewById<TextInputLayout>(R.id.screen_enter_info_input_layout_city).hint = mResourcesProvider.getString(BaseR.string.screen_enter_info_edit_city_hint)
		view.findViewById<TextInputLayout>(R.id.screen_enter_info_input_layout_first_name).hint = mResourcesProvider.getString(BaseR.string.screen_enter_info_edit_first_name_hint)
		view.findViewById<TextInputLayout>(R.id.screen_enter_info_input_layout_last_name).hint = mResourcesProvider.getString(BaseR.string.screen_enter_info_edit_last_name_hint)
		view.findViewById<TextInputLayout>(R.id.screen_enter_info_input_layout_email).hint = mResourcesProvider.getString(BaseR.string.screen_enter_info_edit_email_hint)
	}

	private fun setupListeners() {
		editBirthdateView.setOnClickListener { presenter.onBirthdateClicked() }
		editGenderView.setOnClickListener { presenter.onGenderClicked() }
		editEmailView.setOnClickListener { presenter.onEmailClicked() }
		// Both referral views open the same referral-code screen.
		referralCodeBtnView.setOnClickListener { pushScreen() }
		referralCodeView.setOnClickListener { pushScreen() }
		editNickNameView.addTextChangedListener(TextWatcherFactory.create { nick -> presenter.onNicknameChanged(nick) })
		applyView.setOnClickListener {
			// Only display name, city, first and last name are read here. Nickname, birthdate,
			// gender and email go to the presenter as they change, through onNicknameChanged,
			// onBirthdateSelected, onGenderSelected and onEmailChanged.
			presenter.onApplyClicked(EnteredInfo(editDisplayNameView.text.toString(), editCityView.text.toString(), editFirstNameView.text.toString(), editSecondNameView.text.toString()))
		}
	}

	override fun showBirthDate(birthday: Calendar) {
		// Requires an attached view, since view is force-unwrapped. The dialog starts on the given
		// date using Calendar fields, so for 5 March 1990 it gets 1990, 2 (MONTH is zero-based)
		// and 5.
		DatePickerDialog(view!!.context,
				birthday.get(Calendar.YEAR),
				birthday.get(Calendar.MONTH),
				birthday.get(Calendar.DAY_OF_MONTH),
				object : DatePickerDialog.OnDateSetListener {
					override fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
						// The same formatted string goes to the presenter and into the field, so
						// both match.
						val birthDate = DateFormatter.instance.formatYearDay(year, month, dayOfMonth)
						presenter.onBirthdateSelected(birthDate)
						editBirthdateView.setText(birthDate)
					}
				}).show()
	}

	override fun showGenderDialog() {
		GenderDialog(view!!.context, object : GenderDialog.OnGenderSelectedListener {
			override fun onGenderSelected(gender: Gender, stringRes: Int) {
				// The presenter gets the enum value, while the field shows the dialog's string
				// resource for it.
				presenter.onGenderSelected(gender)
				editGenderView.setText(stringRes)
			}
		}).show()
	}

	override fun setNicknameValid(valid: Boolean) {
		// The text colour is the only validity feedback: black when valid, red when not.
		editNickNameView.setTextColor(mResourcesProvider.getColor(if (valid) BaseR.color.black else BaseR.color.red))
	}

	override fun onContextAvailable(context: Context) {
		super.onContextAvailable(context)
		// Casting the context throws ClassCastException if the host activity is not AuthActivity.
		// The component has to be set before inject can use it.
		setComponent(AuthPresenterComponent.builder()
				.authComponent((context as AuthActivity).authComponent)
				.view(this)
				.build())
		component.inject(this)
	}

	/**
	 * Called when the email screen returns a value, since this controller is passed to
	 * EnterEmailController as its receiver. Unlike showEmail, it also tells the presenter.
	 */
	override fun setEmail(email: String) {
		editEmailView.setText(email)
		presenter.onEmailChanged(email)
	}

	override fun openBlockchainScreen() {
		// setRoot replaces the whole back stack, so the user cannot go back to this screen.
		router.setRoot(RouterTransaction.with(BlockchainFragment.newInstance(false))
				.pushChangeHandler(HorizontalChangeHandler())
				.popChangeHandler(HorizontalChangeHandler()))
	}

	override fun showErrorToast(messageRes: Int) {
		Toast.makeText(activity, messageRes, Toast.LENGTH_LONG).show()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// The base class handles the result first, and then the picker gets the result of the pick
		// it started.
		super.onActivityResult(requestCode, resultCode, data)
		imagePicker.onActivityResult(requestCode, resultCode, data)
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		imagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults)
	}

	override fun onImagePicked(imageFilePath: String) {
		// The picked file path goes only to the presenter. This controller does not show the image
		// here.
		presenter.onPhotoPicked(imageFilePath)
	}

	override fun showEmail(email: String?) {
		editEmailView.setText(email)
	}

	override fun onImageError(error: Throwable) {
		// The Throwable is not used. Every picker failure shows the same photo-upload message.
		showErrorMessage(BaseR.string.photo_upload_error)
	}

	override fun openEmailScreen() {
		router.pushController(RouterTransaction.with(EnterEmailController(this))
				.pushChangeHandler(HorizontalChangeHandler())
				.popChangeHandler(HorizontalChangeHandler()))
	}

	override fun showPreviousStep() {
		// Removes this controller from the router, showing whatever was below it.
		router.popController(this)
	}

	private fun pushScreen() {
		router.pushController(RouterTransaction.with(ReferralCodeController())
				.pushChangeHandler(HorizontalChangeHandler())
				.popChangeHandler(HorizontalChangeHandler()))
	}
}
