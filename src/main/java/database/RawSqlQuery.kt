/*
 * Wraps a fixed SQL string as a query that binds no arguments, and supplies a helper that binds an
 * argument array into a program by one-based position, mapping each Kotlin value to the matching
 * bind call.
 */
package database

import app.room.BindableProgram

class RawSqlQuery (override val sql: String) : SqlQuery {
    /**
     * Binds nothing, so the query runs as the SQL text alone.
     */
    override fun bind(statement: BindableProgram) {}

    object ArgBinder {
        /**
         * Binds the given arguments into the given program, starting at index 1.
         *
         * Supported types are Null, ByteArray, Float, Double, Long, Int, Short,
         * Byte and String; a Boolean is bound as 1 or 0.
         */
        fun bindArgs(program: BindableProgram, args: Array<Any?>?) {
            // A null array binds nothing and is not an error.
            if (args == null) {
                return
            }
            for ((index, arg) in args.withIndex()) {
                // Shifts to one-based positions, so element 0 binds at 1; Int, Short, Byte and
                // Boolean all widen to Long through bindLong below.
                val index = index + 1
                when (arg) {
                    null -> program.bindNull(index)
                    is ByteArray -> program.bindBlob(index = index, value = arg)
                    is Float -> program.bindFloat(index, arg)
                    is Double -> program.bindDouble(index, arg)
                    is Long -> program.bindLong(index, arg)
                    is Int -> program.bindLong(index, arg.toLong())
                    is Short -> program.bindLong(index, arg.toLong())
                    is Byte -> program.bindLong(index, arg.toLong())
                    is String -> program.bindString(index=index, value = arg)
                    is Boolean -> program.bindLong(index, (if (arg) 1 else 0).toLong())
                    else -> {
                        // Any other type, such as a Char or a List, stops the loop here; arguments
                        // bound before it are left bound.
                        throw IllegalArgumentException(
                            "Cannot bind $arg at index $index Supported types: Null, ByteArray, " +
                                    "Float, Double, Long, Int, Short, Byte, String"
                        )
                    }
                }
            }
        }
    }

}
