package app.gallery

import android.util.Log
import android.widget.TextView
import app.model.GalleryImage
import com.welteno.apps.chtiruwssp.R
import com.welteno.apps.chtiruwssp.ui.gallery.GalleryFragment
import mb.m

class GalleryImageClickHandler(
    val adapter: GalleryAdapter,
    val fragment: GalleryFragment
) : Function2<GalleryImage, Int, Unit> {

    override fun invoke(model: GalleryImage, position: Int) {
        // URLs cover every adapter item, not just the clicked one, so the clicked position indexes
        // into this list.
        val list = arrayListOf<String>()
        adapter.items.forEach { item ->
            list.add("https://images.example/${item.imagePath}")
        }
        val overlayView = fragment.S().run {
            layoutInflater.inflate(R.layout.view_image_overlay, null)
        }
        val countText = overlayView.findViewById<TextView>(R.id.countTV)
        val context = fragment.T()

        // Full-screen viewer over all gallery images, opened at the clicked position
        val builderData = sa.a_2(list, ThumbnailLoader(m(), fragment, countText, position, list))
        builderData.g = true
        builderData.e = overlayView
        builderData.c = CallbackDispatcher(1, countText, list)
        builderData.d = GalleryStateObserver(fragment)
        // Start index equals the adapter position because the list follows adapter order.
        builderData.b = position
        val viewer = ta.a_2(context, builderData)
        // With no adapter items the viewer is built but never shown; only a warning is logged.
        if (list.isNotEmpty()) {
            viewer.c = true
            viewer.a.show()
        } else {
            Log.w(
                context.getString(R.string.library_name),
                "Images list cannot be empty! Viewer ignored."
            )
        }
    }

}
