/*
 * Shows one notification in detail. onCreateView binds five required child views under a
 * NestedScrollView root and throws if any is missing. onViewCreated reads a parcelable under the
 * key "data" from the fragment arguments. It renders the title, bigText and description as HTML
 * through toSpanned and loads imageUrl into the logo with Glide. The description and the logo are
 * made visible only when their values are non-empty; otherwise they keep the visibility set in the
 * layout.
 */
package com.welteno.apps.chtiruwssp.ui.notification

import notification.NotificationData as NotificationItem
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import bindings.FragmentNotificationPreviewBinding
import com.welteno.apps.chtiruwssp.R
import com.bumptech.glide.Glide

class NotificationPreviewFragment : Fragment() {

    private var binding: FragmentNotificationPreviewBinding? = null
    /**
     * Kept across view recreations; it is read from the arguments only while still null, so a
     * recreated view reuses the object already loaded.
     */
    private var data: NotificationItem? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework attaches the returned view.
        val view = inflater.inflate(R.layout.fragment_notification_preview, container, false)
        // Each required child view is looked up in turn; the first missing one is reported by its resource name
        var missingId = R.id.bigImage
        val bigImage = ViewBindings.findChildViewById<ImageView>(view, R.id.bigImage)
        if (bigImage != null) {
            missingId = R.id.bigText
            val bigText = ViewBindings.findChildViewById<TextView>(view, R.id.bigText)
            if (bigText != null) {
                missingId = R.id.description
                val description = ViewBindings.findChildViewById<TextView>(view, R.id.description)
                if (description != null) {
                    missingId = R.id.logo
                    val logo = ViewBindings.findChildViewById<ImageView>(view, R.id.logo)
                    if (logo != null) {
                        // missingId always holds the ID being looked up, so a layout missing title
                        // reports R.id.title.
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                        if (title != null) {
                            // The layout root must be a NestedScrollView, or this cast throws
                            // ClassCastException.
                            val root = view as NestedScrollView
                            binding = FragmentNotificationPreviewBinding(root, bigImage, bigText, description, logo, title)
                            return root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView, so the views are not kept once the view is gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This stays null if there are no arguments or no "data" entry, and every field below then
        // falls back.
        if (data == null) data = arguments?.getParcelable("data")
        binding?.apply {
            // A null title becomes an empty string, so the view shows empty text rather than
            // "null".
            title.text = (data?.title ?: "").toSpanned()
            bigText.text = (data?.bigText ?: "").toSpanned()
            // The let runs even when the value is null; isNullOrEmpty covers both null and empty,
            // and this code only ever sets VISIBLE, never hides the view.
            data?.description.let { des ->
                if (!des.isNullOrEmpty()) {
                    description.visibility = View.VISIBLE
                    description.text = des.toSpanned()
                }
            }
        }
        // Glide.with takes the context here, not the fragment, so the load follows the context
        // rather than this fragment's view.
        data?.imageUrl.let { url ->
            if (!url.isNullOrEmpty()) {
                binding?.logo?.visibility = View.VISIBLE
                Glide.with(requireContext()).load(url).into(binding!!.logo)
            }
        }
    }    companion object {
        /**
         * An extension in the companion, usable on any String inside this class. For example,
         * "<b>Hi</b>" becomes the text "Hi" with a bold span over it.
         */
        fun String.toSpanned(): Spanned {
            // API 24 (N) and above use the overload with a mode flag; older versions only have the
            // deprecated single-argument form.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(this)
            }
        }    }


}
