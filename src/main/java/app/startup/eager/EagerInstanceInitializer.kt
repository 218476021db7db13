package app.startup.eager

import org.koin.core.context.GlobalContext
import org.koin.core.logger.Level
import java.util.HashSet

internal class EagerInstanceInitializer {

    private val loggingEnabled = true

    private val container = GlobalContext.get()

    fun initializeEagerInstances() {
        val logger = container.logger
        val level = Level.DEBUG
        // Both log lines are emitted only when DEBUG is enabled.
        if (logger.isAt(level)) {
            logger.log(level, "Eager instances ...")
        }
        val startNanos = System.nanoTime()
        // Every eager factory is created against the root scope of the registry's owner.
        // Factories run in HashSet iteration order, which is unspecified.
        // Clearing even when empty means a second call creates nothing again.
        container.createEagerInstances()
        // Nanoseconds divided by 1E06 give fractional milliseconds, e.g. 2,500,000 ns logs 2.5 ms.
        val durationMs = (System.nanoTime() - startNanos) / 1E06
        val message = "Eager instances created in $durationMs ms"
        if (logger.isAt(level)) {
            logger.log(level, message)
        }
    }
}
