/*
 * Stand-in for the esafirm ImagePickerActivity's camera module field (R8 name y), which only the
 * library kind 11 of app.callback.ActionDispatcher reads; the picker stand-in has none of its own.
 */
package app.callback

import com.esafirm.imagepicker.features.ImagePickerActivity

internal val ImagePickerActivity.y: r4.a_2
    get() = r4.b_2
