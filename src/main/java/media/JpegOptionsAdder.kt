/*
 * Compression hook that adds one constraint: a 612 by 816 size target, JPEG output and quality 80.
 */
package media

import android.graphics.Bitmap
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.DefaultConstraint

object JpegOptionsAdder : Function1<Compression, Unit> {
    override fun invoke(compression: Compression) {
        compression.constraint(
            DefaultConstraint(
                612,
                816,
                Bitmap.CompressFormat.JPEG,
                80
            )
        )
    }
}
