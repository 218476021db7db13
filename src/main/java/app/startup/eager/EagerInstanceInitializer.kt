package app.startup.eager

import androidx.navigation.i_2
import r.c
import sc.b_2
import java.util.HashSet

internal class EagerInstanceInitializer {

    private val loggingEnabled = true

    private val container = c(9)

    fun initializeEagerInstances() {
        val logger = container.g as sc.c
        val level = b_2.DEBUG
        // Both log lines are emitted only when DEBUG is enabled.
        if (logger.b(level)) {
            logger.a(level, "Eager instances ...")
        }
        val startNanos = System.nanoTime()
        val instanceRegistry = container.e as i_2
        val eagerInstances = instanceRegistry.g as HashSet<*>
        if (!eagerInstances.isEmpty()) {
            val owner = instanceRegistry.e as c
            // Every eager factory is created against the root scope of the registry's owner.
            val instanceContext = i_2(owner, (owner.d as wc.a_2).b)
            // Factories run in HashSet iteration order, which is unspecified.
            for (factory in eagerInstances) {
                (factory as rc.c).b(instanceContext)
            }
        }
        // Clearing even when empty means a second call creates nothing again.
        eagerInstances.clear()
        // Nanoseconds divided by 1E06 give fractional milliseconds, e.g. 2,500,000 ns logs 2.5 ms.
        val durationMs = (System.nanoTime() - startNanos) / 1E06
        val durationLogger = container.g as sc.c
        val message = "Eager instances created in $durationMs ms"
        if (durationLogger.b(level)) {
            durationLogger.a(level, message)
        }
    }
}
