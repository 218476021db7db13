/*
 * Database handle contract: transaction control (begin, mark successful, end), open and
 * write-ahead-logging checks, raw execution, statement compilation and cursor queries with an
 * optional cancellation signal.
 */
package database

import android.database.Cursor
import android.os.CancellationSignal
import java.io.Closeable

interface SupportDatabase : Closeable {

    fun inTransaction(): Boolean

    fun isWriteAheadLoggingEnabled(): Boolean

    fun beginTransaction()

    fun endTransaction()

    fun isOpen(): Boolean

    fun setTransactionSuccessful()

    fun query(query: SqlQuery): Cursor

    fun yieldIfContendedSafely()

    fun execSQL(sql: String)

    public fun query(query: SqlQuery, cancellationSignal: CancellationSignal): Cursor

    fun compileStatement(sql: String): SqlStatement
}
