/*
 * Adapts optional lambdas to GestureDetector callbacks, and a null handler reports the tap as not
 * consumed. Single taps use onSingleTapConfirmed, which fires only after the detector rules out a
 * double tap.
 */
package app.ui.gesture

import android.view.GestureDetector
import android.view.MotionEvent

class TapGestureListener(
    private val onSingleTap: ((MotionEvent) -> Boolean)?,
    private val onDoubleTap: ((MotionEvent) -> Boolean)?,
) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(event: MotionEvent): Boolean = onDoubleTap?.invoke(event) ?: false
    override fun onSingleTapConfirmed(event: MotionEvent): Boolean = onSingleTap?.invoke(event) ?: false
}
