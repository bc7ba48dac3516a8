@file:JvmName("EditCodeViewTint")

package com.velvabex.humanid.auth.presentation.widget

import android.graphics.Paint
import com.bigbangbutton.editcodeview.EditCodeView

// EditCodeView offers no setter for this paint, so its private field is changed by reflection.
fun EditCodeView.setPaintColor(color: Int) {
    // getDeclaredField throws NoSuchFieldException if the library class has no field "g", and the
    // cast throws if the field holds no Paint.
    val privateStringField = EditCodeView::class.java.getDeclaredField("g")
    privateStringField.isAccessible = true
    val paint = privateStringField.get(this) as Paint
    paint.color = color

    // Changing the paint does not redraw the view by itself.
    invalidate()
}
