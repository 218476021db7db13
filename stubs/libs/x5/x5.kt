/*
 * Stand-ins for Firebase datatransport's upload scheduling under its R8 names (see z5.kt), named
 * only by the library kinds of app.callback.ActionDispatcher and app.acquisition.DeleteResultObserver:
 * j_2 = Uploader (i = its guarded store, d = its work scheduler), k_2 = WorkInitializer (b = its event store, c = its work scheduler).
 */
package x5

class j_2(@JvmField val i: Store, @JvmField val d: w5.b_2.WorkScheduler) {
    fun interface Store {
        fun d(): Int
    }
}

class k_2(@JvmField val b: Store, @JvmField val c: w5.b_2.WorkScheduler) {
    fun interface Store {
        fun S(): Iterable<r5.s_2>
    }
}
