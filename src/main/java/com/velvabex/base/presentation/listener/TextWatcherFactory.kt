package com.velvabex.base.presentation.listener

import android.text.Editable
import android.text.TextWatcher

/**
 * Builds a [TextWatcher] that passes each change of the text to [onChanged].
 */
object TextWatcherFactory {

    @JvmField
    val instance: TextWatcherFactory = this

    @JvmStatic
    fun create(onChanged: (CharSequence) -> Unit): TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            onChanged(s)
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /** Builds a [TextWatcher] that passes the edited text to [onAfter] after each change. */
    @JvmStatic
    fun afterTextChanged(onAfter: (Editable) -> Unit): TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            onAfter(s)
        }
    }
}
