/*
 * Attaches suppressed exceptions by calling Throwable.addSuppressed reflectively, and does nothing
 * when the runtime lacks that method. The lookup runs once, when SuppressedMethodHolder is first
 * used. getStrategy supplies a RandomSource.
 */
package app.exceptions

import app.util.random.RandomSource
import app.util.random.StorageBackedRandom
import java.lang.reflect.Method

open class Throwables {

    /**
     * Adds exception to cause's suppressed list through the cached Method; when the lookup found
     * nothing, the safe call skips the invoke.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    object SuppressedMethodHolder {
        val addSuppressedMethod: Method?

        init {
            // Throwable.addSuppressed(Throwable) is looked up reflectively; null when the runtime lacks it
            val allMethods = Throwable::class.java.methods
            addSuppressedMethod = allMethods.firstOrNull {
                it.name == "addSuppressed" &&
                        it.parameterTypes.size == 1 &&
                        it.parameterTypes[0] == Throwable::class.java
            }

            // Scans for getSuppressed; the result is not kept
            for (i in 0 until allMethods.size) {
                if (allMethods[i].name == "getSuppressed") {
                    break
                }
            }
        }
    }

    /**
     * Creates a new StorageBackedRandom on every call.
     */
    open fun getStrategy(): RandomSource = StorageBackedRandom()

}
