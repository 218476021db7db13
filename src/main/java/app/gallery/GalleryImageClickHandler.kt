/*
 * Handles a gallery item click by opening a full-screen StfalconImageViewer over every image in
 * the adapter, starting at the clicked position. It builds the URL list the same way the adapter
 * does and inflates an overlay whose counter text changes on each page change. The window's status
 * bar color is saved before opening and written back on dismiss. As a Function2 it fits the
 * adapter's onItemClick.
 */
package app.gallery

import android.util.Log
import android.widget.TextView
import app.model.GalleryImage
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.listeners.OnDismissListener
import com.stfalcon.imageviewer.listeners.OnImageChangeListener
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.gallery.GalleryFragment
import app.runtime.BooleanRef

class GalleryImageClickHandler(
    val adapter: GalleryAdapter,
    val fragment: GalleryFragment
) : Function2<GalleryImage, Int, Unit> {

    override fun invoke(model: GalleryImage, position: Int) {
        val list = arrayListOf<String>()
        adapter.items.forEach { item ->
            list.add(System.getProperty("images.base.url", "https://images.example/") + item.imagePath)
        }
        val overlayView = fragment.requireActivity().run {
            // Inflated with no parent, because the viewer attaches the overlay itself.
            layoutInflater.inflate(R.layout.view_image_overlay, null)
        }
        val countText = overlayView.findViewById<TextView>(R.id.countTV)
        val context = fragment.requireContext()
        val window = fragment.requireActivity().window
        // Read before the viewer opens, so the dismiss listener can restore this exact value.
        val statusBarColor = window.statusBarColor

        // Full-screen viewer over all gallery images, opened at the clicked position
        val builderData = StfalconImageViewer.Builder<String>(context, list, ThumbnailLoader(BooleanRef(), fragment, countText, position, list))
        builderData.withOverlayView(overlayView)
        builderData.withImageChangeListener(object : OnImageChangeListener {
            override fun onImageChange(page: Int) {
                // page is zero-based: page 0 of five images shows "1/5".
                countText.text = "${page + 1}/${list.size}"
            }
        })
        builderData.withDismissListener(object : OnDismissListener {
            override fun onDismiss() {
                window.statusBarColor = statusBarColor
            }
        })
        builderData.withStartPosition(position)
        val viewer = builderData.build()
        // The viewer is built even for an empty list but only shown when the list has images.
        // Otherwise a warning is logged, tagged with the library_name string.
        if (list.isNotEmpty()) {
            viewer.show()
        } else {
            Log.w(
                context.getString(R.string.library_name),
                "Images list cannot be empty! Viewer ignored."
            )
        }
    }

}
