/*
 * Maps each KClass to its JVM class name, caching results in a concurrent map.
 */
package app.reflect

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

private val CACHE = ConcurrentHashMap<KClass<*>, String>()

fun KClass<*>.className(): String {
    return CACHE[this] ?: this.java.name.also { CACHE[this] = it }
}
