/*
 * Stand-ins for Firebase datatransport event types under their R8 names (see z5.kt):
 * m = EncodedPayload, s_2 = TransportContext, n_2 = EventInternal, h_2 = its value class with builder a_2.
 */
package r5

class m(@JvmField val a: o5.b_2, @JvmField val b: ByteArray)

class s_2(private val backendName: String, private val priority: Int, private val extras: ByteArray?) {
    fun b(): String = backendName

    fun d(): Int = priority

    fun c(): ByteArray? = extras
}

open class n_2(
    private val transportName: String,
    private val payload: m,
    private val eventMillis: Long,
    private val uptimeMillis: Long,
    private val code: Int?,
    private val metadata: Map<String, String>
) {
    fun g(): String = transportName

    fun d(): m = payload

    fun e(): Long = eventMillis

    fun h(): Long = uptimeMillis

    fun c(): Int? = code

    fun b(): Map<String, String> = metadata
}

class h_2(transportName: String, payload: m, eventMillis: Long, uptimeMillis: Long, code: Int?, metadata: Map<String, String>) :
    n_2(transportName, payload, eventMillis, uptimeMillis, code, metadata) {

    class a_2 {
        @JvmField var f: MutableMap<String, String> = HashMap()
        @JvmField var d = 0L
        @JvmField var e = 0L
        @JvmField var b: Int? = null
        private var name = ""
        private var payload: m? = null

        fun d(transportName: String): a_2 = apply { name = transportName }

        fun c(encodedPayload: m): a_2 = apply { payload = encodedPayload }

        /**
         * A missing name gives an empty string and a missing payload a NullPointerException here,
         * while the library's builder throws IllegalStateException for either.
         */
        fun b(): h_2 = h_2(name, payload!!, d, e, b, f)
    }
}
