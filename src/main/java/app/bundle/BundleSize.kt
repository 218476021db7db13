/*
 * Stores nullable Size and SizeF values in a Bundle by delegating to the platform's typed setters.
 */
package app.bundle

import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.util.Size
import android.util.SizeF
import androidx.annotation.RequiresApi

/**
 * Both setters need API 21 or later.
 */
@RequiresApi(VERSION_CODES.LOLLIPOP)
fun putSize(bundle: Bundle, key: String, value: Size?) = bundle.putSize(key, value)

@RequiresApi(VERSION_CODES.LOLLIPOP)
fun putSizeF(bundle: Bundle, key: String, value: SizeF?) = bundle.putSizeF(key, value)
