/*
 * Stand-in for Firebase datatransport's DefaultScheduler under its R8 name (see z5.kt): d = its event
 * store, a = its work scheduler.
 */
package w5

class b_2(@JvmField val d: Store, @JvmField val a: WorkScheduler) {
    fun interface Store {
        fun W(context: r5.s_2, event: r5.n_2)
    }

    fun interface WorkScheduler {
        fun a(context: r5.s_2, attempt: Int)
    }
}
