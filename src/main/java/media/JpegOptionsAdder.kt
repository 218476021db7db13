package media

import android.graphics.Bitmap
import compression.CompressionOptions
import compression.ImageConstraint

/**
 * Appends one JPEG constraint built from 612, 816 and 80, and leaves any constraints already in
 * the options in place.
 */
object JpegOptionsAdder : Function1<CompressionOptions, Unit> {
    override fun invoke(musbit: CompressionOptions) {
        musbit.constraints.add(
            ImageConstraint(
                612,
                816,
                Bitmap.CompressFormat.JPEG,
                80
            )
        )
    }
}
