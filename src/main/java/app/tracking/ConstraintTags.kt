/*
 * Provides one log tag built with WorkManager's Logger prefix helper.
 */
package app.tracking

import androidx.work.Logger

object ConstraintTags {

    val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
