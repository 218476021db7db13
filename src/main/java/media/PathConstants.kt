/*
 * Exposes the platform file separator for building paths.
 */
package media

import java.io.File

object PathConstants {
    val separator = File.separator
}
