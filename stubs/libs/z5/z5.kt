/*
 * Stand-ins for Firebase datatransport internals under the R8 names that the library kinds of
 * app.packageselection.SqliteTask (and app.callback.ActionDispatcher) use; no app job runs them.
 * z5.a_2 = SynchronizationGuard, a_3 = its CriticalSection.
 */
package z5

interface a_2 {
    fun interface a_3 {
        fun b(): Any?
    }

    fun a(section: a_3): Any?
}
