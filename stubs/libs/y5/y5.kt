/*
 * Stand-ins for Firebase datatransport's SQLite event store under its R8 names (see z5.kt):
 * n_2 = SQLiteEventStore (a_2 = its Function), e_2 = EventStoreConfig, m = TimeWindow query,
 * b_2 = PersistedEvent, l_2 = the store's lambda that records dropped events of a cursor,
 * n_2.b_2 = Metadata.
 */
package y5

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class n_2(
    private val db: SQLiteDatabase,
    @JvmField val g: e_2,
    @JvmField val e: Clock,
    @JvmField val h: ClientName
) {
    fun interface a_2 {
        fun apply(obj: Any?): Any?
    }

    /**
     * Metadata: one key/value pair of an event (ActionDispatcher's library kinds).
     */
    class b_2(@JvmField val a: String, @JvmField val b: String)

    fun interface Clock {
        fun a(): Long
    }

    fun interface ClientName {
        fun get(): String
    }

    fun e(): SQLiteDatabase = db

    fun a(count: Long, reason: u5.c.a_2, logSource: String) {
        val values = ContentValues()
        values.put("log_source", logSource)
        values.put("reason", reason.ordinal)
        values.put("events_dropped_count", count)
        db.insert("log_event_dropped", null, values)
    }

    fun i(window: m): Any = u5.f_2(window.a, window.b)

    companion object {
        @JvmField
        val i = o5.b_2("proto")

        @JvmStatic
        fun f(db: SQLiteDatabase, context: r5.s_2): Long? =
            w(db.rawQuery(
                "SELECT _id FROM transport_contexts WHERE backend_name = ? and priority = ?",
                arrayOf(context.b(), context.d().toString())
            )) { cursor -> if ((cursor as Cursor).moveToNext()) cursor.getLong(0) else null } as Long?

        @JvmStatic
        fun w(cursor: Cursor, function: a_2): Any? = cursor.use { function.apply(it) }
    }
}

class e_2(@JvmField val b: Long, private val maxBlobBytes: Int) {
    fun e(): Long = b

    fun d(): Int = maxBlobBytes

    companion object {
        @JvmField
        val a = e_2(10L * 1024 * 1024, 80 * 1024)
    }
}

class m(@JvmField val a: Long, @JvmField val b: Long)

class b_2(@JvmField val a: Long, @JvmField val b: r5.s_2, @JvmField val c: r5.n_2)

class l_2(private val store: n_2, private val kind: Int) : n_2.a_2 {
    override fun apply(obj: Any?): Any? {
        val cursor = obj as Cursor
        while (cursor.moveToNext()) {
            store.a(cursor.getInt(0).toLong(), u5.c.a_2.MAX_RETRIES_REACHED, cursor.getString(1))
        }
        return null
    }
}
