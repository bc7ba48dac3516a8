package com.velvabex.base.presentation.extensions

import android.text.Editable
import android.text.TextWatcher

/**
 * The text watcher factory under the name some screens import: see [com.velvabex.base.presentation.listener.TextWatcherFactory].
 */
object TextWatcherFactory {

    @JvmField
    val instance: TextWatcherFactory = this

    @JvmStatic
    fun create(onChanged: (CharSequence) -> Unit): TextWatcher =
            com.velvabex.base.presentation.listener.TextWatcherFactory.create(onChanged)

    @JvmStatic
    fun afterTextChanged(onAfter: (Editable) -> Unit): TextWatcher =
            com.velvabex.base.presentation.listener.TextWatcherFactory.afterTextChanged(onAfter)
}
