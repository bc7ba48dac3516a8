/*
 * A phone input that keeps its text formatted to a mask built from libphonenumber's example mobile
 * number for the chosen country. Nothing is formatted until setCountry is called, which stores the
 * country and builds the mask. From then on every text change strips a typed country code,
 * reformats the digits into the mask, moves the cursor after the last digit and tells the
 * valid-change listener whether the digit count fits the country's limits. Enter or the keyboard's
 * done action hands the raw digits to the apply listener, but only when that count is valid. The
 * full-number getters prefix the country's codePhoneNumber and return null with no country.
 */
package com.velvabex.humanid.auth.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.velvabex.base.presentation.listener.TextWatcherFactory
import com.velvabex.humanid.auth.data.entity.Country

class PhoneEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : NoSelectionEditText(context, attrs, defStyleAttr) {


    interface OnApplyListener {
        fun onApply(phone: String)
    }

    interface OnValidChangeListener {
        fun onValidChange(valid: Boolean)
    }

    private val phoneUtil = PhoneNumberUtil.getInstance()

    private var currentCountry: Country? = null
    private var applyListener: OnApplyListener? = null
    private var validChangeListener: OnValidChangeListener? = null
    /**
     * Cleared while disableInsertionController rewrites the text, so the watcher ignores the
     * changes it causes itself.
     */
    private var textWatcherEnabled: Boolean = true
    private var phoneMask: String? = ""

    init {
        addTextChangedListener(TextWatcherFactory.create({
            if (textWatcherEnabled) {
                disableInsertionController()
            }
        }))
        setOnEditorActionListener { _, actionId, event ->
            if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                if (applyListener != null && setupEditor()) {
                    applyListener!!.onApply(rawPhoneNumber)
                }
            }
            // Returning false leaves the action unconsumed, so the default editor action handling
            // still runs.
            false
        }
    }

    /**
     * True only with a country set and a digit count within its minPhoneLength..maxPhoneLength
     * range, both ends inclusive.
     */
    private fun setupEditor(): Boolean = currentCountry != null
            && rawPhoneNumber.length <= currentCountry!!.maxPhoneLength
            && rawPhoneNumber.length >= currentCountry!!.minPhoneLength


    /**
     * Only digits are kept, so mask spaces, leftover '-' placeholders and a leading '+' are all
     * dropped.
     */
    private val rawPhoneNumber: String
        get() = text.toString().replace("[^\\d]".toRegex(), "")

    private val formattedPhoneNumber: String
        get() = formatNumber(rawPhoneNumber, phoneMask!!)

    private fun disableInsertionController() {
        if (currentCountry == null)
            return
        // The setText calls below fire the text watcher again; with the flag off, the watcher does
        // not re-enter this method.
        textWatcherEnabled = false
        // A typed or pasted country code is removed so only the national part is formatted.
        if (text.toString().contains(currentCountry!!.codePhoneNumber)) {
            setText(text.toString().replace(currentCountry!!.codePhoneNumber, ""))
        }
        setText(formattedPhoneNumber)
        setSelection(lastDigitIndex)
        if (validChangeListener != null) {
            validChangeListener!!.onValidChange(setupEditor())
        }
        textWatcherEnabled = true
    }

    /**
     * Index just after the last digit, so the cursor sits before any unfilled '-' placeholders;
     * for example, "12- ---" gives 2. With no digits the result is 1, clamped to 0 when the text
     * is empty.
     */
    private val lastDigitIndex: Int
        get() {
            val chars = text.toString().toCharArray()
            var position = 0
            for (i in chars.indices) {
                if (Character.isDigit(chars[i])) {
                    position = i
                }
            }
            position++
            val textLen = text?.length ?: 0
            if (position < 0 || position > textLen) {
                position = if (textLen > 0) textLen - 1 else 0
            }
            return position
        }

    fun getFullFormattedPhoneNumber(): String? {
        if (currentCountry == null) return null
        return StringBuilder()
                .append(currentCountry!!.codePhoneNumber)
                .append(" ")
                .append(formatNumber(rawPhoneNumber, phoneMask!!))
                .toString()
    }

    fun getFullRawPhoneNumber(): String? {
        return if (currentCountry != null) {
            // The code is trimmed of surrounding spaces and control characters and joined to the
            // digits with no separator.
            StringBuilder()
                    .append(currentCountry!!.codePhoneNumber.trim { it <= ' ' })
                    .append(rawPhoneNumber)
                    .toString()
        } else {
            null
        }
    }

    // Puts the digits one by one into the mask's '-' placeholders.
    private fun formatNumber(raw: String, mask: String): String {
        // With no digits, or more digits than the mask has placeholders, the digits come back
        // unformatted, so an empty mask leaves any input as plain digits.
        if (raw.isEmpty())
            return raw
        if (raw.length > mask.replace("\\s+".toRegex(), "").length)
            return raw
        var result = mask
        // Each digit fills the next '-'; for example, mask " -- ---" with "123" gives " 12 3--",
        // and unfilled placeholders stay as '-'.
        for (c in raw.toCharArray()) {
            result = result.replaceFirst("-".toRegex(), c.toString())
        }
        return result
    }

    fun setOnApplyListener(listener: OnApplyListener) {
        applyListener = listener
    }

    fun setOnValidChangeListener(listener: OnValidChangeListener) {
        validChangeListener = listener
    }

    // Mask from the example mobile number of the country: digits become '-', the rest spaces.
    private val phoneMaskFromLibrary: String?
        get() {
            // Null only without a country; setCountry sets the country first, so it always passes
            // a non-null mask.
            if (currentCountry == null)
                return null

            // For example, if the formatted example were "+99 12 345" and codePhoneNumber "+99",
            // the mask would be " -- ---". Without an example number the mask is empty.
            val phoneNumberProto = phoneUtil.getExampleNumberForType(currentCountry!!.countryISO.toUpperCase(),
                    PhoneNumberUtil.PhoneNumberType.MOBILE)
            if (phoneNumberProto != null) {
                return phoneUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                        .replace(currentCountry!!.codePhoneNumber, "")
                        .replace("[^\\d]".toRegex(), " ")
                        .replace("[\\d]".toRegex(), "-")
            }
            return ""
        }

    private fun setPhoneMask(mask: String?) {
        phoneMask = mask
        // Reformats the current text right away with the new mask.
        disableInsertionController()
    }

    fun setCountry(country: Country) {
        this.currentCountry = country
        setPhoneMask(phoneMaskFromLibrary)
    }
}
