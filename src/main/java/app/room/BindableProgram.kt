package app.room

import androidx.sqlite.db.SupportSQLiteProgram

/**
 * A SQLite program to bind arguments to: the real SupportSQLiteProgram, plus Float values, which
 * SQLite stores as REAL (double).
 */
interface BindableProgram : SupportSQLiteProgram {
    fun bindFloat(index: Int, value: Float) {
        bindDouble(index, value.toDouble())
    }
}
