/*
 * Stand-ins for Firebase datatransport's client-metrics types under their R8 names (see z5.kt):
 * c = LogEventDropped (a_2 = Reason), d_2 = LogSourceMetrics, f_2 = TimeWindow, e_2 = StorageMetrics,
 * b_2 = GlobalMetrics, a_2 = ClientMetrics (a_3 = its builder).
 */
package u5

class c(@JvmField val a: Long, @JvmField val b: a_2) {
    enum class a_2 { REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD, SERVER_ERROR }
}

class d_2(@JvmField val a: String, @JvmField val b: List<c>) {
    companion object {
        const val c = 0
    }
}

class f_2(@JvmField val a: Long, @JvmField val b: Long)

class e_2(@JvmField val a: Long, @JvmField val b: Long)

class b_2(@JvmField val a: e_2)

class a_2(@JvmField val a: f_2?, @JvmField val b: List<d_2>, @JvmField val c: b_2?, @JvmField val d: String?) {
    class a_3 {
        @JvmField var a: f_2? = null
        @JvmField val b = ArrayList<d_2>()
        @JvmField var c: b_2? = null
        @JvmField var d: String? = null
    }
}
