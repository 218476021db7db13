package app.common

import android.widget.FrameLayout
import app.acquisition.AddRecommendationSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Posted by AddRecommendationSheet once its frame is laid out: the collapsed sheet peeks at the
 * frame's full height, so the text field and the save button are shown at once. [kind] and
 * [sheet] identify the posting task.
 */
class IndexedRunnable(
    private val kind: Int,
    private val sheet: AddRecommendationSheet,
    private val frame: FrameLayout
) : Runnable {
    override fun run() {
        BottomSheetBehavior.from(frame).peekHeight = frame.height
    }
}
