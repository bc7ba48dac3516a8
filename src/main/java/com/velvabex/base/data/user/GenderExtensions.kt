@file:JvmName("GenderExtensions")

package com.velvabex.base.data.user

/** String resource of the gender's label; an unknown gender reads as unset */
fun Gender?.getGenderRes(): Int = GenderKt.getGenderRes(this ?: Gender.UNSET)
