/*
 * Shows a bottom sheet with a text field and a save button. onCreateView inflates the layout and
 * looks up each required child in a fixed order, building the binding or failing with the id of
 * the first missing view. onViewCreated then wires the save button through that binding, so it
 * depends on onCreateView having returned normally. onStart sets up the dialog's sheet as
 * collapsed, not hideable and cancelable by an outside touch, and hands the sheet frame to a
 * runnable that runs on the UI thread. onDestroyView clears the binding.
 */
package app.acquisition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.common.IndexedRunnable
import app.databinding.FragmentAddRecommendationBinding
import com.welteno.apps.chtiruwssp.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import kotlin.concurrent.thread

class AddRecommendationSheet : BottomSheetDialogFragment() {

    @JvmField
    var binding: FragmentAddRecommendationBinding? = null

    @JvmField
    var onTextSubmitted: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // NO_STYLE is the companion's 0, so the theme resource alone decides how the dialog looks.
        setStyle(NO_STYLE, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_add_recommendation, container, false)
        val layout = view as LinearLayout
        // missingId is always set to the view about to be looked up, so a null result leaves it
        // naming that view; for example, if saveBtn is absent, control reaches the throw with
        // missingId equal to R.id.saveBtn.
        var missingId = R.id.recommendationET
        val recommendationET = ViewBindings.findChildViewById<EditText>(view, R.id.recommendationET)
        if (recommendationET != null) {
            missingId = R.id.saveBtn
            val saveBtn = ViewBindings.findChildViewById<MaterialButton>(view, R.id.saveBtn)
            if (saveBtn != null) {
                missingId = R.id.titleTV
                val titleTV = ViewBindings.findChildViewById<TextView>(view, R.id.titleTV)
                if (titleTV != null) {
                    missingId = R.id.view
                    val divider = ViewBindings.findChildViewById<View>(view, R.id.view)
                    if (divider != null) {
                        missingId = R.id.view2
                        val divider2 = ViewBindings.findChildViewById<View>(view, R.id.view2)
                        if (divider2 != null) {
                            // Reached only when all five children were found, so every view handed
                            // to the binding is non-null.
                            this.binding = FragmentAddRecommendationBinding(
                                layout,
                                recommendationET,
                                saveBtn,
                                titleTV,
                                divider,
                                divider2,
                            )
                            return layout
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Dropping the reference before super lets the destroyed view hierarchy be released while
        // the fragment object lives on, and later code sees null instead of stale views.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        (dialog as BottomSheetDialog?)?.apply {
            setCanceledOnTouchOutside(true)

            // design_bottom_sheet is the frame that carries the sheet behavior; if it is not
            // found, the sheet is left unconfigured.
            findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { f ->

                val sheetBehavior = BottomSheetBehavior.from(f)
                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                // Posts back to the UI thread from a background thread
                thread {
                    // The background thread only schedules the runnable, which then runs on the UI
                    // thread; if the fragment is no longer attached to an activity, nothing is
                    // posted.
                    activity?.runOnUiThread(IndexedRunnable(10, this@AddRecommendationSheet, f))
                }

                BottomSheetBehavior.from(f).apply {
                    // BottomSheetBehavior.from returns the behavior already attached to this
                    // frame, so this changes the same object set up above: the sheet cannot be
                    // swiped away, but an outside touch still cancels the dialog.
                    isHideable = false
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is non-null here only after onCreateView has built it.
        binding?.let { b ->
            b.saveBtn.setOnClickListener(ClickDispatcher(0, this))
        }
    }

    companion object {
        const val NO_STYLE = 0
    }

}
