/*
 * Exposes the name of the current process.
 */
package app.network

import android.app.Application
import android.os.Build.VERSION_CODES
import androidx.annotation.RequiresApi

object ProcessInfo {
    /**
     * Application.getProcessName needs API 28 or later.
     */
    @RequiresApi(VERSION_CODES.P)
    fun currentProcessName(): String = Application.getProcessName()
}
