@file:JvmName("UserExtensions")

package com.velvabex.base.domain.model

/** Whether nickname and photo are set, so the profile entry can be applied */
fun User.isProfileFilled(): Boolean = hasNickname() && hasPhoto()

/** Whether the entered profile is complete enough to continue (its callers enable the apply button with it) */
val User.isMale: Boolean
    get() = isProfileFilled()
