package media

import android.graphics.Bitmap
import id.zelory.compressor.constraint.Compression as CompressionOptions
import id.zelory.compressor.constraint.DefaultConstraint as ImageConstraint

/**
 * Appends one JPEG constraint built from 612, 816 and 80, and leaves any constraints already in
 * the options in place.
 */
object JpegOptionsAdder : Function1<CompressionOptions, Unit> {
    override fun invoke(musbit: CompressionOptions) {
        musbit.constraint(
            ImageConstraint(
                612,
                816,
                Bitmap.CompressFormat.JPEG,
                80
            )
        )
    }
}
